/*
 * Carries the outcome of authenticating a user: who it is, the principal and principal type used,
 * the session token, roles and permissions, and flags for what the user still has to deal with,
 * such as expired or pending passwords and pending agreements. It is a plain serializable bean
 * whose fields start at false or null, and its getters hand back the stored collections directly,
 * so a caller that changes a returned set or list changes this object.
 */
package org.alnovel.model.access.login;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Authentication data of the logged user.
 */
public class UserAuthVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null unless setAccessClient is called, since the field has no initializer.
     */
    private AccessClientVO accessClient;
    /**
     * Plain booleans default to false, so a freshly built object reports not global, no expired
     * passwords and no pending agreements until the setters say otherwise.
     */
    private boolean global;
    private boolean hasExpiredPassword;
    private boolean hasExpiredSecondaryPassword;
    private boolean hasPendingAgreements;
    private boolean hasPendingSecondaryPassword;
    /**
     * List of PasswordData for passwords still pending; null and an empty list stay distinct,
     * since nothing here replaces one with the other.
     */
    private List<PasswordData> pendingPasswords;
    private Set<Permission> permissions;
    /**
     * The principal is the raw identifying string and principalType says which kind it is; the two
     * are set independently and nothing ties them together here.
     */
    private String principal;
    private PrincipalTypeVO principalType;
    private Set<Role> roles;
    /**
     * Session token exactly as given to setSessionToken, with no check or transformation in this
     * class.
     */
    private String sessionToken;
    private BasicUserVO user;

    public AccessClientVO getAccessClient() {
        return accessClient;
    }

    public List<PasswordData> getPendingPasswords() {
        return pendingPasswords;
    }

    public Set<Permission> getPermissions() {
        return permissions;
    }

    public String getPrincipal() {
        return principal;
    }

    public PrincipalTypeVO getPrincipalType() {
        return principalType;
    }

    public Set<Role> getRoles() {
        return roles;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public boolean isGlobal() {
        return global;
    }

    public boolean isHasExpiredPassword() {
        return hasExpiredPassword;
    }

    public boolean isHasExpiredSecondaryPassword() {
        return hasExpiredSecondaryPassword;
    }

    public boolean isHasPendingAgreements() {
        return hasPendingAgreements;
    }

    public boolean isHasPendingSecondaryPassword() {
        return hasPendingSecondaryPassword;
    }

    public void setAccessClient(final AccessClientVO accessClient) {
        this.accessClient = accessClient;
    }

    public void setGlobal(final boolean global) {
        this.global = global;
    }

    public void setHasExpiredPassword(final boolean hasExpiredPassword) {
        this.hasExpiredPassword = hasExpiredPassword;
    }

    public void setHasExpiredSecondaryPassword(final boolean hasExpiredSecondaryPassword) {
        this.hasExpiredSecondaryPassword = hasExpiredSecondaryPassword;
    }

    public void setHasPendingAgreements(final boolean hasPendingAgreements) {
        this.hasPendingAgreements = hasPendingAgreements;
    }

    public void setHasPendingSecondaryPassword(final boolean hasPendingSecondaryPassword) {
        this.hasPendingSecondaryPassword = hasPendingSecondaryPassword;
    }

    public void setPendingPasswords(final List<PasswordData> pendingPasswords) {
        this.pendingPasswords = pendingPasswords;
    }

    public void setPermissions(final Set<Permission> permissions) {
        this.permissions = permissions;
    }

    public void setPrincipal(final String principal) {
        this.principal = principal;
    }

    public void setPrincipalType(final PrincipalTypeVO principalType) {
        this.principalType = principalType;
    }

    public void setRoles(final Set<Role> roles) {
        this.roles = roles;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }
}
