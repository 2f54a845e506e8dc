/*
 * Shows the cards of one deck, which arrives in the launching intent, as a list grouped under
 * header rows by a sort criterion kept in app preferences. onCreate starts a LoadDeckTask for the
 * deck's JSON file behind a blocking progress dialog. Its callback sorts the cards, and
 * configureComponents then builds the adapter. When the layout has a detail container,
 * configureComponents also sets up two-pane mode with a floating button and a CardDetailFragment.
 * The click listeners share the adapter, the card list and the selected card: they toggle a card's
 * saved state in user preferences, then call checkCardIsSave to refresh the button, the
 * checked-count subtitle and the rows.
 */
package com.branoria.gwentcollection.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.adapters.CardAdapter;
import com.branoria.gwentcollection.events.OnItemCardListener;
import com.branoria.gwentcollection.fragments.CardDetailFragment;
import com.branoria.gwentcollection.managers.GwentManager;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.models.Deck;
import com.branoria.gwentcollection.models.Sorting;
import com.branoria.gwentcollection.tasks.LoadDeckTask;
import com.branoria.gwentcollection.utils.AnalyticsUtils;
import com.branoria.gwentcollection.utils.Constants;
import com.branoria.gwentcollection.utils.PrefUtils;
import com.branoria.library.utils.LoggerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An activity representing a list of Cards. This activity
 * has different presentations for handset and tablet-size devices. On
 * handsets, the activity presents a list of items, which when touched,
 * lead to a {@link CardDetailActivity} representing
 * item details.
 */
public class CardListActivity extends AbstractActivity {

    /**
     * True when the inflated layout contains the detail container; decides whether a tapped card
     * opens in a fragment on this screen or starts CardDetailActivity.
     */
    private boolean mTwoPane;
    private FloatingActionButton fabCheck;
    /**
     * Card shown in the detail pane and the one the floating button saves or removes; seeded from
     * the intent's card extra and replaced by createCardFragment.
     */
    private Card mCardSelectedTwoPane;
    /**
     * User preferences hold the saved state of each card id; the app preferences below hold the
     * chosen sort criterion as the string form of a Sorting.By value.
     */
    private PrefUtils prefUtils;
    private PrefUtils prefUtilsApp;
    private Deck deck;
    private CardAdapter cardAdapter;
    /**
     * Sorted cards with header rows interleaved; null until the load callback runs.
     */
    private List<Card> cardsOfDeck;
    /**
     * Set only after the load callback has built the list and the adapter; onResume checks it
     * because both are null before then.
     */
    private boolean isLoaded = false;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is in place before the base class's onCreate runs.
        setContentView(R.layout.activity_card_list);
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both extras are optional; without a deck nothing is loaded, so no adapter is ever set on
        // the list.
        if (getIntent().getExtras() != null) {
            deck = getIntent().getExtras().getParcelable(Constants.Params.PARAM_DECK);
            mCardSelectedTwoPane = getIntent().getExtras().getParcelable(Constants.Params.PARAM_CARD);
        }
        prefUtils = new PrefUtils(this, PrefUtils.USER_PREFS);
        prefUtilsApp = new PrefUtils(this, PrefUtils.APP_PREFS);

        if (deck != null) {
            progressDialog = new ProgressDialog(this, R.style.Theme_MyTheme_Dialog);
            progressDialog.setMessage(getString(R.string.loading));
            // Not cancelable, so the list cannot be used until processFinish dismisses the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Loading runs asynchronously; asyncResponse receives the cards.
            new LoadDeckTask(asyncResponse, this, deck.getJsonFileId()).execute();
            AnalyticsUtils.logEvent(AnalyticsUtils.LIST, String.valueOf(deck.getJsonFileId()));
        } else {
            LoggerUtils.e(CardListActivity.class, "Error on Bundle Parameters - value = null");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_card_list, menu);
        configureSearchMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_sort:
                // Labels shown in the dialog, alphabetized so the rows appear in display-name
                // order.
                final String[] sorts = {
                    getString(R.string.sort_name),
                    getString(R.string.sort_value),
                    getString(R.string.sort_price),
                    getString(R.string.sort_type),
                    getString(R.string.sort_range),
                    getString(R.string.sort_ability),
                    getString(R.string.sort_location),
                    getString(R.string.sort_territory),
                    getString(R.string.sort_dlc)};
                Arrays.sort(sorts);

