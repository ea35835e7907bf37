/*
 * Holds what the server reports about the current caller: the user, language, granted permissions,
 * role and administrative flags, how the caller authenticated (session token, access client,
 * principal type and principal), and which pending steps remain, such as agreements to accept or
 * passwords that expired or must be entered. It is a mutable bean whose JSON names come from the
 * public constants; every field starts null and setters store values without checks, so no
 * combination of flags is enforced. Auth extends it and calls its equals, hashCode and toString
 * for these fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains relevant information for the authenticated user and his granted permissions
 */
@ApiModel(description = "Contains relevant information for the authenticated user and his granted permissions")
public class BaseAuth implements RestModel {

    /**
     * Each constant is the JSON property name bound to the matching getter, so changing a value
     * changes the serialized name wherever this bean or Auth is written.
     */
    public static final String USER = "user";
    public static final String LANGUAGE = "language";
    public static final String PERMISSIONS = "permissions";
    public static final String GLOBAL = "global";
    public static final String ROLE = "role";
    public static final String SYSTEM_ADMINISTRATOR = "systemAdministrator";
    public static final String ALIAS_OPERATOR = "aliasOperator";
    public static final String SESSION_TOKEN = "sessionToken";
    public static final String ACCESS_CLIENT = "accessClient";
    public static final String PRINCIPAL_TYPE = "principalType";
    public static final String PRINCIPAL = "principal";
    public static final String PENDING_AGREEMENTS = "pendingAgreements";
    public static final String EXPIRED_PASSWORD = "expiredPassword";
    public static final String EXPIRED_SECONDARY_PASSWORD = "expiredSecondaryPassword";
    public static final String PENDING_SECONDARY_PASSWORD = "pendingSecondaryPassword";

    /**
     * The user stays null when no user is authenticated, so code reading getUser must allow null.
     */
    private User user = null;
    private VersionedEntity language = null;
    private Permissions permissions = null;
    /**
     * The administrative and pending-step flags are Boolean objects with three states; null means
     * not reported, and unboxing a null flag throws NullPointerException.
     */
    private Boolean global = null;
    /**
     * The role is stored apart from the global, systemAdministrator and aliasOperator flags and is
     * not derived from them; the class does not reconcile the two.
     */
    private RoleEnum role = null;
    private Boolean systemAdministrator = null;
    private Boolean aliasOperator = null;
    /**
     * Stored as given; the class neither generates nor validates the token.
     */
    private String sessionToken = null;
    /**
     * Access client and principal type are references rather than full objects, while principal is
     * the raw identification text used at login.
     */
    private EntityReference accessClient = null;
    private EntityReference principalType = null;
    private String principal = null;
    /**
     * The four pending-step flags are independent; for example expiredPassword and
     * pendingSecondaryPassword can both be true, and the class leaves it to its callers to decide
     * which step comes first.
     */
    private Boolean pendingAgreements = null;
    private Boolean expiredPassword = null;
    private Boolean expiredSecondaryPassword = null;
    private Boolean pendingSecondaryPassword = null;

    /**
     * The authenticated user, if any
     **/
    @ApiModelProperty(value = "The authenticated user, if any")
    @JsonProperty(USER)
    public User getUser() {
        return user;
    }

    /**
     * Setters assign directly with no null check, so passing null clears a field.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The current language, with its version
     **/
    @ApiModelProperty(value = "The current language, with its version")
    @JsonProperty(LANGUAGE)
    public VersionedEntity getLanguage() {
        return language;
    }

    public void setLanguage(VersionedEntity language) {
        this.language = language;
    }

    /**
     * The permissions granted to the authenticated user
     **/
    @ApiModelProperty(value = "The permissions granted to the authenticated user")
    @JsonProperty(PERMISSIONS)
    public Permissions getPermissions() {
        return permissions;
    }

