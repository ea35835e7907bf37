/*
 * Carries what a client needs to create a user or edit a profile: flags such as emailRequired and
 * generatedUsername, per-field action specs, custom fields with their binary values, phone
 * configuration and password types. It extends UserBasicData, overriding five accessor pairs
 * declared there and adding four of its own. Getters return the stored objects, and setters
 * replace them without copying. List and map fields start empty, while binaryValues,
 * phoneConfiguration and the Boolean flags start null. equals requires the superclass to match
 * before comparing all nine fields, and toString embeds the superclass text ahead of them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Data for creating a new user or viewing his own profile for edition
 */
public class BasicUserDataForNew extends UserBasicData implements RestModel  {
    /**
     * These boxed Booleans can be null, meaning not set, as well as true or false.
     */
    private Boolean emailRequired;
    private Boolean enablePrivacy;
    /**
     * Keyed by String. Because a HashMap keeps no key order, toString may list entries in any
     * order.
     */
    private Map<String, ProfileFieldActions> profileFieldActions = new HashMap<String, ProfileFieldActions>();
    private List<UserCustomFieldDetailed> customFields = new ArrayList<UserCustomFieldDetailed>();
    /**
     * Explicitly null until set, so callers must check before reading IDs or content types from
     * it.
     */
    private CustomFieldBinaryValues binaryValues = null;
    private Boolean allowSetSendActivationEmail;
    private Boolean generatedUsername;
    /**
     * Starts null like binaryValues, and stays null unless a phone configuration is supplied
     * through the setter.
     */
    private PhoneConfigurationForUserProfile phoneConfiguration = null;
    private List<PasswordTypeRegistration> passwordTypes = new ArrayList<PasswordTypeRegistration>();

    /**
     * True if the email is required at user registration
     */
    @Override
     @JsonProperty(EMAIL_REQUIRED)
    public Boolean getEmailRequired() {
        return emailRequired;
    }
    /**
     * Overrides the UserBasicData setter and stores into this class's field, which equals and
     * hashCode here read.
     */
    @Override
    public void setEmailRequired(Boolean emailRequired) {
        this.emailRequired = emailRequired;
    }