                // Pairs each label with its criterion, using the same strings as sorts, so a
                // tapped label can be mapped back to a criterion.
                final List<Sorting> sortings = new ArrayList<>();
                sortings.add(new Sorting(getString(R.string.sort_name), Sorting.By.NAME));
                sortings.add(new Sorting(getString(R.string.sort_value), Sorting.By.VALUE));
                sortings.add(new Sorting(getString(R.string.sort_price), Sorting.By.PRICE));
                sortings.add(new Sorting(getString(R.string.sort_type), Sorting.By.TYPE));
                sortings.add(new Sorting(getString(R.string.sort_range), Sorting.By.RANGE));
                sortings.add(new Sorting(getString(R.string.sort_ability), Sorting.By.ABILITY));
                sortings.add(new Sorting(getString(R.string.sort_location), Sorting.By.LOCATION));
                sortings.add(new Sorting(getString(R.string.sort_territory), Sorting.By.TERRITORY));
                sortings.add(new Sorting(getString(R.string.sort_dlc), Sorting.By.DLC));
                Collections.sort(sortings);

                // Index of the saved criterion within sortings, used as the checked row of sorts.
                // It marks the right row only when sortings ends up in the same order as the
                // alphabetized labels; with no match, row 0 is checked.
                int position = 0;
                for (int i = 0; i < sortings.size(); i++) {
                    if (prefUtilsApp.getSort().equals(sortings.get(i).getBy().toString())) {
                        position = i;
                        break;
                    }
                }

