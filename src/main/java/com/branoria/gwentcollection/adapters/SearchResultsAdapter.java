package com.branoria.gwentcollection.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.managers.GwentManager;

/**
 * Suggestions of the toolbar search: each row of the cursor (_ID, KEY = card id, NAME) shows the
 * card's image and name. The caller passes no target views, so rows are bound here.
 */
public class SearchResultsAdapter extends SimpleCursorAdapter {

    public SearchResultsAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView txtName = (TextView) view.findViewById(R.id.item_search_txt);
        txtName.setText(cursor.getString(cursor.getColumnIndexOrThrow("NAME")));

        ImageView imgCard = (ImageView) view.findViewById(R.id.item_search_img);
        Picasso.with(context)
                .load(GwentManager.selectCardImage(context, cursor.getInt(cursor.getColumnIndexOrThrow("KEY"))))
                .into(imgCard);
    }
}
