/*
 * Maps the transfer made for one occurrence of a recurring payment; Transfer rows whose
 * discriminator is RECURRING_PAYMENT load as this class. It answers the RecurringPaymentOccurrence
 * contract from its own columns and from the inherited transaction, which it reads and writes as
 * the RecurringPayment. The sequence number and the processing user are its own columns, and the
 * failed-occurrence link is kept as a set but used as one value.
 */
package org.alnovel.entities.banking;

import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceStatus;
import org.alnovel.model.banking.transfers.TransferNature;
import org.alnovel.utils.CollectionHelper;

@Entity
@DiscriminatorValue("RECURRING_PAYMENT")
public class RecurringPaymentTransfer extends Transfer implements RecurringPaymentOccurrence {

    static final long serialVersionUID = -2171136359945712350L;

    // Fields

    @Basic
    @Column(name = "number")
    private Integer number;

    /**
     * Owned by the transfer field of FailedPaymentOccurrence; only its first element is read back,
     * through getFailedOccurrence.
     */
    @OneToMany(mappedBy = "transfer")
    private Set<FailedPaymentOccurrence> failedOccurrences;

    @ManyToOne
    @JoinColumn(name = "processed_by_id")
    private BasicUser processedBy;

    // Methods
    public FailedPaymentOccurrence getFailedOccurrence() {
        return CollectionHelper.first(failedOccurrences);
    }

    @Override
    public Integer getNumber() {
        return number;
    }

    @Override
    public BasicUser getProcessedBy() {
        return processedBy;
    }

    @Override
    public RecurringPayment getRecurringPayment() {
        // Throws ClassCastException if the inherited transaction holds anything other than a
        // RecurringPayment; setRecurringPayment writes only that type.
        return (RecurringPayment) getTransaction();
    }

    @Override
    public RecurringPaymentOccurrenceStatus getStatus() {
        // Constant for every instance, since an object of this type is the transfer itself.
        return RecurringPaymentOccurrenceStatus.PROCESSED;
    }

    @Override
    public Long getTransferId() {
        return getId();
    }

    @Override
    public TransferNature getTransferNature() {
        return TransferNature.RECURRING_PAYMENT;
    }

    public void setFailedOccurrence(final FailedPaymentOccurrence failedOccurrence) {
        // Replaces any existing set with one built from the single given value.
        failedOccurrences = CollectionHelper.asSet(failedOccurrence);
    }

    public void setNumber(final Integer number) {
        this.number = number;
    }

    public void setProcessedBy(final BasicUser processedBy) {
        this.processedBy = processedBy;
    }

    public void setRecurringPayment(final RecurringPayment payment) {
        setTransaction(payment);
    }

}
