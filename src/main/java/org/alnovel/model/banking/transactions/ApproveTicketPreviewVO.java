/*
 * Preview shown before approving a ticket. It pairs the ticket with the payment preview the
 * approval would produce, on top of what TransactionPreviewVO holds.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;

/**
 * Value object for approve ticket preview.
 */
public class ApproveTicketPreviewVO extends TransactionPreviewVO {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the same "paymentPreview" name as AcceptPaymentRequestPreviewVO but a different owner
     * class and value type, PaymentPreviewVO, so the two descriptors are separate.
     */
    public static final BasicProperty<PaymentPreviewVO, ApproveTicketPreviewVO> PAYMENT_PREVIEW = new BasicProperty<PaymentPreviewVO, ApproveTicketPreviewVO>("paymentPreview", PaymentPreviewVO.class, ApproveTicketPreviewVO.class);
    public static final BasicProperty<TicketVO, ApproveTicketPreviewVO> TICKET = new BasicProperty<TicketVO, ApproveTicketPreviewVO>("ticket", TicketVO.class, ApproveTicketPreviewVO.class);

    public PaymentPreviewVO getPaymentPreview() {
        return get(PAYMENT_PREVIEW);
    }

    public void setPaymentPreview(final PaymentPreviewVO paymentPreview) {
        set(PAYMENT_PREVIEW, paymentPreview);
    }

    public TicketVO getTicket() {
        return get(TICKET);
    }

    public void setTicket(final TicketVO ticket) {
        set(TICKET, ticket);
    }
}