    /**
     * The permissions object is stored by reference, so changes made to it after this call are
     * seen through this bean.
     */
    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    /**
     * Is the authenticated user a global administrator or operator?
     **/
    @ApiModelProperty(value = "Is the authenticated user a global administrator or operator?")
    @JsonProperty(GLOBAL)
    public Boolean getGlobal() {
        return global;
    }

    /**
     * Global and systemAdministrator are separate flags; setting one does not change the other.
     */
    public void setGlobal(Boolean global) {
        this.global = global;
    }

    /**
     * The main role of the authenticated user
     **/
    @ApiModelProperty(value = "The main role of the authenticated user")
    @JsonProperty(ROLE)
    public RoleEnum getRole() {
        return role;
    }

    public void setRole(RoleEnum role) {
        this.role = role;
    }

    /**
     * Is the authenticated user a system administrator?
     **/
    @ApiModelProperty(value = "Is the authenticated user a system administrator?")
    @JsonProperty(SYSTEM_ADMINISTRATOR)
    public Boolean getSystemAdministrator() {
        return systemAdministrator;
    }

    public void setSystemAdministrator(Boolean systemAdministrator) {
        this.systemAdministrator = systemAdministrator;
    }

    /**
     * Is the authenticated user an alias operator?
     **/
    @ApiModelProperty(value = "Is the authenticated user an alias operator?")
    @JsonProperty(ALIAS_OPERATOR)
    public Boolean getAliasOperator() {
        return aliasOperator;
    }

    public void setAliasOperator(Boolean aliasOperator) {
        this.aliasOperator = aliasOperator;
    }

    /**
     * The session token, when authenticated by session
     **/
    @ApiModelProperty(value = "The session token, when authenticated by session")
    @JsonProperty(SESSION_TOKEN)
    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * The access client used to authenticate, if any
     **/
    @ApiModelProperty(value = "The access client used to authenticate, if any")
    @JsonProperty(ACCESS_CLIENT)
    public EntityReference getAccessClient() {
        return accessClient;
    }

    public void setAccessClient(EntityReference accessClient) {
        this.accessClient = accessClient;
    }

    /**
     * The principal type used to login
     **/
    @ApiModelProperty(value = "The principal type used to login")
    @JsonProperty(PRINCIPAL_TYPE)
    public EntityReference getPrincipalType() {
        return principalType;
    }

    public void setPrincipalType(EntityReference principalType) {
        this.principalType = principalType;
    }

    /**
     * The principal (user identification) used to login
     **/
    @ApiModelProperty(value = "The principal (user identification) used to login")
    @JsonProperty(PRINCIPAL)
    public String getPrincipal() {
        return principal;
    }

    /**
     * The principal text is included in the toString output along with every other field.
     */
    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    /**
     * Are there agreements which need to be accepted?
     **/
    @ApiModelProperty(value = "Are there agreements which need to be accepted?")
    @JsonProperty(PENDING_AGREEMENTS)
    public Boolean getPendingAgreements() {
        return pendingAgreements;
    }

    public void setPendingAgreements(Boolean pendingAgreements) {
        this.pendingAgreements = pendingAgreements;
    }

    /**
     * Has the login password expired?
     **/
    @ApiModelProperty(value = "Has the login password expired?")
    @JsonProperty(EXPIRED_PASSWORD)
    public Boolean getExpiredPassword() {
        return expiredPassword;
    }

    public void setExpiredPassword(Boolean expiredPassword) {
        this.expiredPassword = expiredPassword;
    }

    /**
     * Has the secondary password expired?
     **/
    @ApiModelProperty(value = "Has the secondary password expired?")
    @JsonProperty(EXPIRED_SECONDARY_PASSWORD)
    public Boolean getExpiredSecondaryPassword() {
        return expiredSecondaryPassword;
    }

    public void setExpiredSecondaryPassword(Boolean expiredSecondaryPassword) {
        this.expiredSecondaryPassword = expiredSecondaryPassword;
    }

