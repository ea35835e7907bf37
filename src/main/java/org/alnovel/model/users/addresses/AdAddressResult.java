package org.alnovel.model.users.addresses;

/**
 * The address to show for an advertisement.
 */
public enum AdAddressResult {

    /**
     * Declaration order fixes the ordinals and the order of values().
     */
    ALL_LOCATED_ADDRESSES, NEAREST_ADDRESS, NO_ADDRESSES;
}
