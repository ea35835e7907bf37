/*
 * Persists alerts about a single user under the USER discriminator, with a user_type enum column
 * and a required user link from which the alert's network is taken.
 */
package org.alnovel.entities.messaging;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.alerts.AlertNature;
import org.alnovel.model.messaging.alerts.UserAlertType;

@Entity
@DiscriminatorValue("USER")
public class UserAlert extends Alert {

    /**
     * Saved by constant name in user_type, a column separate from SystemAlert's system_type.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "user_type")
    private UserAlertType type;

    @ManyToOne(optional = false)
    @JoinColumn(name = "user_id")
    private User user;

    @Override
    public AlertNature getNature() {
        return AlertNature.USER;
    }

    /**
     * There is no network column here, so the value follows the user's current network, and an
     * unset user causes a NullPointerException.
     */
    @Override
    public Network getNetwork() {
        return user.getNetwork();
    }

    @Override
    public UserAlertType getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public void setType(final UserAlertType type) {
        this.type = type;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
