package org.alnovel.model.users.bulkactions;

/**
 * A bulk action which rebuilds the search index of users.
 */
public class ReindexBulkActionDTO extends BulkActionDTO {

    /**
     * Declares no properties; it carries only what BulkActionDTO holds.
     */
    private static final long serialVersionUID = 1L;
}
