/*
 * Groups the SMTP settings used to send e-mails (sender address, host, port, security mode and
 * login) as an embeddable value. They are stored as smtp_-prefixed columns in the table of
 * whichever entity embeds them, not in a table of their own.
 */
package org.alnovel.entities.system;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.system.configurations.SmtpSecurity;

/**
 * The configuration of the SMTP server used to send e-mails
 */
@Embeddable
public class SmtpConfiguration implements Cloneable, Serializable {

    private static final long serialVersionUID = 1373982570570829722L;

    @Basic
    @Column(name = "smtp_from_address")
    private String fromAddress;

    @Basic
    @Column(name = "smtp_host")
    private String host;

    @Basic
    @Column(name = "smtp_password")
    private String password;

    /**
     * Uses the wrapper type rather than int, so an unset port stays null instead of defaulting to
     * zero.
     */
    @Basic
    @Column(name = "smtp_port")
    private Integer port;

    /**
     * Saved as the enum constant's name, so renaming a SmtpSecurity constant breaks reading rows
     * stored earlier.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "smtp_security")
    private SmtpSecurity security;

    @Basic
    @Column(name = "smtp_user")
    private String user;

    public String getFromAddress() {
        return fromAddress;
    }

    public String getHost() {
        return host;
    }

    public String getPassword() {
        return password;
    }

    public Integer getPort() {
        return port;
    }

    public SmtpSecurity getSecurity() {
        return security;
    }

    public String getUser() {
        return user;
    }

    public void setFromAddress(final String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setHost(final String host) {
        this.host = host;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPort(final Integer port) {
        this.port = port;
    }

    public void setSecurity(final SmtpSecurity security) {
        this.security = security;
    }

    public void setUser(final String user) {
        this.user = user;
    }
}
