/*
 * Checks a cold start: the main screen lists six deck rows and the static card list holds 28
 * cards.
 */
package com.branoria.gwentcollection;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branoria.gwentcollection.activities.AbstractActivity;
import com.branoria.gwentcollection.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsEveryDeckThenMainListsSixDecks() {
        MainActivity main = Launcher.start();
        RecyclerView recycler = main.findViewById(R.id.recycler_main);
        assertEquals(6, recycler.getAdapter().getItemCount());
        assertEquals(28, AbstractActivity.cards.size());
        // None of the cards is owned on a fresh store, so the subtitle reads 0 of 28, and the
        // first row shows the English deck name.
        assertEquals("0/28", main.getSupportActionBar().getSubtitle());
        assertEquals("Monsters", ((TextView) recycler.getChildAt(0).findViewById(R.id.item_home_txt)).getText().toString());
    }
}
