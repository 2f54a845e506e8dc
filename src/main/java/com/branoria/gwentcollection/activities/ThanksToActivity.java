/*
 * Shows a scrolling list of credits read from a JSON raw resource. onCreate sets up the toolbar
 * with a close icon and parses the resource with Gson into ThanksTo objects. It binds them through
 * ThanksToAdapter to a vertical RecyclerView with dividers and logs an analytics event. The up
 * button closes the screen.
 */
package com.branoria.gwentcollection.activities;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.adapters.ThanksToAdapter;
import com.branoria.gwentcollection.models.ThanksTo;
import com.branoria.gwentcollection.utils.AnalyticsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class ThanksToActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_thanks_to);
        super.onCreate(savedInstanceState);
        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_24dp);
        }

        // The raw resource is read as a character stream so Gson can parse it directly, without
        // first building a string.
        InputStream raw = getResources().openRawResource(R.raw.thanks);
        Reader rd = new BufferedReader(new InputStreamReader(raw));
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<ThanksTo> type, which a plain
        // class literal would lose to erasure.
        List<ThanksTo> thanksTos = gson.fromJson(rd, new TypeToken<List<ThanksTo>>() {
        }.getType());
        // Closing the buffered reader also closes the wrapped raw stream. A failure here is only
        // printed, because the list is already parsed.
        try {
            rd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ThanksToAdapter thanksToAdapter = new ThanksToAdapter(thanksTos);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerDeck = (RecyclerView) findViewById(R.id.recycler_thanks_to);
        // Tells RecyclerView that changes to the items never resize the view itself, so it can
        // skip extra layout passes.
        recyclerDeck.setHasFixedSize(true);
        recyclerDeck.setAdapter(thanksToAdapter);
        recyclerDeck.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerDeck.setLayoutManager(layoutManager);

        AnalyticsUtils.logEvent(AnalyticsUtils.THANKS_TO, null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing the screen is the whole up action.
        finish();
        return false;
    }
}
