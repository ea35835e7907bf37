/*
 * Holds the data of one user's profile as returned by the REST API, adding contact details, group
 * membership, profile field values, dates, online state and the caller's permissions over this
 * user to the inherited User data. Every property is a private field with a getter and a setter,
 * and the getter carries the @JsonProperty key from the matching constant together with its
 * Swagger description. Nothing is validated or derived, so the object holds exactly what its
 * setters were given, and they can be called in any order. equals, hashCode and toString first
 * consult the User superclass and then cover all eighteen fields declared here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Contains all data for a user profile view
 */
@ApiModel(description = "Contains all data for a user profile view")
public class UserView extends User implements RestModel {

    public static final String NAME = "name";
    public static final String USERNAME = "username";
    public static final String EMAIL = "email";
    public static final String ROLE = "role";
    public static final String GROUP = "group";
    public static final String GROUP_SET = "groupSet";
    public static final String CUSTOM_VALUES = "customValues";
    public static final String CONTACT = "contact";
    public static final String ADDRESSES = "addresses";
    public static final String PHONES = "phones";
    public static final String CONTACT_INFOS = "contactInfos";
    public static final String ADDITIONAL_IMAGES = "additionalImages";
    public static final String REGISTRATION_DATE = "registrationDate";
    public static final String ACTIVATION_DATE = "activationDate";
    public static final String ONLINE = "online";
    public static final String LAST_LOGIN = "lastLogin";
    public static final String FIRST_LOGIN = "firstLogin";
    public static final String PERMISSIONS = "permissions";

    /**
     * Single-valued properties start as null, meaning not set. Null stays distinct from an empty
     * string or false, and equals treats two unset values as equal.
     */
    private String name = null;
    private String username = null;
    private String email = null;
    private RoleEnum role = null;
    private EntityReference group = null;
    private EntityReference groupSet = null;
    /**
     * List properties start as empty ArrayLists rather than null, so a freshly built view can be
     * appended to through its getter without a null check.
     */
    private List<UserCustomFieldValue> customValues = new ArrayList<>();
    private ContactView contact = null;
    private List<AddressView> addresses = new ArrayList<>();
    private List<PhoneView> phones = new ArrayList<>();
    private List<ContactInfoDetailed> contactInfos = new ArrayList<>();
    private List<Image> additionalImages = new ArrayList<>();
    private DateTime registrationDate = null;
    private DateTime activationDate = null;
    /**
     * Boxed Boolean so that three states exist: true, false, and null when the online state is
     * left unstated.
     */
    private Boolean online = null;
    private DateTime lastLogin = null;
    private DateTime firstLogin = null;
    private UserPermissions permissions = null;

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
     * The user's role
     */
    @ApiModelProperty(value = "The user's role")
    @JsonProperty(ROLE)
    public RoleEnum getRole() {
        return role;
    }

    public void setRole(RoleEnum role) {
        this.role = role;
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
     * The profile field values
     */
    @ApiModelProperty(value = "The profile field values")
    @JsonProperty(CUSTOM_VALUES)
    public List<UserCustomFieldValue> getCustomValues() {
        // Returns the stored list itself, not a copy, so adding to it or removing from it changes
        // this object, including its equals result and hash code. The same holds for every list
        // getter here.
        return customValues;
    }

    public void setCustomValues(List<UserCustomFieldValue> customValues) {
        // Stores the given reference as is. Passing null replaces the empty default, and
        // getCustomValues then returns null instead of an empty list.
        this.customValues = customValues;
    }

    /**
     * Only for regular users: the contact of the authenticated user with this user, if any
     */
    @ApiModelProperty(value = "Only for regular users: the contact of the authenticated user with this user, if any")
    @JsonProperty(CONTACT)
    public ContactView getContact() {
        return contact;
    }

    public void setContact(ContactView contact) {
        this.contact = contact;
    }

    /**
     * Only for regular users: the visible addresses
     */
    @ApiModelProperty(value = "Only for regular users: the visible addresses")
    @JsonProperty(ADDRESSES)
    public List<AddressView> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<AddressView> addresses) {
        this.addresses = addresses;
    }

    /**
     * The visible phones
     */
    @ApiModelProperty(value = "The visible phones")
    @JsonProperty(PHONES)
    public List<PhoneView> getPhones() {
        return phones;
    }

    public void setPhones(List<PhoneView> phones) {
        this.phones = phones;
    }

    /**
     * Only for regular users: the visible additional contact information
     */
    @ApiModelProperty(value = "Only for regular users: the visible additional contact information")
    @JsonProperty(CONTACT_INFOS)
    public List<ContactInfoDetailed> getContactInfos() {
        return contactInfos;
    }

    public void setContactInfos(List<ContactInfoDetailed> contactInfos) {
        this.contactInfos = contactInfos;
    }

    /**
     * Only for regular users: the profile images after the first one
     */
    @ApiModelProperty(value = "Only for regular users: the profile images after the first one")
    @JsonProperty(ADDITIONAL_IMAGES)
    public List<Image> getAdditionalImages() {
        return additionalImages;
    }

    public void setAdditionalImages(List<Image> additionalImages) {
        this.additionalImages = additionalImages;
    }

    /**
     * The date the user was registered
     */
    @ApiModelProperty(value = "The date the user was registered")
    @JsonProperty(REGISTRATION_DATE)
    public DateTime getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(DateTime registrationDate) {
        this.registrationDate = registrationDate;
    }

    /**
     * The date the user was first activated
     */
    @ApiModelProperty(value = "The date the user was first activated")
    @JsonProperty(ACTIVATION_DATE)
    public DateTime getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(DateTime activationDate) {
        this.activationDate = activationDate;
    }

