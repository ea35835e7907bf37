/*
 * JPA entity for brokering_logs recording one change to a user's brokers: the action, the broker
 * concerned, who made the change and when. Like Brokering, it takes its network from the subject
 * user.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.brokering.BrokeringAction;

/**
 * Log of a change in the brokers of a user
 */
@Entity
@Table(name = "brokering_logs")
public class BrokeringLog extends NetworkedEntity {

    private static final long serialVersionUID = 7661390248548914049L;

    /**
     * Stored as the constant name, so renaming a BrokeringAction constant stops existing rows from
     * loading into it.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "action")
    private BrokeringAction action;

    @ManyToOne
    @JoinColumn(name = "broker_id")
    private User broker;

    /**
     * The user who performed the change, separate from user, whose brokers changed.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private User by;

    /**
     * Timestamp of the change, with the time of day kept.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public BrokeringAction getAction() {
        return action;
    }

    public User getBroker() {
        return broker;
    }

    public User getBy() {
        return by;
    }

    public Date getDate() {
        return date;
    }

    public User getUser() {
        return user;
    }

    public void setAction(final BrokeringAction action) {
        this.action = action;
    }

    public void setBroker(final User broker) {
        this.broker = broker;
    }

    public void setBy(final User by) {
        this.by = by;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Reads the network through user, not broker or by; with no user set this throws
        // NullPointerException.
        return getUser().getNetwork();
    }
}
