package org.alnovel.model.users.products;

/**
 * The actions logged when products are individually assigned to users.
 */
public enum UserProductAction {

    /**
     * These two values are the only actions a log entry records.
     */
    ASSIGN, UNASSIGN;
}
