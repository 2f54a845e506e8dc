/*
 * Unit tests of GwentManager's static helpers. One test builds a card from JSON and then resolves
 * its text through generateCard. Another checks which drawable selectCardImage picks for a card
 * id. A third checks the owned-count string that getItemCheckedCount builds from a list mixed with
 * headers.
 */
package com.branoria.gwentcollection.managers;

import android.content.Context;

import com.branoria.gwentcollection.R;
import com.branoria.gwentcollection.models.Card;
import com.branoria.gwentcollection.utils.PrefUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GwentManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void generateCardResolvesKeysAndKeepsAKeyWithoutText() {
        // The JSON carries keys, not text; the territory key has no text to match.
        Card card = new Gson().fromJson("{\"id\": 75, \"deck\": \"monsters\", \"range\": \"close\","
                + " \"abilities\": \"muster\", \"territory\": \"nowhere\", \"dlc\": \"baw\"}", Card.class);
        // Fills the card's fields with the text each key resolves to.
        GwentManager.generateCard(context, card);
        assertEquals("Arachas", card.getName());
        assertEquals("Monsters", card.getDeck());
        assertEquals("Close combat", card.getRange());
        assertEquals("Muster: play every card of the same name from your deck", card.getAbilities());
        // A key with no matching text stays as the raw key instead of failing.
        assertEquals("nowhere", card.getTerritory());
        assertEquals("Blood and Wine", card.getDlc());
        // The JSON gave no location, so it comes out empty, not null.
        assertEquals("", card.getLocation());
    }

    @Test
    public void selectCardImageGivesVariantsTheirBaseArtAndUnknownIdsTheNeutralDeck() {
        // Ids 76 and 50 reuse the art of 73 and 49, id 117 has its own art, and an id with no art,
        // such as 999, falls back to the neutral deck image.
        assertEquals(R.drawable.key_73, GwentManager.selectCardImage(context, 76));
        assertEquals(R.drawable.key_49, GwentManager.selectCardImage(context, 50));
        assertEquals(R.drawable.key_117, GwentManager.selectCardImage(context, 117));
        assertEquals(R.drawable.deck_neutral, GwentManager.selectCardImage(context, 999));
    }

    @Test
    public void itemCheckedCountLeavesHeadersOutOfTheTotal() {
        Card first = new Gson().fromJson("{\"id\": 1}", Card.class);
        Card second = new Gson().fromJson("{\"id\": 2}", Card.class);
        // Marks only the second card owned in the user store.
        new PrefUtils(context, PrefUtils.USER_PREFS).saveCard(2);
        // The two cards built with id 0 and a name count as headers: 2 cards remain in the total
        // and 1 is owned, hence 1 of 2.
        assertEquals("1/2", GwentManager.getItemCheckedCount(context,
                Arrays.asList(new Card(0, "A"), first, new Card(0, "B"), second)));
    }
}
