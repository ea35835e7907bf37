package org.alnovel.model.users.bulkactions;

/**
 * A bulk action which adjusts the accounts of users to their products.
 */
public class AdjustAccountsBulkActionDTO extends BulkActionDTO {

    /**
     * Adds no properties; the query, status and dates come from BulkActionDTO.
     */
    private static final long serialVersionUID = 1L;
}
