/*
 * Maps a payment split into numbered installments, stored as a BasePayment row with discriminator
 * SCHEDULED_PAYMENT. Installments load ordered by number and cascade with the payment, and the
 * open and processed figures are found by scanning them. Status lives in the inherited string
 * column and is converted to and from ScheduledPaymentStatus by name.
 */
package org.alnovel.entities.banking;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;
import org.alnovel.utils.CollectionHelper;

@Entity
@DiscriminatorValue("SCHEDULED_PAYMENT")
public class ScheduledPayment extends BasePayment implements HasTransactionStatus<ScheduledPaymentStatus> {

    static final long serialVersionUID = -7483045169905267995L;

    // Properties

    @OneToMany(mappedBy = "scheduledPayment", cascade = CascadeType.ALL)
    @OrderBy("number")
    private List<ScheduledPaymentInstallment> installments = new ArrayList<ScheduledPaymentInstallment>();

    /**
     * Kept as a set but used as one reservation through getAmountReservation and
     * setAmountReservation.
     */
    @OneToMany(mappedBy = "scheduledPayment")
    private Set<ScheduledPaymentAmountReservation> amountReservations;

    // Methods

    public ScheduledPaymentAmountReservation getAmountReservation() {
        return CollectionHelper.first(amountReservations);
    }

    public ScheduledPaymentInstallment getFirstOpenInstallment() {
        // Walks in list order, so the lowest-numbered installment without a transfer wins: with 1
        // and 2 transferred and 3 and 4 open, 3 is returned. Null if every installment has a
        // transfer or the list is empty.
        for (final ScheduledPaymentInstallment i : getInstallments()) {
            if (i.getTransfer() == null) {
                return i;
            }
        }
        return null;
    }

    public int getInstallmentCount() {
        return CollectionHelper.size(getInstallments());
    }

    public List<ScheduledPaymentInstallment> getInstallments() {
        return installments;
    }

    @Override
    public Location getLocation() {
        return Location.SCHEDULED_PAYMENT;
    }

    @Override
    public TransactionNature getNature() {
        return TransactionNature.SCHEDULED_PAYMENT;
    }

    public int getProcessedInstallments() {
        int count = 0;
        for (final ScheduledPaymentInstallment i : getInstallments()) {
            // Counts by status, not by whether a transfer exists as getFirstOpenInstallment does,
            // so the two tests are independent.
            if (i.getStatus() == ScheduledPaymentInstallmentStatus.PROCESSED) {
                count++;
            }
        }
        return count;
    }

    @Override
    public ScheduledPaymentStatus getStatus() {
        // valueOf throws IllegalArgumentException if the stored string matches no constant name.
        return status == null ? null : ScheduledPaymentStatus.valueOf(status);
    }

    public boolean isShowToReceiver() {
        // A null flag reads as false; isVisibleToReceiver and setVisibleToReceiver use the same
        // field.
        return Boolean.TRUE.equals(showToReceiver);
    }

    public boolean isVisibleToReceiver() {
        return Boolean.TRUE.equals(showToReceiver);
    }

    public void setAmountReservation(final ScheduledPaymentAmountReservation amountReservation) {
        amountReservations = CollectionHelper.asSet(amountReservation);
    }

    /**
     * The link column is written from each installment's scheduledPayment field, so installments
     * placed here must also point back to this payment.
     */
    public void setInstallments(final List<ScheduledPaymentInstallment> installments) {
        this.installments = installments;
    }

    public void setShowToReceiver(final boolean showToReceiver) {
        this.showToReceiver = showToReceiver;
    }

    @Override
    public void setStatus(final ScheduledPaymentStatus status) {
        // A null status is not accepted, since name() is called on it.
        this.status = status.name();
    }

    public void setVisibleToReceiver(final boolean visibleToReceiver) {
        showToReceiver = visibleToReceiver;
    }
}
