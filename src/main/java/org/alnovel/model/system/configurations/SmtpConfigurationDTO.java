/*
 * Holds the SMTP server settings: host, port, user, a password with a separate PASSWORD_SET flag,
 * connection security and the sender address. Each is a property read and written through the
 * inherited get and set.
 */
package org.alnovel.model.system.configurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The SMTP server used to send e-mails.
 */
public class SmtpConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, SmtpConfigurationDTO> HOST = new BasicProperty<String, SmtpConfigurationDTO>(
            "host", String.class, SmtpConfigurationDTO.class);
    /**
     * A boxed Integer, so the port may be null. No range such as 1 to 65535 is checked here.
     */
    public static final BasicProperty<Integer, SmtpConfigurationDTO> PORT = new BasicProperty<Integer, SmtpConfigurationDTO>(
            "port", Integer.class, SmtpConfigurationDTO.class);
    public static final BasicProperty<String, SmtpConfigurationDTO> USER = new BasicProperty<String, SmtpConfigurationDTO>(
            "user", String.class, SmtpConfigurationDTO.class);
    /**
     * Set independently of PASSWORD_SET. setPassword leaves that flag unchanged, so the two may
     * disagree unless the caller updates both.
     */
    public static final BasicProperty<String, SmtpConfigurationDTO> PASSWORD = new BasicProperty<String, SmtpConfigurationDTO>(
            "password", String.class, SmtpConfigurationDTO.class);
    public static final BasicProperty<Boolean, SmtpConfigurationDTO> PASSWORD_SET = new BasicProperty<Boolean, SmtpConfigurationDTO>(
            "passwordSet", Boolean.class, SmtpConfigurationDTO.class, false);
    /**
     * Typed as the SmtpSecurity enum, so only NONE, SSL, STARTTLS or null can be stored.
     */
    public static final BasicProperty<SmtpSecurity, SmtpConfigurationDTO> SECURITY = new BasicProperty<SmtpSecurity, SmtpConfigurationDTO>(
            "security", SmtpSecurity.class, SmtpConfigurationDTO.class);
    /**
     * A plain String; its address format is not checked when it is set.
     */
    public static final BasicProperty<String, SmtpConfigurationDTO> FROM_ADDRESS = new BasicProperty<String, SmtpConfigurationDTO>(
            "fromAddress", String.class, SmtpConfigurationDTO.class);

    public String getFromAddress() {
        return get(FROM_ADDRESS);
    }

    public String getHost() {
        return get(HOST);
    }

    public String getPassword() {
        return get(PASSWORD);
    }

    public Integer getPort() {
        return get(PORT);
    }

    public SmtpSecurity getSecurity() {
        return get(SECURITY);
    }

    public String getUser() {
        return get(USER);
    }

    /**
     * Unboxes the stored Boolean. setPasswordSet takes a primitive, so values stored through it
     * are never null.
     */
    public boolean isPasswordSet() {
        return get(PASSWORD_SET);
    }

    public void setFromAddress(final String fromAddress) {
        set(FROM_ADDRESS, fromAddress);
    }

    public void setHost(final String host) {
        set(HOST, host);
    }

    public void setPassword(final String password) {
        set(PASSWORD, password);
    }

    public void setPasswordSet(final boolean passwordSet) {
        set(PASSWORD_SET, passwordSet);
    }

    public void setPort(final Integer port) {
        set(PORT, port);
    }

    public void setSecurity(final SmtpSecurity security) {
        set(SECURITY, security);
    }

    public void setUser(final String user) {
        set(USER, user);
    }
}
