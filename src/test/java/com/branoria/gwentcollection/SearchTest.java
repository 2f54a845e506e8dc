/*
 * Checks toolbar search on the main screen: a two-letter query gives no suggestions, a longer one
 * matches card names regardless of case, and picking a suggestion opens that card's detail marked
 * as coming from search, after which the suggestions are cleared.
 */
package com.branoria.gwentcollection;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branoria.gwentcollection.activities.CardDetailActivity;
import com.branoria.gwentcollection.activities.MainActivity;
import com.branoria.gwentcollection.models.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void threeLettersSuggestMatchingCardsAndATapOpensTheCard() {
        MainActivity main = Launcher.start();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        android.support.v4.widget.CursorAdapter suggestions = searchView.getSuggestionsAdapter();

        // false submits nothing; only the suggestion list updates.
        searchView.setQuery("ge", false);
        assertEquals(0, suggestions.getCount());

        searchView.setQuery("gERa", false);
        assertEquals(1, suggestions.getCount());
        // getView builds and binds the row through the search adapter, so the row's text is the
        // card's name.
        TextView row = suggestions.getView(0, null, new FrameLayout(main)).findViewById(R.id.item_search_txt);
        assertEquals("Geralt of Rivia", row.getText().toString());

        AutoCompleteTextView text = searchView.findViewById(R.id.search_src_text);
        // Calls the text field's item-click listener directly, as a tap on suggestion 0 would.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(190, ((Card) intent.getParcelableExtra("com.branoria.gwentcollectionPARAM_CARD")).getId());
        assertTrue(intent.getBooleanExtra("com.branoria.gwentcollectionPARAM_SEARCH", false));
        assertEquals(0, suggestions.getCount());
    }
}
