package org.alnovel.model.system.configurations;

/**
 * How users may recover a forgotten password.
 */
public enum ForgotPasswordMode {

    /**
     * DISABLED turns recovery off; the other two modes go through e-mail.
     */
    DISABLED, EMAIL_WITHOUT_CAPTCHA, EMAIL_SECURITY_QUESTION;
}
