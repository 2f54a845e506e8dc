/*
 * Wraps one SharedPreferences file, chosen by name at construction, such as APP_PREFS or
 * USER_PREFS, with typed save, get and remove helpers. Every write goes through apply(), so the
 * value is readable at once in this process while the disk write happens asynchronously. Owned
 * cards are kept as boolean flags under a per-id key, and the sort order is kept as a single
 * string.
 */
package com.branoria.gwentcollection.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branoria.library.utils.LoggerUtils;

import java.util.Map;

public class PrefUtils {

    public static final String APP_PREFS = "APP_PREFS";
    public static final String USER_PREFS = "USER_PREFS";

    private static final String SORT_BY = "SORT_BY";
    /**
     * Key prefix for card flags. For example, id 42 is stored under "CARD_ID_42".
     */
    private static final String ID_CARD = "CARD_ID_";

    private SharedPreferences sharedPreferences;

    public PrefUtils(Context context, String filePref) {
        // Two instances built with the same file name read and write the same data.
        sharedPreferences = context.getSharedPreferences(filePref, Context.MODE_PRIVATE);
    }

    /**
     * Logs every key and value in this file between two separator lines.
     */
    public void showContentInLogcat() {
        final Map<String, ?> prefMap = sharedPreferences.getAll();
        LoggerUtils.i(PrefUtils.class, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n" +
                "--- Preference Logger");
        for (Map.Entry<String, ?> entry : prefMap.entrySet()) {
            LoggerUtils.i(PrefUtils.class, "Key : " + entry.getKey() + " Value : " + entry.getValue());
        }
        LoggerUtils.i(PrefUtils.class, "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    /*
     * ----------------------------------------------------------
     * HANDLE BOOLEAN PREFERENCES
     * ----------------------------------------------------------
     */
    public void savePreferenceBoolean(final String key, final boolean value) {
        sharedPreferences
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    /**
     * remove() ignores the type, so this deletes whatever value is stored under the key, and so
     * does removePreferenceString.
     */
    public void removePreferenceBoolean(final String key) {
        sharedPreferences
                .edit()
                .remove(key)
                .apply();
    }

    public boolean getPreferenceBoolean(final String key) {
        // A missing key reads as false, so "never saved" and "saved as false" look the same.
        return sharedPreferences.getBoolean(key, false);
    }

    /*
     * ----------------------------------------------------------
     * HANDLE STRING PREFERENCES
     * ----------------------------------------------------------
     */
    public void savePreferenceString(final String key, final String value) {
        sharedPreferences
                .edit()
                .putString(key, value)
                .apply();
    }

    public void removePreferenceString(final String key) {
        sharedPreferences
                .edit()
                .remove(key)
                .apply();
    }

    public String getPreferenceString(final String key) {
        // Every missing string key returns "en", never null, whichever key is asked for.
        return sharedPreferences.getString(key, "en");
    }

    /*
     * ----------------------------------------------------------
     * HANDLE SORT PREFERENCE
     * ----------------------------------------------------------
     */
    public void saveSort(String sort) {
        sharedPreferences
                .edit()
                .putString(SORT_BY, sort)
                .apply();
    }

    public void removeSort() {
        sharedPreferences
                .edit()
                .remove(SORT_BY)
                .apply();
    }

    public String getSort() {
        // Falls back to "NAME" until saveSort has been called or after removeSort.
        return sharedPreferences.getString(SORT_BY, "NAME");
    }

    /*
     * ----------------------------------------------------------
     * SAVE ID_CARD AS BOOLEAN
     * ----------------------------------------------------------
     */
    public void saveCard(int idCard) {
        String key = ID_CARD + String.valueOf(idCard);
        sharedPreferences
                .edit()
                .putBoolean(key, true)
                .apply();
    }

    public void removeCard(int idCard) {
        String key = ID_CARD + String.valueOf(idCard);
        sharedPreferences
                .edit()
                .remove(key)
                .apply();
    }

    /**
     * True only after saveCard for this id. It reads false after removeCard, after clearUserPrefs,
     * or if the card was never saved.
     */
    public boolean getCard(int idCard) {
        String key = ID_CARD + String.valueOf(idCard);
        return sharedPreferences.getBoolean(key, false);
    }

    /*
     * CLEAR SHARE PREFERENCE
     */
    public void clearUserPrefs() {
        // Deletes every key in this file, including the sort and all card flags stored in it.
        // Other preference files are untouched.
        sharedPreferences
                .edit()
                .clear()
                .apply();
    }
}
