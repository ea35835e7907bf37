package org.alnovel.model.users.references;

/**
 * Query parameters for searching general references.
 */
public class GeneralReferenceQuery extends ReferenceQuery {

    /**
     * Adds nothing to ReferenceQuery; changing this value breaks earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
