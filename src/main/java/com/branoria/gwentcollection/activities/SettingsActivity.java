/*
 * Shows the settings screen: the layout is set, the toolbar becomes the action bar with an up
 * arrow, a preference fragment is added on first creation only, and a settings event is logged on
 * every creation, recreations included. makeSnackMessage lets code that holds this activity show a
 * long snackbar anchored on the fragment's container.
 */
package com.branoria.gwentcollection.activities;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;

import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.fragments.PreferenceFragment;
import com.branoria.gwentcollection.utils.AnalyticsUtils;

/**
 * Hosts the settings of the app, PreferenceFragment, under a toolbar with an up arrow.
 */
public class SettingsActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar may return null, hence the check even though the toolbar was just
        // set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new PreferenceFragment())
                    .commit();
        }

        AnalyticsUtils.logEvent(AnalyticsUtils.SETTINGS, null);
    }

    public void makeSnackMessage(@StringRes int message) {
        Snackbar.make(findViewById(R.id.settings_container), message, Snackbar.LENGTH_LONG).show();
    }
}
