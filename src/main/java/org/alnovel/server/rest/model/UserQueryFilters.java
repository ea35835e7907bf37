/*
 * Carries user-search parameters over REST. To the filters inherited from BasicUserQueryFilters it
 * adds a flag for listing users by display fields, a flag to leave out the caller's existing
 * contacts, status and role lists, and a sort order. Jackson maps the fields through annotated
 * getters named by the public constants. equals requires the inherited filters to match via
 * super.equals before comparing the five own fields, hashCode hashes only the own fields, and
 * toString nests the parent's text, indented, inside its own block.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Parameters for searching users
 *
 */
@ApiModel(description = "Parameters for searching users")
public class UserQueryFilters extends BasicUserQueryFilters implements RestModel {

    /**
     * Null means not set; unlike the two lists, these flags and orderBy start as null.
     */
    private Boolean ignoreProfileFieldsInList = null;
    private Boolean excludeContacts = null;
    /**
     * The lists start empty rather than null, so a caller can add to them through the getters. A
     * setter can still replace a list with null or with the caller's own list, which is then
     * shared by reference rather than copied.
     */
    private List<UserStatusEnum> statuses = new ArrayList<UserStatusEnum>();
    private List<RoleEnum> roles = new ArrayList<RoleEnum>();
    private UserOrderByEnum orderBy = null;
    /**
     * JSON property names, each equal to its field's name; changing a string renames the property
     * on the wire.
     */
    public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";
    public static final String EXCLUDE_CONTACTS = "excludeContacts";
    public static final String STATUSES = "statuses";
    public static final String ROLES = "roles";
    public static final String ORDER_BY = "orderBy";

    /**
     * getter for ignoreProfileFieldsInList
     *
     * @return Boolean
     **/
    @ApiModelProperty("When set to `true`, instead of returning users with corresponding profile fields set on list, will return them with `display` and `shortDisplay`. \n")
    @JsonProperty(IGNORE_PROFILE_FIELDS_IN_LIST)
    public Boolean getIgnoreProfileFieldsInList() {
        return ignoreProfileFieldsInList;
    }

    public void setIgnoreProfileFieldsInList(Boolean ignoreProfileFieldsInList) {
        this.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
    }

    /**
     * getter for excludeContacts
     *
     * @return Boolean
     **/
    @ApiModelProperty("When set to `true` will not return any user that is already a contact of the currently authenticated user.\n")
    @JsonProperty(EXCLUDE_CONTACTS)
    public Boolean getExcludeContacts() {
        return excludeContacts;
    }

    public void setExcludeContacts(Boolean excludeContacts) {
        this.excludeContacts = excludeContacts;
    }

    /**
     * getter for statuses
     *
     * @return List<UserStatusEnum>
     **/
    @ApiModelProperty("The possible statuses for an user Possibles values for each array element are:\n* active: The user is active and can use the system normally.\n* blocked: The user has been blocked from accessing the system. Other users still see him/her.\n* disabled: The user has been disabled - he/she cannot access the system and is invisible by other users.\n* pending: The user registration is pending a confirmation. Probably the user has received an e-mail with a link that must be followed to complete the activation. The user is invisible by other users.\n* purged: The user was permanently removed and had all his private data removed. Only transactions are kept for historical reasons.\n* removed: The user was permanently removed. It's profile is kept for historical purposes.\n")
    @JsonProperty(STATUSES)
    public List<UserStatusEnum> getStatuses() {
        // Returns the live list, so adding to or removing from it changes this filter, including
        // its equals and hashCode.
        return statuses;
    }

    public void setStatuses(List<UserStatusEnum> statuses) {
        this.statuses = statuses;
    }

    /**
     * getter for roles
     *
     * @return List<RoleEnum>
     **/
    @ApiModelProperty("The main role the user has. Possibles values for each array element are:\n* administrator: A user who can manage the system and other users.\n* broker: A user who can manage other users.\n* member: A regular user who can manage operators. \n* operator: A \"sub-user\" created by a member to manage his data.\n")
    @JsonProperty(ROLES)
    public List<RoleEnum> getRoles() {
        return roles;
    }

    public void setRoles(List<RoleEnum> roles) {
        this.roles = roles;
    }

    /**
     * getter for orderBy
     *
     * @return UserOrderByEnum
     **/
    @ApiModelProperty("Possible options for ordering the results of an user search. Possible values are:\n* alphabeticallyAsc: Users are ordered by name (or whatever field is set to format users) in ascending order.\n* alphabeticallyDesc: Users are ordered by name (or whatever field is set to format users) in descending order.\n* creationDate: Newly registered users are returned first.\n* distance: Only useful when providing a location, will return nearer advertisements first.\n* random: Users will be randomly returned\n* relevance: This is the default if keywords are used. Best matching users come first.\n")
    @JsonProperty(ORDER_BY)
    public UserOrderByEnum getOrderBy() {
        // Null when no order was chosen; this class applies no default.
        return orderBy;
    }

    public void setOrderBy(UserOrderByEnum orderBy) {
        this.orderBy = orderBy;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserQueryFilters)) {
            return false;
        }
        // The inherited filters must match under the parent's equals before any field of this
        // class is compared.
        if (!super.equals(o)) {
            return false;
        }
        UserQueryFilters userQueryFilters = (UserQueryFilters) o;
        // List equality depends on order: [ACTIVE, BLOCKED] against [BLOCKED, ACTIVE] makes the
        // filters unequal, while two empty lists match. A null list against an empty list does not
        // match.
        if (Objects.equals(this.ignoreProfileFieldsInList, userQueryFilters.ignoreProfileFieldsInList)
                && Objects.equals(this.excludeContacts, userQueryFilters.excludeContacts)
                && Objects.equals(this.statuses, userQueryFilters.statuses)
                && Objects.equals(this.roles, userQueryFilters.roles)
                && Objects.equals(this.orderBy, userQueryFilters.orderBy)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the five own fields are hashed. Objects that are equal still hash alike, because
        // equals also checks these fields, but filters that differ only in inherited values share
        // a hash.
        return Objects.hash(ignoreProfileFieldsInList, excludeContacts, statuses, roles, orderBy);
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class UserQueryFilters {\n");

        // The parent's text is passed through toIndentedString, so its lines after the first sit
        // four spaces in under this class's header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    ignoreProfileFieldsInList: ").append(toIndentedString(ignoreProfileFieldsInList)).append("\n");
        sb.append("    excludeContacts: ").append(toIndentedString(excludeContacts)).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
        sb.append("    roles: ").append(toIndentedString(roles)).append("\n");
        sb.append("    orderBy: ").append(toIndentedString(orderBy)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each newline; for example "x\ny" becomes "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }
}
