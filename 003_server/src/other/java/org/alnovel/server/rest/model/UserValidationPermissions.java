/*
 * Carries four nullable flags as a Jackson JSON model. Each getter is mapped to the JSON name in
 * its @JsonProperty, and a String constant holds the same text. A null flag stays distinct from
 * false, and nothing here derives one flag from another. equals and hashCode use all four flags,
 * and toString prints one indented line per flag.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class UserValidationPermissions implements RestModel {
    /**
     * Boxed Boolean, so an unset flag reads as null rather than false.
     */
    private Boolean validateRegistration;
    private Boolean resendRegistrationValidation;
    private Boolean validateEmailChange;
    private Boolean resendEmailChange;
    
    
    public static final String VALIDATE_REGISTRATION = "validateRegistration";
    public static final String RESEND_REGISTRATION_VALIDATION = "resendRegistrationValidation";
    public static final String VALIDATE_EMAIL_CHANGE = "validateEmailChange";
    public static final String RESEND_EMAIL_CHANGE = "resendEmailChange";
    
    @JsonProperty("validateRegistration")
    public Boolean getValidateRegistration() {
        return validateRegistration;
    }

    public void setValidateRegistration(Boolean validateRegistration) {
        this.validateRegistration = validateRegistration;
    }

    @JsonProperty("resendRegistrationValidation")
    public Boolean getResendRegistrationValidation() {
        return resendRegistrationValidation;
    }

    public void setResendRegistrationValidation(Boolean resendRegistrationValidation) {
        this.resendRegistrationValidation = resendRegistrationValidation;
    }

    @JsonProperty("validateEmailChange")
    public Boolean getValidateEmailChange() {
        return validateEmailChange;
    }

    public void setValidateEmailChange(Boolean validateEmailChange) {
        this.validateEmailChange = validateEmailChange;
    }

    @JsonProperty("resendEmailChange")
    public Boolean getResendEmailChange() {
        return resendEmailChange;
    }

    public void setResendEmailChange(Boolean resendEmailChange) {
        this.resendEmailChange = resendEmailChange;
    }

    /**
     * Compares the four flags with null-safe Objects.equals, so two null flags count as equal
     * while null and false do not; the instanceof test also admits subclass instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof UserValidationPermissions)) return false;
        UserValidationPermissions userValidationPermissions = (UserValidationPermissions) o;
        return Objects.equals(validateRegistration, userValidationPermissions.validateRegistration) && Objects
                .equals(resendRegistrationValidation,
                        userValidationPermissions.resendRegistrationValidation) && Objects
                .equals(validateEmailChange, userValidationPermissions.validateEmailChange) && Objects
                .equals(resendEmailChange, userValidationPermissions.resendEmailChange);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null flags and depends on argument order; flags that are equal
        // under equals produce the same hash.
        return Objects.hash(validateRegistration, resendRegistrationValidation, validateEmailChange, resendEmailChange);
    }

    /**
     * Builds a block headed by the class name, with one "name: value" line per flag and a closing
     * brace.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class UserValidationPermissions {\n");

        sb.append("    validateRegistration: ").append(toIndentedString(validateRegistration)).append("\n");
        sb.append("    resendRegistrationValidation: ").append(toIndentedString(resendRegistrationValidation))
                .append("\n");
        sb.append("    validateEmailChange: ").append(toIndentedString(validateEmailChange)).append("\n");
        sb.append("    resendEmailChange: ").append(toIndentedString(resendEmailChange)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Gives "null" for an unset flag; otherwise returns the value's text with four spaces after
     * each line break.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
