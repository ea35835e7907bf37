/*
 * Holds one password sent while a user registers: the password type it belongs to, the value, an
 * optional confirmation and whether it must be changed at first login. The type is a plain string
 * holding either an id or an internal name, and every property maps to the JSON key in its
 * constant through the getter's @JsonProperty. The class only stores these values; nothing in it
 * compares value with confirmationValue or acts on forceChange.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Data to register a password on user registration
 */
@ApiModel(description = "Data to register a password on user registration")
public class PasswordRegistration implements RestModel {

    public static final String TYPE = "type";
    public static final String VALUE = "value";
    public static final String CHECK_CONFIRMATION = "checkConfirmation";
    public static final String CONFIRMATION_VALUE = "confirmationValue";
    public static final String FORCE_CHANGE = "forceChange";

    /**
     * Compared as a plain string, so the same type given once by id and once by internal name
     * yields unequal objects.
     */
    private String type = null;
    private String value = null;
    /**
     * May be true, false or null; this class does not turn a null into false.
     */
    private Boolean checkConfirmation = null;
    /**
     * Stored whatever checkConfirmation says; set while checkConfirmation is false or null, it is
     * still kept and still counts in equals and hashCode.
     */
    private String confirmationValue = null;
    private Boolean forceChange = null;

    /**
     * The password type id or internal name
     */
    @ApiModelProperty(value = "The password type id or internal name")
    @JsonProperty(TYPE)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The password value
     */
    @ApiModelProperty(value = "The password value")
    @JsonProperty(VALUE)
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Indicates whether the confirmation value is checked
     */
    @ApiModelProperty(value = "Indicates whether the confirmation value is checked")
    @JsonProperty(CHECK_CONFIRMATION)
    public Boolean getCheckConfirmation() {
        return checkConfirmation;
    }

    public void setCheckConfirmation(Boolean checkConfirmation) {
        this.checkConfirmation = checkConfirmation;
    }

    /**
     * The password confirmation value. Only used when `checkConfirmation` is true
     */
    @ApiModelProperty(value = "The password confirmation value. Only used when `checkConfirmation` is true")
    @JsonProperty(CONFIRMATION_VALUE)
    public String getConfirmationValue() {
        return confirmationValue;
    }

    public void setConfirmationValue(String confirmationValue) {
        this.confirmationValue = confirmationValue;
    }

    /**
     * When set to true, the user will have to change this password on the first login
     */
    @ApiModelProperty(value = "When set to true, the user will have to change this password on the first login")
    @JsonProperty(FORCE_CHANGE)
    public Boolean getForceChange() {
        return forceChange;
    }

    public void setForceChange(Boolean forceChange) {
        this.forceChange = forceChange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof accepts subclasses; there is no superclass state to compare.
        if (o == null || !(o instanceof PasswordRegistration)) {
            return false;
        }
        PasswordRegistration passwordRegistration = (PasswordRegistration) o;
        // All five fields must match, null only matching null; two registrations differing only in
        // forceChange, true against null, are unequal.
        return Objects.equals(this.type, passwordRegistration.type) &&
                Objects.equals(this.value, passwordRegistration.value) &&
                Objects.equals(this.checkConfirmation, passwordRegistration.checkConfirmation) &&
                Objects.equals(this.confirmationValue, passwordRegistration.confirmationValue) &&
                Objects.equals(this.forceChange, passwordRegistration.forceChange);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, keeping equal objects on equal hashes.
        return Objects.hash(type, value, checkConfirmation, confirmationValue, forceChange);
    }

    @Override
    public String toString() {
        // Builds a block with one field per line in declaration order, each value passed through
        // toIndentedString.
        StringBuilder sb = new StringBuilder();
        sb.append("class PasswordRegistration {\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
        sb.append("    checkConfirmation: ").append(toIndentedString(checkConfirmation)).append("\n");
        sb.append("    confirmationValue: ").append(toIndentedString(confirmationValue)).append("\n");
        sb.append("    forceChange: ").append(toIndentedString(forceChange)).append("\n");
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
        // Replaces every newline with a newline plus four spaces; a value "ab\ncd" comes out as
        // "ab\n    cd".
        return o.toString().replace("\n", "\n    ");
    }
}
