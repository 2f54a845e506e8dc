/*
 * Single-method callback interface that hands a Deck to its implementer.
 */
package com.branoria.gwentcollection.events;

import com.branoria.gwentcollection.models.Deck;

public interface OnItemDeckListener {

    void onItemDeckListener(Deck deck);

}
