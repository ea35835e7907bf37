/*
 * Extends TransactionData with a PaymentPreviewVO, so ticket data carries the inherited
 * transaction flags and permissions together with a payment preview stored under the
 * paymentPreview key.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * Data for ticket.
 */
public class TicketData extends TransactionData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<PaymentPreviewVO, TicketData> PAYMENT_PREVIEW = new BasicProperty<PaymentPreviewVO, TicketData>("paymentPreview", PaymentPreviewVO.class, TicketData.class);

    public PaymentPreviewVO getPaymentPreview() {
        return get(PAYMENT_PREVIEW);
    }

    public void setPaymentPreview(final PaymentPreviewVO paymentPreview) {
        set(PAYMENT_PREVIEW, paymentPreview);
    }
}
