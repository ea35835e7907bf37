package org.alnovel.model.users.references;

/**
 * Whether references were given or received.
 */
public enum ReferenceType {

    /**
     * Direction of a reference as seen by one user: given by them or received by them.
     */
    GIVEN, RECEIVED;
}
