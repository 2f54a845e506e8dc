/*
 * Binds a flat list that mixes header entries and card entries, told apart by each Card's item
 * type. Header rows show the card's sorted option text. Card rows load an image chosen by card id
 * through Picasso, show the name and a checkbox set from a stored per-card value, and report taps
 * to the listener. The list is held by reference: populateData swaps it without a notify call, and
 * clearData empties it in place and then notifies.
 */
package com.branoria.gwentcollection.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.events.OnItemCardListener;
import com.branoria.gwentcollection.managers.GwentManager;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.utils.PrefUtils;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are compared with Card.getItemType, so header and item entries must carry
     * exactly 0 and 1.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    private Context context;
    private List<Card> cards;
    private OnItemCardListener onItemCardListener;
    private PrefUtils prefUtils;

    public CardAdapter(Context context, List<Card> cards, OnItemCardListener onItemCardListener) {
        this.context = context;
        this.cards = cards;
        this.onItemCardListener = onItemCardListener;
        this.prefUtils = new PrefUtils(context, PrefUtils.USER_PREFS);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants leaves this null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_card_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
            holder = new GenericViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Card card = cards.get(position);

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = ((HeaderViewHolder) holder);
            viewHolder.txtTitleHeader.setText(card.getSortedOption());
        } else if (holder instanceof GenericViewHolder) {
            final GenericViewHolder viewHolder = ((GenericViewHolder) holder);
            //set divider line in relation to card position
            if (cards.size() != position + 1) {
                if (cards.get(position + 1).getItemType() == TYPE_HEADER) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.divider.setVisibility(View.GONE);
            }

            Picasso.with(context)
                    .load(GwentManager.selectCardImage(context, card.getId()))
                    .resize(84, 158)
                    .noFade()
                    .into(viewHolder.imgCard);
            viewHolder.txtName.setText(card.getName());
            // The checkbox shows the value kept in user preferences for this card id, so a
            // recycled row never keeps another card's state.
            viewHolder.chBoxGet.setChecked(prefUtils.getCard(card.getId()));

            viewHolder.relativeCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is flipped here only on screen; this adapter writes no preference,
                    // and the card is handed to the listener.
                    viewHolder.chBoxGet.setChecked(!viewHolder.chBoxGet.isChecked());
                    onItemCardListener.onItemCheckedListener(card);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image view goes along with the card so the listener can use the view
                    // that was tapped.
                    onItemCardListener.onItemCardListener(card, viewHolder.imgCard);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return cards.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Only the reference changes, so the caller decides when to refresh the view.
     */
    public void populateData(List<Card> cards) {
        this.cards = cards;
    }

    public void clearData() {
        int size = cards.size();
        if (size > 0) {
            // Removing index 0 size times empties the list. For example, with three cards the
            // first entry is removed three times. This empties the caller's list as well, since it
            // is the same object.
            for (int i = 0; i < size; i++) {
                cards.remove(0);
            }
            // One range notification covers all the removed rows.
            notifyItemRangeRemoved(0, size);
        }
    }

    private class GenericViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCard;
        TextView txtName;
        CheckBox chBoxGet;
        RelativeLayout relativeCheck;
        View divider;

        GenericViewHolder(View itemView) {
            super(itemView);
            imgCard = (ImageView) itemView.findViewById(R.id.item_list_card_img);
            txtName = (TextView) itemView.findViewById(R.id.item_list_card_txt);
            chBoxGet = (CheckBox) itemView.findViewById(R.id.item_list_card_check);
            relativeCheck = (RelativeLayout) itemView.findViewById(R.id.item_list_check);
            divider = itemView.findViewById(R.id.item_divider);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitleHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            txtTitleHeader = (TextView) itemView.findViewById(R.id.item_list_card_header);
        }
    }
}
