/*
 * Converts the POS request models into service DTOs and sends them to the banking services, with
 * the authenticated user as receiver and the payer from the request as source wherever a DTO is
 * built. Perform-style calls go through the private toPerformDTO, which builds the DTO via
 * PaymentsApiHelper and then overwrites its from and to. The DTO's runtime type then decides
 * whether the scheduled, recurring or plain payment service handles it. Results are mapped back to
 * REST models and returned through the inherited ok together with the requested fields, or through
 * the transactions helper for a created payment.
 */
package org.alnovel.server.rest.api;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.PaymentsApiHelper;
import org.alnovel.server.rest.helpers.TransactionsApiHelper;
import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.PerformScheduledPaymentInstallment;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.banking.PaymentService;
import org.alnovel.services.banking.RecurringPaymentService;
import org.alnovel.services.banking.ScheduledPaymentService;
import org.alnovel.services.banking.TransactionService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class POSApiImpl extends BaseApiImpl {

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

    /**
     * Builds the installment request through the same helper used for regular payments, then sets
     * the payer and receiver afterwards so the POS direction wins over anything the helper put
     * there.
     */
    public ResponseEntity<List<PerformScheduledPaymentInstallment>> calculateReceivePaymentInstallments(POSApi.CalculateReceivePaymentInstallmentsParams params) {
        PaymentsApi.CalculatePerformPaymentInstallmentsParams performParams = ClassHelper.convert(params, PaymentsApi.CalculatePerformPaymentInstallmentsParams.class);
        CalculateInstallmentsDTO dto = paymentsApiHelper.toCalculateInstallments(performParams);
        // The from string is parsed as a user rather than an account, and the resulting value is
        // stored as the paying owner.
        dto.setFrom((InternalAccountOwner) ModelHelper.voFromString(UserVO.class, params.from));
        // The receiver is always the authenticated user, which makes this a receive calculation
        // even though the DTO was built by the payments helper.
        dto.setTo(ModelHelper.self());
        final List<ScheduledPaymentInstallmentDTO> installments = scheduledPaymentService.calculateInstallmentsReceive(dto);
        // Each service installment is mapped one to one into the REST model, so the list keeps the
        // service's order and size.
        final List<PerformScheduledPaymentInstallment> result = installments.stream().map(installment -> paymentsApiHelper.toPerformInstallment(installment)).collect(Collectors.toList());
        return ok(result, params.fields);
    }

    /**
     * Chooses between two service calls depending on whether a payer could be resolved from
     * fromStr; type is only consulted on the payer branch.
     */
    public ResponseEntity<DataForTransaction> dataForReceivePayment(final List<String> fields, String fromStr, final String typeStr) {
        final UserLocatorVO from = ModelHelper.voFromString(UserLocatorVO.class, fromStr);
        final TransferTypeVO type = ModelHelper.voFromString(TransferTypeVO.class, typeStr);
        final DataForTransaction result;

        // Without a payer, the general receive data is returned, including any principal types and
        // accounts it carries.
        if (from == null) {
            final ReceivePaymentData data = transactionService.getReceivePaymentData();
            result = transactionsApiHelper.toDataForTransaction(data);
        } else {
            final ReceivePaymentFromUserData data = transactionService.getReceivePaymentFromUserData(from, type);
            result = transactionsApiHelper.toDataForTransaction(data);
            // With a known payer, principal types and accounts are not returned
            result.setPrincipalTypes(null);
            result.setAccounts(null);
        }
        return ok(result, fields);
    }

    public ResponseEntity<PaymentPreview> previewReceivePayment(final PerformPayment payment, final List<String> fields) {
        // Preview passes null as the confirmation password; the rest of the DTO is built the same
        // way as for a real receive.
        final PerformInternalTransactionDTO dto = toPerformDTO(null, payment);
        final BaseInternalPaymentPreviewVO preview;
        // Scheduled DTOs go to the scheduled payment service; every other DTO is handed to the
        // plain payment service as a PerformPaymentDTO.
        if (dto instanceof PerformScheduledPaymentDTO) {
            preview = this.scheduledPaymentService.previewReceive((PerformScheduledPaymentDTO) dto);
        } else {
            preview = this.paymentService.previewReceive((PerformPaymentDTO) dto);
        }
        // The payment's subject is passed alongside the preview, so the REST result is built with
        // the payer as given in the request.
        final PaymentPreview result = paymentsApiHelper.toPaymentPreview(preview, payment.getSubject());
        return ok(result, fields);
    }

    public ResponseEntity<Transaction> receivePayment(final PerformPayment payment, final List<String> fields, final String confirmationPassword) {
        final PerformInternalTransactionDTO dto = toPerformDTO(confirmationPassword, payment);
        final BasePaymentVO vo;
        // Three-way dispatch on the DTO kind built by the helper: scheduled, then recurring,
        // otherwise a direct payment.
        if (dto instanceof PerformScheduledPaymentDTO) {
            vo = this.scheduledPaymentService.receive((PerformScheduledPaymentDTO) dto);
        } else if (dto instanceof PerformRecurringPaymentDTO) {
            vo = this.recurringPaymentService.receive((PerformRecurringPaymentDTO) dto);
        } else {
            vo = this.paymentService.receive((PerformPaymentDTO) dto);
        }
        // The created payment is turned into the response by the transactions helper, which
        // receives the field selection as well.
        return transactionsApiHelper.toResponseTransaction(fields, vo);
    }

    public ResponseEntity<Void> receivePaymentOtp(final SendMediumEnum medium, final PerformPayment payment) {
        final PerformInternalTransactionDTO dto = toPerformDTO(null, payment);
        // The OTP request carries the full receive DTO, so the service sees the same payer as
        // preview and receive; the REST medium is translated by the inherited apiHelper first.
        this.transactionService.requestNewOTPForReceive(dto, this.apiHelper.toSendMedium(medium));
        return ResponseEntity.noContent().build();
    }

    /**
     * Shared by preview, receive and OTP, so all three see the same payer and receiver for a given
     * body. The first helper argument is always null here, and the password is null except on
     * receive.
     */
    private PerformInternalTransactionDTO toPerformDTO(final String confirmationPassword, final PerformPayment payment) {
        final PerformInternalTransactionDTO dto = paymentsApiHelper.toPerformDTO(null, confirmationPassword, payment);
        // Overwrites whatever source the helper set: in POS the subject names the payer, whose
        // account owner becomes the source of funds.
        dto.setFrom(ModelHelper.accountOwner(payment.getSubject()));
        // The authenticated user is the receiver, which reverses the direction the shared payment
        // helper builds for an ordinary payment.
        dto.setTo(ModelHelper.self());
        return dto;
    }

}
