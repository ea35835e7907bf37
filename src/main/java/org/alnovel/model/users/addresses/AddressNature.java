package org.alnovel.model.users.addresses;

/**
 * The kind of owner of an address.
 */
public enum AddressNature {

    /**
     * Declaration order fixes the ordinals and the order of values().
     */
    AD, USER;
}
