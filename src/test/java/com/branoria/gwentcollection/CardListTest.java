/*
 * Checks the card list under Robolectric by driving it as a user would: each test reaches the main
 * screen through Launcher.start, taps a deck and builds the list activity from the intent that tap
 * started. rows renders every adapter position into text, and the tests compare it with the
 * expected grouping for a saved sort, then cover the sort dialog, the owned check box and
 * subtitle, the detail screen, the two-pane layout of a wide screen and a rotation while a deck is
 * still loading. Saved sort and owned cards go through PrefUtils, whose stores the tests read
 * back.
 */
package com.branoria.gwentcollection;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branoria.gwentcollection.activities.CardDetailActivity;
import com.branoria.gwentcollection.activities.CardListActivity;
import com.branoria.gwentcollection.activities.MainActivity;
import com.branoria.gwentcollection.fragments.CardDetailFragment;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardListTest {

    private MainActivity main;

    /**
     * Opens the main screen's deck at the given row, with the given sort saved.
     */
    private CardListActivity openDeck(int row, String sort) {
        main = Launcher.start();
        // The sort is saved before the deck is tapped, so the list finds it when it is created.
        new PrefUtils(main, PrefUtils.APP_PREFS).saveSort(sort);
        RecyclerView decks = main.findViewById(R.id.recycler_main);
        // Child index equals adapter position only while the main list is unscrolled, as it is
        // right after start.
        decks.getChildAt(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CardListActivity.class.getName(), intent.getComponent().getClassName());
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_list_card);
        // The deck loads in the background, so the adapter may still be missing when setup
        // returns; this waits up to ten seconds for it.
        Launcher.idleUntil(() -> recycler.getAdapter() != null);
        return list;
    }

    /**
     * The list's rows as the adapter binds them: "# header" or the card's name.
     */
    private static List<String> rows(CardListActivity list) {
        RecyclerView recycler = list.findViewById(R.id.recycler_list_card);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding a fresh holder for each position also covers rows that would be off screen
            // as laid-out children.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recycler, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            TextView header = holder.itemView.findViewById(R.id.item_list_card_header);
            // A row counts as a header when its layout has the header view; it is then marked with
            // "# ".
            rows.add(header != null ? "# " + header.getText()
                    : ((TextView) holder.itemView.findViewById(R.id.item_list_card_txt)).getText().toString());
        }
        return rows;
    }

    private static List<String> headers(CardListActivity list) {
        List<String> headers = new ArrayList<>();
        for (String row : rows(list)) {
            if (row.startsWith("# ")) headers.add(row.substring(2));
        }
        return headers;
    }

    @Test
    public void deckOpensGroupedByTheSavedSort() {
        CardListActivity list = openDeck(0, "PRICE");
        assertEquals("Monsters", list.getSupportActionBar().getTitle());
        // 0/6 reads as owned over total: none of the deck's six cards, each Arachas counted
        // separately, is owned yet.
        assertEquals("0/6", list.getSupportActionBar().getSubtitle());
        assertEquals(Arrays.asList("# No price", "Eredin, King of the Hunt", "# Price 10", "Fiend",
                "# Price 5", "Arachas", "Arachas", "Arachas", "Arachas"), rows(list));
    }

    @Test
    public void choosingAnotherOrderRegroupsAndSavesIt() {
        CardListActivity list = openDeck(0, "NAME");
        assertEquals(Arrays.asList("A", "E", "F"), headers(list));

        shadowOf(list).clickMenuItem(R.id.action_sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // The choice is found by its label, so the test does not depend on where Type sits in the
        // dialog's list.
        for (int i = 0; i < choices.getCount(); i++) {
            if (choices.getItemAtPosition(i).equals("Type")) {
                choices.performItemClick(choices.getChildAt(i), i, i);
            }
        }
        // Runs the work the click posted on the main thread, so the list has been regrouped before
        // rows reads it.
        shadowOf(getMainLooper()).idle();

        assertEquals("TYPE", new PrefUtils(list, PrefUtils.APP_PREFS).getSort());
        assertEquals(Arrays.asList("# Leader", "Eredin, King of the Hunt", "# Normal", "Arachas", "Arachas",
                "Arachas", "Arachas", "Fiend"), rows(list));
    }

    @Test
    public void groupingRules() {
        // A leader goes under the leader group, an ability is grouped by its text before ":".
        assertEquals(Arrays.asList("Leader", "Muster", "No ability"), headers(openDeck(0, "ABILITY")));
        // -1 is no value; value groups follow the text order.
        assertEquals(Arrays.asList("No value", "Value 4", "Value 6"), headers(openDeck(0, "VALUE")));
        // Deck 1's cards fall into two DLC groups, the base game first.
        assertEquals(Arrays.asList("Base game", "Hearts of Stone"), headers(openDeck(1, "DLC")));
    }

    @Test
    public void checkBoxMarksTheCardOwnedAndTheSubtitleFollows() {
        CardListActivity list = openDeck(0, "NAME");
        RecyclerView recycler = list.findViewById(R.id.recycler_list_card);
        // Under NAME the A header is child 0, so child 1 is the first Arachas, which the test
        // expects to be card 73.
        View arachas = recycler.getChildAt(1);
        arachas.findViewById(R.id.item_list_check).performClick();
        PrefUtils userPrefs = new PrefUtils(list, PrefUtils.USER_PREFS);
        assertTrue(userPrefs.getCard(73));
        // The subtitle counts owned cards over the deck's six.
        assertEquals("1/6", list.getSupportActionBar().getSubtitle());

        arachas.findViewById(R.id.item_list_check).performClick();
        assertFalse(userPrefs.getCard(73));
        assertEquals("0/6", list.getSupportActionBar().getSubtitle());
    }

    @Test
    public void tappedRowOpensItsDetailWhichHidesEmptyFieldsAndTogglesOwned() {
        CardListActivity list = openDeck(0, "TYPE");
        RecyclerView recycler = list.findViewById(R.id.recycler_list_card);
        // Under TYPE the Leader header is child 0, so child 1 is Eredin.
        recycler.getChildAt(1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), intent.getComponent().getClassName());
        Card card = intent.getParcelableExtra("com.branoria.gwentcollectionPARAM_CARD");
        assertEquals(1, card.getId());

        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
        assertEquals("Eredin, King of the Hunt", detail.getSupportActionBar().getTitle());
        // Eredin has no price, range or DLC, so those rows are hidden rather than shown empty.
        assertEquals(View.GONE, detail.findViewById(R.id.card_linear_price).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.card_linear_range).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.card_linear_dlc).getVisibility());
        assertEquals("Leader", ((TextView) detail.findViewById(R.id.card_txt_type)).getText().toString());
        assertEquals("Starting deck", ((TextView) detail.findViewById(R.id.card_txt_location)).getText().toString());

        FloatingActionButton fab = detail.findViewById(R.id.fab_add);
        // Each tap flips the owned flag and recolours the button: accent when owned, primary when
        // not.
        fab.performClick();
        assertTrue(new PrefUtils(detail, PrefUtils.USER_PREFS).getCard(1));
        assertEquals(detail.getResources().getColor(R.color.colorAccent), fab.getBackgroundTintList().getDefaultColor());
        fab.performClick();
        assertFalse(new PrefUtils(detail, PrefUtils.USER_PREFS).getCard(1));
        assertEquals(detail.getResources().getColor(R.color.colorPrimary), fab.getBackgroundTintList().getDefaultColor());
    }

    /**
     * A landscape screen 1000dp wide gets the two-pane layout, with the list's first card shown in
     * the detail pane.
     */
    @Test
    @Config(qualifiers = "w1000dp-h700dp-land")
    public void wideScreenShowsTheFirstCardBesideTheList() {
        CardListActivity list = openDeck(1, "NAME");
        Fragment pane = list.getSupportFragmentManager().findFragmentById(R.id.card_detail_container);
        assertTrue(pane instanceof CardDetailFragment);
        assertEquals("Emhyr, the White Flame", ((TextView) pane.getView().findViewById(R.id.card_txt_name)).getText().toString());

        // In two-pane mode the list screen has its own add button, acting on the card in the pane;
        // card 10 becomes owned and the subtitle reads 1/5.
        FloatingActionButton fab = list.findViewById(R.id.fab_add);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        assertTrue(new PrefUtils(list, PrefUtils.USER_PREFS).getCard(10));
        assertEquals("1/5", list.getSupportActionBar().getSubtitle());
    }

    /**
     * Holds the deck load back until the first screen has been rotated, relaunched and destroyed,
     * then checks that the result lands on the new portrait screen.
     */
    @Test
    @Config(qualifiers = "w1000dp-h700dp-land")
    public void rotationWhileTheDeckLoadsHandsItToTheRelaunchedScreenOnly() {
        main = Launcher.start();
        ((RecyclerView) main.findViewById(R.id.recycler_main)).getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ActivityController<CardListActivity> old = Robolectric.buildActivity(CardListActivity.class, intent).setup();

        RuntimeEnvironment.setQualifiers("w700dp-h1000dp-port");
        // The list restarts itself through an intent on this change, which the test then takes and
        // builds as the new screen.
        old.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        Intent relaunch = shadowOf(old.get()).getNextStartedActivity();
        old.get().finish();
        // The old screen is fully destroyed before any load has run.
        old.pause().stop().destroy();
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class, relaunch).setup().get();

        // Every load queued so far runs only now, and idling the main looper delivers the results.
        loads.runAll();
        shadowOf(getMainLooper()).idle();
        assertEquals("0/5", list.getSupportActionBar().getSubtitle());
        // In portrait the layout is single-pane, so the add button stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.fab_add).getVisibility());
    }
}
