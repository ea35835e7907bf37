/*
 * Base of a single-table hierarchy: every subclass row lands in failed_action_logs, and the
 * subclass column, up to 50 characters, holds each subclass's discriminator value. It stores when
 * the failure happened and the remote address, and leaves getNetwork abstract for subclasses to
 * answer.
 */
package org.alnovel.entities.access;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;

/**
 * Log of a failed action, used to block further attempts after a number of failures
 */
@Entity
@Table(name = "failed_action_logs")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
public abstract class FailedActionLog extends NetworkedEntity {

    private static final long serialVersionUID = 5898037159531750731L;

    /**
     * Kept as a full timestamp rather than a plain date, so failures on the same day keep their
     * order.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;

    public Date getDate() {
        return date;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }
}
