/*
 * Carries what a client sends to finish a forgotten-password reset: the key from the earlier
 * request, the new password with its confirmation, a flag saying whether the two must match, and
 * an optional security answer. Jackson binds all five values through the annotated getters, keyed
 * by the constants declared at the top. equals, hashCode and toString each cover all five fields.
 * The class itself compares none of them, so checking the key, the confirmation or the answer
 * falls to whatever code reads this object.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * The parameters for confirming a forgotten password reset
 */
@ApiModel(description = "The parameters for confirming a forgotten password reset")
public class ChangeForgottenPassword implements RestModel {

    public static final String KEY = "key";
    public static final String NEW_PASSWORD = "newPassword";
    public static final String NEW_PASSWORD_CONFIRMATION = "newPasswordConfirmation";
    public static final String CHECK_CONFIRMATION = "checkConfirmation";
    public static final String SECURITY_ANSWER = "securityAnswer";

    /**
     * Key from the forgotten-password request, stored as given with no format check in this class.
     */
    private String key = null;
    private String newPassword = null;
    /**
     * Kept as a separate string, and this class never compares it with newPassword.
     */
    private String newPasswordConfirmation = null;
    /**
     * Boxed Boolean, so it can be null, true or false, and equals treats null as distinct from
     * false.
     */
    private Boolean checkConfirmation = null;
    /**
     * Null when no security question applies, and equals and hashCode treat it like any other
     * field.
     */
    private String securityAnswer = null;

    /**
     * The key received on the forgotten password request
     **/
    @ApiModelProperty(value = "The key received on the forgotten password request")
    @JsonProperty(KEY)
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The new password
     **/
    @ApiModelProperty(value = "The new password")
    @JsonProperty(NEW_PASSWORD)
    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    /**
     * The new password confirmation
     **/
    @ApiModelProperty(value = "The new password confirmation")
    @JsonProperty(NEW_PASSWORD_CONFIRMATION)
    public String getNewPasswordConfirmation() {
        return newPasswordConfirmation;
    }

    public void setNewPasswordConfirmation(String newPasswordConfirmation) {
        this.newPasswordConfirmation = newPasswordConfirmation;
    }

    /**
     * Should the confirmation be checked against the new password?
     **/
    @ApiModelProperty(value = "Should the confirmation be checked against the new password?")
    @JsonProperty(CHECK_CONFIRMATION)
    public Boolean getCheckConfirmation() {
        return checkConfirmation;
    }

    public void setCheckConfirmation(Boolean checkConfirmation) {
        this.checkConfirmation = checkConfirmation;
    }

    /**
     * The answer for the security question, if needed
     **/
    @ApiModelProperty(value = "The answer for the security question, if needed")
    @JsonProperty(SECURITY_ANSWER)
    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ChangeForgottenPassword)) {
            return false;
        }
        ChangeForgottenPassword changeForgottenPassword = (ChangeForgottenPassword) o;
        // All five values must match, and two nulls count as equal, so two requests with no fields
        // set are equal.
        return Objects.equals(this.key, changeForgottenPassword.key) &&
                Objects.equals(this.newPassword, changeForgottenPassword.newPassword) &&
                Objects.equals(this.newPasswordConfirmation, changeForgottenPassword.newPasswordConfirmation) &&
                Objects.equals(this.checkConfirmation, changeForgottenPassword.checkConfirmation) &&
                Objects.equals(this.securityAnswer, changeForgottenPassword.securityAnswer);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, in the same order, so equal requests hash alike.
        return Objects.hash(key, newPassword, newPasswordConfirmation, checkConfirmation, securityAnswer);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ChangeForgottenPassword {\n");
        sb.append("    key: ").append(toIndentedString(key)).append("\n");
        sb.append("    newPassword: ").append(toIndentedString(newPassword)).append("\n");
        sb.append("    newPasswordConfirmation: ").append(toIndentedString(newPasswordConfirmation)).append("\n");
        sb.append("    checkConfirmation: ").append(toIndentedString(checkConfirmation)).append("\n");
        sb.append("    securityAnswer: ").append(toIndentedString(securityAnswer)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word "null" instead of causing an exception.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
