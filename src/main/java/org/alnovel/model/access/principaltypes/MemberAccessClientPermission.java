package org.alnovel.model.access.principaltypes;

/**
 * What an access client of a member may do.
 */
public enum MemberAccessClientPermission {

    /**
     * Constant order sets ordinal() and the enum's natural order, so reordering changes both.
     */
    ALL,
    RECEIVE_AND_MAKE_PAYMENT,
    RECEIVE_PAYMENT;
}
