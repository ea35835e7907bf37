/*
 * Stores whether a given access channel is enabled for a given user in user_channels, each row
 * linking one user and one channel, with the network read through the user.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.Network;

/**
 * The settings of a channel for a user
 */
@Entity
@Table(name = "user_channels")
public class UserChannel extends NetworkedEntity {

    private static final long serialVersionUID = 2642957672973830034L;

    @ManyToOne
    @JoinColumn(name = "channel_id")
    private Channel channel;

    /**
     * Primitive boolean over a NOT NULL column, so a new row starts disabled.
     */
    @Basic
    @Column(name = "enabled", nullable = false)
    private boolean enabled;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public Channel getChannel() {
        return channel;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public User getUser() {
        return user;
    }

    public void setChannel(final Channel channel) {
        this.channel = channel;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Needs the user to be set first; a null user makes this throw a NullPointerException.
        return getUser().getNetwork();
    }
}
