/*
 * Single-method callback interface that hands a String named url to its implementer.
 */
package com.branoria.gwentcollection.events;

public interface OnItemOpenSourceListener {

    void onItemOpenSourceListener(String url);

}
