package com.branoria.gwentcollection.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.takisoft.fix.support.v7.preference.PreferenceFragmentCompatDividers;
import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.activities.AbstractActivity;
import com.branoria.gwentcollection.activities.OpenSourceActivity;
import com.branoria.gwentcollection.activities.SettingsActivity;
import com.branoria.gwentcollection.activities.ThanksToActivity;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.utils.PrefUtils;
import com.branoria.library.utils.AppUtils;
import com.branoria.library.utils.RatingUtils;

import java.util.HashMap;

/**
 * Settings screen. Setting values are kept through PrefUtils in "APP_PREFS", while owned cards
 * live separately in "USER_PREFS".
 */
public class PreferenceFragment extends PreferenceFragmentCompatDividers {

    public final static String KEY_VISUALIZE = "card_visualize";
    public final static String KEY_LANGUAGE = "app_language";

    // Card preferences
    private final static String KEY_BASE_DECK = "card_base_deck";
    private final static String KEY_CLEAR = "card_clear";

    // Others preferences
    private final static String KEY_VERSION = "others_version";
    private final static String KEY_FEEDBACK = "others_feedback";
    private final static String KEY_SOCIAL = "others_social";
    private final static String KEY_THANKS_TO = "thanks_to";
    private final static String KEY_OPEN_SOURCE = "open_source";
    private final static String KEY_ABOUT = "others_about";

    PrefUtils prefUtils;

