package org.alnovel.model.users.bulkactions;

/**
 * The status of a bulk action.
 */
public enum BulkActionStatus {

    /**
     * CANCELED is the status of the whole action; BulkActionUserStatus has its own CANCELED for
     * each user.
     */
    RUNNING, FINISHED, CANCELED;
}
