package org.alnovel.model.system.networks;

/**
 * The record types which may be created with the initial data of a network.
 */
public enum NetworkInitialRecord {

    /**
     * Each type can appear at most once in the RECORDS set of the initial data.
     */
    REMARKS, HELP_DESK_LOG;
}
