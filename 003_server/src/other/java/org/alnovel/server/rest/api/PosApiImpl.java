/*
 * Serves the receive-payment side of payments, where the caller collects money from a payer named
 * as the payment's subject. Most operations first turn a REST PerformPayment into a
 * PerformInternalTransactionDTO through toPerformDTO, which puts the payer in the owner slot and
 * ModelHelper.self() in the subject slot. The DTO's concrete type then picks the scheduled,
 * recurring or plain payment service. Device confirmation, QR code and OTP operations go through
 * TransactionService instead, and the delete and view confirmation calls rebuild a minimal payment
 * from payer, type and currency. Results are mapped back by the API helpers and returned through
 * BaseApiImpl.ok with the requested fields.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.InstallmentDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.DeviceConfirmationsApiHelper;
import org.alnovel.server.rest.helpers.PaymentsApiHelper;
import org.alnovel.server.rest.helpers.ScheduledPaymentsApiHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.DeviceConfirmationView;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PerformInstallment;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.PaymentService;
import org.alnovel.services.banking.RecurringPaymentService;
import org.alnovel.services.banking.ScheduledPaymentService;
import org.alnovel.services.banking.TransactionService;
import org.alnovel.utils.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class PosApiImpl extends BaseApiImpl {
    /**
     * The four services do the banking work; the four helpers only convert between REST models and
     * service DTOs and VOs.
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
    @Autowired
    private DeviceConfirmationsApiHelper deviceConfirmationsApiHelper;
    @Autowired
    private ScheduledPaymentsApiHelper scheduledPaymentsApiHelper;

    public ResponseEntity<List<PerformInstallment>> calculateReceivePaymentInstallments(PosApi.CalculateReceivePaymentInstallmentsParams params) {
        // The receive params are copied into the perform-payment params type by
        // ClassHelper.convert, so scheduledPaymentsApiHelper can build the
        // CalculateInstallmentsDTO; only after that are owner and subject overwritten for the
        // receiving direction.
        PaymentsApi.CalculatePerformPaymentInstallmentsParams performParams = ClassHelper.convert(params, PaymentsApi.CalculatePerformPaymentInstallmentsParams.class);
        CalculateInstallmentsDTO dto = scheduledPaymentsApiHelper.toCalculateInstallments(performParams);
        // The owner is the payer parsed from params.from as a UserVO, set after the helper call so
        // any owner the helper filled in is replaced.
        dto.setOwner((InternalAccountOwner) ModelHelper.voFromString(UserVO.class, params.from));
        dto.setSubject(ModelHelper.self());
        List<InstallmentDTO> installments = scheduledPaymentService.calculateInstallmentsReceive(dto);
        // Each calculated InstallmentDTO maps to one PerformInstallment in the same order; an
        // empty installment list gives an empty response list.
        List<PerformInstallment> result = installments.stream().map(scheduledPaymentsApiHelper::toPerformInstallment).collect(Collectors.toList());
        return ok(result, params.fields);
    }

    public ResponseEntity<DataForTransaction> dataForReceivePayment(List<String> fields, String fromStr, String typeStr) {
        UserLocatorVO from = ModelHelper.voFromString(UserLocatorVO.class, fromStr);
        TransferTypeVO type = ModelHelper.voFromString(TransferTypeVO.class, typeStr);
        DataForTransaction result;
        // Without a payer locator only the generic receive data is loaded; with one, the data is
        // specific to that payer and the optional transfer type.
        if (from == null) {
            ReceivePaymentData data = transactionService.getReceivePaymentData();
            result = transactionsApiHelper.toDataForTransaction(data);
        } else {
            ReceivePaymentFromUserData data = transactionService.getReceivePaymentFromUserData(from, type);
            result = transactionsApiHelper.toDataForTransaction(data);
            // Not needed
            result.setPrincipalTypes(null);
            result.setAccounts(null);
        }
        return ok(result, fields);
    }

    public ResponseEntity<PaymentPreview> previewReceivePayment(PerformPayment payment, List<String> fields) {
        // No confirmation password is passed, since a preview does not perform the payment.
        PerformInternalTransactionDTO dto = toPerformDTO(null, payment);

        BaseInternalPaymentPreviewVO vo;
        // Scheduled DTOs use the scheduled service; every other DTO is cast to PerformPaymentDTO
        // for the plain preview.
        if (dto instanceof PerformScheduledPaymentDTO) {
            vo = scheduledPaymentService.previewReceive((PerformScheduledPaymentDTO) dto);
        } else {
            vo = paymentService.previewReceive ((PerformPaymentDTO) dto);
        }

        // The payer string from the request is passed along so the preview can be mapped with it.
        final PaymentPreview preview = paymentsApiHelper.toPaymentPreview(vo, payment.getSubject());
        return ok(preview, fields);
    }

    public ResponseEntity<Transaction> receivePayment(PerformPayment payment, List<String> fields, String confirmationPassword) {
        // Unlike the preview, the confirmation password is forwarded here because this call
        // performs the receive and returns the resulting transaction.
        PerformInternalTransactionDTO dto = toPerformDTO(confirmationPassword, payment);
        TransactionVO vo;
        // Dispatch follows the concrete DTO type built by paymentsApiHelper: scheduled first, then
        // recurring, and anything else is cast to PerformPaymentDTO and received as a plain
        // payment.
        if (dto instanceof PerformScheduledPaymentDTO) {
            vo = scheduledPaymentService.receive((PerformScheduledPaymentDTO) dto);
        } else if (dto instanceof PerformRecurringPaymentDTO){
            vo = recurringPaymentService.receive((PerformRecurringPaymentDTO) dto);
        } else {
            vo = paymentService.receive((PerformPaymentDTO) dto);
        }
        return transactionsApiHelper.toResponseTransaction(fields, vo);
    }

    public ResponseEntity<String> receivePaymentCreateDeviceConfirmation(PerformPayment payment) {
        PerformInternalTransactionDTO dto = toPerformDTO(null, payment);
        // The confirmation is created for the same DTO that receivePayment would perform, and only
        // its id, converted by ApiHelper.toId, is returned as the body.
        DeviceConfirmationVO deviceConfirmation = transactionService.createDeviceConfirmationForReceive(dto);
        return ok(ApiHelper.toId(deviceConfirmation.getId()));
    }

    public ResponseEntity<Void> receivePaymentDeleteDeviceConfirmation(PosApi.ReceivePaymentDeleteDeviceConfirmationParams params) {
        // The delete request carries only payer, type and currency, so a minimal PerformPayment is
        // rebuilt from them; the service gets it together with the confirmation id decoded by
        // apiHelper.fromId.
        PerformInternalTransactionDTO dto = toPerformDTO(null, toPerformPayment(params.payer, params.type, params.currency));
        transactionService.removeDeviceConfirmationForReceive(apiHelper.fromId(params.id), dto);
        return ResponseEntity.noContent().build();
    }


    public ResponseEntity<InputStream> receivePaymentDeviceConfirmationQrCode(String id, String payer, ImageSizeEnum size) throws IOException {
        HttpServletResponse response = ServletHelper.getResponse();
        DeviceConfirmationBarcodeParams params = deviceConfirmationsApiHelper.toDeviceConfirmationBarcodeParams(id, size);
        // The payer is resolved with ModelHelper.accountOwner, the same conversion toPerformDTO
        // uses for the owner.
        SerializableInputStream image = transactionService.deviceConfirmationBarcodeForReceive(ModelHelper.accountOwner(payer), params);
        // The content type is set before writing so it precedes the image bytes in the response.
        ServletHelper.setContentType(response, ContentType.PNG);
        ServletHelper.writeContents(response, image);
        response.flushBuffer();
        // The image has already been written and flushed to the servlet response, so there is no
        // ResponseEntity to return.
        return null;
    }

    public ResponseEntity<Void> receivePaymentOtp(SendMediumEnum medium, PerformPayment payment) {
        PerformInternalTransactionDTO dto = toPerformDTO(null, payment);
        // Only asks for a new OTP to be sent over the chosen medium for this pending receive;
        // nothing is performed, hence no password and a 204 reply.
        transactionService.requestNewOTPForReceive(dto, apiHelper.toSendMedium(medium));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<DeviceConfirmationView> receivePaymentViewDeviceConfirmation(PosApi.ReceivePaymentViewDeviceConfirmationParams params) {
        // Rebuilt the same way as in the delete operation, so both look up the confirmation for
        // the same payer, type and currency.
        PerformInternalTransactionDTO dto = toPerformDTO(null, toPerformPayment(params.payer, params.type, params.currency));
        DeviceConfirmationVO confirmation = transactionService.viewDeviceConfirmationForReceive(apiHelper.fromId(params.id), dto);
        return ok(deviceConfirmationsApiHelper.toDeviceConfirmationView(confirmation));
    }

    private PerformInternalTransactionDTO toPerformDTO(String confirmationPassword, PerformPayment payment) {
        // The first helper argument is passed as null and the password may be null; owner and
        // subject are overwritten afterwards, so whatever the helper set for them does not
        // survive.
        PerformInternalTransactionDTO dto = paymentsApiHelper.toPerformDTO(null, confirmationPassword, payment);
        // The From account owner is always defined by the explicit subject
        dto.setOwner(ModelHelper.accountOwner(payment.getSubject()));
        // The subject becomes ModelHelper.self() because the payment's own subject now fills the
        // owner slot.
        dto.setSubject(ModelHelper.self());
        return dto;
    }

    private PerformPayment toPerformPayment(String payer, String type, String currency) {
        // Only currency, type and subject are filled; every other field keeps the default of a new
        // PerformPayment.
        PerformPayment payment = new PerformPayment();
        payment.setCurrency(currency);
        payment.setType(type);
        payment.setSubject(payer);
        return payment;
    }
}
