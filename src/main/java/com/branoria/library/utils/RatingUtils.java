/*
 * Decides when to ask for a rating. onStart counts starts and stamps the time of the first one;
 * showRateDialogIfNeeded reads both and shows a three-button dialog only when asking has not been
 * stopped, at least 10 starts have been counted and at least 7 whole days have passed. Yes and No
 * set the stopped flag, Yes also opening the app's Play Store page; Later clears the count and the
 * stamp.
 */
package com.branoria.library.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;

import com.branoria.library.R;

/**
 * Asks the user to rate the app once it has been started enough times over enough days. Its
 * state lives in SharedPreferences of its own.
 */
public class RatingUtils {

    static final String PREFS = "RATING_PREFS";
    static final String KEY_STARTS = "STARTS";
    static final String KEY_FIRST_START = "FIRST_START";
    private static final String KEY_STOPPED = "STOPPED";

    static final int STARTS_UNTIL_PROMPT = 10;
    static final long DAYS_UNTIL_PROMPT = 7;

    private RatingUtils() {
    }

    /**
     * Counts a start, and keeps the date of the first one of the round.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // 0 means no stamp, as on first use or after Later removed it, so the next start begins a
        // new round.
        if (prefs.getLong(KEY_FIRST_START, 0) == 0) {
            editor.putLong(KEY_FIRST_START, System.currentTimeMillis());
        }
        editor.putInt(KEY_STARTS, prefs.getInt(KEY_STARTS, 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(final Context context, @StyleRes int theme) {
        SharedPreferences prefs = getPrefs(context);
        // Whole days since the first start, rounded down: a stamp 7.9 days old gives 7. With no
        // stamp the default is now, giving 0 days, so the dialog can't show before onStart has
        // run.
        long days = (System.currentTimeMillis() - prefs.getLong(KEY_FIRST_START, System.currentTimeMillis())) / (24L * 60 * 60 * 1000);
        if (prefs.getBoolean(KEY_STOPPED, false)
                || prefs.getInt(KEY_STARTS, 0) < STARTS_UNTIL_PROMPT
                || days < DAYS_UNTIL_PROMPT) {
            return;
        }

        new AlertDialog.Builder(context, theme)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_yes, (dialog, which) -> {
                    // The flag is stored before the store opens, so asking stops even if starting
                    // that activity throws.
                    stopRateDialog(context);
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                })
                // A new round of starts and days begins.
                .setNeutralButton(R.string.rate_later, (dialog, which) -> getPrefs(context).edit()
                        .remove(KEY_STARTS)
                        .remove(KEY_FIRST_START)
                        .apply())
                .setNegativeButton(R.string.rate_no, (dialog, which) -> stopRateDialog(context))
                .show();
    }

    /**
     * Stops asking for good.
     */
    public static void stopRateDialog(Context context) {
        getPrefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
