/*
 * Row with the discriminator FAILED_PASSWORD that also records which password type was mistyped,
 * as a many-to-one link in the password_type_id column; everything else is inherited.
 */
package org.alnovel.entities.access;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Log of a wrong password typed by a user
 */
@Entity
@DiscriminatorValue("FAILED_PASSWORD")
public class FailedPasswordLog extends UserFailedActionLog {

    private static final long serialVersionUID = 4875520655639003014L;

    @ManyToOne
    @JoinColumn(name = "password_type_id")
    private PasswordType passwordType;

    public PasswordType getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(final PasswordType passwordType) {
        this.passwordType = passwordType;
    }
}
