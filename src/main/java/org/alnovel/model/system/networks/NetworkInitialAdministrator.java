package org.alnovel.model.system.networks;

/**
 * Which administrator is created with the initial data of a network.
 */
public enum NetworkInitialAdministrator {

    /**
     * Only two choices, so a switch over this enum has exactly these two cases to handle.
     */
    NETWORK, ACCOUNT;
}
