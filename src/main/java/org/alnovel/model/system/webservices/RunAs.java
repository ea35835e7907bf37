package org.alnovel.model.system.webservices;

/**
 * As whom a custom web service runs: the logged user, a guest, or a guest authorized by the web service credentials.
 */
public enum RunAs {

    /**
     * Reordering changes ordinal(); renaming changes name() and valueOf() lookups.
     */
    USER, GUEST, GUEST_WITH_AUTHORIZATION;
}
