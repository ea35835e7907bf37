/*
 * Exposes payment operations over REST. Each method turns request parameters into domain objects
 * through PaymentsApiHelper or ModelHelper, hands them to one of the injected banking services,
 * and maps the service result back to a REST model or writes it to the response. Performing and
 * previewing a payment share one dispatch pattern: the helper builds a
 * PerformInternalTransactionDTO, and its concrete subtype picks the scheduled, recurring or plain
 * payment service. The QR code method instead streams a PNG straight into the servlet response.
 * The class keeps no state besides its Spring-injected collaborators.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.PaymentBarcodeParams;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.PaymentsApiHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.PerformScheduledPaymentInstallment;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.PaymentService;
import org.alnovel.services.banking.RecurringPaymentService;
import org.alnovel.services.banking.ScheduledPaymentService;
import org.alnovel.services.banking.TransactionService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class PaymentsApiImpl extends BaseApiImpl {

    /**
     * All collaborators are field-injected by Spring, so an instance created with new instead of
     * taken from the container has these fields null.
     */
    @Autowired
    private TransactionService transactionService;
    @Autowired
    private PaymentService paymentService;
    @Autowired
    private ScheduledPaymentService scheduledPaymentService;
    @Autowired
    private RecurringPaymentService recurringPaymentService;

    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private PaymentsApiHelper paymentsApiHelper;

    public ResponseEntity<List<PerformScheduledPaymentInstallment>> calculatePerformPaymentInstallments(PaymentsApi.CalculatePerformPaymentInstallmentsParams params) {
        // The scheduled payment service does the calculation; each returned installment is mapped
        // to the REST model in the order the service returned it, and params.fields is passed to
        // ok with the list.
        CalculateInstallmentsDTO dto = paymentsApiHelper.toCalculateInstallments(params);
        List<ScheduledPaymentInstallmentDTO> installments = scheduledPaymentService.calculateInstallments(dto);
        List<PerformScheduledPaymentInstallment> result = installments.stream().map(installment -> paymentsApiHelper.toPerformInstallment(installment)).collect(Collectors.toList());
        return ok(result, params.fields);
    }

    public ResponseEntity<DataForTransaction> dataForPerformPayment(PaymentsApi.DataForPerformPaymentParams params) {
        // Both the paying owner and the destination are resolved from their request strings, and
        // the transfer type string becomes a TransferTypeVO before the transaction service gathers
        // the data for a payment of that kind between them.
        InternalAccountOwner from = ModelHelper.accountOwner(params.owner);
        InternalAccountOwner to = ModelHelper.accountOwner(params.to);
        TransferTypeVO type = ModelHelper.voFromString(TransferTypeVO.class, params.type);
        PerformPaymentData data = transactionService.getPaymentData(from, to, type);
        DataForTransaction result = transactionsApiHelper.toDataForTransaction(data);
        return ok(result, params.fields);
    }

    public ResponseEntity<Void> getPaymentQrCode(PaymentsApi.GetPaymentQrCodeParams params) throws IOException {
        // The image is written to the raw servlet response rather than returned through the
        // ResponseEntity.
        HttpServletResponse response = ServletHelper.getResponse();
        PaymentBarcodeParams barcode = paymentsApiHelper.toPaymentBarcodeParams(params);
        final SerializableInputStream image = paymentService.barcode(barcode);
        // The content type is set before any bytes are written, because headers can no longer
        // change once the body starts going out.
        ServletHelper.setContentType(response, ContentType.PNG);
        ServletHelper.writeContents(response, image);
        // Flushing commits the PNG to the client; null is returned because the body has already
        // been written.
        response.flushBuffer();
        return null;
    }

    public ResponseEntity<Transaction> performPayment(PaymentsApi.PerformPaymentParams params) {
        // The confirmation password goes into the DTO, and the DTO's runtime type, chosen by the
        // helper from the payment, decides which service performs it.
        PerformInternalTransactionDTO dto = paymentsApiHelper.toPerformDTO(params.owner, params.confirmationPassword, params.payment);
        BasePaymentVO vo;
        if (dto instanceof PerformScheduledPaymentDTO) {
            vo = scheduledPaymentService.perform((PerformScheduledPaymentDTO) dto);
        } else if (dto instanceof PerformRecurringPaymentDTO) {
            vo = recurringPaymentService.perform((PerformRecurringPaymentDTO) dto);
        } else {
            vo = paymentService.perform((PerformPaymentDTO) dto);
        }
        return transactionsApiHelper.toResponseTransaction(params.fields, vo);
    }

    public ResponseEntity<PaymentPreview> previewPayment(String owner, PerformPayment payment, List<String> fields) {
        // Preview passes a null confirmation password, since nothing is performed.
        PerformInternalTransactionDTO dto = paymentsApiHelper.toPerformDTO(owner, null, payment);
        BaseInternalPaymentPreviewVO preview;
        if (dto instanceof PerformScheduledPaymentDTO) {
            preview = scheduledPaymentService.preview((PerformScheduledPaymentDTO) dto);
        } else {
            preview = paymentService.preview((PerformPaymentDTO) dto);
        }
        // The subject is taken from the request payment and passed alongside the preview when
        // building the REST model.
        PaymentPreview result = paymentsApiHelper.toPaymentPreview(preview, payment.getSubject());
        return ok(result, fields);
    }
}
