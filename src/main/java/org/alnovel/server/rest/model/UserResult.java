/*
 * Represents one row of a user search: the inherited user data plus the display fields a search
 * can return, such as name, contact details, address, distance, group and profile values. None of
 * the own fields is required; each starts null, or empty for the custom value map, and is set
 * separately. Jackson maps each property under its key constant, and equals, hashCode and toString
 * extend the superclass results with all ten own fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Result of a user search
 */
@ApiModel(description = "Result of a user search")
public class UserResult extends User implements RestModel {

    /**
     * Ten JSON keys, one per own property, used by the getter annotations.
     */
    public static final String NAME = "name";
    public static final String USERNAME = "username";
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";
    public static final String ACCOUNT_NUMBER = "accountNumber";
    public static final String ADDRESS = "address";
    public static final String DISTANCE = "distance";
    public static final String GROUP = "group";
    public static final String GROUP_SET = "groupSet";
    public static final String CUSTOM_VALUES = "customValues";

    private String name = null;
    private String username = null;
    private String email = null;
    private String phone = null;
    private String accountNumber = null;
    private Address address = null;
    /**
     * Boxed Double so an absent distance stays null instead of reading as 0.0, which would be a
     * real distance.
     */
    private Double distance = null;
    private EntityReference group = null;
    private EntityReference groupSet = null;
    /**
     * LinkedHashMap keeps insertion order, so toString lists profile values in the order they were
     * added.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();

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
     * The user's phone number, if shown in the list
     */
    @ApiModelProperty(value = "The user's phone number, if shown in the list")
    @JsonProperty(PHONE)
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The user's account number, if shown in the list
     */
    @ApiModelProperty(value = "The user's account number, if shown in the list")
    @JsonProperty(ACCOUNT_NUMBER)
    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * The user's address, if shown in the list
     */
    @ApiModelProperty(value = "The user's address, if shown in the list")
    @JsonProperty(ADDRESS)
    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Only returned when searching by distance: the distance from the reference location
     */
    @ApiModelProperty(value = "Only returned when searching by distance: the distance from the reference location")
    @JsonProperty(DISTANCE)
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    /**
     * The user's group, if visible
     */
    @ApiModelProperty(value = "The user's group, if visible")
    @JsonProperty(GROUP)
    public EntityReference getGroup() {
        return group;
    }

    public void setGroup(EntityReference group) {
        this.group = group;
    }

    /**
     * The user's group set, if visible
     */
    @ApiModelProperty(value = "The user's group set, if visible")
    @JsonProperty(GROUP_SET)
    public EntityReference getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(EntityReference groupSet) {
        this.groupSet = groupSet;
    }

    /**
     * The profile field values shown in the list, keyed by field internal name or id
     */
    @ApiModelProperty(value = "The profile field values shown in the list, keyed by field internal name or id")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        // Returns the live map, so callers can add entries directly; those entries then count in
        // equals and hashCode.
        return customValues;
    }

    /**
     * Replaces the map; the given map is stored, not copied, and null is stored as is.
     */
    public void setCustomValues(Map<String, String> customValues) {
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof UserResult rejects a plain User or another subclass of User before
        // super.equals runs.
        if (o == null || !(o instanceof UserResult)) {
            return false;
        }
        // The inherited user data is compared first; if it differs, none of the ten own fields is
        // checked.
        if (!super.equals(o)) {
            return false;
        }
        UserResult userResult = (UserResult) o;
        // Objects.equals treats two nulls as equal, so two results both lacking, for example, a
        // phone still match on that field; distance compares via Double.equals, under which NaN
        // equals NaN and 0.0 differs from -0.0.
        return Objects.equals(this.name, userResult.name) &&
                Objects.equals(this.username, userResult.username) &&
                Objects.equals(this.email, userResult.email) &&
                Objects.equals(this.phone, userResult.phone) &&
                Objects.equals(this.accountNumber, userResult.accountNumber) &&
                Objects.equals(this.address, userResult.address) &&
                Objects.equals(this.distance, userResult.distance) &&
                Objects.equals(this.group, userResult.group) &&
                Objects.equals(this.groupSet, userResult.groupSet) &&
                Objects.equals(this.customValues, userResult.customValues);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with all ten own fields, matching what equals checks so
        // equal results hash alike.
        return Objects.hash(super.hashCode(), name, username, email, phone, accountNumber, address, distance, group, groupSet, customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserResult {\n");
        // The superclass string is placed first and indented, so the inherited fields appear as a
        // nested block above the own fields.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    username: ").append(toIndentedString(username)).append("\n");
        sb.append("    email: ").append(toIndentedString(email)).append("\n");
        sb.append("    phone: ").append(toIndentedString(phone)).append("\n");
        sb.append("    accountNumber: ").append(toIndentedString(accountNumber)).append("\n");
        sb.append("    address: ").append(toIndentedString(address)).append("\n");
        // distance prints through Double.toString, for example 2.5 as 2.5, and a null as the word
        // null.
        sb.append("    distance: ").append(toIndentedString(distance)).append("\n");
        sb.append("    group: ").append(toIndentedString(group)).append("\n");
        sb.append("    groupSet: ").append(toIndentedString(groupSet)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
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
        // Only newline characters are indented; a value with no newline, such as an e-mail, is
        // returned as its plain toString.
        return o.toString().replace("\n", "\n    ");
    }
}
