/*
 * Abstract payment built on DirectTransaction that adds authorization, feedback and receipt state.
 * That state covers the authorizations and next authorization level, a feedback with three
 * notification flags, the payment requests linked to it, and whether and by which operator it was
 * marked received. The accessors are plain field reads and writes. The derived methods use the
 * transaction date as the process date, cast the transfer type to a payment type, and pick a
 * payment request from the mapped set.
 */
package org.alnovel.entities.banking;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.TransactionFeedback;
import org.alnovel.utils.CollectionHelper;

/**
 * A payment, either direct, scheduled or recurring
 */
@Entity
public abstract class BasePayment extends DirectTransaction {

    private static final long serialVersionUID = 2626920416492113615L;

    /**
     * Inverse side of TransactionAuthorization.transaction.
     */
    @OneToMany(mappedBy = "transaction")
    private List<TransactionAuthorization> authorizations = new ArrayList<TransactionAuthorization>();

    @ManyToOne
    @JoinColumn(name = "feedback_id")
    private TransactionFeedback feedback;

    /**
     * This and the two flags below are primitive and mapped not-null, so each is false by default
     * and always stored as true or false.
     */
    @Basic
    @Column(name = "feedback_expiration_notified", nullable = false)
    private boolean feedbackExpirationNotified;

    @Basic
    @Column(name = "feedback_expiration_reminder_notified", nullable = false)
    private boolean feedbackExpirationReminderNotified;

    @Basic
    @Column(name = "feedback_reminder_notified", nullable = false)
    private boolean feedbackReminderNotified;

    @ManyToOne
    @JoinColumn(name = "next_authorization_level_id")
    private AuthorizationLevel nextAuthorizationLevel;

    /**
     * Inverse side of PaymentRequest.transaction; getPaymentRequest reads its first element.
     */
    @OneToMany(mappedBy = "transaction")
    private Set<PaymentRequest> paymentRequests = new HashSet<PaymentRequest>();

    @Basic
    @Column(name = "received", nullable = false)
    private boolean received;

    @ManyToOne
    @JoinColumn(name = "received_by_id")
    private Operator receivedBy;

    public List<TransactionAuthorization> getAuthorizations() {
        return authorizations;
    }

    public TransactionFeedback getFeedback() {
        return feedback;
    }

    public boolean isFeedbackExpirationNotified() {
        return feedbackExpirationNotified;
    }

    public boolean isFeedbackExpirationReminderNotified() {
        return feedbackExpirationReminderNotified;
    }

    public boolean isFeedbackReminderNotified() {
        return feedbackReminderNotified;
    }

    public AuthorizationLevel getNextAuthorizationLevel() {
        return nextAuthorizationLevel;
    }

    public Set<PaymentRequest> getPaymentRequests() {
        return paymentRequests;
    }

    public boolean isReceived() {
        return received;
    }

    public Operator getReceivedBy() {
        return receivedBy;
    }

    public void setAuthorizations(final List<TransactionAuthorization> authorizations) {
        this.authorizations = authorizations;
    }

    public void setFeedback(final TransactionFeedback feedback) {
        this.feedback = feedback;
    }

    public void setFeedbackExpirationNotified(final boolean feedbackExpirationNotified) {
        this.feedbackExpirationNotified = feedbackExpirationNotified;
    }

    public void setFeedbackExpirationReminderNotified(final boolean feedbackExpirationReminderNotified) {
        this.feedbackExpirationReminderNotified = feedbackExpirationReminderNotified;
    }

    public void setFeedbackReminderNotified(final boolean feedbackReminderNotified) {
        this.feedbackReminderNotified = feedbackReminderNotified;
    }

    public void setNextAuthorizationLevel(final AuthorizationLevel nextAuthorizationLevel) {
        this.nextAuthorizationLevel = nextAuthorizationLevel;
    }

    public void setPaymentRequests(final Set<PaymentRequest> paymentRequests) {
        this.paymentRequests = paymentRequests;
    }

    public void setReceived(final boolean received) {
        this.received = received;
    }

    public void setReceivedBy(final Operator receivedBy) {
        this.receivedBy = receivedBy;
    }

    /**
     * Uses the transaction date as the process date.
     */
    @Override
    public Date getProcessDate() {
        return getDate();
    }

    /**
     * Returns the payment type of this payment
     */
    public PaymentTransferType getPaymentType() {
        // Casts getType(), so a transfer type that is not a PaymentTransferType throws
        // ClassCastException.
        return (PaymentTransferType) getType();
    }

    /**
     * Returns the payment request this payment was performed for, if any
     */
    public PaymentRequest getPaymentRequest() {
        // Delegates to CollectionHelper.first on the set. The default set is a HashSet, so with
        // more than one request the element returned depends on iteration order.
        return CollectionHelper.first(getPaymentRequests());
    }
}
