/*
 * Loads six card resources one after another through LoadDeckTask and appends every returned card
 * to one list, then passes that list to MainActivity and closes the splash screen. onCreate starts
 * the first load. Each callback either starts the load for the next raw resource or, after the
 * last one, opens the next screen. position is the shared counter that keeps the loads in order,
 * so only one task runs at a time.
 */
package com.branoria.gwentcollection.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.tasks.LoadDeckTask;
import com.branoria.gwentcollection.utils.Constants;

import java.util.ArrayList;

public class SplashActivity extends AbstractActivity {

    private ArrayList<Card> cardList = new ArrayList<>();
    private int position = 0;
    /**
     * The order of this array sets the order in which cards are appended to cardList.
     */
    private int rawFile[] = new int[]{R.raw.gwent_monsters, R.raw.gwent_nilfgaard, R.raw.gwent_northern,
            R.raw.gwent_scoiatael, R.raw.gwent_skellige, R.raw.gwent_neutral};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new LoadDeckTask(asyncResponse, this, rawFile[position]).execute();
    }

    LoadDeckTask.AsyncResponse asyncResponse = new LoadDeckTask.AsyncResponse() {
        @Override
        public void processFinish(ArrayList<Card> cards) {
            cardList.addAll(cards);
            position++;
            // With six resources, the sixth callback raises position to 6, which ends the chain
            // instead of indexing past the array.
            if (position >= rawFile.length) {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.putExtra(Constants.Params.PARAM_ALL_CARDS, cardList);
                startActivity(intent);
                // finishAfterTransition exists from API 21, so older devices fall back to a plain
                // finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            } else {
                // Passing the same listener keeps the chain going until every resource has been
                // loaded.
                new LoadDeckTask(asyncResponse, SplashActivity.this, rawFile[position]).execute();
            }
        }
    };
}
