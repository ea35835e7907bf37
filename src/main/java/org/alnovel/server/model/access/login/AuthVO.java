/*
 * Serializable bundle that puts several things in one object: a user with the language,
 * configuration and group tied to it, version numbers for that language and configuration, a role
 * set, a PermissionsVO tree, a session token, an access client, a principal with its type, and
 * five boolean flags. It does no work of its own. Each getter returns the stored reference, and
 * each setter replaces it without checks, so whoever fills it decides which parts are present.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;
import java.util.Set;

import org.alnovel.model.access.Role;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicUserVO;

public class AuthVO implements Serializable {
    private static final long        serialVersionUID = 1L;
    /**
     * Every non-transient field is written when the object is serialized, so each object assigned
     * here must be serializable or writing fails with NotSerializableException.
     */
    private BasicUserVO              user;
    private LanguageVO               language;
    /**
     * Integer rather than int, so it stays null until set, and unboxing it into an int while it is
     * null throws NullPointerException.
     */
    private Integer                  languageVersion;
    private ConfigurationVO          configuration;
    private GroupVO                  group;
    /**
     * Like languageVersion, this is null until set, so compare it with null before unboxing.
     */
    private Integer                  configurationVersion;
    /**
     * Primitive booleans default to false, so a new instance reports global as false until
     * setGlobal is called.
     */
    private boolean                  global;
    /**
     * The getter hands back this same Set, so adding or removing roles through it changes this
     * object; it is null if setRoles was never called.
     */
    private Set<Role>                roles;
    /**
     * Root of the permission tree. It is null without a setPermissions call, and the objects
     * beneath it also start null, so walking down needs a null check at each level.
     */
    private PermissionsVO            permissions;
    private String                   sessionToken;
    private AccessClientVO           accessClient;
    private PrincipalTypeVO          principalType;
    private String                   principal;
    /**
     * These four flags also start false, so an instance nobody has flagged reads as having no
     * expired or pending state.
     */
    private boolean                  expiredPassword;
    private boolean                  pendingAgreements;
    private boolean                  expiredSecondaryPassword;
    private boolean                  pendingSecondaryPassword;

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

    public LanguageVO getLanguage() {
        return language;
    }

    public Integer getLanguageVersion() {
        return languageVersion;
    }

    public PermissionsVO getPermissions() {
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

    public void setAccessClient(final AccessClientVO accessClient) {
        this.accessClient = accessClient;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setConfigurationVersion(final Integer configurationVersion) {
        this.configurationVersion = configurationVersion;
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

    public void setLanguage(final LanguageVO language) {
        this.language = language;
    }

    public void setLanguageVersion(final Integer languageVersion) {
        this.languageVersion = languageVersion;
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
