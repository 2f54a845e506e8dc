/*
 * Robolectric tests for the settings screen, which setup opens through the main screen's menu so
 * each test starts from the app's own intent. Most tests click preferences in the settings
 * fragment and then read the user store through PrefUtils or the static card list
 * AbstractActivity.cards that the main screen's start filled. Card counts here rest on that list
 * holding 28 cards, 8 of them in the base location. Two tests build further activities or rerun
 * the application's creation to see what a later start shows.
 */
package com.branoria.gwentcollection;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branoria.gwentcollection.activities.AbstractActivity;
import com.branoria.gwentcollection.activities.MainActivity;
import com.branoria.gwentcollection.activities.SettingsActivity;
import com.branoria.gwentcollection.fragments.PreferenceFragment;
import com.branoria.gwentcollection.managers.GwentManager;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;
    private SettingsActivity settings;
    private PreferenceFragment fragment;
    private PrefUtils userPrefs;

    @Before
    public void openSettingsFromTheMenu() {
        main = Launcher.start();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails at once if the settings item opens anything other than SettingsActivity, before
        // any preference is touched.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The settings activity is built from the intent the menu click produced, so it gets the
        // same extras the app would pass.
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The cast holds only while the settings container hosts this PreferenceFragment; every
        // test goes through this field.
        fragment = (PreferenceFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        // The same user store that the switch and the clear action write to, so the checks read
        // what the app wrote.
        userPrefs = new PrefUtils(main, PrefUtils.USER_PREFS);
    }

    /**
     * Counts the cards of the loaded list marked owned, and fails the test as soon as an owned
     * card is not in the base location.
     */
    private int ownedBaseCards() {
        int owned = 0;
        for (Card c : AbstractActivity.cards) {
            if (userPrefs.getCard(c.getId())) {
                assertEquals(main.getString(R.string.location_base), c.getLocation());
                owned++;
            }
        }
        return owned;
    }

    @Test
    public void baseDeckSwitchMarksAndUnmarksTheBaseCards() {
        fragment.findPreference("card_base_deck").performClick();
        // One click turns the switch on: 8 base cards owned, and the main screen's count reads 8
        // of the 28 loaded cards.
        assertEquals(8, ownedBaseCards());
        assertEquals("8/28", GwentManager.getItemCheckedCount(main, AbstractActivity.cards));

        // A second click turns the switch off and unmarks all 8.
        fragment.findPreference("card_base_deck").performClick();
        assertEquals(0, ownedBaseCards());

        // A base card marked by hand stays owned when the settings open again with the switch off.
        userPrefs.saveCard(1);
        // A fresh settings screen, built with no intent, must not unmark the card saved by hand
        // just above.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertEquals(1, ownedBaseCards());
    }

    @Test
    public void clearKeepsTheBaseCardsWhileTheSwitchIsOn() {
        fragment.findPreference("card_base_deck").performClick();
        userPrefs.saveCard(2);
        // The clear action first asks for confirmation, so the test presses the dialog's positive
        // button.
        fragment.findPreference("card_clear").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks queued on the main looper so the clear has finished before the store is
        // read.
        shadowOf(getMainLooper()).idle();
        // The card marked by hand is gone while the 8 base cards stay, because the switch is still
        // on.
        assertFalse(userPrefs.getCard(2));
        assertEquals(8, ownedBaseCards());
    }

    @Test
    public void chosenLanguageIsStoredAndTheNextStartShowsIt() {
        Preference language = fragment.findPreference(PreferenceFragment.KEY_LANGUAGE);
        // callChangeListener only calls the listener and stores nothing itself, so the saved value
        // and the summary must come from the fragment's listener.
        language.callChangeListener("it");
        assertEquals("Italiano", language.getSummary());
        assertEquals("it", new PrefUtils(main, PrefUtils.APP_PREFS).getPreferenceString(PreferenceFragment.KEY_LANGUAGE));

        // The application's creation runs again, so the next start reads the stored language.
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity next = Launcher.start();
        RecyclerView decks = next.findViewById(R.id.recycler_main);
        // The first deck row now reads the Italian name instead of Monsters.
        assertEquals("Mostri", ((TextView) decks.getChildAt(0).findViewById(R.id.item_home_txt)).getText().toString());
        // Cards of every deck, not only of the first one loaded, are in the chosen language.
        for (Card c : AbstractActivity.cards) {
            assertFalse(c.getLocation().equals("Starting deck"));
        }
    }

    @Test
    public void dlcArtSwitchGivesTheSecondArt() {
        assertEquals(R.drawable.key_190, GwentManager.selectCardImage(main, 190));
        fragment.findPreference(PreferenceFragment.KEY_VISUALIZE).performClick();
        assertEquals(R.drawable.key_190_dlc, GwentManager.selectCardImage(main, 190));
    }

    @Test
    public void feedbackMailsASuggestionWithTheAppVersion() {
        assertEquals("1.0.0", fragment.findPreference("others_version").getSummary());
        fragment.findPreference("others_feedback").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first entry of the feedback dialog's list, position 0, which the test expects
        // to be the suggestion mail.
        dialog.getListView().performItemClick(null, 0, 0);
        // The mail is started from the settings activity, so its shadow records it rather than the
        // main screen's.
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Gwent Collection: a suggestion", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version: 1.0.0"));
    }
}
