package org.alnovel.model.users.products;

/**
 * Which brokers a member can see.
 */
public enum BrokerVisibility {

    /**
     * Declaration order fixes ordinal(). MemberProductDTO.showBrokers holds a single one of these
     * values.
     */
    NONE, ONLY_MAIN, ALL;
}
