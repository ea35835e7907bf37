package org.alnovel.model.system.configurations;

/**
 * Marks a configuration as the default one: of the whole system or of a network.
 */
public enum DefaultConfigurationType {

    /**
     * GLOBAL applies to the whole system; NETWORK to one network only.
     */
    GLOBAL, NETWORK;
}
