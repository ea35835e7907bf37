/*
 * Adds a payment request status to the inherited transaction entry fields. The status is stored
 * under the STATUS descriptor and is read and written through getStatus and setStatus.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * Value object for payment request entry.
 */
public class PaymentRequestEntryVO extends TransactionEntryVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<PaymentRequestStatus, PaymentRequestEntryVO> STATUS = new BasicProperty<PaymentRequestStatus, PaymentRequestEntryVO>("status", PaymentRequestStatus.class, PaymentRequestEntryVO.class);

    public PaymentRequestStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final PaymentRequestStatus status) {
        set(STATUS, status);
    }
}
