/*
 * Shows one card's details. onCreate pulls a Card out of the fragment arguments, and onCreateView
 * relies on that field being set. It inflates the detail layout, logs an analytics event, loads
 * the card image and fills each text section. Sections whose source value is empty, or whose price
 * is zero, are set to GONE so the remaining ones close up. The DLC banner also picks its
 * background by matching the DLC text against string resources.
 */
package com.branoria.gwentcollection.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.managers.GwentManager;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.utils.AnalyticsUtils;
import com.branoria.gwentcollection.utils.Constants;
import com.branoria.gwentcollection.utils.PrefUtils;

public class CardDetailFragment extends Fragment {

    /**
     * Set only in onCreate and read throughout onCreateView, so it must arrive in the arguments
     * before the view is built.
     */
    Card card;
    /**
     * Recreated on each onCreateView call over the user preference file.
     */
    PrefUtils prefUtils;

    /**
     * The framework recreates fragments through this no-argument constructor, so the card travels
     * in the arguments Bundle instead.
     */
    public CardDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the key the card stays null.
        if (getArguments().containsKey(Constants.Params.PARAM_CARD)) {
            card = getArguments().getParcelable(Constants.Params.PARAM_CARD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.content_card_detail, container, false);

        // Runs on every view creation, so a recreated view, such as after a rotation, logs the
        // same card id again.
        AnalyticsUtils.logEvent(AnalyticsUtils.DETAIL, String.valueOf(card.getId()));

        prefUtils = new PrefUtils(getActivity(), PrefUtils.USER_PREFS);

        //Card image
        ImageView imgCard = (ImageView) rootView.findViewById(R.id.card_img_card);
        // Picasso fetches the image selected by the card id asynchronously and sets it into the
        // view when it is ready.
        Picasso.with(getActivity())
                .load(GwentManager.selectCardImage(getActivity(), card.getId()))
                .into(imgCard);

        //Card name
        if (rootView.findViewById(R.id.card_txt_name) != null) {
            // Reached only when the inflated layout has a name view; layouts without one skip the
            // name.
            TextView txtName = (TextView) rootView.findViewById(R.id.card_txt_name);
            txtName.setText(card.getName());
        }

        //Card value
        TextView txtValue = (TextView) rootView.findViewById(R.id.card_txt_value);
        // String.valueOf stops the int from going to setText(int), which would treat it as a
        // string resource id.
        txtValue.setText(String.valueOf(card.getValue()));

        //Card price
        if (card.getPrice() == 0) {
            // A price of 0 counts as no price and hides the whole price card; a price of 30
            // instead shows the card_price_content string formatted with "30".
            CardView cardPrice = (CardView) rootView.findViewById(R.id.card_linear_price);
            cardPrice.setVisibility(View.GONE);
        } else {
            TextView txtPrice = (TextView) rootView.findViewById(R.id.card_txt_price);
            txtPrice.setText(getResources().getString(R.string.card_price_content, String.valueOf(card.getPrice())));
        }

        //Card type
        if (card.getType().equals("")) {
            // An empty type hides its card, and the same rule repeats for each text section below.
            // Each getter must return non-null, since equals is called on its result.
            CardView cardType = (CardView) rootView.findViewById(R.id.card_linear_type);
            cardType.setVisibility(View.GONE);
        } else {
            TextView txtType = (TextView) rootView.findViewById(R.id.card_txt_type);
            txtType.setText(card.getType());
        }

        //Card range
        if (card.getRange().equals("")) {
            CardView cardRange = (CardView) rootView.findViewById(R.id.card_linear_range);
            cardRange.setVisibility(View.GONE);
        } else {
            TextView txtRange = (TextView) rootView.findViewById(R.id.card_txt_range);
            txtRange.setText(card.getRange());
        }

        //Card abilities
        if (card.getAbilities().equals("")) {
            CardView cardAbilities = (CardView) rootView.findViewById(R.id.card_linear_abilities);
            cardAbilities.setVisibility(View.GONE);
        } else {
            TextView txtAbilities = (TextView) rootView.findViewById(R.id.card_txt_abilities);
            txtAbilities.setText(card.getAbilities());
        }

        //Card location
        if (card.getLocation().equals("")) {
            CardView cardLocation = (CardView) rootView.findViewById(R.id.card_linear_location);
            cardLocation.setVisibility(View.GONE);
        } else {
            TextView txtLocation = (TextView) rootView.findViewById(R.id.card_txt_location);
            txtLocation.setText(card.getLocation());
        }

        //Card territory
        if (card.getTerritory().equals("")) {
            CardView cardTerritory = (CardView) rootView.findViewById(R.id.card_linear_territory);
            cardTerritory.setVisibility(View.GONE);
        } else {
            TextView txtTerritory = (TextView) rootView.findViewById(R.id.card_txt_territory);
            txtTerritory.setText(card.getTerritory());
        }

        //Card quest related
        if (card.getQuestRelated().equals("")) {
            CardView cardQuestRelated = (CardView) rootView.findViewById(R.id.card_linear_quest_related);
            cardQuestRelated.setVisibility(View.GONE);
        } else {
            TextView txtQuestRelated = (TextView) rootView.findViewById(R.id.card_txt_quest_related);
            txtQuestRelated.setText(card.getQuestRelated());
        }

        //Card finding spot
        if (card.getFindingSpot().equals("")) {
            CardView cardFindingSpot = (CardView) rootView.findViewById(R.id.card_linear_finding_spot);
            cardFindingSpot.setVisibility(View.GONE);
        } else {
            TextView txtFindingSpot = (TextView) rootView.findViewById(R.id.card_txt_finding_spot);
            txtFindingSpot.setText(card.getFindingSpot());
        }

        //Card DLC
        RelativeLayout relativeDlc = (RelativeLayout) rootView.findViewById(R.id.card_linear_dlc);
        // Unlike the sections above, the DLC banner is a RelativeLayout, and its visibility is set
        // in both branches.
        TextView txtDlc = (TextView) rootView.findViewById(R.id.card_txt_dlc);
        if (card.getDlc().equals("")) {
            relativeDlc.setVisibility(View.GONE);
        } else {
            relativeDlc.setVisibility(View.VISIBLE);
            // The DLC text is compared with the localized DLC names from resources to choose a
            // corner background; a value matching neither keeps the layout's own background.
            if (card.getDlc().equals(getString(R.string.dlc_hos))) {
                relativeDlc.setBackgroundResource(R.drawable.corner_hos);
            } else if (card.getDlc().equals(getString(R.string.dlc_baw))) {
                relativeDlc.setBackgroundResource(R.drawable.corner_baw);
            }
            // The text is shown whichever background was chosen.
            txtDlc.setText(card.getDlc());
        }

        return rootView;
    }

}
