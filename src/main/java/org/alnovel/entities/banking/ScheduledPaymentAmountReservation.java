/*
 * Maps an amount reservation held for a scheduled payment, loaded from AmountReservation rows
 * whose discriminator is SCHEDULED_PAYMENT.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
@DiscriminatorValue("SCHEDULED_PAYMENT")
public class ScheduledPaymentAmountReservation extends AmountReservation {

    static final long serialVersionUID = -728829135858387176L;

    /**
     * Owning side of ScheduledPayment.amountReservations; the scheduled_payment_id column is
     * written from this field.
     */
    @ManyToOne
    @JoinColumn(name = "scheduled_payment_id")
    private ScheduledPayment scheduledPayment;

    public ScheduledPayment getScheduledPayment() {
        return scheduledPayment;
    }

    public void setScheduledPayment(final ScheduledPayment scheduledPayment) {
        this.scheduledPayment = scheduledPayment;
    }
}
