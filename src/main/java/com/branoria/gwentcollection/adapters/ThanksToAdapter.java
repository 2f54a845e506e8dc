/*
 * Binds the list of ThanksTo entries to rows that show a person text and an action text, one row
 * per entry, with no click handling.
 */
package com.branoria.gwentcollection.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.models.ThanksTo;

import java.util.List;

public class ThanksToAdapter extends RecyclerView.Adapter<ThanksToAdapter.ViewHolder> {

    private List<ThanksTo> thanksTos;

    public ThanksToAdapter(List<ThanksTo> thanksTos) {
        this.thanksTos = thanksTos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thanks_to, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the list given to the constructor directly, so row order follows
        // the parsed JSON order.
        final ThanksTo thanksTo = thanksTos.get(position);
        holder.txtPerson.setText(thanksTo.getPeople());
        holder.txtAction.setText(thanksTo.getAction());
    }

    @Override
    public int getItemCount() {
        return thanksTos.size();
    }

    /**
     * Holds the two text views, looked up once for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtPerson;
        TextView txtAction;

        ViewHolder(View itemView) {
            super(itemView);
            txtPerson = (TextView) itemView.findViewById(R.id.item_thanks_person_txt);
            txtAction = (TextView) itemView.findViewById(R.id.item_thanks_action_txt);
        }
    }
}
