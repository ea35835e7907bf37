/*
 * JPA entity for the agreement_logs table that records a user accepting one agreement content
 * version, with an optional time, acting user and remote address. The agreement, text and network
 * are not stored here but read through the linked AgreementContent, which in turn reads the
 * network from its Agreement. Every delegating getter therefore needs agreementContent, and its
 * agreement, to be set first.
 */
package org.alnovel.entities.access;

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
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;

/**
 * Represents the confirmations that users make when they accept agreements.
 */
@Table(name = "agreement_logs")
@Entity
public class AgreementLog extends NetworkedEntity {

    static final long serialVersionUID = 4878393799986678522L;

    @ManyToOne
    @JoinColumn(name = "agreement_content_id", nullable = false)
    private AgreementContent agreementContent;

    /**
     * Nullable timestamp column, so a log can be saved without a date.
     */
    @Basic
    @Column(name = "date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;

    /**
     * Unlike user, this join column carries no not-null constraint, so by may stay null while user
     * is required.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;

    /**
     * Two-step delegation through agreementContent; throws NullPointerException when no content is
     * linked.
     */
    public Agreement getAgreement() {
        return agreementContent.getAgreement();
    }

    public AgreementContent getAgreementContent() {
        return agreementContent;
    }

    public BasicUser getBy() {
        return this.by;
    }

    public String getContent() {
        return agreementContent.getContent();
    }

    public Date getDate() {
        return this.date;
    }

    @Override
    public Network getNetwork() {
        // Resolves through agreementContent and then its agreement, so a missing link at either
        // step throws NullPointerException.
        return agreementContent.getNetwork();
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public User getUser() {
        return this.user;
    }

    public void setAgreementContent(final AgreementContent agreementContent) {
        this.agreementContent = agreementContent;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setUser(final User user) {
        this.user = user;
    }

}
