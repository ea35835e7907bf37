/*
 * Entity recording one unexpected error in the "error_logs" table. Each row holds the time, the
 * channel and logged-in user involved, the method name, the full stack trace and the network it
 * belongs to. A removed flag lets entries be hidden without deleting the row. The network is
 * stored on the row itself and exposed through DefinesNetwork, so it is set directly rather than
 * derived.
 */
package org.alnovel.entities.messaging;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;

/**
 * Log of an unexpected error
 */
@Entity
@Table(name = "error_logs")
public class ErrorLog extends NetworkedEntity implements DefinesNetwork {

    private static final long serialVersionUID = 724558436926148994L;

    /**
     * Access channel in use when the error occurred; nullable foreign key.
     */
    @ManyToOne
    @JoinColumn(name = "channel_id")
    private Channel channel;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * User logged in at the time; may be null when no user was logged in.
     */
    @ManyToOne
    @JoinColumn(name = "logged_user_id")
    private BasicUser loggedUser;

    /**
     * Name of the method in which the error was caught, stored as plain text.
     */
    @Basic
    @Column(name = "method")
    private String method;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Non-null soft-delete flag, false for a new log because the primitive defaults to false.
     */
    @Basic
    @Column(name = "removed", nullable = false)
    private boolean removed;

    /**
     * The stack trace is stored as a large object so deep traces are not truncated by a column
     * length.
     */
    @Basic
    @Lob
    @Column(name = "stack_trace")
    private String stackTrace;

    public Channel getChannel() {
        return channel;
    }

    public Date getDate() {
        return date;
    }

    public BasicUser getLoggedUser() {
        return loggedUser;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Reads the network column stored on this row.
     */
    @Override
    public Network getNetwork() {
        return network;
    }

    public boolean isRemoved() {
        return removed;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setChannel(final Channel channel) {
        this.channel = channel;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setLoggedUser(final BasicUser loggedUser) {
        this.loggedUser = loggedUser;
    }

    public void setMethod(final String method) {
        this.method = method;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setRemoved(final boolean removed) {
        this.removed = removed;
    }

    public void setStackTrace(final String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