    @Override
    public void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref);

        // An app pref util
        prefUtils = new PrefUtils(getActivity(), PrefUtils.APP_PREFS);

        // Setup application settings binding each preference
        bindPreferenceSummaryToValue(findPreference(KEY_BASE_DECK));
        bindPreferenceSummaryToValue(findPreference(KEY_VISUALIZE));
        bindPreferenceSummaryToValue(findPreference(KEY_LANGUAGE));

        // These entries only react to clicks and store no value of their own.
        bindPreferenceToListener(findPreference(KEY_CLEAR));
        bindPreferenceToListener(findPreference(KEY_FEEDBACK));
        bindPreferenceToListener(findPreference(KEY_SOCIAL));
        bindPreferenceToListener(findPreference(KEY_THANKS_TO));
        bindPreferenceToListener(findPreference(KEY_OPEN_SOURCE));
        bindPreferenceToListener(findPreference(KEY_ABOUT));

        Preference prefAppVersion = findPreference(KEY_VERSION);
        if (prefUtils.getPreferenceBoolean(KEY_BASE_DECK)) {
            SwitchPreferenceCompat prefBaseDeck = (SwitchPreferenceCompat) findPreference(KEY_BASE_DECK);
            prefBaseDeck.setDefaultValue(false);
        }
        if (prefUtils.getPreferenceBoolean(KEY_VISUALIZE)) {
            SwitchPreferenceCompat prefVisualize = (SwitchPreferenceCompat) findPreference(KEY_VISUALIZE);
            prefVisualize.setDefaultValue(false);
        }
        prefAppVersion.setSummary(AppUtils.getApplicationVersion(getActivity()));
    }

    /**
     * Set listener to each preference and bind the Preference view with it's current value on prefUtils
     *
     * @param preference The preference
     */
    private void bindPreferenceSummaryToValue(Preference preference) {

        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(onPreferenceChange);

        // Trigger the listener immediately with the preference's current value.
        if (preference instanceof SwitchPreferenceCompat) {
            // Firing the change listener here stores the current value again. The base-deck switch
            // changes owned cards only when its value changes, so this touches none.
            onPreferenceChange.onPreferenceChange(preference, prefUtils.getPreferenceBoolean(preference.getKey()));
        } else if (preference instanceof ListPreference) {
            // The summary is the language name looked up from the stored alias. It becomes null if
            // the alias is not in the alias array.
            preference.setSummary(getLanguageValue(prefUtils.getPreferenceString(preference.getKey())));
        }
    }

    /**
     * Listener for all preferences, each checks switch state and makes all required action
     */
    Preference.OnPreferenceChangeListener onPreferenceChange = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            // Keys not listed are ignored. Returning true lets the preference accept the new value
            // in every case.
            switch (preference.getKey()) {

                case KEY_BASE_DECK: //Default base deck
                    if (newValue instanceof Boolean && (Boolean) newValue != prefUtils.getPreferenceBoolean(KEY_BASE_DECK)) {
                        prefUtils.savePreferenceBoolean(KEY_BASE_DECK, (Boolean) newValue);
                        // Owned cards are written to USER_PREFS, not to the app settings store.
                        PrefUtils prefCard = new PrefUtils(getActivity(), PrefUtils.USER_PREFS);
                        if ((Boolean) newValue) {
                            for (Card c : AbstractActivity.cards) {
                                // A card counts as base when its location equals the localized
                                // base-location string.
                                if (c.getLocation().equals(getString(R.string.location_base))) {
                                    prefCard.saveCard(c.getId());
                                }
                            }
                        } else {
                            for (Card c : AbstractActivity.cards) {
                                if (c.getLocation().equals(getString(R.string.location_base))) {
                                    prefCard.removeCard(c.getId());
                                }
                            }
                        }
                    }
                    break;

                case KEY_VISUALIZE: //Visualize both checkbox and quantity
                    if (newValue instanceof Boolean) {
                        prefUtils.savePreferenceBoolean(KEY_VISUALIZE, (Boolean) newValue);
                    }
                    break;

                case KEY_LANGUAGE: //Change app language
                    if (newValue instanceof String) {
                        prefUtils.savePreferenceString(KEY_LANGUAGE, (String) newValue);
                        // The host must be a SettingsActivity for this cast. The message asks for
                        // a restart, since only the stored value and summary change here.
                        preference.setSummary(getLanguageValue((String) newValue));
                        ((SettingsActivity) getActivity()).makeSnackMessage(R.string.language_message_restart);
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Set the click listener to the preference
     *
     * @param preference The preference
     */
    private void bindPreferenceToListener(Preference preference) {
        preference.setOnPreferenceClickListener(onPreferenceClickListener);
    }

    /**
     * Listener for all preferences of type 'action' which start no more preferences
     */
    Preference.OnPreferenceClickListener onPreferenceClickListener = new Preference.OnPreferenceClickListener() {

        @Override
        public boolean onPreferenceClick(Preference preference) {

            // Dialog entries build a new dialog on every click.
            switch (preference.getKey()) {

                case KEY_CLEAR: //Clear cache
                    AlertDialog alertCache = generateDialogClearCache();
                    alertCache.show();
                    break;

                case KEY_FEEDBACK: //Suggestion or error encountered
                    AlertDialog alertFeedback = generateDialogFeedBack();
                    alertFeedback.show();
                    break;

                case KEY_SOCIAL: //Find me on social network
                    AlertDialog alertSocial = generateDialogSocialNetwork();
                    alertSocial.show();
                    break;

                case KEY_THANKS_TO: //Thanks to
                    startActivity(new Intent(getActivity(), ThanksToActivity.class));
                    break;

                case KEY_OPEN_SOURCE: //Open Source Licence
                    startActivity(new Intent(getActivity(), OpenSourceActivity.class));
                    break;

                case KEY_ABOUT: //About app
                    AlertDialog alertAbout = generateDialogAbout();
                    alertAbout.show();
                    break;
            }
            return true;
        }
    };

    /**
     * Get language value from string array file
     *
     * @param languageAlias The language alias
     * @return The language value
     */
    private String getLanguageValue(String languageAlias) {

        String[] languageAlias_array = getResources().getStringArray(R.array.pref_title_language_values_alias);
        String[] language_array = getResources().getStringArray(R.array.pref_title_language_values);

        HashMap<String, String> map = new HashMap<>();
        // The two arrays are paired by index: alias i maps to name i. For example, aliases {a, b}
        // with names {A, B} give "b" → "B". If the lengths differ, the map stays empty and every
        // lookup returns null.
        if (languageAlias_array.length == language_array.length) {
            for (int i = 0; i < language_array.length; i++) {
                map.put(languageAlias_array[i], language_array[i]);
            }
        }

        return map.get(languageAlias);
    }

    /**
     * Generate a cleared cache button dialog.
     */
    private AlertDialog generateDialogClearCache() {
        return new AlertDialog.Builder(getActivity(), R.style.Theme_MyTheme_Dialog)
                .setTitle(getString(R.string.dialog_clear_cache_title))
                .setMessage(getString(R.string.dialog_clear_cache_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // All owned cards are cleared first. Then, if the base-deck switch is on,
                        // base cards are added back so the collection still matches the switch.
                        // Reversing these steps would wipe the base cards too.
                        PrefUtils prefUser = new PrefUtils(getActivity(), PrefUtils.USER_PREFS);
                        prefUser.clearUserPrefs();

                        if (prefUtils.getPreferenceBoolean(KEY_BASE_DECK)) {
                            for (Card c : AbstractActivity.cards) {
                                if (c.getLocation().equals(getString(R.string.location_base))) {
                                    prefUser.saveCard(c.getId());
                                }
                            }
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .create();
    }

    /**
     * Generates the feedback Dialog
     *
     * @return a new feedback dialog
     */
    private AlertDialog generateDialogFeedBack() {
        return new AlertDialog.Builder(getActivity(), R.style.Theme_MyTheme_Dialog)
                .setTitle(R.string.pref_title_feedback)
                .setItems(R.array.pref_feedback_values, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in pref_feedback_values, so the array order must
                        // match these cases.
                        switch (which) {
                            case 0: // Suggest a feature
                                openMailToIntent(getString(R.string.mail_suggest_subject, getString(R.string.app_name)));
                                break;
                            case 1: // Detected a problem
                                openMailToIntent(getString(R.string.mail_problem_subject, getString(R.string.app_name)));
                                break;
                            case 2: // View app on Google Play
                                openGoogleStoreIntent(getActivity().getPackageName());
                                break;
                        }
                    }
                })
                .create();
    }

    /**
     * Generates the social network Dialog
     *
     * @return a new social network dialog
     */
    private AlertDialog generateDialogSocialNetwork() {
        return new AlertDialog.Builder(getActivity(), R.style.Theme_MyTheme_Dialog)
                .setTitle(R.string.pref_title_social_network)
                .setItems(R.array.pref_social_network_values, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in pref_social_network_values, so the array order
                        // must match these cases.
                        switch (which) {
                            case 0: // Google Plus
                                openGooglePlusIntent("GOOGLE_PLUS_ID");
                                break;
                            case 1: // Facebook
                                openFacebookIntent("FACEBOOK_PAGE_ID");
                                break;
                            case 2: // Twitter
                                openTwitterIntent("TWITTER_USER_ID");
                                break;
                        }
                    }
                })
                .create();
    }

    /**
     * Generates the about dialog
     *
     * @return a new about dialog
     */
    private AlertDialog generateDialogAbout() {
        return new AlertDialog.Builder(getActivity(), R.style.Theme_MyTheme_Dialog)
                .setTitle(R.string.app_name)
                .setMessage(R.string.dialog_about_message)
                .create();
    }

    /**
     * Implicit intent to open Google Plus page or profile on installed Google Plus app,
     * otherwise, opens google plus profile page in a browser
     *
     * @param googleID The id to send
     */
    private void openGooglePlusIntent(String googleID) {
        Intent intent;
        try {
            // getPackageInfo throws when the package is not installed, and the catch then switches
            // to the web address.
            getActivity().getPackageManager().getPackageInfo("com.google.android.apps.plus", 0);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.UrlGatewayActivity");
            intent.putExtra("customAppUri", googleID);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/" + googleID + "/posts"));
        }
        getActivity().startActivity(intent);
    }

    /**
     * Implicit intent to open the app page on Google Play, then stops the rating dialog
     *
     * @param appID The id to send
     */
    private void openGoogleStoreIntent(String appID) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appID));
        getActivity().startActivity(intent);
        // The rating prompt is turned off once the store page has been opened.
        RatingUtils.stopRateDialog(getActivity());
    }

    /**
     * Implicit intent to open Facebook page or profile on installed Facebook app,
     * otherwise, opens Facebook profile page in a browser
     *
     * @param facebookID The id to send
     */
    private void openFacebookIntent(String facebookID) {
        Intent intent;
        try {
            // If the package is missing, the catch falls back to the web page instead of the app
            // scheme.
            getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + facebookID));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + facebookID));
        }
        getActivity().startActivity(intent);
    }

    /**
     * Implicit intent to open the email app, or ask the user to select the application
     *
     * @param subject The subject of the e-mail
     */
    private void openMailToIntent(String subject) {
        // ACTION_SENDTO with a bare "mailto:" offers only email apps. The recipient is passed
        // through EXTRA_EMAIL instead of the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The body is filled with the package name, app name and version.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mail_body, getActivity().getPackageName(), getString(R.string.app_name), AppUtils.getApplicationVersion(getActivity())));
        getActivity().startActivity(intent);
    }

    /**
     * Implicit intent to open Twitter page or profile on installed Twitter app,
     * otherwise, opens Twitter profile page in a browser
     *
     * @param twitterID The id to send
     */
    private void openTwitterIntent(String twitterID) {
        Intent intent;
        try {
            // If the package is missing, the catch falls back to the web page instead of the app
            // scheme.
            getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + twitterID));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/user?user_id=" + twitterID));
        }
        getActivity().startActivity(intent);
    }

}