    /**
     * Whether the user is currently logged in, if visible
     */
    @ApiModelProperty(value = "Whether the user is currently logged in, if visible")
    @JsonProperty(ONLINE)
    public Boolean getOnline() {
        // Returns the boxed value, so a caller that unboxes it to boolean gets a
        // NullPointerException when online was never set.
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    /**
     * The date of the last login, if visible
     */
    @ApiModelProperty(value = "The date of the last login, if visible")
    @JsonProperty(LAST_LOGIN)
    public DateTime getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(DateTime lastLogin) {
        this.lastLogin = lastLogin;
    }

    /**
     * The date of the first login, if visible
     */
    @ApiModelProperty(value = "The date of the first login, if visible")
    @JsonProperty(FIRST_LOGIN)
    public DateTime getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(DateTime firstLogin) {
        this.firstLogin = firstLogin;
    }

    /**
     * The permissions the authenticated user has over this user
     */
    @ApiModelProperty(value = "The permissions the authenticated user has over this user")
    @JsonProperty(PERMISSIONS)
    public UserPermissions getPermissions() {
        return permissions;
    }

    public void setPermissions(UserPermissions permissions) {
        this.permissions = permissions;
    }

    @Override
    public boolean equals(Object o) {
        // Same instance: equal without comparing any field.
        if (this == o) {
            return true;
        }
        // Rejects null and any object that is not a UserView. The instanceof test also lets a
        // subclass instance through to the field checks.
        if (o == null || !(o instanceof UserView)) {
            return false;
        }
        // Inherited User data is compared first, and a mismatch there ends the check before any
        // field of this class is read.
        if (!super.equals(o)) {
            return false;
        }
        UserView userView = (UserView) o;
        // Each field is compared with Objects.equals, which is null-safe: two nulls match, but
        // null against a value does not. Lists compare element by element in order, so the same
        // two phones in swapped order make the views unequal. An online value of null also differs
        // from false.
        return Objects.equals(this.name, userView.name) &&
                Objects.equals(this.username, userView.username) &&
                Objects.equals(this.email, userView.email) &&
                Objects.equals(this.role, userView.role) &&
                Objects.equals(this.group, userView.group) &&
                Objects.equals(this.groupSet, userView.groupSet) &&
                Objects.equals(this.customValues, userView.customValues) &&
                Objects.equals(this.contact, userView.contact) &&
                Objects.equals(this.addresses, userView.addresses) &&
                Objects.equals(this.phones, userView.phones) &&
                Objects.equals(this.contactInfos, userView.contactInfos) &&
                Objects.equals(this.additionalImages, userView.additionalImages) &&
                Objects.equals(this.registrationDate, userView.registrationDate) &&
                Objects.equals(this.activationDate, userView.activationDate) &&
                Objects.equals(this.online, userView.online) &&
                Objects.equals(this.lastLogin, userView.lastLogin) &&
                Objects.equals(this.firstLogin, userView.firstLogin) &&
                Objects.equals(this.permissions, userView.permissions);
    }

    @Override
    public int hashCode() {
        // Hashes the superclass hash followed by the same eighteen fields that equals compares, so
        // equal views get equal hashes. Objects.hash starts at 1 and, for each value, computes 31
        // * result + hash, with null counting as 0. Changing a field after the object has been
        // placed in a HashSet or used as a HashMap key changes its hash, and that collection can
        // then no longer find it.
        return Objects.hash(super.hashCode(), name, username, email, role, group, groupSet, customValues, contact, addresses, phones, contactInfos, additionalImages, registrationDate, activationDate, online, lastLogin, firstLogin, permissions);
    }

    @Override
    public String toString() {
        // Builds a multi-line dump: a header, then the superclass text on its own indented line
        // without a label, then one labelled line per field in declaration order, then a closing
        // brace.
        StringBuilder sb = new StringBuilder();
        sb.append("class UserView {\n");
        // The output of super.toString() is nested here, so its inner lines are indented through
        // toIndentedString as well.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    username: ").append(toIndentedString(username)).append("\n");
        sb.append("    email: ").append(toIndentedString(email)).append("\n");
        sb.append("    role: ").append(toIndentedString(role)).append("\n");
        sb.append("    group: ").append(toIndentedString(group)).append("\n");
        sb.append("    groupSet: ").append(toIndentedString(groupSet)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("    contact: ").append(toIndentedString(contact)).append("\n");
        sb.append("    addresses: ").append(toIndentedString(addresses)).append("\n");
        sb.append("    phones: ").append(toIndentedString(phones)).append("\n");
        sb.append("    contactInfos: ").append(toIndentedString(contactInfos)).append("\n");
        sb.append("    additionalImages: ").append(toIndentedString(additionalImages)).append("\n");
        sb.append("    registrationDate: ").append(toIndentedString(registrationDate)).append("\n");
        sb.append("    activationDate: ").append(toIndentedString(activationDate)).append("\n");
        sb.append("    online: ").append(toIndentedString(online)).append("\n");
        sb.append("    lastLogin: ").append(toIndentedString(lastLogin)).append("\n");
        sb.append("    firstLogin: ").append(toIndentedString(firstLogin)).append("\n");
        sb.append("    permissions: ").append(toIndentedString(permissions)).append("\n");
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
        // Indents every line after the first by four more spaces so nested toString output lines
        // up under its label. For example, "class A {\n    x: 1\n}" becomes "class A {\n        x:
        // 1\n    }". A null input yields the literal text null rather than an exception.
        return o.toString().replace("\n", "\n    ");
    }
}
