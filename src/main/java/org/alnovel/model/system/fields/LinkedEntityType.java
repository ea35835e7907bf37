package org.alnovel.model.system.fields;

import org.alnovel.model.utils.Location;

/**
 * The types of entities a linked entity custom field may link to.
 */
public enum LinkedEntityType {

    USER, ADVERTISEMENT, TRANSACTION, TRANSFER, RECORD;

    /**
     * The location where the linked entity is shown
     */
    public Location getLocation() {
        // RECORD, and any constant added later, falls to the default branch and maps to
        // Location.RECORD.
        switch (this) {
            case USER:
                return Location.USER_PROFILE;
            case ADVERTISEMENT:
                return Location.ADVERTISEMENT;
            case TRANSACTION:
                return Location.TRANSACTION;
            case TRANSFER:
                return Location.TRANSFER;
            default:
                return Location.RECORD;
        }
    }
}
