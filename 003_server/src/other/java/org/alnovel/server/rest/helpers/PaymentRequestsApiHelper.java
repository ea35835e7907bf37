/*
 * Converts REST-layer payment request parameters into the model DTOs the service layer consumes,
 * and turns an accept preview into a REST payment preview. The accept and expiration-change
 * conversions share a private generic builder. That builder instantiates the requested action DTO
 * subtype, fills the comments and confirmation password, and resolves the payment request from its
 * string key. Sending a request lets the transactions helper fill the common transaction fields,
 * then maps the REST scheduling enum and copies the count and immediacy flag for that scheduling.
 * Preview conversion delegates to the payments helper.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.transactions.AcceptPaymentRequestDTO;
import org.alnovel.model.banking.transactions.AcceptPaymentRequestPreviewVO;
import org.alnovel.model.banking.transactions.ChangePaymentRequestExpirationDateDTO;
import org.alnovel.model.banking.transactions.PaymentRequestActionDTO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.SchedulingType;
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

    public AcceptPaymentRequestDTO toAcceptPaymentRequestDTO(final String key, final String confirmationPassword, final AcceptOrReschedulePaymentRequest params) {
        // Builds the action DTO directly as the accept subtype, so the process date can be set on
        // the same object that carries the key, comments and password.
        final AcceptPaymentRequestDTO dto = toPaymentRequestActionDTO(AcceptPaymentRequestDTO.class, key, params.getComments(), confirmationPassword);
        dto.setProcessDate(params.getProcessDate());
        return dto;
    }

    public ChangePaymentRequestExpirationDateDTO toChangePaymentRequestExpirationDateDTO(final String key, final String confirmationPassword, final ChangePaymentRequestExpirationDate params) {
        final ChangePaymentRequestExpirationDateDTO dto = toPaymentRequestActionDTO(ChangePaymentRequestExpirationDateDTO.class, key, params.getComments(), confirmationPassword);
        dto.setNewExpirationDate(params.getNewExpirationDate());
        return dto;
    }

    public PaymentPreview toPaymentPreview(final AcceptPaymentRequestPreviewVO previewAccept) {
        // The subject handed to the payments helper is the identifier of the owner of the
        // preview's destination account.
        return paymentsApiHelper.toPaymentPreview(previewAccept.getPaymentPreview(), accountsApiHelper.identifier(previewAccept.getPaymentPreview().getToAccount().getOwner()));
    }

    public PaymentRequestActionDTO toPaymentRequestActionDTO(final String key, final String comments, final String confirmationPassword) {
        return toPaymentRequestActionDTO(PaymentRequestActionDTO.class, key, comments, confirmationPassword);
    }

    /**
     * A missing scheduling is treated like DIRECT, so both give NOT_SCHEDULED. SCHEDULED maps to
     * MULTIPLE_INSTALLMENTS rather than to a constant of the same name.
     */
    public SchedulingType toSchedulingType(final PaymentRequestSchedulingEnum type) {
        if (type == null) {
            return SchedulingType.NOT_SCHEDULED;
        }
        switch (type) {
            case DIRECT:
                return SchedulingType.NOT_SCHEDULED;
            case RECURRING:
                return SchedulingType.RECURRING;
            case SCHEDULED:
                return SchedulingType.MULTIPLE_INSTALLMENTS;
            // Constants not listed above map to null.
            default:
                return null;
        }
    }

    public SendPaymentRequestDTO toSendPaymentRequestDTO(final String owner, final SendPaymentRequest req) {
        // The confirmation password is passed as null, so a sent request carries none.
        final SendPaymentRequestDTO dto = transactionsApiHelper.newPerformTransactionDTO(SendPaymentRequestDTO.class, owner, null, req);
        dto.setExpirationDate(req.getExpirationDate());
        dto.setScheduling(toSchedulingType(req.getScheduling()));
        // Installment scheduling takes its count and immediacy from the installment fields, and
        // recurring scheduling takes them from the occurrence fields. NOT_SCHEDULED leaves both
        // unset.
        if (dto.getScheduling().useInstallments()) {
            dto.setSchedulingCount(req.getInstallmentsCount());
            // The first installment is immediate unless the flag is explicitly false, so both null
            // and true give true.
            dto.setFirstSchedulingIsImmediate(!Boolean.FALSE.equals(req.getFirstInstallmentIsImmediate()));
        } else if (dto.getScheduling() == SchedulingType.RECURRING) {
            dto.setSchedulingCount(req.getOccurrencesCount());
            dto.setFirstSchedulingIsImmediate(!Boolean.FALSE.equals(req.getFirstOccurrenceIsImmediate()));
        }
        return dto;
    }

    /**
     * The type must be instantiable through ClassHelper.instantiate. The key is resolved to a
     * PaymentRequestVO through ModelHelper.voFromString and cast.
     */
    private <T extends PaymentRequestActionDTO> T toPaymentRequestActionDTO(final Class<T> type, final String key, final String comments, final String confirmationPassword) {
        final T result = ClassHelper.instantiate(type);
        result.setComments(comments);
        result.setConfirmationPassword(confirmationPassword);
        result.setPaymentRequest((PaymentRequestVO) ModelHelper.voFromString(PaymentRequestVO.class, key));
        return result;
    }
}
