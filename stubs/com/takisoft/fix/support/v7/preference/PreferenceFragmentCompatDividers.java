/*
 * Stand-in for the preference fragment of com.takisoft.fix:preference-v7, which no registry here
 * serves: a PreferenceFragmentCompat of the support library that hands onCreatePreferences on to
 * onCreatePreferencesFix.
 */
package com.takisoft.fix.support.v7.preference;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class PreferenceFragmentCompatDividers extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        onCreatePreferencesFix(savedInstanceState, rootKey);
    }

    public abstract void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey);
}
