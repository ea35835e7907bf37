/*
 * Bulk action stored with discriminator RESET_PASSWORD that reports the RESET_PASSWORD nature and
 * names, through password_type_id, the password type to reset.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.model.users.bulkactions.BulkActionNature;

/**
 * A bulk action that resets a password of users
 */
@Entity
@DiscriminatorValue("RESET_PASSWORD")
public class ResetPasswordBulkAction extends BulkAction {

    private static final long serialVersionUID = 5203681604904414316L;

    /**
     * A single many-to-one field, so each action holds one password type; resetting several types
     * takes several actions.
     */
    @ManyToOne
    @JoinColumn(name = "password_type_id")
    private PasswordType passwordType;

    public PasswordType getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(final PasswordType passwordType) {
        this.passwordType = passwordType;
    }

    @Override
    public BulkActionNature getNature() {
        return BulkActionNature.RESET_PASSWORD;
    }
}
