/*
 * Adds to the internal-transaction input what a payment request needs: an expiration date, whether
 * it is scheduled, an installment count and whether the first installment is immediate. Each value
 * goes through Bean get and set, keyed by the static descriptors. The two flags are exposed as
 * primitive boolean accessors over Boolean properties.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Data transfer object for send payment request.
 */
public class SendPaymentRequestDTO extends PerformInternalTransactionDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, SendPaymentRequestDTO> EXPIRATION_DATE = new BasicProperty<DateTime, SendPaymentRequestDTO>("expirationDate", DateTime.class, SendPaymentRequestDTO.class);
    /**
     * Boolean descriptors here take an extra false argument. The primitive is-getters unbox
     * whatever get returns, so a null value would throw a NullPointerException.
     */
    public static final BasicProperty<Boolean, SendPaymentRequestDTO> FIRST_INSTALLMENT_IS_IMMEDIATE = new BasicProperty<Boolean, SendPaymentRequestDTO>("firstInstallmentIsImmediate", Boolean.class, SendPaymentRequestDTO.class, false);
    public static final BasicProperty<Integer, SendPaymentRequestDTO> INSTALLMENTS_COUNT = new BasicProperty<Integer, SendPaymentRequestDTO>("installmentsCount", Integer.class, SendPaymentRequestDTO.class);
    public static final BasicProperty<Boolean, SendPaymentRequestDTO> SCHEDULED = new BasicProperty<Boolean, SendPaymentRequestDTO>("scheduled", Boolean.class, SendPaymentRequestDTO.class, false);

    public DateTime getExpirationDate() {
        return get(EXPIRATION_DATE);
    }

    public void setExpirationDate(final DateTime expirationDate) {
        set(EXPIRATION_DATE, expirationDate);
    }

    public boolean isFirstInstallmentIsImmediate() {
        return get(FIRST_INSTALLMENT_IS_IMMEDIATE);
    }

    public void setFirstInstallmentIsImmediate(final boolean firstInstallmentIsImmediate) {
        set(FIRST_INSTALLMENT_IS_IMMEDIATE, firstInstallmentIsImmediate);
    }

    /**
     * Unlike the flags, the installment count is a nullable Integer that may stay unset. Nothing
     * in this class checks that it is positive or ties it to the scheduled flag.
     */
    public Integer getInstallmentsCount() {
        return get(INSTALLMENTS_COUNT);
    }

    public void setInstallmentsCount(final Integer installmentsCount) {
        set(INSTALLMENTS_COUNT, installmentsCount);
    }

    public boolean isScheduled() {
        return get(SCHEDULED);
    }

    public void setScheduled(final boolean scheduled) {
        set(SCHEDULED, scheduled);
    }
}
