/*
 * Handles the REST operations on payment requests. Each method turns the raw request parameters
 * into the service's DTO or VO types through the helpers, calls PaymentRequestService, and maps
 * the outcome to a response. Cancel, reject and expiration changes always answer 204 with no body.
 * Accept and reschedule share one private routine that differs only in the service function it is
 * given, so the rule deciding whether a transaction body is returned lives in one place.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.function.Function;

import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.PaymentRequestsApiHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.model.AcceptOrReschedulePaymentRequest;
import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.SendPaymentRequest;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.services.banking.PaymentRequestService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * The three helpers and the service are field-injected by Spring, so an instance built with new
 * outside the container would hold null fields.
 */
@Component
public class PaymentRequestsApiImpl extends BaseApiImpl {
    @Autowired
    private PaymentRequestService paymentRequestService;
    @Autowired
    private PaymentRequestsApiHelper paymentRequestsApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;

    /**
     * Unpacks the params holder and delegates with paymentRequestService::accept. A body comes
     * back only if the accepted request ends up PROCESSED; otherwise the caller gets 204.
     */
    public ResponseEntity<Transaction> acceptPaymentRequest(final PaymentRequestsApi.AcceptPaymentRequestParams params) {
        final String key = params.key;
        final String confirmationPassword = params.confirmationPassword;
        final AcceptOrReschedulePaymentRequest requestParams = params.params;
        final List<String> fields = params.fields;
        return acceptOrReschedulePaymentRequest(key, confirmationPassword, requestParams, fields, paymentRequestService::accept);
    }

    /**
     * The helper takes its arguments as key, comments, password, an order that differs from this
     * method's parameters. The call answers 204 once the service returns, and any exception from
     * cancel propagates unchanged.
     */
    public ResponseEntity<Void> cancelPaymentRequest(final String key, final String confirmationPassword, final String comments) {
        PaymentRequestActionDTO dto = paymentRequestsApiHelper.toPaymentRequestActionDTO(key, comments, confirmationPassword);
        paymentRequestService.cancel(dto);
        return ResponseEntity.noContent().build();
    }

    /**
     * The key, password and body are all converted by one helper call, and a successful change
     * answers 204 with no body.
     */
    public ResponseEntity<Void> changePaymentRequestExpirationDate(final PaymentRequestsApi.ChangePaymentRequestExpirationDateParams params) {
        final ChangePaymentRequestExpirationDateDTO dto =
                paymentRequestsApiHelper.toChangePaymentRequestExpirationDateDTO(params.key, params.confirmationPassword, params.params);
        paymentRequestService.changeExpirationDate(dto);
        return ResponseEntity.noContent().build();
    }

    /**
     * Both the owner and the target are parsed into account owners, and the transfer type is
     * parsed from its string. The service then gathers the data needed to request a payment from
     * that pair with that type, and the requested fields are passed on to ok.
     */
    public ResponseEntity<DataForTransaction> dataForSendPaymentRequest(final PaymentRequestsApi.DataForSendPaymentRequestParams params) {
        InternalAccountOwner from = ModelHelper.accountOwner(params.owner);
        InternalAccountOwner to = ModelHelper.accountOwner(params.to);
        TransferTypeVO type = ModelHelper.voFromString(TransferTypeVO.class, params.type);
        RequestPaymentData data = paymentRequestService.getRequestData(from, to, type);
        DataForTransaction result = transactionsApiHelper.toDataForTransaction(data);
        return ok(result, params.fields);
    }

    /**
     * Changes nothing: the key is parsed as a payment request, and the service computes what
     * accepting it would produce, returned as a preview.
     */
    public ResponseEntity<PaymentPreview> previewPaymentRequest(final String key, final List<String> fields) {
        PaymentRequestVO voFromString = ModelHelper.voFromString(PaymentRequestVO.class, key);
        AcceptPaymentRequestPreviewVO previewAccept = paymentRequestService.previewAccept(voFromString);
        PaymentPreview paymentPreview = paymentRequestsApiHelper.toPaymentPreview(previewAccept);
        return ok(paymentPreview, fields);
    }

    /**
     * Works the same way as cancelPaymentRequest, including the argument order of the helper, but
     * calls deny instead.
     */
    public ResponseEntity<Void> rejectPaymentRequest(final String key, final String confirmationPassword, final String comments) {
        PaymentRequestActionDTO dto = paymentRequestsApiHelper.toPaymentRequestActionDTO(key, comments, confirmationPassword);
        paymentRequestService.deny(dto);
        return ResponseEntity.noContent().build();
    }

    /**
     * Uses the same routine as acceptPaymentRequest, with paymentRequestService::reschedule as the
     * processor, so the same PROCESSED rule decides the response.
     */
    public ResponseEntity<Transaction> reschedulePaymentRequest(final PaymentRequestsApi.ReschedulePaymentRequestParams params) {
        final String key = params.key;
        final String confirmationPassword = params.confirmationPassword;
        final AcceptOrReschedulePaymentRequest requestParams = params.params;
        final List<String> fields = params.fields;
        return acceptOrReschedulePaymentRequest(key, confirmationPassword, requestParams, fields, paymentRequestService::reschedule);
    }

    public ResponseEntity<Transaction> sendPaymentRequest(final String owner, final SendPaymentRequest paymentRequest,
                                                          final List<String> fields) {
        SendPaymentRequestDTO dto = paymentRequestsApiHelper.toSendPaymentRequestDTO(owner, paymentRequest);
        // Unlike the shared routine, the returned request itself is converted here rather than its
        // getTransaction() result.
        PaymentRequestVO vo = paymentRequestService.send(dto);
        return transactionsApiHelper.toResponseTransaction(fields, vo);
    }

    /**
     * Common method that implements #acceptPaymentRequest and #reschedulePaymentRequest methods
     */
    private ResponseEntity acceptOrReschedulePaymentRequest(final String key,
                                                            final String confirmationPassword,
                                                            final AcceptOrReschedulePaymentRequest params,
                                                            final List<String> fields,
                                                            final Function<AcceptPaymentRequestDTO, PaymentRequestVO> processor) {
        final AcceptPaymentRequestDTO dto = paymentRequestsApiHelper.toAcceptPaymentRequestDTO(key, confirmationPassword, params);
        // The processor is either accept or reschedule, and both map the same DTO to the updated
        // request.
        final PaymentRequestVO vo = processor.apply(dto);
        // Only a PROCESSED status carries a transaction to return. For example, an accept that
        // leaves any other status still succeeds but answers 204 with no body.
        if (vo.getStatus() == PaymentRequestStatus.PROCESSED) {
            return transactionsApiHelper.toResponseTransaction(fields, vo.getTransaction());
        } else {
            return ResponseEntity.noContent().build();
        }
    }

}
