/*
 * Abstract base holding the user fields used both when creating and when modifying a user: name,
 * username, e-mail, profile field values and hidden field names. Subclasses such as UserEdit add
 * their own fields and chain to this class's equals, hashCode and toString. Each property reaches
 * Jackson and Swagger through its annotated getter, keyed by the constants below. The two
 * collections start empty rather than null, and the getters return the stored collection itself,
 * so a caller that adds to it changes this object.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Contains the fields for either creating or modifying a user
 */
@ApiModel(description = "Contains the fields for either creating or modifying a user")
public abstract class UserManage implements RestModel {

    /**
     * JSON keys used by the getter annotations; they are public so the same names can be used
     * outside this class.
     */
    public static final String NAME = "name";
    public static final String USERNAME = "username";
    public static final String EMAIL = "email";
    public static final String CUSTOM_VALUES = "customValues";
    public static final String HIDDEN_FIELDS = "hiddenFields";

    private String name = null;
    private String username = null;
    private String email = null;
    /**
     * LinkedHashMap keeps custom values in insertion order, so iteration and toString list them in
     * the order they were put.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();
    /**
     * Starts as an empty list, not null, so callers can add through the getter without a null
     * check.
     */
    private List<String> hiddenFields = new ArrayList<>();

    /**
     * The user's full name
     */
    @ApiModelProperty(value = "The user's full name")
    @JsonProperty(NAME)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The user's login name
     */
    @ApiModelProperty(value = "The user's login name")
    @JsonProperty(USERNAME)
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The user's e-mail
     */
    @ApiModelProperty(value = "The user's e-mail")
    @JsonProperty(EMAIL)
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The profile field values, keyed by field internal name or id
     */
    @ApiModelProperty(value = "The profile field values, keyed by field internal name or id")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        return customValues;
    }

    /**
     * Replaces the map reference; passing null leaves the field null, since no default is
     * restored.
     */
    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }

    /**
     * The internal names of the profile fields hidden from other users
     */
    @ApiModelProperty(value = "The internal names of the profile fields hidden from other users")
    @JsonProperty(HIDDEN_FIELDS)
    public List<String> getHiddenFields() {
        return hiddenFields;
    }

    public void setHiddenFields(List<String> hiddenFields) {
        this.hiddenFields = hiddenFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The check is against UserManage, so any subclass instance passes it; UserEdit adds its
        // own type check before calling this method.
        if (o == null || !(o instanceof UserManage)) {
            return false;
        }
        UserManage userManage = (UserManage) o;
        // Collections compare by content: maps by their entries regardless of order, lists element
        // by element in order.
        return Objects.equals(this.name, userManage.name) &&
                Objects.equals(this.username, userManage.username) &&
                Objects.equals(this.email, userManage.email) &&
                Objects.equals(this.customValues, userManage.customValues) &&
                Objects.equals(this.hiddenFields, userManage.hiddenFields);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping equal objects at equal hashes.
        return Objects.hash(name, username, email, customValues, hiddenFields);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserManage {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    username: ").append(toIndentedString(username)).append("\n");
        sb.append("    email: ").append(toIndentedString(email)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("    hiddenFields: ").append(toIndentedString(hiddenFields)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
