/*
 * A JPA entity subtype of AmountReservation, stored with the SCHEDULED_PAYMENT_INSTALLMENT
 * discriminator, that ties a debit reservation to the scheduled payment installment it holds funds
 * for.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * A debit reservation for a schedule payment installment
 */
@Entity
@DiscriminatorValue("SCHEDULED_PAYMENT_INSTALLMENT")
public class ScheduledPaymentInstallmentAmountReservation extends AmountReservation {

    /**
     * Because the relation is many-to-one, several reservations may point at the same installment
     * through the scheduled_payment_installment_id column.
     */
    @ManyToOne
    @JoinColumn(name = "scheduled_payment_installment_id")
    private ScheduledPaymentInstallment installment;

    static final long serialVersionUID = 9047082614689470816L;

    public ScheduledPaymentInstallment getInstallment() {
        return installment;
    }

    public void setInstallment(final ScheduledPaymentInstallment installment) {
        this.installment = installment;
    }

}
