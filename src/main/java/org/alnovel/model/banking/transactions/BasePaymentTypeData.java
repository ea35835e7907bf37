/*
 * Abstract payment-type data that adds two options: whether recurring payments are allowed and an
 * installment limit. Both are read through primitive getters.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * Data for base payment type.
 */
public abstract class BasePaymentTypeData extends AbstractPaymentTypeData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, BasePaymentTypeData> ALLOWS_RECURRING_PAYMENTS = new BasicProperty<Boolean, BasePaymentTypeData>("allowsRecurringPayments", Boolean.class, BasePaymentTypeData.class, false);
    /**
     * The fourth argument here is the integer 0, and the getter returns int, so the stored Integer
     * is unboxed on each read.
     */
    public static final BasicProperty<Integer, BasePaymentTypeData> MAX_INSTALLMENTS = new BasicProperty<Integer, BasePaymentTypeData>("maxInstallments", Integer.class, BasePaymentTypeData.class, 0);

    public boolean isAllowsRecurringPayments() {
        return get(ALLOWS_RECURRING_PAYMENTS);
    }

    public void setAllowsRecurringPayments(final boolean allowsRecurringPayments) {
        set(ALLOWS_RECURRING_PAYMENTS, allowsRecurringPayments);
    }

    /**
     * Auto-unboxes the stored Integer, so a null under MAX_INSTALLMENTS would throw
     * NullPointerException.
     */
    public int getMaxInstallments() {
        return get(MAX_INSTALLMENTS);
    }

    public void setMaxInstallments(final int maxInstallments) {
        set(MAX_INSTALLMENTS, maxInstallments);
    }
}
