/*
 * Holds one user's locale and time zone as plain strings, persisted in their own table and linked
 * back to the user by a many-to-one join on user_id. The network is not stored here; getNetwork
 * reads it through the linked user.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;

/**
 * The regional settings of a user
 */
@Entity
@Table(name = "user_regional_settings")
public class UserRegionalSettings extends NetworkedEntity {

    private static final long serialVersionUID = 5955386352564977075L;

    @Basic
    @Column(name = "locale")
    private String locale;

    @Basic
    @Column(name = "time_zone")
    private String timeZone;

    /**
     * Many settings rows may reference the same user, and this side owns the user_id join column.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public String getLocale() {
        return locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public User getUser() {
        return user;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public void setTimeZone(final String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Requires the user to be set first; with no user this dereferences null and throws.
        return getUser().getNetwork();
    }
}
