/*
 * Extends BaseMobileUserInitializationData with what a POS device gets at start: its access client
 * details, the current user with roles, and two flags on an expired password and pending
 * agreements. Values are set and read unchanged.
 */
package org.alnovel.model.access;

import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.users.users.UserWithRolesVO;

/**
 * Mobile initialization data for a POS device.
 */
public class MobilePosInitializationData extends BaseMobileUserInitializationData {

    private static final long serialVersionUID = 1L;

    private AccessClientDetailedVO accessClient;
    private UserWithRolesVO currentUser;
    /**
     * Both flags default to false, so an object built without them reports no expired password and
     * no pending agreements.
     */
    private boolean hasExpiredPassword;
    private boolean hasPendingAgreements;

    public AccessClientDetailedVO getAccessClient() {
        return accessClient;
    }

    public UserWithRolesVO getCurrentUser() {
        return currentUser;
    }

    public boolean isHasExpiredPassword() {
        return hasExpiredPassword;
    }

    public boolean isHasPendingAgreements() {
        return hasPendingAgreements;
    }

    public void setAccessClient(final AccessClientDetailedVO accessClient) {
        this.accessClient = accessClient;
    }

    public void setCurrentUser(final UserWithRolesVO currentUser) {
        this.currentUser = currentUser;
    }

    public void setHasExpiredPassword(final boolean hasExpiredPassword) {
        this.hasExpiredPassword = hasExpiredPassword;
    }

    public void setHasPendingAgreements(final boolean hasPendingAgreements) {
        this.hasPendingAgreements = hasPendingAgreements;
    }
}
