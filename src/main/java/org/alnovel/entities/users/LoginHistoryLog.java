/*
 * JPA entity for login_history_logs recording one login: which user, at what time and from which
 * remote address. Its network comes through the user, typed BasicUser here rather than User.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;

/**
 * Log of a login of a user
 */
@Entity
@Table(name = "login_history_logs")
public class LoginHistoryLog extends NetworkedEntity {

    private static final long serialVersionUID = -624762981576698317L;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date_time")
    private Date dateTime;

    /**
     * Plain string with no format check here.
     */
    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;

    /**
     * Nullable join column, though getNetwork needs it set.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

    public Date getDateTime() {
        return dateTime;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setDateTime(final Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Throws NullPointerException when no user is set.
        return getUser().getNetwork();
    }
}
