/*
 * Shows every known attribute of one card and lets the user mark the card as saved. The card, an
 * optional deck and a search-origin flag arrive as intent extras. Each optional text attribute
 * hides its section when empty, and the price section is hidden when the price is zero. A floating
 * button toggles the card's saved state in user preferences, and checkCardIsSave repaints the
 * button from that stored state on create, after each toggle and on resume. On a configuration
 * change the screen navigates to the main screen or the card list instead of staying here.
 */
package com.branoria.gwentcollection.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.managers.GwentManager;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.models.Deck;
import com.branoria.gwentcollection.utils.AnalyticsUtils;
import com.branoria.gwentcollection.utils.Constants;
import com.branoria.gwentcollection.utils.PrefUtils;

public class CardDetailActivity extends AbstractActivity {

    Card card;
    Deck deck;
    PrefUtils prefUtils;
    /**
     * True only when opened from a search suggestion; it decides where onConfigurationChanged
     * navigates.
     */
    private boolean isSearchResult;

    FloatingActionButton fabCheck;

    /**
     * Runs when a configuration change is delivered to this instance. It opens MainActivity for
     * search results, or CardListActivity with the same card and deck. FLAG_ACTIVITY_CLEAR_TOP
     * finishes every activity above the target if the target is already in the task, and that
     * includes this screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Intent intent;

        if (isSearchResult)
            intent = new Intent(this, MainActivity.class);
        else {
            intent = new Intent(this, CardListActivity.class);
            intent.putExtra(Constants.Params.PARAM_CARD, card);
            intent.putExtra(Constants.Params.PARAM_DECK, deck);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so AbstractActivity can find the ad view and set
        // up the banner.
        setContentView(R.layout.activity_card_detail);
        super.onCreate(savedInstanceState);

        // isSearchResult stays false when the extra is absent or the intent carries no extras at
        // all.
        if (getIntent().getExtras() != null) {
            card = getIntent().getExtras().getParcelable(Constants.Params.PARAM_CARD);
            deck = getIntent().getExtras().getParcelable(Constants.Params.PARAM_DECK);
            isSearchResult = getIntent().getExtras().getBoolean(Constants.Params.PARAM_SEARCH, false);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(card.getName());
        }

        // Setup CardView
        // I hide the original title of the card, the name is shown in the toolbar
        if (findViewById(R.id.card_txt_name) != null) {
            (findViewById(R.id.card_txt_name)).setVisibility(View.GONE);
        }

        // Must be created before checkCardIsSave runs at the end of this method and again in
        // onResume.
        prefUtils = new PrefUtils(this, PrefUtils.USER_PREFS);

        ImageView imgCard = (ImageView) findViewById(R.id.card_img_card);
        // Picasso loads whatever GwentManager.selectCardImage returns for this card id into the
        // image view, asynchronously.
        Picasso.with(this).load(GwentManager.selectCardImage(this, card.getId())).into(imgCard);

        fabCheck = (FloatingActionButton) findViewById(R.id.fab_add);
        fabCheck.setOnClickListener(onClickListener);

        TextView txtValue = (TextView) findViewById(R.id.card_txt_value);
        txtValue.setText(String.valueOf(card.getValue()));

        // A price of 0 hides the price section. Otherwise the price is formatted through
        // card_price_content; a price of 30, for example, is passed in as "30".
        if (card.getPrice() == 0) {
            CardView cardPrice = (CardView) findViewById(R.id.card_linear_price);
            cardPrice.setVisibility(View.GONE);
        } else {
            TextView txtPrice = (TextView) findViewById(R.id.card_txt_price);
            txtPrice.setText(getResources().getString(R.string.card_price_content, String.valueOf(card.getPrice())));
        }

        // Each text attribute below follows the same rule: an empty string hides its CardView, and
        // any other value is shown unchanged.
        if (card.getType().equals("")) {
            CardView cardType = (CardView) findViewById(R.id.card_linear_type);
            cardType.setVisibility(View.GONE);
        } else {
            TextView txtType = (TextView) findViewById(R.id.card_txt_type);
            txtType.setText(card.getType());
        }

        if (card.getRange().equals("")) {
            CardView cardRange = (CardView) findViewById(R.id.card_linear_range);
            cardRange.setVisibility(View.GONE);
        } else {
            TextView txtRange = (TextView) findViewById(R.id.card_txt_range);
            txtRange.setText(card.getRange());
        }

        if (card.getAbilities().equals("")) {
            CardView cardAbilities = (CardView) findViewById(R.id.card_linear_abilities);
            cardAbilities.setVisibility(View.GONE);
        } else {
            TextView txtAbilities = (TextView) findViewById(R.id.card_txt_abilities);
            txtAbilities.setText(card.getAbilities());
        }

        if (card.getLocation().equals("")) {
            CardView cardLocation = (CardView) findViewById(R.id.card_linear_location);
            cardLocation.setVisibility(View.GONE);
        } else {
            TextView txtLocation = (TextView) findViewById(R.id.card_txt_location);
            txtLocation.setText(card.getLocation());
        }

        if (card.getTerritory().equals("")) {
            CardView cardTerritory = (CardView) findViewById(R.id.card_linear_territory);
            cardTerritory.setVisibility(View.GONE);
        } else {
            TextView txtTerritory = (TextView) findViewById(R.id.card_txt_territory);
            txtTerritory.setText(card.getTerritory());
        }

        if (card.getQuestRelated().equals("")) {
            CardView cardQuestRelated = (CardView) findViewById(R.id.card_linear_quest_related);
            cardQuestRelated.setVisibility(View.GONE);
        } else {
            TextView txtQuestRelated = (TextView) findViewById(R.id.card_txt_quest_related);
            txtQuestRelated.setText(card.getQuestRelated());
        }

        if (card.getFindingSpot().equals("")) {
            CardView cardFindingSpot = (CardView) findViewById(R.id.card_linear_finding_spot);
            cardFindingSpot.setVisibility(View.GONE);
        } else {
            TextView txtFindingSpot = (TextView) findViewById(R.id.card_txt_finding_spot);
            txtFindingSpot.setText(card.getFindingSpot());
        }

        RelativeLayout relativeDlc = (RelativeLayout) findViewById(R.id.card_linear_dlc);
        TextView txtDlc = (TextView) findViewById(R.id.card_txt_dlc);

        // An empty DLC hides the corner label. A value equal to one of the two localized DLC names
        // picks that DLC's background. Any other value keeps the layout's background and still
        // shows the text.
        if (card.getDlc().equals("")) {
            relativeDlc.setVisibility(View.GONE);
        } else {
            relativeDlc.setVisibility(View.VISIBLE);

            if (card.getDlc().equals(getString(R.string.dlc_hos)))
                relativeDlc.setBackgroundResource(R.drawable.corner_hos);
            else if (card.getDlc().equals(getString(R.string.dlc_baw)))
                relativeDlc.setBackgroundResource(R.drawable.corner_baw);

            txtDlc.setText(card.getDlc());
        }

        // Paints the button for the stored state once every view and prefUtils are ready.
        checkCardIsSave();

        // Logs a detail-view event keyed by the card id as text.
        AnalyticsUtils.logEvent(AnalyticsUtils.DETAIL, String.valueOf(card.getId()));
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles the stored flag for this card id: an unsaved card becomes saved and a saved
            // one is removed, then the button is repainted to match.
            if (!prefUtils.getCard(card.getId())) {
                prefUtils.saveCard(card.getId());
            } else
                prefUtils.removeCard(card.getId());

            checkCardIsSave();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints on every return to the foreground, so the button matches the stored state even
        // if it changed while this screen was paused.
        checkCardIsSave();
    }

    /**
     * Saved cards get an accent background, a primary ripple and the done icon; unsaved cards get
     * the reverse colors and the add icon. Each icon is wrapped and mutated before being tinted
     * white, so the tint stays on this copy rather than on the drawable state shared through
     * resources.
     */
    private void checkCardIsSave() {
        if (prefUtils.getCard(card.getId())) {
            fabCheck.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorAccent)));
            fabCheck.setRippleColor(ContextCompat.getColor(this, R.color.colorPrimary));

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_done_24dp);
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
}
