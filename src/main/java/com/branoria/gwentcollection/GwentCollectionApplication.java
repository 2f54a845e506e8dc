package com.branoria.gwentcollection;

import android.app.Application;

import com.branoria.gwentcollection.fragments.PreferenceFragment;
import com.branoria.gwentcollection.utils.AnalyticsUtils;
import com.branoria.gwentcollection.utils.LocaleUtils;
import com.branoria.gwentcollection.utils.PrefUtils;

import java.util.Locale;

/**
 * Starts analytics and sets the language saved in the settings before the first screen opens.
 */
public class GwentCollectionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsUtils.init(this);
        PrefUtils prefUtils = new PrefUtils(this, PrefUtils.APP_PREFS);
        LocaleUtils.setLocale(new Locale(prefUtils.getPreferenceString(PreferenceFragment.KEY_LANGUAGE)));
    }
}
