package org.alnovel.model.users.brokering;

/**
 * The actions logged for brokerings.
 */
public enum BrokeringAction {

    /**
     * Values of BrokeringLogVO.ACTION; reordering them changes each value's ordinal().
     */
    ADD_BROKER, REMOVE_BROKER, SET_MAIN_BROKER;
}
