/*
 * Builds payment-request DTOs from REST parameters and converts an accept preview into the REST
 * payment preview. Accept, expiration-change and plain action requests share the private generic
 * toPaymentRequestActionDTO. It instantiates the requested DTO class and fills in the key,
 * comments and confirmation password, and each public caller then adds its own field. Sending
 * leaves the common transaction fields to TransactionsApiHelper before setting recipient,
 * expiration and scheduling. Preview conversion goes to PaymentsApiHelper, with AccountsApiHelper
 * identifying the owner of the destination account.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AcceptOrReschedulePaymentRequest;
import org.alnovel.server.rest.model.ChangePaymentRequestExpirationDate;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PaymentRequestSchedulingEnum;
import org.alnovel.server.rest.model.SendPaymentRequest;
import org.alnovel.server.utils.ClassHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PaymentRequestsApiHelper {

    @Autowired
    private PaymentsApiHelper paymentsApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;

    /**
     * params must be non-null, since its comments are read before the process date is copied over
     * unchanged.
     */
    public AcceptPaymentRequestDTO toAcceptPaymentRequestDTO(String key, String confirmationPassword, AcceptOrReschedulePaymentRequest params) {
        AcceptPaymentRequestDTO dto = toPaymentRequestActionDTO(AcceptPaymentRequestDTO.class, key, params.getComments(), confirmationPassword);
        dto.setProcessDate(params.getProcessDate());
        return dto;
    }

    public ChangePaymentRequestExpirationDateDTO toChangePaymentRequestExpirationDateDTO(String key, String confirmationPassword, ChangePaymentRequestExpirationDate params) {
        ChangePaymentRequestExpirationDateDTO dto = toPaymentRequestActionDTO(ChangePaymentRequestExpirationDateDTO.class, key, params.getComments(), confirmationPassword);
        dto.setNewExpirationDate(params.getNewExpirationDate());
        return dto;
    }

    public PaymentPreview toPaymentPreview(AcceptPaymentRequestPreviewVO previewAccept) {
        // The chain from payment preview through the destination account to its owner is
        // dereferenced, so each link must be non-null. The owner's identifier is passed along with
        // the preview.
        return paymentsApiHelper.toPaymentPreview(previewAccept.getPaymentPreview(), accountsApiHelper.identifier(previewAccept.getPaymentPreview().getToAccount().getOwner()));
    }

    public PaymentRequestActionDTO toPaymentRequestActionDTO(String key, String comments, String confirmationPassword) {
        return toPaymentRequestActionDTO(PaymentRequestActionDTO.class, key, comments, confirmationPassword);
    }

    public SendPaymentRequestDTO toSendPaymentRequestDTO(String owner, SendPaymentRequest req) {
        // Common transaction fields come from transactionsApiHelper, which is passed null for its
        // third argument. The subject string is then turned into the recipient account owner.
        SendPaymentRequestDTO dto = transactionsApiHelper.newPerformTransactionDTO(SendPaymentRequestDTO.class, owner, null, req);
        dto.setTo(ModelHelper.accountOwner(req.getSubject()));
        dto.setExpirationDate(req.getExpirationDate());
        // Only SCHEDULED sets the installment fields; any other scheduling leaves them at the DTO
        // defaults. A null firstInstallmentIsImmediate counts as true, so null gives true and
        // false gives false.
        if (req.getScheduling() == PaymentRequestSchedulingEnum.SCHEDULED) {
            dto.setScheduled(true);
            dto.setFirstInstallmentIsImmediate(req.getFirstInstallmentIsImmediate() == null || req.getFirstInstallmentIsImmediate());
            dto.setInstallmentsCount(req.getInstallmentsCount());
        }
        return dto;
    }

    /**
     * The target class is instantiated through ClassHelper, so each subclass shares this filling.
     * The key becomes a PaymentRequestVO through voFromString.
     */
    private <T extends PaymentRequestActionDTO> T toPaymentRequestActionDTO(Class<T> type, String key, String comments, String confirmationPassword) {
        T result = ClassHelper.instantiate(type);
        result.setComments(comments);
        result.setConfirmationPassword(confirmationPassword);
        result.setPaymentRequest(ModelHelper.voFromString(PaymentRequestVO.class, key));
        return result;
    }

}
