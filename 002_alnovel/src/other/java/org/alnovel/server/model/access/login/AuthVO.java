/*
 * Serializable session bean holding everything resolved for an authenticated user. It covers the
 * user and how they logged in, their language and configuration with version numbers, their group,
 * roles and permission tree, and tokens and PIN input. It also carries flags describing the state
 * of passwords, agreements and identity provider linking. It has no logic, only get/set pairs.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.Set;

import org.alnovel.model.access.Role;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.pins.PinInputDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Authentication data of a user session
 */
public class AuthVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The authenticated user; null until set.
     */
    private BasicUserVO user;
    private LanguageVO language;
    /**
     * Kept as a separate Integer, so it is null rather than 0 when never set.
     */
    private Integer languageVersion;
    private ConfigurationVO configuration;
    private GroupVO group;
    /**
     * Also a nullable Integer; it is independent of the configuration object it sits beside.
     */
    private Integer configurationVersion;
    /**
     * A primitive boolean, so it reads false unless setGlobal(true) is called.
     */
    private boolean global;
    /**
     * The getter returns this set as stored, so changes made through getRoles alter the session
     * data.
     */
    private Set<Role> roles;
    /**
     * The root of the nested permission beans.
     */
    private PermissionsVO permissions;
    /**
     * Optional PIN input data; null unless set.
     */
    private PinInputDTO pinInput;
    /**
     * The two tokens are plain strings; nothing here generates or checks them.
     */
    private String sessionToken;
    private String pinCreationToken;
    /**
     * Defaults to false like every boolean field in this class.
     */
    private boolean trustedSession;
    private AccessClientVO accessClient;
    /**
     * The principal type and principal value record which identifier the user logged in with. They
     * are set separately, so one can be present without the other.
     */
    private PrincipalTypeVO principalType;
    private String principal;
    /**
     * There are separate slots for the primary and secondary password types. Each has matching
     * expired and pending flags further down.
     */
    private PasswordTypeVO passwordType;
    private PasswordTypeVO secondaryPasswordType;
    /**
     * The password and agreement flags are independent primitives; setting one never changes
     * another.
     */
    private boolean expiredPassword;
    private boolean pendingAgreements;
    /**
     * Unlike pendingAgreements, this flag records whether agreements were ever accepted.
     */
    private boolean everAcceptedAgreements;
    private boolean expiredSecondaryPassword;
    private boolean pendingSecondaryPassword;
    /**
     * Null when no reason is set.
     */
    private IdentityProviderNotLinkReason identityProviderNotLinkReason;
    public AccessClientVO getAccessClient() {
        return accessClient;
    }
    public ConfigurationVO getConfiguration() {
        return configuration;
    }
    public Integer getConfigurationVersion() {
        return configurationVersion;
    }
    public GroupVO getGroup() {
        return group;
    }
    public IdentityProviderNotLinkReason getIdentityProviderNotLinkReason() {
        return identityProviderNotLinkReason;
    }
    public LanguageVO getLanguage() {
        return language;
    }
    public Integer getLanguageVersion() {
        return languageVersion;
    }
    public PasswordTypeVO getPasswordType() {
        return passwordType;
    }
    public PermissionsVO getPermissions() {
        return permissions;
    }
    public String getPinCreationToken() {
        return pinCreationToken;
    }
    public PinInputDTO getPinInput() {
        return pinInput;
    }
    public String getPrincipal() {
        return principal;
    }
    public PrincipalTypeVO getPrincipalType() {
        return principalType;
    }
    /**
     * Returns the live set, not a copy.
     */
    public Set<Role> getRoles() {
        return roles;
    }
    public PasswordTypeVO getSecondaryPasswordType() {
        return secondaryPasswordType;
    }
    public String getSessionToken() {
        return sessionToken;
    }
    public BasicUserVO getUser() {
        return user;
    }
    public boolean isEverAcceptedAgreements() {
        return everAcceptedAgreements;
    }
    public boolean isExpiredPassword() {
        return expiredPassword;
    }
    public boolean isExpiredSecondaryPassword() {
        return expiredSecondaryPassword;
    }
    public boolean isGlobal() {
        return global;
    }
    public boolean isPendingAgreements() {
        return pendingAgreements;
    }
    public boolean isPendingSecondaryPassword() {
        return pendingSecondaryPassword;
    }
    public boolean isTrustedSession() {
        return trustedSession;
    }
    public void setAccessClient(final AccessClientVO accessClient) {
        this.accessClient = accessClient;
    }
    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }
    public void setConfigurationVersion(final Integer configurationVersion) {
        this.configurationVersion = configurationVersion;
    }
    public void setEverAcceptedAgreements(final boolean everAcceptedAgreements) {
        this.everAcceptedAgreements = everAcceptedAgreements;
    }
    public void setExpiredPassword(final boolean expiredPassword) {
        this.expiredPassword = expiredPassword;
    }
    public void setExpiredSecondaryPassword(final boolean expiredSecondaryPassword) {
        this.expiredSecondaryPassword = expiredSecondaryPassword;
    }
    public void setGlobal(final boolean global) {
        this.global = global;
    }
    public void setGroup(final GroupVO group) {
        this.group = group;
    }
    public void setIdentityProviderNotLinkReason(final IdentityProviderNotLinkReason identityProviderNotLinkReason) {
        this.identityProviderNotLinkReason = identityProviderNotLinkReason;
    }
    public void setLanguage(final LanguageVO language) {
        this.language = language;
    }
    public void setLanguageVersion(final Integer languageVersion) {
        this.languageVersion = languageVersion;
    }
    public void setPasswordType(final PasswordTypeVO passwordType) {
        this.passwordType = passwordType;
    }
    public void setPendingAgreements(final boolean pendingAgreements) {
        this.pendingAgreements = pendingAgreements;
    }
    public void setPendingSecondaryPassword(final boolean pendingSecondaryPassword) {
        this.pendingSecondaryPassword = pendingSecondaryPassword;
    }
    public void setPermissions(final PermissionsVO permissions) {
        this.permissions = permissions;
    }
    public void setPinCreationToken(final String pinCreationToken) {
        this.pinCreationToken = pinCreationToken;
    }
    public void setPinInput(final PinInputDTO pinInput) {
        this.pinInput = pinInput;
    }
    public void setPrincipal(final String principal) {
        this.principal = principal;
    }
    public void setPrincipalType(final PrincipalTypeVO principalType) {
        this.principalType = principalType;
    }
    /**
     * Stores the caller's set reference as given.
     */
    public void setRoles(final Set<Role> roles) {
        this.roles = roles;
    }
    public void setSecondaryPasswordType(final PasswordTypeVO secondaryPasswordType) {
        this.secondaryPasswordType = secondaryPasswordType;
    }
    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }
    public void setTrustedSession(final boolean trustedSession) {
        this.trustedSession = trustedSession;
    }
    public void setUser(final BasicUserVO user) {
        this.user = user;
    }
}
