/*
 * Callback interface with two hooks: one receives a Card with a View, the other only a Card.
 */
package com.branoria.gwentcollection.events;

import android.view.View;

import com.branoria.gwentcollection.models.Card;

public interface OnItemCardListener {

    void onItemCardListener(Card card, View view);

    void onItemCheckedListener(Card card);

}
