/*
 * Adds four permission flags for a payment request to the inherited TransactionData values:
 * whether it can be accepted, denied or rescheduled, and whether its expiration date can be
 * changed. Each flag is a Boolean property that is read back as a primitive boolean.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * Data for payment request.
 */
public class PaymentRequestData extends TransactionData {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the other descriptors in this class, the boolean ones pass a fourth argument, false,
     * to the constructor. The is-getters unbox what get returns into a primitive boolean, which
     * would throw NullPointerException if get returned null.
     */
    public static final BasicProperty<Boolean, PaymentRequestData> CAN_ACCEPT = new BasicProperty<Boolean, PaymentRequestData>("canAccept", Boolean.class, PaymentRequestData.class, false);
    public static final BasicProperty<Boolean, PaymentRequestData> CAN_CHANGE_EXPIRATION_DATE = new BasicProperty<Boolean, PaymentRequestData>("canChangeExpirationDate", Boolean.class, PaymentRequestData.class, false);
    public static final BasicProperty<Boolean, PaymentRequestData> CAN_DENY = new BasicProperty<Boolean, PaymentRequestData>("canDeny", Boolean.class, PaymentRequestData.class, false);
    public static final BasicProperty<Boolean, PaymentRequestData> CAN_RESCHEDULE = new BasicProperty<Boolean, PaymentRequestData>("canReschedule", Boolean.class, PaymentRequestData.class, false);

    public boolean isCanAccept() {
        return get(CAN_ACCEPT);
    }

    /**
     * The setters take a primitive boolean, so through them a flag can only be set to true or
     * false, never to null.
     */
    public void setCanAccept(final boolean canAccept) {
        set(CAN_ACCEPT, canAccept);
    }

    public boolean isCanChangeExpirationDate() {
        return get(CAN_CHANGE_EXPIRATION_DATE);
    }

    public void setCanChangeExpirationDate(final boolean canChangeExpirationDate) {
        set(CAN_CHANGE_EXPIRATION_DATE, canChangeExpirationDate);
    }

    public boolean isCanDeny() {
        return get(CAN_DENY);
    }

    public void setCanDeny(final boolean canDeny) {
        set(CAN_DENY, canDeny);
    }

    public boolean isCanReschedule() {
        return get(CAN_RESCHEDULE);
    }

    public void setCanReschedule(final boolean canReschedule) {
        set(CAN_RESCHEDULE, canReschedule);
    }
}
