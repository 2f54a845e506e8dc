package com.branoria.library;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

import com.branoria.library.utils.LoggerUtils;
import com.branoria.library.utils.VersionUtils;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {

    public LocaleContextWrapper(Context base) {
        super(base);
    }

    /*
     * Method that overrides the app locale unless the given language is empty
     * The new locale is written to the system and wrapped up
     * @param context: activity context
     * @param newLanguage: language to set into apps
     * @return ContextWrapper: wraps the context with the new locale
     */
    public static ContextWrapper wrap(@NonNull Context context, @NonNull String newLanguage) {
        if (newLanguage.equals("")) {
            return new ContextWrapper(context);
        } else {
            Configuration configuration = context.getResources().getConfiguration();
            Locale sysLocale;

            // getLocales() exists only from Nougat. Older releases expose the single locale field.
            // The system locale is read here only for logging.
            if (VersionUtils.isAtLeastNougat()) {
                sysLocale = configuration.getLocales().get(0);
            } else {
                sysLocale = configuration.locale;
            }

            LoggerUtils.i(LocaleContextWrapper.class, "Current language: " + newLanguage);
            LoggerUtils.i(LocaleContextWrapper.class, "System language: " + sysLocale.getLanguage());

            Locale locale =  new Locale(newLanguage);
            // Changes the process-wide default Locale, which also affects formatting outside this
            // context.
            Locale.setDefault(locale);

            if (VersionUtils.isAtLeastNougat()) {
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }

            // From JellyBean MR1 a new context carries the configuration. Older releases update
            // the existing Resources in place instead.
            if (VersionUtils.isAtLeastJellyBeanMR1()) {
                context = context.createConfigurationContext(configuration);
            } else {
                context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
            }

            return new LocaleContextWrapper(context);
        }
    }

}
