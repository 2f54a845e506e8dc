/*
 * Lists the libraries the app uses from a JSON array in a raw resource, parsed with Gson into
 * OpenSource entries and sorted by title. On input, each entry's license field holds a key.
 * loadLicense swaps that key for the full text of the raw resource named after it, before the
 * adapter shows the list. Tapping an entry opens its URL through an ACTION_VIEW intent, and the up
 * button, shown as a close icon, finishes the screen.
 */
package com.branoria.gwentcollection.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.adapters.OpenSourceAdapter;
import com.branoria.gwentcollection.events.OnItemOpenSourceListener;
import com.branoria.gwentcollection.models.OpenSource;
import com.branoria.gwentcollection.utils.AnalyticsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This class represents the activity where the user can see the Open Source Information of the App
 */
public class OpenSourceActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_source);
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_24dp);
        }

        // The whole array is parsed in one call and the reader is closed afterwards; a failure to
        // close is only logged.
        InputStream is = getResources().openRawResource(R.raw.library);
        Reader rd = new BufferedReader(new InputStreamReader(is));
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // OpenSource objects rather than maps.
        Type listType = new TypeToken<List<OpenSource>>() {
        }.getType();
        List<OpenSource> openSources = new Gson().fromJson(rd, listType);
        try {
            rd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.sort(openSources, comparator);

        for (OpenSource openSource : openSources) {
            try {
                // Runs after sorting; a license that fails with an IOException keeps its key in
                // place of the text.
                openSource.setLicense(loadLicense(openSource.getLicense()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        OpenSourceAdapter openSourceAdapter = new OpenSourceAdapter(openSources, onItemOpenSourceListener);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerDeck = (RecyclerView) findViewById(R.id.recycler_open_source);
        recyclerDeck.setHasFixedSize(true);
        recyclerDeck.setAdapter(openSourceAdapter);
        recyclerDeck.setLayoutManager(layoutManager);

        // LogEvents
        AnalyticsUtils.logEvent(AnalyticsUtils.OPEN_SOURCE, null);
    }

    OnItemOpenSourceListener onItemOpenSourceListener = new OnItemOpenSourceListener() {
        @Override
        public void onItemOpenSourceListener(String url) {
            // The URL comes from the tapped entry; the system picks the app that handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    };

    /**
     * Maps a key to the raw resource license_<key> (key "mit" reads license_mit) and returns its
     * bytes decoded with the platform default charset. getIdentifier returns 0 when no such
     * resource exists, and openRawResource then throws Resources.NotFoundException.
     */
    private String loadLicense(String license) throws IOException {
        Resources res = getResources();

        int nameID = res.getIdentifier("license_" + license, "raw", getPackageName());
        InputStream is = getResources().openRawResource(nameID);
        try {
            // The buffer is sized from available() and filled by a single read call.
            byte[] b = new byte[is.available()];
            is.read(b);
            return new String(b);
        } finally {
            // The stream is closed even when reading fails.
            is.close();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen rather than navigating to a parent activity.
        finish();
        return false;
    }

    /**
     * Orders entries by title with String.compareTo, which is case-sensitive.
     */
    private static Comparator<OpenSource> comparator = new Comparator<OpenSource>() {
        @Override
        public int compare(OpenSource lhs, OpenSource rhs) {
            return lhs.getTitle().compareTo(rhs.getTitle());
        }
    };
}
