/*
 * The three urgent situations: pending agreement, expired password and expired secondary password.
 */
package org.alnovel.impl.access;

public enum UrgentSituation {
    PENDING_AGREEMENT,
    EXPIRED_PASSWORD,
    EXPIRED_SECONDARY_PASSWORD;
}
