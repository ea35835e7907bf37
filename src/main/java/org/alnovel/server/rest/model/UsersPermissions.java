/*
 * Records four independent yes-or-no permissions over other users: searching them, viewing their
 * profiles, viewing the user directory on a map, and managing one's own contact list. The flags
 * are separate Boolean fields set one at a time, and nothing ties one to another, so viewProfile
 * can be true while search is false. Jackson writes each flag under the key from the matching
 * constant, and equals, hashCode and toString cover all four.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Permissions over other users
 */
@ApiModel(description = "Permissions over other users")
public class UsersPermissions implements RestModel {

    public static final String SEARCH = "search";
    public static final String VIEW_PROFILE = "viewProfile";
    public static final String MAP = "map";
    public static final String CONTACTS = "contacts";

    /**
     * Boxed so that null can mean not stated. Code that writes if (p.getSearch()) unboxes the
     * value and throws a NullPointerException when the flag was never set.
     */
    private Boolean search = null;
    private Boolean viewProfile = null;
    private Boolean map = null;
    private Boolean contacts = null;

    /**
     * Can search other users?
     */
    @ApiModelProperty(value = "Can search other users?")
    @JsonProperty(SEARCH)
    public Boolean getSearch() {
        return search;
    }

    public void setSearch(Boolean search) {
        this.search = search;
    }

    /**
     * Can view the profile of other users?
     */
    @ApiModelProperty(value = "Can view the profile of other users?")
    @JsonProperty(VIEW_PROFILE)
    public Boolean getViewProfile() {
        return viewProfile;
    }

    public void setViewProfile(Boolean viewProfile) {
        this.viewProfile = viewProfile;
    }

    /**
     * Can view the user directory on map?
     */
    @ApiModelProperty(value = "Can view the user directory on map?")
    @JsonProperty(MAP)
    public Boolean getMap() {
        return map;
    }

    public void setMap(Boolean map) {
        this.map = map;
    }

    /**
     * Can manage the own contact list?
     */
    @ApiModelProperty(value = "Can manage the own contact list?")
    @JsonProperty(CONTACTS)
    public Boolean getContacts() {
        return contacts;
    }

    public void setContacts(Boolean contacts) {
        this.contacts = contacts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UsersPermissions)) {
            return false;
        }
        UsersPermissions usersPermissions = (UsersPermissions) o;
        // Objects.equals keeps null and Boolean.FALSE apart, so an object with search unset is not
        // equal to one with search set to false.
        return Objects.equals(this.search, usersPermissions.search) &&
                Objects.equals(this.viewProfile, usersPermissions.viewProfile) &&
                Objects.equals(this.map, usersPermissions.map) &&
                Objects.equals(this.contacts, usersPermissions.contacts);
    }

    @Override
    public int hashCode() {
        // Worked value with only search set to TRUE, whose hash is 1231: the fold 31 * result +
        // hash, starting from 1, gives 1262. The three null flags then add 0 each, giving 39122,
        // 1212782 and finally 37596242.
        return Objects.hash(search, viewProfile, map, contacts);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UsersPermissions {\n");
        sb.append("    search: ").append(toIndentedString(search)).append("\n");
        sb.append("    viewProfile: ").append(toIndentedString(viewProfile)).append("\n");
        sb.append("    map: ").append(toIndentedString(map)).append("\n");
        sb.append("    contacts: ").append(toIndentedString(contacts)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null flags print as the word null, so an unset flag and false can be told apart in log
        // output too.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