                AlertDialog sortDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.action_sort)
                        .setCancelable(true)
                        .setSingleChoiceItems(sorts, position, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The tapped row is matched by label text, not by index, so this
                                // lookup does not depend on how sortings is ordered.
                                Sorting sorting = null;
                                for (Sorting s : sortings) {
                                    if (s.getName().equals(sorts[i])) {
                                        sorting = s;
                                        break;
                                    }
                                }
                                if (sorting != null) {
                                    // The preference is saved first because sortListOfCards reads
                                    // the criterion from it.
                                    prefUtilsApp.saveSort(sorting.getBy().toString());
                                    // Re-sorting the current list works because its old header
                                    // rows are skipped and rebuilt for the new criterion.
                                    cardsOfDeck = new ArrayList<>(sortListOfCards(cardsOfDeck));
                                    // The adapter's data is replaced wholesale rather than updated
                                    // item by item.
                                    cardAdapter.clearData();
                                    cardAdapter.populateData(cardsOfDeck);
                                    cardAdapter.notifyDataSetChanged();
                                }
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create();
                sortDialog.show();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change relaunches the screen with only the deck extra. A card picked
        // in two-pane mode is not carried over, so the first card opens again. CLEAR_TOP finishes
        // this instance, which is why processFinish checks isFinishing.
        Intent intent = new Intent(this, CardListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(Constants.Params.PARAM_DECK, deck);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the rows and the checked count on return to this screen, since saved states
        // may have changed meanwhile. Skipped before loading, when the list and the adapter are
        // still null.
        if (isLoaded && !cardsOfDeck.isEmpty()) {
            cardAdapter.notifyDataSetChanged();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle(GwentManager.getItemCheckedCount(this, cardsOfDeck));
            }
        }
    }

    /**
     * Brings the UI in line with the saved states; call it after any save toggle or change of
     * selected card. The button is restyled only in two-pane mode, where it is visible.
     */
    private void checkCardIsSave() {
        if (mTwoPane) {

            //Change Image when check
            if (prefUtils.getCard(mCardSelectedTwoPane.getId())) {
                fabCheck.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorAccent)));
                fabCheck.setRippleColor(ContextCompat.getColor(this, R.color.colorPrimary));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_done_24dp);
                // wrap and mutate give this button its own drawable state, so the tint does not
                // change other users of the same resource drawable.
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(this, R.color.white));
                fabCheck.setImageDrawable(drawable);

            } else {
                fabCheck.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
                fabCheck.setRippleColor(ContextCompat.getColor(this, R.color.colorAccent));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_add_24dp);
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(this, R.color.white));
                fabCheck.setImageDrawable(drawable);
            }
        }

        //Change Subtitle
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(GwentManager.getItemCheckedCount(getApplicationContext(), cardsOfDeck));
        }

        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Runs once the cards are loaded, since the adapter and the subtitle need cardsOfDeck. All
     * setup, including the adapter, is skipped if there is no action bar.
     */
    private void configureComponents() {
        if (getSupportActionBar() != null) {

            if (deck != null) {
                //Title of Activity
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(deck.getName());
                getSupportActionBar().setSubtitle(GwentManager.getItemCheckedCount(this, cardsOfDeck));
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            //Button Check/Uncheck
            fabCheck = (FloatingActionButton) findViewById(R.id.fab_add);
            fabCheck.setOnClickListener(onClickListener);

            //Adapter & RecyclerView
            cardAdapter = new CardAdapter(this, cardsOfDeck, onItemCardListener);
            RecyclerView recyclerDeck = (RecyclerView) findViewById(R.id.recycler_list_card);
            recyclerDeck.setAdapter(cardAdapter);

            // Only the two-pane layout has the detail container, so its presence selects the mode.
            if (findViewById(R.id.card_detail_container) != null) {

                fabCheck.setVisibility(View.VISIBLE);
                // Set before createCardFragment so that checkCardIsSave restyles the button for
                // the opened card.
                mTwoPane = true;
                getSupportActionBar().setHideOnContentScrollEnabled(false);

                //Open First Card of List
                if (mCardSelectedTwoPane == null) {
                    // Header rows are skipped; with no cards, nothing opens and no card is
                    // selected.
                    for (Card c : cardsOfDeck) {
                        if (c.getItemType() == CardAdapter.TYPE_ITEM) {
                            createCardFragment(c);
                            break;
                        }
                    }
                } else {
                    createCardFragment(mCardSelectedTwoPane);
                }

            } else {
                fabCheck.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the grouped list. Each non-header card gets the current criterion's group label as
     * its sorted option, and a header row is inserted whenever the label differs from the previous
     * card's. The result is sorted by label, then by name. Headers already in the input are
     * dropped, so the method can be applied again to an already grouped list.
     */
    private List<Card> sortListOfCards(List<Card> cards) {

        final Sorting.By by = Sorting.By.get(prefUtilsApp.getSort());
        String value = "";
        List<Card> tmpCard = new ArrayList<>();
        for (Card c : cards) {

            if (c.getItemType() != CardAdapter.TYPE_HEADER) {
                String subValue = getSubText(c, by);
                // Cards with empty group text get no header and an empty sorted option, so they
                // come first.
                if (subValue.equals("")) {
                    c.setSortedOption(subValue);
                    tmpCard.add(c);
                } else if (!value.equals(subValue)) {
                    value = subValue;
                    tmpCard.add(new Card(CardAdapter.TYPE_HEADER, subValue)); //Header
                    c.setSortedOption(subValue);
                    tmpCard.add(c);
                } else {
                    c.setSortedOption(subValue);
                    tmpCard.add(c);
                }
            }
        }

        // Labels and names are compared as text with String.compareTo: the order is
        // case-sensitive, and digits order by character, not by number.
        Collections.sort(tmpCard, new Comparator<Card>() {
            @Override
            public int compare(final Card lhs, final Card rhs) {
                return lhs.getSortedOption().equals(rhs.getSortedOption())
                        ? lhs.getName().compareTo(rhs.getName())
                        : lhs.getSortedOption().compareTo(rhs.getSortedOption());
            }
        });

        List<Card> listedCards = new ArrayList<>();
        // The loop bound is inclusive, but the check i + 1 <= size limits the body to valid
        // indexes. A header is dropped when the next row is a header with the same sorted option,
        // so a run of duplicate headers keeps only its last; for example, [header X, header X,
        // card] becomes [header X, card].
        for (int i = 0; i <= tmpCard.size(); i++) {
            if (i + 1 <= tmpCard.size()) {
                if (tmpCard.get(i).getItemType() == CardAdapter.TYPE_HEADER && i + 1 < tmpCard.size() && tmpCard.get(i + 1).getItemType() == CardAdapter.TYPE_HEADER) {
                    if (!tmpCard.get(i).getSortedOption().equals(tmpCard.get(i + 1).getSortedOption())) {
                        listedCards.add(tmpCard.get(i));
                    }
                } else {
                    listedCards.add(tmpCard.get(i));
                }
            }
        }
        return listedCards;
    }

    /**
     * Maps a card to its group label for a criterion; an empty result leaves the card ungrouped,
     * sorted first. Missing values get a placeholder label: a value of -1, a price of 0, or an
     * empty type, range or DLC.
     */
    private String getSubText(Card card, Sorting.By by) {
        String subText;
        switch (by) {
            case NAME:
                // First character of the name, with its case kept.
                subText = String.valueOf(card.getName().charAt(0));
                break;
            case VALUE:
                subText = card.getValue() == -1
                        ? getString(R.string.sorting_value_no)
                        : getString(R.string.sort_value_number, card.getValue());
                break;
            case PRICE:
                subText = card.getPrice() == 0
                        ? getString(R.string.sort_price_no)
                        : getString(R.string.sort_price_number, card.getPrice());
                break;
            case TYPE:
                subText = card.getType().isEmpty()
                        ? getString(R.string.sorting_type_normal)
                        : card.getType();
                break;
            case RANGE:
                subText = card.getRange().isEmpty()
                        ? getString(R.string.sorting_range_no)
                        : card.getRange();
                break;
            case ABILITY:
                // Leader-type cards go under the hero label whatever their abilities.
                if (card.getType().equals(getString(R.string.type_leader))) {
                    subText = getString(R.string.sorting_ability_hero);
                } else if (card.getAbilities().isEmpty()) {
                    subText = getString(R.string.sorting_ability_no);
                } else {
                    // Only the text before the first colon is kept: "A:B" gives "A", and text
                    // without a colon is used whole.
                    String[] splits = card.getAbilities().split(":");
                    subText = splits[0];
                }
                break;
            case LOCATION:
                // Used as-is; an empty location or territory leaves the card ungrouped at the top.
                subText = card.getLocation();
                break;
            case TERRITORY:
                subText = card.getTerritory();
                break;
            case DLC:
                subText = card.getDlc().isEmpty()
                        ? getString(R.string.sorting_dlc_base)
                        : card.getDlc();
                break;
            default:
                // An unmatched criterion gives an empty label, which leaves every card ungrouped
                // and ordered by name.
                subText = "";
        }
        return subText;
    }

    /**
     * Shows a card in the detail pane. The selection is updated first so that checkCardIsSave
     * styles the button for this card; then the new fragment replaces any previous one.
     */
    private void createCardFragment(Card card) {
        mCardSelectedTwoPane = card;
        checkCardIsSave();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.Params.PARAM_CARD, card);
        CardDetailFragment cardDetailFragment = new CardDetailFragment();
        cardDetailFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.card_detail_container, cardDetailFragment).commit();
    }

    LoadDeckTask.AsyncResponse asyncResponse = new LoadDeckTask.AsyncResponse() {
        @Override
        public void processFinish(ArrayList<Card> cards) {
            // A relaunch finishes this instance while it loads: the new one gets its own cards.
            if (isFinishing()) {
                return;
            }
            // Sorting happens before configureComponents, which builds the adapter from this list
            // and opens its first item.
            cardsOfDeck = sortListOfCards(cards);
            progressDialog.dismiss();
            isLoaded = true;
            configureComponents();
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles the saved state of the card in the pane; the button is shown only in
            // two-pane mode, where createCardFragment sets that card.
            if (!prefUtils.getCard(mCardSelectedTwoPane.getId())) {
                //Save Card
                prefUtils.saveCard(mCardSelectedTwoPane.getId());
            } else {
                //Remove Card
                prefUtils.removeCard(mCardSelectedTwoPane.getId());
            }
            checkCardIsSave();
        }
    };

    OnItemCardListener onItemCardListener = new OnItemCardListener() {
        @Override
        public void onItemCardListener(Card card, View img) {
            // In two-pane mode the card opens beside the list; otherwise CardDetailActivity
            // receives both the deck and the card.
            if (mTwoPane) {
                createCardFragment(card);
            } else {
                Intent intent = new Intent(getApplicationContext(), CardDetailActivity.class);
                intent.putExtra(Constants.Params.PARAM_DECK, deck);
                intent.putExtra(Constants.Params.PARAM_CARD, card);
                startActivity(intent);
            }
        }

        @Override
        public void onItemCheckedListener(Card card) {
            // Check path for a row: toggles the tapped card, not the pane's selection, then
            // refreshes the same UI.
            if (!prefUtils.getCard(card.getId())) {
                //Save Card
                prefUtils.saveCard(card.getId());
            } else {
                //Remove Card
                prefUtils.removeCard(card.getId());
            }
            checkCardIsSave();
        }
    };
}
