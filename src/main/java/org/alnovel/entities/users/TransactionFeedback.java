/*
 * Specializes Reference for feedback tied to a payment, stored in the same refs table under
 * discriminator TRANSACTION_FEEDBACK. On top of the inherited giver, receiver, level and comments,
 * it keeps a reply text and an administrator remark, each with its own timestamp. It also holds
 * initial, initial-reply and expiration timestamps and a status, plus one flag that is kept only
 * in memory.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.model.users.references.TransactionFeedbackStatus;

/**
 * A feedback given by the payer of a payment to its receiver
 */
@Entity
@DiscriminatorValue("TRANSACTION_FEEDBACK")
public class TransactionFeedback extends Reference {

    private static final long serialVersionUID = 2799650807363408733L;

    /**
     * Text and timestamp are separate columns with independent setters; nothing here sets
     * adminCommentsDate when adminComments changes, so callers set both.
     */
    @Basic
    @Lob
    @Column(name = "admin_comments")
    private String adminComments;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "admin_comments_date")
    private Date adminCommentsDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "initial_date")
    private Date initialDate;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "initial_reply_date")
    private Date initialReplyDate;

    /**
     * Transient, so it is never written to refs and is false on every loaded instance; it only
     * carries a choice within the current in-memory object.
     */
    @Transient
    private boolean notSendNotification;

    @Basic
    @Lob
    @Column(name = "reply_comments")
    private String replyComments;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "reply_comments_date")
    private Date replyCommentsDate;

    /**
     * Stored as the enum constant name, so renaming a TransactionFeedbackStatus constant leaves
     * existing rows holding a name that no longer maps to any constant.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private TransactionFeedbackStatus status;

    /**
     * Links to the BasePayment the feedback is about; getNetwork still comes from Reference,
     * through the giving user, not from this payment.
     */
    @ManyToOne
    @JoinColumn(name = "transaction_id")
    private BasePayment transaction;

    public String getAdminComments() {
        return adminComments;
    }

    public Date getAdminCommentsDate() {
        return adminCommentsDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Date getInitialDate() {
        return initialDate;
    }

    public Date getInitialReplyDate() {
        return initialReplyDate;
    }

    public boolean isNotSendNotification() {
        return notSendNotification;
    }

    public String getReplyComments() {
        return replyComments;
    }

    public Date getReplyCommentsDate() {
        return replyCommentsDate;
    }

    public TransactionFeedbackStatus getStatus() {
        return status;
    }

    public BasePayment getTransaction() {
        return transaction;
    }

    public void setAdminComments(final String adminComments) {
        this.adminComments = adminComments;
    }

    public void setAdminCommentsDate(final Date adminCommentsDate) {
        this.adminCommentsDate = adminCommentsDate;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setInitialDate(final Date initialDate) {
        this.initialDate = initialDate;
    }

    public void setInitialReplyDate(final Date initialReplyDate) {
        this.initialReplyDate = initialReplyDate;
    }

    public void setNotSendNotification(final boolean notSendNotification) {
        this.notSendNotification = notSendNotification;
    }

    public void setReplyComments(final String replyComments) {
        this.replyComments = replyComments;
    }

    public void setReplyCommentsDate(final Date replyCommentsDate) {
        this.replyCommentsDate = replyCommentsDate;
    }

    public void setStatus(final TransactionFeedbackStatus status) {
        this.status = status;
    }

    public void setTransaction(final BasePayment transaction) {
        this.transaction = transaction;
    }
}
