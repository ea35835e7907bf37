/*
 * JPA entity for the brokerings table linking a user to a broker, both User rows, with begin and
 * end timestamps and a flag for the main broker. It stores no network of its own and reads it
 * through the linked user.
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

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * The relation between a user and a broker
 */
@Entity
@Table(name = "brokerings")
public class Brokering extends BaseEntity {

    private static final long serialVersionUID = 4014564909540048067L;

    /**
     * Timestamp precision keeps the time of day as well as the date.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "begin_date")
    private Date beginDate;

    @ManyToOne
    @JoinColumn(name = "broker_id")
    private User broker;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    /**
     * Non-null column backed by a primitive, so a new brokering is not main until setMain(true) is
     * called.
     */
    @Basic
    @Column(name = "main_broker", nullable = false)
    private boolean main;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public Date getBeginDate() {
        return beginDate;
    }

    public User getBroker() {
        return broker;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isMain() {
        return main;
    }

    public User getUser() {
        return user;
    }

    public void setBeginDate(final Date beginDate) {
        this.beginDate = beginDate;
    }

    public void setBroker(final User broker) {
        this.broker = broker;
    }

    public void setEndDate(final Date endDate) {
        this.endDate = endDate;
    }

    public void setMain(final boolean main) {
        this.main = main;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Goes through user, not broker, so setUser must be called before this; with no user set
        // this throws NullPointerException.
        return getUser().getNetwork();
    }
}
