/*
 * Tests when RatingUtils asks for a rating, which depends on how many starts it has counted and on
 * the stored first-start time. The helper functions count starts, set that time, and detect
 * whether a call put up a new dialog. The tests then answer the dialog with each of its three
 * buttons and check whether it comes back.
 */
package com.branoria.library.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingUtilsTest {

    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The start count adds up across calls, while the first-start time is reset on each call to
     * this many days back.
     */
    private void starts(int count, long daysAgo) {
        for (int i = 0; i < count; i++) {
            RatingUtils.onStart(activity);
        }
        activity.getSharedPreferences(RatingUtils.PREFS, Context.MODE_PRIVATE).edit()
                .putLong(RatingUtils.KEY_FIRST_START, System.currentTimeMillis() - daysAgo * DAY).apply();
    }

    /**
     * Compares the latest dialog before and after the call, so an older dialog left showing is not
     * taken for a new one; returns null when no new dialog is showing.
     */
    private AlertDialog shownDialog() {
        Dialog before = ShadowDialog.getLatestDialog();
        RatingUtils.showRateDialogIfNeeded(activity, R.style.Theme_MyTheme_Dialog);
        Dialog after = ShadowDialog.getLatestDialog();
        return after != before && after.isShowing() ? (AlertDialog) after : null;
    }

    private void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mainScreenAsksOnceStartedEnoughTimesOverEnoughDays() {
        // The main screen's own start is the tenth.
        starts(9, 8);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noDialogBeforeBothThresholds() {
        // 9 starts over 8 days and 10 starts over 6 days both stay quiet, while 10 starts over 7
        // days asks, so the test needs 10 starts and 7 days.
        starts(9, 8);
        assertEquals(null, shownDialog());
        starts(1, 6);
        assertEquals(null, shownDialog());
        starts(0, 7);
        assertTrue(shownDialog() != null);
    }

    @Test
    public void noRateAndStopEachStopAskingForGood() {
        starts(10, 7);
        // The negative button stops the dialog for good; the stores are then cleared to test the
        // next button from scratch.
        answer(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(null, shownDialog());

        activity.getSharedPreferences(RatingUtils.PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        starts(10, 7);
        answer(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the store page for this package and also ends the asking.
        assertTrue(store.getDataString().endsWith("?id=" + activity.getPackageName()));
        assertEquals(null, shownDialog());

        activity.getSharedPreferences(RatingUtils.PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        starts(10, 7);
        // Stopping it by code has the same effect even after both thresholds are met.
        RatingUtils.stopRateDialog(activity);
        assertEquals(null, shownDialog());
    }

    @Test
    public void laterAsksAgainAfterAnotherRound() {
        starts(10, 7);
        // Later restarts the count: 9 more starts are not enough, and the tenth brings the dialog
        // back.
        answer(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
        starts(9, 7);
        assertEquals(null, shownDialog());
        starts(1, 7);
        assertFalse(shownDialog() == null);
    }
}
