/*
 * Entity logging one run of sending a mailing list, stored in "mailings". It records which list
 * was sent, by which user, when the run was processed and how many deliveries succeeded or failed.
 * It stores no network of its own and reports the network of its mailing list instead.
 */
package org.alnovel.entities.messaging;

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
import org.alnovel.entities.users.User;

/**
 * Log of the sending of a mailing list
 */
@Entity
@Table(name = "mailings")
public class Mailing extends NetworkedEntity {

    private static final long serialVersionUID = -2356852182359979867L;

    /**
     * The list that was sent; getNetwork relies on it being set.
     */
    @ManyToOne
    @JoinColumn(name = "mailing_list_id")
    private MailingList mailingList;

    /**
     * Time the sending was processed, with date and time kept.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "processed_at")
    private Date processedAt;

    /**
     * The totals are nullable Integers, so null means not counted yet, which is different from
     * zero.
     */
    @Basic
    @Column(name = "total_failed")
    private Integer totalFailed;

    @Basic
    @Column(name = "total_sent")
    private Integer totalSent;

    /**
     * User linked to this run; nullable foreign key.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    public MailingList getMailingList() {
        return mailingList;
    }

    public Date getProcessedAt() {
        return processedAt;
    }

    public Integer getTotalFailed() {
        return totalFailed;
    }

    public Integer getTotalSent() {
        return totalSent;
    }

    public User getUser() {
        return user;
    }

    public void setMailingList(final MailingList mailingList) {
        this.mailingList = mailingList;
    }

    public void setProcessedAt(final Date processedAt) {
        this.processedAt = processedAt;
    }

    public void setTotalFailed(final Integer totalFailed) {
        this.totalFailed = totalFailed;
    }

    public void setTotalSent(final Integer totalSent) {
        this.totalSent = totalSent;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    /**
     * Delegates to the mailing list, so a Mailing with no list throws NullPointerException here.
     */
    @Override
    public Network getNetwork() {
        return getMailingList().getNetwork();
    }
}
