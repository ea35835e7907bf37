package org.alnovel.model.users.addresses;

/**
 * The address to show for a user in search results.
 */
public enum UserAddressResult {

    /**
     * Reordering these changes ordinal() and compareTo() for every value.
     */
    ALL_LOCATED_ADDRESSES, DEFAULT_ADDRESS, NEAREST_ADDRESS, NO_ADDRESSES;
}
