package org.alnovel.model.system.configurations;

/**
 * The security of the connection to the SMTP server.
 */
public enum SmtpSecurity {

    /**
     * SSL encrypts from the start; STARTTLS upgrades a plain connection.
     */
    NONE, SSL, STARTTLS;
}
