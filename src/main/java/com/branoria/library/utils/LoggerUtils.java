/*
 * Thin front to android.util.Log that tags each message with a class's simple name and drops every
 * message while the static flag is off. Two-argument overloads forward to the three-argument form
 * with a null Throwable or a null message, and only that form checks the flag and logs.
 */
package com.branoria.library.utils;

import android.util.Log;

public class LoggerUtils {

    /**
     * Shared by every call. Logging stays on until initialize(false) is called, and the last
     * initialize call wins.
     */
    private static boolean isDebug = true;

    private LoggerUtils() {
    }

    public static void initialize(boolean _isDebug) {
        isDebug = _isDebug;
    }

    public static void v(Class clazz, String msg) {
        v(clazz, msg, null);
    }

    public static void v(Class clazz, String msg, Throwable tr) {
        if (isDebug) {
            // The tag is the simple name, so com.example.Foo logs under "Foo", and two classes
            // with the same simple name share a tag.
            String tag = clazz.getSimpleName();
            Log.v(tag, msg, tr);
        }
    }

    public static void d(Class clazz, String msg) {
        d(clazz, msg, null);
    }

    public static void d(Class clazz, String msg, Throwable tr) {
        if (isDebug) {
            String tag = clazz.getSimpleName();
            Log.d(tag, msg, tr);
        }
    }

    public static void i(Class clazz, String msg) {
        i(clazz, msg, null);
    }

    public static void i(Class clazz, String msg, Throwable tr) {
        if (isDebug) {
            String tag = clazz.getSimpleName();
            Log.i(tag, msg, tr);
        }
    }

    public static void w(Class clazz, String msg) {
        w(clazz, msg, null);
    }

    /**
     * Logs only the Throwable, passing null as the message.
     */
    public static void w(Class clazz, Throwable tr) {
        w(clazz, null, tr);
    }

    public static void w(Class clazz, String msg, Throwable tr) {
        if (isDebug) {
            String tag = clazz.getSimpleName();
            Log.w(tag, msg, tr);
        }
    }

    public static void e(Class clazz, String msg) {
        e(clazz, msg, null);
    }

    public static void e(Class clazz, String msg, Throwable tr) {
        if (isDebug) {
            String tag = clazz.getSimpleName();
            Log.e(tag, msg, tr);
        }
    }

    public static void wtf(Class clazz, String msg) {
        wtf(clazz, msg, null);
    }

    public static void wtf(Class clazz, Throwable tr) {
        wtf(clazz, null, tr);
    }

    public static void wtf(Class clazz, String msg, Throwable tr) {
        if (isDebug) {
            String tag = clazz.getSimpleName();
            Log.wtf(tag, msg, tr);
        }
    }
}
