package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.ObjectHelper;

/** A recurring payment */
@Entity
@DiscriminatorValue("RECURRING_PAYMENT")
public class RecurringPayment extends BasePayment implements HasTransactionStatus<RecurringPaymentStatus> {

    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "amount", column = @Column(name = "occurrence_interval_amount")), @AttributeOverride(name = "field", column = @Column(name = "occurrence_interval_field"))})
    private TimeInterval occurrenceInterval;
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "next_occurrence_date")
    private Date nextOccurrenceDate;
    @Basic
    @Column(name = "occurrences_count")
    private Integer occurrencesCount;
    @OneToOne
    @JoinColumn(name = "last_occurrence_success_id")
    private RecurringPaymentTransfer lastSuccess;
    @OneToOne
    @JoinColumn(name = "last_occurrence_failure_id")
    private FailedPaymentOccurrence lastFailure;

    public RecurringPayment() {
    }

    /**
     * @return The last occurrence (either success or failed). May return null
     */
    public RecurringPaymentOccurrence getLastOccurrence() {
        // The success is preferred when both are set. setLastOccurrence keeps at most one of the
        // two non-null, so in practice whichever exists is returned, or null when there is
        // neither.
        return ObjectHelper.coalesce(lastSuccess, lastFailure);
    }

    /**
     * @return The last occurrence number. Returns 0 if the last occurrence is
     *         null
     */
    public int getLastOccurrenceNumber() {
        final RecurringPaymentOccurrence lastOccurrence = getLastOccurrence();
        // When there has been no occurrence yet, this gives 0, so the first occurrence can be
        // numbered 1 by adding one. If getNumber returns null for an existing occurrence, the
        // unboxing throws a NullPointerException.
        return lastOccurrence == null ? 0 : lastOccurrence.getNumber();
    }

    @Override
    public Location getLocation() {
        return Location.RECURRING_PAYMENT;
    }

    @Override
    public TransactionNature getNature() {
        return TransactionNature.RECURRING_PAYMENT;
    }

    /**
     * @return The date of the next occurrence of this recurring payment
     */
    public Date getNextOccurrenceDate() {
        return nextOccurrenceDate;
    }

    /**
     * @return the occurrence interval
     */
    public TimeInterval getOccurrenceInterval() {
        return occurrenceInterval;
    }

    /**
     * @return The occurrences count
     */
    public Integer getOccurrencesCount() {
        return occurrencesCount;
    }

    @Override
    public RecurringPaymentStatus getStatus() {
        // status is stored as the enum name. A stored value that is not a RecurringPaymentStatus
        // constant makes valueOf throw an IllegalArgumentException.
        return status == null ? null : RecurringPaymentStatus.valueOf(status);
    }

    /**
     * @return The 'show to receiver' flag
     */
    public boolean isShowToReceiver() {
        // A null flag reads as false.
        return Boolean.TRUE.equals(showToReceiver);
    }

    /**
     * Sets the last occurrence. It must either be a {@link RecurringPaymentTransfer success} or a
     * {@link FailedPaymentOccurrence failure}
     */
    public void setLastOccurrence(final RecurringPaymentOccurrence occurrence) {
        // Both fields are overwritten every time. An occurrence of some other type, or null,
        // clears both fields and the last occurrence becomes null.
        lastSuccess = ObjectHelper.ifType(occurrence, RecurringPaymentTransfer.class);
        lastFailure = ObjectHelper.ifType(occurrence, FailedPaymentOccurrence.class);
    }

    /**
     * Sets the date of the next occurrence
     */
    public void setNextOccurrenceDate(final Date nextOccurrenceDate) {
        this.nextOccurrenceDate = nextOccurrenceDate;
    }

    /**
     * @param occurrenceInterval the occurrence interval to set
     */
    public void setOccurrenceInterval(final TimeInterval occurrenceInterval) {
        this.occurrenceInterval = occurrenceInterval;
    }

    /**
     * @param occurrencesCount The occurrences count to set
     */
    public void setOccurrencesCount(final Integer occurrencesCount) {
        this.occurrencesCount = occurrencesCount;
    }

    /**
     * @param showToReceiver The 'show to receiver' flag to set
     */
    public void setShowToReceiver(final boolean showToReceiver) {
        this.showToReceiver = showToReceiver;
    }

    @Override
    public void setStatus(final RecurringPaymentStatus status) {
        // A null status throws a NullPointerException here. There is no way to clear the status
        // back to null through this setter.
        this.status = status.name();
    }
}
