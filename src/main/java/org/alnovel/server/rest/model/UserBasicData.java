/*
 * Holds the form data shared by creating and editing a user: an optional confirmation-password
 * input, the e-mail requirement flag, the viewable profile custom fields and the actions for each
 * field. It is a Jackson-serialized REST payload. The list and map start empty so callers can fill
 * them through the getters, while the two scalar fields start null. equals, hashCode and toString
 * all cover the same four fields, and there is no superclass state to compare.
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
 * Contains properties shared by both UserDataForNew and UserDataForEdit
 */
@ApiModel(description = "Contains properties shared by both UserDataForNew and UserDataForEdit")
public class UserBasicData implements RestModel {

    /**
     * JSON property names bound to the getters.
     */
    public static final String CONFIRMATION_PASSWORD_INPUT = "confirmationPasswordInput";
    public static final String EMAIL_REQUIRED = "emailRequired";
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String PROFILE_FIELD_ACTIONS = "profileFieldActions";

    /**
     * Null when no confirmation password is needed; otherwise it holds the data for entering one.
     */
    private PasswordInput confirmationPasswordInput = null;
    private Boolean emailRequired = null;
    private List<CustomFieldDetailed> customFields = new ArrayList<>();
    /**
     * A LinkedHashMap keeps keys in insertion order, so iteration follows the order entries were
     * added; setProfileFieldActions can swap in any Map, whose own ordering then applies.
     */
    private Map<String, ProfileFieldActions> profileFieldActions = new LinkedHashMap<>();

    /**
     * If a confirmation password is required, contains the data to input it
     */
    @ApiModelProperty(value = "If a confirmation password is required, contains the data to input it")
    @JsonProperty(CONFIRMATION_PASSWORD_INPUT)
    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    /**
     * Whether the e-mail is required
     */
    @ApiModelProperty(value = "Whether the e-mail is required")
    @JsonProperty(EMAIL_REQUIRED)
    public Boolean getEmailRequired() {
        return emailRequired;
    }

    public void setEmailRequired(Boolean emailRequired) {
        this.emailRequired = emailRequired;
    }

    /**
     * The profile custom fields that can be viewed
     */
    @ApiModelProperty(value = "The profile custom fields that can be viewed")
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        // Returns the field itself, not a copy.
        return customFields;
    }

    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }

    /**
     * The actions over each profile field, keyed by the field internal name or alias
     */
    @ApiModelProperty(value = "The actions over each profile field, keyed by the field internal name or alias")
    @JsonProperty(PROFILE_FIELD_ACTIONS)
    public Map<String, ProfileFieldActions> getProfileFieldActions() {
        // Keys are field internal names or aliases; putting the same key twice replaces the
        // earlier actions.
        return profileFieldActions;
    }

    public void setProfileFieldActions(Map<String, ProfileFieldActions> profileFieldActions) {
        // Replaces the map reference, so the default LinkedHashMap is dropped.
        this.profileFieldActions = profileFieldActions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof UserBasicData)) {
            return false;
        }
        UserBasicData userBasicData = (UserBasicData) o;
        // Map equality ignores entry order, so maps with the same entries added in different
        // orders still compare equal; the custom field list, by contrast, must match in order.
        return Objects.equals(this.confirmationPasswordInput, userBasicData.confirmationPasswordInput) &&
                Objects.equals(this.emailRequired, userBasicData.emailRequired) &&
                Objects.equals(this.customFields, userBasicData.customFields) &&
                Objects.equals(this.profileFieldActions, userBasicData.profileFieldActions);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals.
        return Objects.hash(confirmationPasswordInput, emailRequired, customFields, profileFieldActions);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class UserBasicData {\n");
        sb.append("    confirmationPasswordInput: ").append(toIndentedString(confirmationPasswordInput)).append("\n");
        sb.append("    emailRequired: ").append(toIndentedString(emailRequired)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        // The map prints through its own toString, in the form {key=value, ...}, with any
        // multi-line values indented.
        sb.append("    profileFieldActions: ").append(toIndentedString(profileFieldActions)).append("\n");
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
