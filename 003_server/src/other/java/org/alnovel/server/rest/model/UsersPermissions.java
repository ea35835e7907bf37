/*
 * Holds a user's permissions over other users as six Boolean flags, mapped to JSON by the getters
 * using the names in the string constants. With no superclass, equals, hashCode and toString are
 * built from these six fields alone.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class UsersPermissions implements RestModel {

    /**
     * Boxed Booleans allow null, meaning not set, as a third state beside true and false.
     */
    private Boolean search;
    private Boolean viewProfile;
    private Boolean map;
    private Boolean registerAsAdmin;
    private Boolean registerAsBroker;
    private Boolean registerAsMember;

    /**
     * Each constant names the JSON property bound on the matching getter, so editing one renames
     * the serialized field.
     */
    public static final String SEARCH = "search";
    public static final String VIEW_PROFILE = "viewProfile";
    public static final String MAP = "map";
    public static final String REGISTER_AS_ADMIN = "registerAsAdmin";
    public static final String REGISTER_AS_BROKER = "registerAsBroker";
    public static final String REGISTER_AS_MEMBER = "registerAsMember";

    @JsonProperty(SEARCH)
    public Boolean getSearch() {
        return search;
    }

    public void setSearch(Boolean search) {
        this.search = search;
    }

    @JsonProperty(VIEW_PROFILE)
    public Boolean getViewProfile() {
        return viewProfile;
    }

    public void setViewProfile(Boolean viewProfile) {
        this.viewProfile = viewProfile;
    }

    @JsonProperty(MAP)
    public Boolean getMap() {
        return map;
    }

    public void setMap(Boolean map) {
        this.map = map;
    }

    @JsonProperty(REGISTER_AS_ADMIN)
    public Boolean getRegisterAsAdmin() {
        return registerAsAdmin;
    }

    public void setRegisterAsAdmin(Boolean registerAsAdmin) {
        this.registerAsAdmin = registerAsAdmin;
    }

    @JsonProperty(REGISTER_AS_BROKER)
    public Boolean getRegisterAsBroker() {
        return registerAsBroker;
    }

    public void setRegisterAsBroker(Boolean registerAsBroker) {
        this.registerAsBroker = registerAsBroker;
    }

    @JsonProperty(REGISTER_AS_MEMBER)
    public Boolean getRegisterAsMember() {
        return registerAsMember;
    }

    public void setRegisterAsMember(Boolean registerAsMember) {
        this.registerAsMember = registerAsMember;
    }

    /**
     * No superclass call here, so equality depends only on the six flags, compared null-safely.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also admits subclasses, which then compare on these six fields only.
        if (o == null || ! (o instanceof UsersPermissions)) {
            return false;
        }
        UsersPermissions usersPermissions = (UsersPermissions) o;
        return Objects.equals(search, usersPermissions.search) && Objects.equals(viewProfile, usersPermissions.viewProfile) && Objects.equals(map, usersPermissions.map) && Objects.equals(registerAsAdmin, usersPermissions.registerAsAdmin) && Objects.equals(registerAsBroker, usersPermissions.registerAsBroker) && Objects.equals(registerAsMember, usersPermissions.registerAsMember);
    }

    /**
     * Hashes exactly the six fields that equals compares, so equal objects always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(search, viewProfile, map, registerAsAdmin, registerAsBroker, registerAsMember);
    }


    /**
     * Unlike the subclassed models, there is no supertype line, just one "name: value" line per
     * flag.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class UsersPermissions {\n");
        sb.append("    search: ").append(toIndentedString(search)).append("\n");
        sb.append("    viewProfile: ").append(toIndentedString(viewProfile)).append("\n");
        sb.append("    map: ").append(toIndentedString(map)).append("\n");
        sb.append("    registerAsAdmin: ").append(toIndentedString(registerAsAdmin)).append("\n");
        sb.append("    registerAsBroker: ").append(toIndentedString(registerAsBroker)).append("\n");
        sb.append("    registerAsMember: ").append(toIndentedString(registerAsMember)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Adds four spaces after each newline so nested text stays aligned, and returns the word null
     * for a null value.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
