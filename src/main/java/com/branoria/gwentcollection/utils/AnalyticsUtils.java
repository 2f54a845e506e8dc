/*
 * Sends Firebase Analytics select-content events that are tagged with one of the screen-name
 * constants and carry an optional detail string. init must run before logEvent, because the static
 * FirebaseAnalytics instance is assigned only there.
 */
package com.branoria.gwentcollection.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringDef;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnalyticsUtils {

    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Limits the tag argument to the six constants below through lint checks only. With SOURCE
     * retention, nothing enforces this at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({MAIN, LIST, DETAIL, OPEN_SOURCE, THANKS_TO, SETTINGS})
    private @interface TagId {
    }

    public static final String MAIN = "main_activity";
    public static final String LIST = "list_activity";
    public static final String DETAIL = "detail_activity";
    public static final String OPEN_SOURCE = "open_source_activity";
    public static final String THANKS_TO = "thank_to_activity";
    public static final String SETTINGS = "settings_activity";

    public static void init(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logEvent(@TagId String tag, String detail) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, tag);
        // With a null detail, the event carries only ITEM_ID, for example "list_activity".
        if (detail != null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, detail);
        }

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
