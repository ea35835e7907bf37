/*
 * Input for setting a new password after it was forgotten: the new password twice, an answer to
 * the security question and a validation key. All four are String properties accessed through the
 * inherited Bean get and set, and this class neither compares the new password with its
 * confirmation nor checks the key.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Parameters to change a forgotten password.
 */
public class ChangeForgottenPasswordDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The confirmation is stored as a separate property; whether it matches NEW_PASSWORD is left
     * to whatever consumes this DTO.
     */
    public static final BasicProperty<String, ChangeForgottenPasswordDTO> CONFIRM_NEW_PASSWORD = new BasicProperty<String, ChangeForgottenPasswordDTO>(
            "confirmNewPassword", String.class, ChangeForgottenPasswordDTO.class);
    public static final BasicProperty<String, ChangeForgottenPasswordDTO> NEW_PASSWORD = new BasicProperty<String, ChangeForgottenPasswordDTO>("newPassword",
            String.class, ChangeForgottenPasswordDTO.class);
    public static final BasicProperty<String, ChangeForgottenPasswordDTO> SECURITY_ANSWER = new BasicProperty<String, ChangeForgottenPasswordDTO>("securityAnswer",
            String.class, ChangeForgottenPasswordDTO.class);
    /**
     * Validation key held as a String; ChangeForgottenPasswordData wraps this DTO together with
     * the text of the security question it answers.
     */
    public static final BasicProperty<String, ChangeForgottenPasswordDTO> VALIDATION_KEY = new BasicProperty<String, ChangeForgottenPasswordDTO>("validationKey",
            String.class, ChangeForgottenPasswordDTO.class);

    public String getConfirmNewPassword() {
        return get(CONFIRM_NEW_PASSWORD);
    }

    public String getNewPassword() {
        return get(NEW_PASSWORD);
    }

    public String getSecurityAnswer() {
        return get(SECURITY_ANSWER);
    }

    public String getValidationKey() {
        return get(VALIDATION_KEY);
    }

    public void setConfirmNewPassword(final String confirmNewPassword) {
        set(CONFIRM_NEW_PASSWORD, confirmNewPassword);
    }

    public void setNewPassword(final String newPassword) {
        set(NEW_PASSWORD, newPassword);
    }

    public void setSecurityAnswer(final String securityAnswer) {
        set(SECURITY_ANSWER, securityAnswer);
    }

    public void setValidationKey(final String validationKey) {
        set(VALIDATION_KEY, validationKey);
    }
}
