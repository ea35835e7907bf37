/*
 * Holds the outcome of an SMS user registration together with a generated password, as a plain
 * mutable bean.
 */
package org.alnovel.impl.users;

import org.alnovel.model.users.users.UserRegistrationResult;

public class RegisterUserBySmsResult {
    /**
     * Null until setResult is called.
     */
    private UserRegistrationResult result;
    /**
     * Stays null unless set.
     */
    private String generatedPassword;

    public String getGeneratedPassword() {
        return generatedPassword;
    }

    public UserRegistrationResult getResult() {
        return result;
    }

    public void setGeneratedPassword(String generatedPassword) {
        this.generatedPassword = generatedPassword;
    }

    public void setResult(UserRegistrationResult result) {
        this.result = result;
    }
}
