package org.alnovel.model.access.channels;

/**
 * Ways a user is identified on a channel.
 */
public enum IdentificationMethod {

    /**
     * Reordering constants changes ordinal() and compareTo results.
     */
    PRINCIPAL_TYPE,
    AUTOCOMPLETE,
    CONTACTS;
}
