/*
 * Shared base for the app's screens: it loads an optional banner ad and runs a card-name search in
 * the action bar. Subclasses set their content view before calling onCreate so the ad view can be
 * found, and call configureSearchMenu with a menu holding the search item. Text of three or more
 * characters is matched against the static cards list, turned into a cursor and handed to the
 * suggestions adapter. Clicking a suggestion looks the card up again by name, clears and collapses
 * the search, and opens the detail screen flagged as a search result.
 */
package com.branoria.gwentcollection.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.adapters.SearchResultsAdapter;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.utils.Constants;
import com.branoria.gwentcollection.utils.LocaleUtils;
import com.branoria.library.utils.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * Cursor columns for the suggestions: a 1-based row id, the card id as text, and the card
     * name. The cursor builder and the adapter both use this order, and the suggestion click reads
     * the name from index 2.
     */
    public static String[] columns = {BaseColumns._ID, "KEY", "NAME"};
    /**
     * Static and shared by every screen; search matches against whatever this list holds at the
     * moment of the query.
     */
    public static List<Card> cards = new ArrayList<>();

    /**
     * These three fields are set only in configureSearchMenu, and every search listener below uses
     * them, so that method must run before any search event arrives.
     */
    private SearchResultsAdapter searchResultsAdapter;
    private SearchView searchView;
    private MenuItem searchMenu;
    /**
     * Stays null when the layout has no ad view, which is why each lifecycle method checks it.
     */
    private AdView adView;

    public AbstractActivity() {
        // Called from the constructor, so it runs before onCreate of this class or of any
        // subclass.
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load banner ads
        if (findViewById(R.id.adView) != null) {

            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .setGender(AdRequest.GENDER_UNKNOWN)
                    .build();
            adView.loadAd(adRequest);
            // The banner starts hidden and is shown only by adListener once an ad has loaded, so a
            // failed load never leaves an empty slot on screen.
            adView.setVisibility(View.GONE);
            adView.setAdListener(adListener);
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity pauses, and in onResume it is resumed only after
        // the activity has resumed.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Sets banner visibility from the load outcome: visible on success, hidden on failure after
     * logging which error code was reported. It only ever receives events from adView, so adView
     * is set whenever it runs.
     */
    AdListener adListener = new AdListener() {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            LoggerUtils.e(AbstractActivity.class, "AdView - onAdLoaded()");
            adView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdFailedToLoad(int i) {
            super.onAdFailedToLoad(i);
            switch (i) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    LoggerUtils.e(AbstractActivity.class, "AdView - onAdFailedToLoad() : ERROR_CODE_INTERNAL_ERROR");
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    LoggerUtils.e(AbstractActivity.class, "AdView - onAdFailedToLoad() : ERROR_CODE_INVALID_REQUEST");
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    LoggerUtils.e(AbstractActivity.class, "AdView - onAdFailedToLoad() : ERROR_CODE_NETWORK_ERROR");
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    LoggerUtils.e(AbstractActivity.class, "AdView - onAdFailedToLoad() : ERROR_CODE_NO_FILL");
                    break;
                default:
                    LoggerUtils.e(AbstractActivity.class, "AdView - onAdFailedToLoad()");
                    break;
            }
            adView.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action selection.
        int id = item.getItemId();

        // Settings opens SettingsActivity and the up arrow acts as back. Every item, handled or
        // not, still reaches the superclass, and its result is what this method returns.
        switch (id) {

            case R.id.action_settings:

                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);

                break;

            case android.R.id.home:

                onBackPressed();

                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Configure the search menu, preparing the search "View" to show the search results
     *
     * @param menu : body of the menu of the activity
     */
    public void configureSearchMenu(Menu menu) {

        // Expects the menu to contain R.id.action_search with a SearchView as its action view. The
        // view is bound to this activity's searchable configuration, and the adapter starts with
        // no cursor, so no suggestions show until loadData supplies one.
        searchMenu = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager)
                getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView)
                menu.findItem(R.id.action_search)
                        .getActionView();
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(onQueryTextListener);
        searchView.setOnSuggestionListener(onSuggestionListener);

        searchResultsAdapter = new SearchResultsAdapter(
                this,
                R.layout.item_search_results,
                null,
                columns,
                null,
                -1000);
        searchView.setSuggestionsAdapter(searchResultsAdapter);
        searchView.setOnCloseListener(onCloseListener);

        // The close button gets its own handler, so a tap also empties the suggestions and
        // collapses the menu item instead of only clearing the text.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(onClickSearchListener);

        // Collapsing the action item through this listener also clears the query and the
        // suggestions.
        MenuItemCompat.setOnActionExpandListener(searchMenu, onActionExpandListener);
    }

    /**
     * Load the cards matching the search text into the adapter
     * of the search suggestions.
     *
     * @param clear true to clear the search results
     */
    private void loadData(boolean clear, String searchText) {
        // With clear true the list stays empty, so the adapter gets a cursor with no rows.
        // Otherwise names are matched case-insensitively as substrings: the query "ARC" keeps a
        // card named "Archer" and drops one named "Knight".
        List<Card> tmp = new ArrayList<>();

        if (!clear) {
            for (Card c : cards) {
                if (c.getName().toLowerCase().contains(searchText.toLowerCase()))
                    tmp.add(c);
            }
        }

        MatrixCursor matrixCursor = convertToCursor(tmp);
        // The adapter's cursor is swapped for the new one on every call, so results never pile up
        // across queries.
        searchResultsAdapter.changeCursor(matrixCursor);
    }

    /**
     * Converts the list of search results into a MatrixCursor
     */
    private MatrixCursor convertToCursor(List<Card> cardResults) {
        MatrixCursor cursor = new MatrixCursor(columns);
        // The row id is a running counter from 1, not the card id. For two results with ids 7 and
        // 12 the rows are ("1","7",name) and ("2","12",name).
        int i = 0;
        for (Card c : cardResults) {
            String[] temp = new String[3];
            temp[0] = Integer.toString(++i);
            temp[1] = String.valueOf(c.getId());
            temp[2] = c.getName();
            cursor.addRow(temp);
        }
        return cursor;
    }

    SearchView.OnQueryTextListener onQueryTextListener =
            new SearchView.OnQueryTextListener() {

                // Only text of three or more characters starts a search. Typing "ab" leaves the
                // previous suggestions as they were, while "abc" replaces them. Returning true
                // marks the change as handled.
                @Override
                public boolean onQueryTextChange(String newText) {
                    // load searched results
                    if (newText.length() > 2)
                        loadData(false, newText);
                    return true;
                }

                // Submit uses the same threshold. Returning true tells the SearchView the query is
                // handled, so it skips its default submit action.
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // load searched results
                    if (query.length() > 2)
                        loadData(false, query);
                    return true;
                }
            };

    MenuItemCompat.OnActionExpandListener onActionExpandListener =
            new MenuItemCompat.OnActionExpandListener() {
                // Returning true lets the item expand as usual.
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    // not used
                    return true;
                }

                // Clears the text, collapses the view and empties the suggestions; returning true
                // allows the collapse to go ahead.
                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    // clear field and remove search results
                    searchView.setQuery("", false);
                    searchView.onActionViewCollapsed();
                    loadData(true, "");
                    return true;
                }
            };

    SearchView.OnCloseListener onCloseListener =
            new SearchView.OnCloseListener() {

                // Text and suggestions are cleared here, and returning false lets the SearchView
                // also run its default close behavior.
                @Override
                public boolean onClose() {
                    // clear field and remove search results
                    searchView.setQuery("", false);
                    searchView.onActionViewCollapsed();
                    loadData(true, "");
                    return false;
                }
            };

    SearchView.OnSuggestionListener onSuggestionListener =
            new SearchView.OnSuggestionListener() {

                // Returning true consumes the selection with no further action.
                @Override
                public boolean onSuggestionSelect(int position) {
                    return true;
                }

                @Override
                public boolean onSuggestionClick(int position) {
                    // The name is read from column 2 before loadData below swaps the adapter's
                    // cursor, because this is the cursor being replaced.
                    Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);

                    // I pick up the selected card from the list by its name
                    Card tmpCard = null;
                    // Matching uses the exact name, so when two cards share a name the first one
                    // in the list wins. If no name matches, tmpCard stays null and is passed on as
                    // it is.
                    for (Card c : cards) {
                        if (c.getName().equals(cursor.getString(2))) {
                            tmpCard = c;
                            break;
                        }
                    }

                    // clear field
                    searchView.setQuery("", false);
                    searchView.onActionViewCollapsed();
                    loadData(true, "");
                    // Collapsing the menu item here also triggers the collapse handling in
                    // onActionExpandListener.
                    searchMenu.collapseActionView();

                    // I launch the selected card detail activity
                    Intent intent = new Intent(
                            getApplicationContext(),
                            CardDetailActivity.class);
                    intent.putExtra(Constants.Params.PARAM_CARD, tmpCard);
                    // Marks the launch as coming from search. CardDetailActivity uses this flag to
                    // pick MainActivity as its target on a configuration change.
                    intent.putExtra(Constants.Params.PARAM_SEARCH, true);

                    startActivity(intent);

                    return true;
                }
            };

    View.OnClickListener onClickSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the SearchView's close button is handled. It clears the raw text field as well
            // as the query, then empties the suggestions and collapses the menu item.
            switch (v.getId()) {

                case R.id.search_close_btn:

                    ((EditText)findViewById(R.id.search_src_text)).setText("");
                    searchView.setQuery("", false);
                    searchView.onActionViewCollapsed();
                    loadData(true, "");
                    searchMenu.collapseActionView();

                    break;

                default:
                    break;
            }
        }
    };
}
