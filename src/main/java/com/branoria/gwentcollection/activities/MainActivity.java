/*
 * Shows a fixed list of six decks in a RecyclerView, each built from an image, a name and the raw
 * JSON resource holding its cards. Tapping a deck starts CardListActivity with it. The action bar
 * subtitle shows the checked count over cards, which comes from the launching intent's all-cards
 * extra and is refreshed in onResume. onStart hands the activity to RatingUtils, which may show a
 * rating dialog.
 */
package com.branoria.gwentcollection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.adapters.DeckAdapter;
import com.branoria.gwentcollection.events.OnItemDeckListener;
import com.branoria.gwentcollection.managers.GwentManager;
import com.branoria.gwentcollection.models.Deck;
import com.branoria.gwentcollection.utils.AnalyticsUtils;
import com.branoria.gwentcollection.utils.Constants;
import com.branoria.library.utils.RatingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the first activity of the App.
 *
 * In this activity the user will have an initial context of the app.
 */
public class MainActivity extends AbstractActivity {

    /**
     * Filled once in onCreate; the order of the adds is the display order.
     */
    private List<Deck> decks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is in place before the base class's onCreate runs.
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Start Decks List
        decks.add(new Deck(R.drawable.deck_monsters, getString(R.string.deck_monsters), R.raw.gwent_monsters));
        decks.add(new Deck(R.drawable.deck_nilfgaard, getString(R.string.deck_nilfgaard), R.raw.gwent_nilfgaard));
        decks.add(new Deck(R.drawable.deck_northern_realms, getString(R.string.deck_northern), R.raw.gwent_northern));
        decks.add(new Deck(R.drawable.deck_scoiatael, getString(R.string.deck_scoiatael), R.raw.gwent_scoiatael));
        decks.add(new Deck(R.drawable.deck_skellige, getString(R.string.deck_skellige), R.raw.gwent_skellige));
        decks.add(new Deck(R.drawable.deck_neutral, getString(R.string.deck_neutral), R.raw.gwent_neutral));
        //Needed to Count Total of Cards
        if (getIntent().getExtras() != null) {
            // cards is assigned only when the intent has extras; it is the list the checked-count
            // subtitle is computed over.
            cards = getIntent().getExtras().getParcelableArrayList(Constants.Params.PARAM_ALL_CARDS);
        }

        DeckAdapter deckAdapter = new DeckAdapter(this, decks, onItemDeckListener);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);

        RecyclerView recyclerDeck = (RecyclerView) findViewById(R.id.recycler_main);
        recyclerDeck.setHasFixedSize(true);
        recyclerDeck.setAdapter(deckAdapter);
        recyclerDeck.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerDeck.setLayoutManager(layoutManager);

        AnalyticsUtils.logEvent(AnalyticsUtils.MAIN, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        configureSearchMenu(menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null) {
            // Recomputed on every resume so the count reflects saves made while this screen was
            // hidden.
            getSupportActionBar().setSubtitle(GwentManager.getItemCheckedCount(this, cards));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // RatingUtils records the start and decides for itself whether the rating dialog is due.
        RatingUtils.onStart(this);
        RatingUtils.showRateDialogIfNeeded(this, R.style.Theme_MyTheme_Dialog);

    }

    OnItemDeckListener onItemDeckListener = new OnItemDeckListener() {
        @Override
        public void onItemDeckListener(Deck deck) {
            // Only the deck is passed; CardListActivity loads the cards itself from the deck's
            // JSON file.
            Intent intent = new Intent(getApplicationContext(), CardListActivity.class);
            intent.putExtra(Constants.Params.PARAM_DECK, deck);
            startActivity(intent);
        }
    };
}
