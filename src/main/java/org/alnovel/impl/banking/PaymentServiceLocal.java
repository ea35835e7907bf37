package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.services.banking.PaymentService;

public interface PaymentServiceLocal extends PaymentService {
    /**
     * Accepts a direct payment that was in pending status, returning the new payment created to represent the direct payment. <strong>The caller
     * must have its transactional user</strong>
     */
    Payment acceptExternalPayment(ExternalPayment externalPayment, User loggedUser);

    /**
     * Accepts a payment request, creating a direct payment for the destination. <strong>The caller must have its transactional user</strong>
     */
    Payment acceptPaymentRequest(PaymentRequest paymentRequest);

    /**
     * Confirms a specific order
     */
    OrderPayment confirmOrder(Order order);

    /**
     * Creates a payment for an outgoing voucher transfer, i.e. buys a voucher
     */
    Payment createForVoucherBuying(VoucherType voucherType, User customer, BigDecimal amount, List<CustomFieldValueDTO> customValues);

    /**
     * Creates a payment for a voucher redeeming
     */
    Payment createForVoucherRedeeming(Voucher voucher, User customer, List<CustomFieldValueDTO> customValues);

    /**
     * Performs the preview of a payment either regular, import or ticket
     */
    PaymentPreviewVO doPreview(PerformPaymentDTO dto, boolean performRatingAndScheduling, boolean checkPermission,
            SessionData sessionData);

    /**
     * Processes the import of a payment
     */
    Payment importPayment(PerformPaymentDTO dto);

    /**
     * Previews a payment for an accept request action
     */
    PaymentPreviewVO previewAcceptPaymentRequest(PaymentRequest paymentRequest);

    /**
     * Previews a payment for approving a ticket
     */
    PaymentPreviewVO previewApproveTicket(Ticket ticket);

    /**
     * Processes a ticket payment
     */
    Payment processTicket(Ticket ticket);
}
