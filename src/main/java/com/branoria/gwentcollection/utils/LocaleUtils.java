package com.branoria.gwentcollection.utils;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import java.util.Locale;

/**
 * Holds the app's language, set once at start by the Application class from the saved
 * app_language, and applies it to each activity before any of its resources are read.
 */
public class LocaleUtils {

    private static Locale sLocale;

    public static void setLocale(Locale locale) {
        sLocale = locale;
        Locale.setDefault(locale);
    }

    /**
     * Must run in the activity's constructor: an override configuration can't be applied once the
     * activity's resources have been read.
     */
    public static void updateConfig(ContextThemeWrapper wrapper) {
        if (sLocale != null) {
            Configuration configuration = new Configuration();
            configuration.setLocale(sLocale);
            wrapper.applyOverrideConfiguration(configuration);
        }
    }
}