    /**
     * Must the secondary password be informed?
     **/
    @ApiModelProperty(value = "Must the secondary password be informed?")
    @JsonProperty(PENDING_SECONDARY_PASSWORD)
    public Boolean getPendingSecondaryPassword() {
        return pendingSecondaryPassword;
    }

    public void setPendingSecondaryPassword(Boolean pendingSecondaryPassword) {
        this.pendingSecondaryPassword = pendingSecondaryPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also admits subclasses; Auth checks its own extra field itself after
        // calling this method.
        if (o == null || !(o instanceof BaseAuth)) {
            return false;
        }
        BaseAuth baseAuth = (BaseAuth) o;
        // All fifteen fields are compared with Objects.equals, where two nulls match, so two
        // instances that both lack a user and a token compare equal when the rest match.
        return Objects.equals(this.user, baseAuth.user) &&
                Objects.equals(this.language, baseAuth.language) &&
                Objects.equals(this.permissions, baseAuth.permissions) &&
                Objects.equals(this.global, baseAuth.global) &&
                Objects.equals(this.role, baseAuth.role) &&
                Objects.equals(this.systemAdministrator, baseAuth.systemAdministrator) &&
                Objects.equals(this.aliasOperator, baseAuth.aliasOperator) &&
                Objects.equals(this.sessionToken, baseAuth.sessionToken) &&
                Objects.equals(this.accessClient, baseAuth.accessClient) &&
                Objects.equals(this.principalType, baseAuth.principalType) &&
                Objects.equals(this.principal, baseAuth.principal) &&
                Objects.equals(this.pendingAgreements, baseAuth.pendingAgreements) &&
                Objects.equals(this.expiredPassword, baseAuth.expiredPassword) &&
                Objects.equals(this.expiredSecondaryPassword, baseAuth.expiredSecondaryPassword) &&
                Objects.equals(this.pendingSecondaryPassword, baseAuth.pendingSecondaryPassword);
    }

    @Override
    public int hashCode() {
        // The field list must match the one in equals, or equal objects could hash differently;
        // null fields contribute zero.
        return Objects.hash(user, language, permissions, global, role, systemAdministrator, aliasOperator, sessionToken, accessClient, principalType, principal, pendingAgreements, expiredPassword, expiredSecondaryPassword, pendingSecondaryPassword);
    }

    @Override
    public String toString() {
        // Each field gets its own indented line in declaration order; nested objects such as the
        // user or permissions are re-indented by toIndentedString so their inner lines line up
        // under this block.
        StringBuilder sb = new StringBuilder();
        sb.append("class BaseAuth {\n");
        sb.append("    user: ").append(toIndentedString(user)).append("\n");
        sb.append("    language: ").append(toIndentedString(language)).append("\n");
        sb.append("    permissions: ").append(toIndentedString(permissions)).append("\n");
        sb.append("    global: ").append(toIndentedString(global)).append("\n");
        sb.append("    role: ").append(toIndentedString(role)).append("\n");
        sb.append("    systemAdministrator: ").append(toIndentedString(systemAdministrator)).append("\n");
        sb.append("    aliasOperator: ").append(toIndentedString(aliasOperator)).append("\n");
        sb.append("    sessionToken: ").append(toIndentedString(sessionToken)).append("\n");
        sb.append("    accessClient: ").append(toIndentedString(accessClient)).append("\n");
        sb.append("    principalType: ").append(toIndentedString(principalType)).append("\n");
        sb.append("    principal: ").append(toIndentedString(principal)).append("\n");
        sb.append("    pendingAgreements: ").append(toIndentedString(pendingAgreements)).append("\n");
        sb.append("    expiredPassword: ").append(toIndentedString(expiredPassword)).append("\n");
        sb.append("    expiredSecondaryPassword: ").append(toIndentedString(expiredSecondaryPassword)).append("\n");
        sb.append("    pendingSecondaryPassword: ").append(toIndentedString(pendingSecondaryPassword)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // Unset fields print as the word null; other values have each line break followed by four
        // spaces, so the text a, newline, b becomes a, newline, four spaces, b.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
