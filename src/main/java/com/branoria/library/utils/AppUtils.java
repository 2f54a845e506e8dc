/*
 * Reads the app's own package name and, through the PackageManager, its versionName.
 */
package com.branoria.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * AppUtils
 * <br/> usage utility class for a application's version management
 */
public class AppUtils {

    public static String getApplicationVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        // Returned when the lookup of the app's own package throws NameNotFoundException. Flags 0
        // asks getPackageInfo for no extra package data beyond the basic info.
        String version = "0.0.0";

        try {
            PackageInfo pInfo = pm.getPackageInfo(
                    context.getPackageName(), 0);

            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default version
        }

        return version;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

}
