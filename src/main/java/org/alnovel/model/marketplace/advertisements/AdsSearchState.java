package org.alnovel.model.marketplace.advertisements;

/**
 * Whether an advertisement search shows the initial categories or results.
 */
public enum AdsSearchState {

    /**
     * Only two states exist, initial categories or search results.
     */
    INITIAL, SEARCH;

}
