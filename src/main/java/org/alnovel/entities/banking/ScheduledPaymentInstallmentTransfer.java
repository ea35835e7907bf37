/*
 * A Transfer subtype, stored with the SCHEDULED_PAYMENT_INSTALLMENT discriminator, that maps
 * one-to-one to an installment and always reports the matching transfer nature. Setting the
 * installment also sets the transfer's transaction to that installment's scheduled payment, so the
 * two links stay consistent.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.alnovel.model.banking.transfers.TransferNature;

/**
 * A transfer for a schedule payment installment
 */
@Entity
@DiscriminatorValue("SCHEDULED_PAYMENT_INSTALLMENT")
public class ScheduledPaymentInstallmentTransfer extends Transfer {
    @OneToOne
    @JoinColumn(name = "scheduled_payment_installment_id")
    private ScheduledPaymentInstallment installment;

    static final long serialVersionUID = -6090491379544250064L;

    public ScheduledPaymentInstallment getInstallment() {
        return installment;
    }

    @Override
    public TransferNature getTransferNature() {
        return TransferNature.SCHEDULED_PAYMENT_INSTALLMENT;
    }

    /**
     * Passing null clears both the installment and the transaction. Setting the transaction
     * separately afterwards could make it disagree with the installment.
     */
    public void setInstallment(final ScheduledPaymentInstallment installment) {
        this.installment = installment;
        // Ensure the installment's schedule payment is set as transaction
        setTransaction(installment == null ? null : installment.getScheduledPayment());
    }
}