    /**
     * True if privacy settings should be enabled
     */
    @Override
     @JsonProperty(ENABLE_PRIVACY)
    public Boolean getEnablePrivacy() {
        return enablePrivacy;
    }
    @Override
    public void setEnablePrivacy(Boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    /**
     * The action specifications for the profile fields
     */
    @Override
     @JsonProperty(PROFILE_FIELD_ACTIONS)
    public Map<String, ProfileFieldActions> getProfileFieldActions() {
        return profileFieldActions;
    }
    /**
     * Replaces the whole map and keeps the reference passed in, so later changes the caller makes
     * to that map show up here.
     */
    @Override
    public void setProfileFieldActions(Map<String, ProfileFieldActions> profileFieldActions) {
        this.profileFieldActions = profileFieldActions;
    }

    /**
     * Custom values at the registration, grouped by group set
     */
    @Override
     @JsonProperty(CUSTOM_FIELDS)
    public List<UserCustomFieldDetailed> getCustomFields() {
        return customFields;
    }
    @Override
    public void setCustomFields(List<UserCustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }

    /**
     * IDs and content types (for download or image display) of binary values of custom fields
     */
    @Override
     @JsonProperty(BINARY_VALUES)
    public CustomFieldBinaryValues getBinaryValues() {
        return binaryValues;
    }
    @Override
    public void setBinaryValues(CustomFieldBinaryValues binaryValues) {
        this.binaryValues = binaryValues;
    }

    /**
     * Optional If loggedUser can set if the email with the temporary password should be send to the new user and it has the permission. May be null for non privileged operations (self-registration).
     */
     @JsonProperty(ALLOW_SET_SEND_ACTIVATION_EMAIL)
    public Boolean getAllowSetSendActivationEmail() {
        return allowSetSendActivationEmail;
    }
    public void setAllowSetSendActivationEmail(Boolean allowSetSendActivationEmail) {
        this.allowSetSendActivationEmail = allowSetSendActivationEmail;
    }

    /**
     * True if the username is generated automatically at the server side
     */
     @JsonProperty(GENERATED_USERNAME)
    public Boolean getGeneratedUsername() {
        return generatedUsername;
    }
    public void setGeneratedUsername(Boolean generatedUsername) {
        this.generatedUsername = generatedUsername;
    }

    /**
     * Configuration for the phone fields of the user's profile. Can be null if no phone field is displayed for the given  operation
     */
     @JsonProperty(PHONE_CONFIGURATION)
    public PhoneConfigurationForUserProfile getPhoneConfiguration() {
        return phoneConfiguration;
    }
    public void setPhoneConfiguration(PhoneConfigurationForUserProfile phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

    /**
     * List with the existing password types the logged user can view and manage.
     */
     @JsonProperty(PASSWORD_TYPES)
    public List<PasswordTypeRegistration> getPasswordTypes() {
        return passwordTypes;
    }
    /**
     * The list is stored as given; passing null makes the getter return null instead of an empty
     * list.
     */
    public void setPasswordTypes(List<PasswordTypeRegistration> passwordTypes) {
        this.passwordTypes = passwordTypes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof accepts subclasses of BasicUserDataForNew as well and already rejects null.
        if (o == null || !(o instanceof BasicUserDataForNew)) return false;
        // UserBasicData state must match first; only then are the nine fields here compared.
        if (!super.equals(o)) return false;
        BasicUserDataForNew basicUserDataForNew = (BasicUserDataForNew) o;
        // Each comparison uses Objects.equals, so two null phoneConfiguration values count as
        // equal, while null against a set object does not. The && chain stops at the first
        // mismatch.
        return Objects.equals(emailRequired, basicUserDataForNew.emailRequired) &&
            Objects.equals(enablePrivacy, basicUserDataForNew.enablePrivacy) &&
            Objects.equals(profileFieldActions, basicUserDataForNew.profileFieldActions) &&
            Objects.equals(customFields, basicUserDataForNew.customFields) &&
            Objects.equals(binaryValues, basicUserDataForNew.binaryValues) &&
            Objects.equals(allowSetSendActivationEmail, basicUserDataForNew.allowSetSendActivationEmail) &&
            Objects.equals(generatedUsername, basicUserDataForNew.generatedUsername) &&
            Objects.equals(phoneConfiguration, basicUserDataForNew.phoneConfiguration) &&
            Objects.equals(passwordTypes, basicUserDataForNew.passwordTypes);
    }

    @Override
    public int hashCode() {
        // Hashes the nine fields of this class in the same order equals compares them.
        return Objects.hash(emailRequired, enablePrivacy, profileFieldActions, customFields, binaryValues, allowSetSendActivationEmail, generatedUsername, phoneConfiguration, passwordTypes);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class BasicUserDataForNew {\n");
        // Superclass text goes first, indented one level by toIndentedString.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    emailRequired: ").append(toIndentedString(emailRequired)).append("\n");
        sb.append("    enablePrivacy: ").append(toIndentedString(enablePrivacy)).append("\n");
        sb.append("    profileFieldActions: ").append(toIndentedString(profileFieldActions)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("    binaryValues: ").append(toIndentedString(binaryValues)).append("\n");
        sb.append("    allowSetSendActivationEmail: ").append(toIndentedString(allowSetSendActivationEmail)).append("\n");
        sb.append("    generatedUsername: ").append(toIndentedString(generatedUsername)).append("\n");
        sb.append("    phoneConfiguration: ").append(toIndentedString(phoneConfiguration)).append("\n");
        sb.append("    passwordTypes: ").append(toIndentedString(passwordTypes)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Shifts each embedded line break by four spaces, so a two-line customFields dump gets its
     * second line indented; null prints as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Wire names for the JSON properties above, each equal to its field name.
     */
    public static final String EMAIL_REQUIRED = "emailRequired";
    public static final String ENABLE_PRIVACY = "enablePrivacy";
    public static final String PROFILE_FIELD_ACTIONS = "profileFieldActions";
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String BINARY_VALUES = "binaryValues";
    public static final String ALLOW_SET_SEND_ACTIVATION_EMAIL = "allowSetSendActivationEmail";
    public static final String GENERATED_USERNAME = "generatedUsername";
    public static final String PHONE_CONFIGURATION = "phoneConfiguration";
    public static final String PASSWORD_TYPES = "passwordTypes";
}
