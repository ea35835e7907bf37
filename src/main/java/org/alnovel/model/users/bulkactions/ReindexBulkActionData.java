package org.alnovel.model.users.bulkactions;

/**
 * Data for running a bulk action which rebuilds the search index of users.
 */
public class ReindexBulkActionData extends BulkActionData {

    /**
     * Declares no properties; it carries only what BulkActionData holds.
     */
    private static final long serialVersionUID = 1L;
}
