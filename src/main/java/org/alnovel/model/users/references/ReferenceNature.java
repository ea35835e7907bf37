package org.alnovel.model.users.references;

/**
 * The kinds of references.
 */
public enum ReferenceNature {

    /**
     * Reordering changes ordinal() values for any code that stores or compares them.
     */
    GENERAL, TRANSACTION_FEEDBACK;
}
