/*
 * Shows one row per deck, with the deck's drawable loaded through Picasso at 84 by 158 and its
 * name. A tap hands the tapped deck to the listener.
 */
package com.branoria.gwentcollection.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.events.OnItemDeckListener;
import com.branoria.gwentcollection.models.Deck;

import java.util.List;

public class DeckAdapter extends RecyclerView.Adapter<DeckAdapter.ViewHolder> {

    private Context context;
    private List<Deck> decks;
    private OnItemDeckListener onItemDeckListener;

    public DeckAdapter(Context context, List<Deck> decks, OnItemDeckListener onItemDeckListener) {
        this.context = context;
        this.decks = decks;
        this.onItemDeckListener = onItemDeckListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Deck deck = decks.get(position);
        // The memory and network caches are bypassed, so the image is loaded afresh on every bind.
        Picasso.with(context)
                .load(deck.getDrawable())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .resize(84, 158)
                .noFade()
                .into(holder.imgDeck);
        holder.txtName.setText(deck.getName());

        // A new listener on each bind captures this row's deck, so a recycled view reports the
        // deck it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemDeckListener.onItemDeckListener(deck);
            }
        });
    }

    @Override
    public int getItemCount() {
        return decks.size();
    }

    /**
     * Holds the view lookups, made once for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgDeck;
        TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgDeck = (ImageView) itemView.findViewById(R.id.item_home_img);
            txtName = (TextView) itemView.findViewById(R.id.item_home_txt);
        }
    }
}
