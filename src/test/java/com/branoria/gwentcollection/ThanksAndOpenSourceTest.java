/*
 * Tests two screens reached from settings: the thanks list and the open-source list. Setup builds
 * the settings activity on its own. The click helper presses a preference and returns the activity
 * that press started, which each test then builds itself. Row views are read straight from the
 * RecyclerView's children after setup, and the checks look at each row's text and at which buttons
 * are shown.
 */
package com.branoria.gwentcollection;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branoria.gwentcollection.activities.OpenSourceActivity;
import com.branoria.gwentcollection.activities.SettingsActivity;
import com.branoria.gwentcollection.activities.ThanksToActivity;
import com.branoria.gwentcollection.fragments.PreferenceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThanksAndOpenSourceTest {

    private SettingsActivity settings;
    private PreferenceFragment fragment;

    @Before
    public void openSettings() {
        // Built without an intent because these tests need only its preferences, not the main
        // screen.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = (PreferenceFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /**
     * Clicks the preference with this key and returns the next activity started from settings, or
     * null when the click started none.
     */
    private Intent click(String key) {
        fragment.findPreference(key).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Reads the text of the TextView with this id inside one list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void thanksListsEachEntryOfTheFile() {
        Intent intent = click("thanks_to");
        // The screen is built from the intent the preference produced, as the app would open it.
        ThanksToActivity thanks = Robolectric.buildActivity(ThanksToActivity.class, intent).setup().get();
        RecyclerView recycler = thanks.findViewById(R.id.recycler_thanks_to);
        // Three entries, with the second row, index 1, holding the testers' name and what they
        // did.
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals("Our testers", text(recycler.getChildAt(1), R.id.item_thanks_person_txt));
        assertEquals("for trying every screen before each release", text(recycler.getChildAt(1), R.id.item_thanks_action_txt));
    }

    @Test
    public void openSourceListsLibrariesByTitleWithTheirLicenceAndLinks() {
        Intent intent = click("open_source");
        OpenSourceActivity openSource = Robolectric.buildActivity(OpenSourceActivity.class, intent).setup().get();
        RecyclerView recycler = openSource.findViewById(R.id.recycler_open_source);
        // Three libraries, the first row the support library and the second Gson, so the list
        // follows the order the test expects by title.
        assertEquals(3, recycler.getAdapter().getItemCount());
        View support = recycler.getChildAt(0);
        View gson = recycler.getChildAt(1);
        assertEquals("Android Support Library", text(support, R.id.item_os_title_txt));
        assertEquals("Gson", text(gson, R.id.item_os_title_txt));
        assertTrue(text(gson, R.id.item_os_license_txt).contains("Apache License"));

        View licence = gson.findViewById(R.id.item_os_license_linear);
        // The licence text starts hidden, and each press of the licence button flips it between
        // gone and visible.
        assertEquals(View.GONE, licence.getVisibility());
        gson.findViewById(R.id.item_os_license_btn).performClick();
        assertEquals(View.VISIBLE, licence.getVisibility());
        gson.findViewById(R.id.item_os_license_btn).performClick();
        assertEquals(View.GONE, licence.getVisibility());

        // A library without a website gets no website button, and one without a GitHub page gets
        // no GitHub button.
        assertEquals(View.GONE, gson.findViewById(R.id.item_os_website_btn).getVisibility());
        assertEquals(View.GONE, support.findViewById(R.id.item_os_github_btn).getVisibility());
        gson.findViewById(R.id.item_os_github_btn).performClick();
        // The GitHub button opens the library's repository page with a VIEW intent.
        Intent view = shadowOf(openSource).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://github.com/google/gson"), view.getData());
    }
}
