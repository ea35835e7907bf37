/*
 * Implements the ticket REST operations by converting path and query values into DTOs or value
 * objects through the helpers and ModelHelper.voFromString, calling TicketService or
 * PaymentService, and converting the results back into REST models. The only state is the injected
 * helpers and services. Most methods return an entity built by ok or a helper, but the two QR code
 * methods write PNG bytes straight to the current servlet response and return null.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.transactions.ApproveTicketDTO;
import org.alnovel.model.banking.transactions.ApproveTicketPreviewVO;
import org.alnovel.model.banking.transactions.CreateTicketDTO;
import org.alnovel.model.banking.transactions.CreateTicketData;
import org.alnovel.model.banking.transactions.PaymentBarcodeParams;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceData;
import org.alnovel.model.banking.transactions.PrepareEasyInvoiceParams;
import org.alnovel.model.banking.transactions.ProcessTicketDTO;
import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketPaymentTypeData;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.TicketsApiHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.model.DataForEasyInvoice;
import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.TicketApprovalResult;
import org.alnovel.server.rest.model.TicketNew;
import org.alnovel.server.rest.model.TicketPreview;
import org.alnovel.server.rest.model.TicketProcessResult;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.rest.model.TransactionView;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.PaymentService;
import org.alnovel.services.banking.TicketService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class TicketsApiImpl extends BaseApiImpl {

    @Autowired
    private TicketsApiHelper ticketsApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private TicketService ticketService;
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private PaymentService paymentService;

    /**
     * Runs the same approval as approveTicket, but answers 204 No Content when the approved ticket
     * has no payment and otherwise returns the payment as a transaction.
     */
    @Deprecated
    public ResponseEntity<Transaction> acceptTicket(String key, List<String> fields, String confirmationPassword) {
        final ApproveTicketDTO dto = ticketsApiHelper.toApproveTicketDTO(key, confirmationPassword);
        final TicketVO vo = ticketService.approve(dto);
        if (vo.getPayment() == null) {
            return ResponseEntity.noContent().build();
        } else {
            return transactionsApiHelper.toResponseTransaction(fields, vo.getPayment());
        }
    }

    /**
     * Unlike acceptTicket, this always returns a body: the approval result is built from the whole
     * TicketVO, whether or not a payment exists.
     */
    public ResponseEntity<TicketApprovalResult> approveTicket(String key, List<String> fields, String confirmationPassword) {
        final ApproveTicketDTO dto = ticketsApiHelper.toApproveTicketDTO(key, confirmationPassword);
        final TicketVO vo = ticketService.approve(dto);
        return ok(ticketsApiHelper.toTicketApprovalResult(vo), fields);
    }

    /**
     * The key is turned into a TicketVO before cancelling; success is answered with 204, and any
     * exception from cancel propagates.
     */
    public ResponseEntity<Void> cancelTicket(String key) {
        TicketVO ticketVO = ModelHelper.voFromString(TicketVO.class, key);
        ticketService.cancel(ticketVO);
        return ResponseEntity.noContent().build();
    }

    /**
     * The branch depends on type. When it yields no TransferTypeVO, the payer is used to get
     * general ticket creation data; otherwise payer is ignored and the data for that payment type
     * is returned.
     */
    public ResponseEntity<DataForTransaction> dataForNewTicket(List<String> fields, String type, String payer) {
        TransferTypeVO typeVO = ModelHelper.voFromString(TransferTypeVO.class, type);
        final DataForTransaction result;
        if (typeVO == null) {
            UserLocatorVO payerVO = ModelHelper.voFromString(UserLocatorVO.class, payer);
            CreateTicketData data = ticketService.getCreateData(payerVO);
            result = transactionsApiHelper.toDataForTransaction(data);
        } else {
            TicketPaymentTypeData data = ticketService.getTicketPaymentTypeData(typeVO);
            result = transactionsApiHelper.toDataForTransaction(data);
        }
        return ok(result, fields);
    }

    public ResponseEntity<DataForEasyInvoice> getDataForEasyInvoice(TicketsApi.GetDataForEasyInvoiceParams requestParams) {
        final Object data;

        // In guest mode we use a different path
        if (apiHelper.isGuest()) {
            final PrepareEasyInvoiceParams params = ticketsApiHelper.toPrepareEasyInvoiceParams(requestParams);
            data = ticketService.prepareEasyInvoice(params);
        } else {
            final PerformPaymentDTO payment = ticketsApiHelper.toPerformPaymentDTO(requestParams);
            data = ticketService.getEasyInvoiceData(payment);
        }
        // Both service results are cast to PrepareEasyInvoiceData, so each path must return that
        // type or a subtype, otherwise a ClassCastException is thrown.
        DataForEasyInvoice result = ticketsApiHelper.toDataForEasyInvoice((PrepareEasyInvoiceData) data);

        return ok(result, requestParams.fields);
    }

    public ResponseEntity<Void> getEasyInvoiceQrCode(TicketsApi.GetEasyInvoiceQrCodeParams requestParams) throws IOException {
        // The current request is needed because the helper builds the barcode parameters from both
        // the typed parameters and the raw request.
        final HttpServletRequest request = ServletHelper.getRequest();
        final HttpServletResponse response = ServletHelper.getResponse();
        PaymentBarcodeParams params = ticketsApiHelper.toPaymentBarcodeParamsDTO(requestParams, request);
        SerializableInputStream image = paymentService.barcode(params);
        // The content type is set before any bytes are written, because headers cannot change once
        // the response is committed.
        ServletHelper.setContentType(response, ContentType.PNG);
        ServletHelper.writeContents(response, image);
        // Flushing commits the status, headers and image to the client before the method returns.
        response.flushBuffer();
        // Null is returned because the response is already written and committed here.
        return null;
    }

    /**
     * Same write-to-response pattern as getEasyInvoiceQrCode, but the barcode comes from the
     * ticket service and is built only from the id and size, with no request data.
     */
    public ResponseEntity<Void> getTicketQrCode(String id, ImageSizeEnum size) throws IOException {
        final HttpServletResponse response = ServletHelper.getResponse();

        TicketBarcodeParams barcode = ticketsApiHelper.toTicketBarcodeParams(id, size);
        SerializableInputStream image = ticketService.barcode(barcode);
        ServletHelper.setContentType(response, ContentType.PNG);
        ServletHelper.writeContents(response, image);
        response.flushBuffer();
        return null; // Nothing to return, since the whole processing happens here
    }

    public ResponseEntity<Transaction> newTicket(TicketNew ticket, List<String> fields) {
        final CreateTicketDTO dto = ticketsApiHelper.toCreateTicketDTO(ticket);
        final TicketVO vo = ticketService.create(dto);
        // The helper builds the whole response entity from the created ticket, so ok is not used
        // here.
        return ticketsApiHelper.toResponseTransaction(fields, vo);
    }

    public ResponseEntity<TicketPreview> previewTicket(String key, List<String> fields) {
        // Previews the approval of the ticket for this key without approving it.
        ApproveTicketPreviewVO previewApprove = ticketService.previewApprove(ModelHelper.voFromString(TicketVO.class, key));
        TicketPreview preview = ticketsApiHelper.toTicketPreview(previewApprove);
        return ok(preview, fields);
    }

    /**
     * The orderId goes into the ProcessTicketDTO with the key; the service's domain result is then
     * converted into the REST TicketProcessResult of the same name.
     */
    public ResponseEntity<TicketProcessResult> processTicket(String key, List<String> fields, String orderId) {
        final ProcessTicketDTO dto = ticketsApiHelper.toProcessTicketDTO(key, orderId);
        org.alnovel.model.banking.transactions.TicketProcessResult processResult = ticketService.process(dto);
        TicketProcessResult responseResult = ticketsApiHelper.toTicketProcessResult(fields, processResult);

        // Answers 200 with a Location header built from the "transactions" resource and the ticket
        // key, not from any value in the process result.
        return ResponseEntity.ok().location(apiHelper.uriFromApi("transactions", key)).body(responseResult);
    }

    public ResponseEntity<TransactionView> viewTicket(String ticket, List<String> fields) {
        // The ticket string is converted to a TicketVO and its data is shown through the
        // transaction view model.
        TicketData data = ticketService.getData(ModelHelper.voFromString(TicketVO.class, ticket));
        return ok(transactionsApiHelper.toTransactionView(data), fields);
    }

}
