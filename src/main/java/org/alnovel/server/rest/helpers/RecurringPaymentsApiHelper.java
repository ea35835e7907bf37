/*
 * Converts recurring payment data between the banking model objects and the REST model objects, in
 * both directions. fillPerform and fillPerformDTO map the scheduling fields of a payment request
 * each way, using null in the REST object to mean "until canceled" or "now". fillPreview,
 * fillTransactionResult and the two fillTransactionView overloads copy model values onto REST
 * objects the caller already created, while the to* methods build action DTOs or translate status
 * enums. Intervals, amounts, ids and users go through ApiHelper and UsersApiHelper, and payment
 * and fee conversion goes through PaymentsApiHelper; no state is kept beyond these injected
 * helpers.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.transactions.FailedOccurrenceActionDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentEntryVO;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentOccurrenceVO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PaymentSchedulingEnum;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.RecurringPaymentOccurrenceStatusEnum;
import org.alnovel.server.rest.model.RecurringPaymentOccurrenceView;
import org.alnovel.server.rest.model.RecurringPaymentPermissions;
import org.alnovel.server.rest.model.RecurringPaymentStatusEnum;
import org.alnovel.server.rest.model.TransactionResult;
import org.alnovel.server.rest.model.TransactionView;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class RecurringPaymentsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Spring injects a lazy-resolution proxy here, so the real PaymentsApiHelper bean is looked up
     * on the first call rather than when this component is created.
     */
    @Autowired
    @Lazy
    private PaymentsApiHelper paymentsApiHelper;

    public void fillPerform(final PerformRecurringPaymentDTO dto, final PerformPayment payment) {
        // An until-canceled payment gets no occurrence count, so a null count on the REST side
        // stands for "until canceled"; fillPerformDTO reads it back the same way.
        if (!dto.isUntilCanceled()) {
            payment.setOccurrencesCount(dto.getOccurrencesCount());
        }
        // Likewise a first occurrence of "now" is expressed by not setting the date.
        if (!dto.isFirstOccurrenceIsNow()) {
            payment.setFirstOccurrenceDate(dto.getFirstOccurrenceDate());
        }
        payment.setOccurrenceInterval(apiHelper.toTimeInterval(dto.getOccurrenceInterval()));
        // The scheduling is marked recurring whatever the DTO flags say.
        payment.setScheduling(PaymentSchedulingEnum.RECURRING);
    }

    public void fillPerformDTO(final PerformRecurringPaymentDTO dto, final PerformPayment payment) {
        dto.setOccurrencesCount(payment.getOccurrencesCount());
        // This is the inverse of fillPerform: the count is copied as is, and a null count turns on
        // untilCanceled.
        dto.setUntilCanceled(payment.getOccurrencesCount() == null);
        dto.setFirstOccurrenceDate(payment.getFirstOccurrenceDate());
        dto.setFirstOccurrenceIsNow(payment.getFirstOccurrenceDate() == null);
        TimeIntervalDTO interval = apiHelper.toTimeIntervalDTO(payment.getOccurrenceInterval());
        // Defaults fill a missing interval: with no interval at all the result is 1 month. A
        // missing amount becomes 1 and a missing field becomes months.
        if (interval == null) {
            interval = ModelHelper.timeInterval(1, TimeField.MONTHS);
        } else if (interval.getAmount() == null) {
            interval.setAmount(1);
        }
        // This check runs after either branch above, so an interval with amount 2 and no field
        // ends as 2 months.
        if (interval.getField() == null) {
            interval.setField(TimeField.MONTHS);
        }
        dto.setOccurrenceInterval(interval);
    }

    public void fillPreview(final RecurringPaymentPreviewVO vo, final PaymentPreview preview) {
        preview.setPayment(paymentsApiHelper.toPerform(vo.getRecurringPayment()));
        preview.setMainAmount(apiHelper.getAmount(vo.getMainAmount()));
        // A null fee list is treated as empty. getFees() is evaluated once, when the method
        // reference is built, so the preview must already hold a list that the converted fees are
        // appended to.
        CollectionHelper.orEmpty(vo.getFees()).stream().map(paymentsApiHelper::toFeePreview).forEach(preview.getFees()::add);
        // Installments are always cleared here, whatever the payment conversion above produced.
        preview.setInstallments(null);
    }

    public void fillTransactionResult(final RecurringPaymentEntryVO vo, final TransactionResult result) {
        result.setNextOccurrenceDate(vo.getNextOccurrenceDate());
        // An unknown or null model status gives a null REST status.
        result.setRecurringPaymentStatus(toRecurringPaymentStatusEnum(vo.getStatus()));
    }

    /**
     * The cancel permission is built here the same way as in toRecurringPaymentPermissions.
     */
    public void fillTransactionView(final RecurringPaymentData data, final TransactionView view) {
        RecurringPaymentPermissions permissions = new RecurringPaymentPermissions();
        permissions.setCancel(data.isCanCancel());
        view.setRecurringPaymentPermissions(permissions);
        // Occurrences are appended to the view's existing list, and a null occurrence list adds
        // nothing.
        CollectionHelper.orEmpty(data.getOccurrences()).stream().map(this::toRecurringPaymentOccurrenceView).forEach(view.getOccurrences()::add);
        // The canProcess flag is set only after conversion and only on views whose status mapped
        // to FAILED. For example, with occurrences PROCESSED, FAILED, FAILED, only the second and
        // third are flagged.
        if (data.isCanProcessFailed()) {
            view.getOccurrences().stream().filter(o -> o.getStatus() == RecurringPaymentOccurrenceStatusEnum.FAILED).forEach(o -> o.setCanProcess(true));
        }
    }

    /**
     * This overload copies the payment-level schedule fields, while the RecurringPaymentData
     * overload adds permissions and occurrences.
     */
    public void fillTransactionView(final RecurringPaymentVO vo, final TransactionView view) {
        view.setRecurringPaymentStatus(toRecurringPaymentStatusEnum(vo.getStatus()));
        view.setNextOccurrenceDate(vo.getNextOccurrenceDate());
        view.setOccurrenceInterval(apiHelper.toTimeInterval(vo.getOccurrenceInterval()));
        view.setOccurrencesCount(vo.getOccurrencesCount());
    }

    public FailedOccurrenceActionDTO toFailedOccurrenceActionDTO(final String id, final String confirmationPassword) {
        FailedOccurrenceActionDTO dto = new FailedOccurrenceActionDTO();
        // The REST id string is decoded by ApiHelper into the internal failure id.
        dto.setFailureId(apiHelper.fromId(id));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    public RecurringPaymentActionDTO toRecurringPaymentActionDTO(final String key, final String confirmationPassword) {
        RecurringPaymentActionDTO dto = new RecurringPaymentActionDTO();
        // The key is turned into a RecurringPaymentVO by ModelHelper.voFromString.
        dto.setRecurringPayment(ModelHelper.voFromString(RecurringPaymentVO.class, key));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    /**
     * Only PROCESSED and FAILED have REST counterparts; a null status or any other constant yields
     * null.
     */
    public RecurringPaymentOccurrenceStatusEnum toRecurringPaymentOccurrenceStatusEnum(final RecurringPaymentOccurrenceStatus status) {
        if (status != null) {
            switch (status) {
                case PROCESSED:
                    return RecurringPaymentOccurrenceStatusEnum.PROCESSED;
                case FAILED:
                    return RecurringPaymentOccurrenceStatusEnum.FAILED;
                // Breaks out of the switch to the shared null return.
                default:
            }
        }
        return null;
    }

    public RecurringPaymentPermissions toRecurringPaymentPermissions(final RecurringPaymentData data) {
        RecurringPaymentPermissions permissions = new RecurringPaymentPermissions();
        permissions.setCancel(data.isCanCancel());
        return permissions;
    }

    /**
     * Maps REST status to model status one to one for OPEN, CLOSED and CANCELED; null or any other
     * constant yields null.
     */
    public RecurringPaymentStatus toRecurringPaymentStatus(final RecurringPaymentStatusEnum status) {
        if (status != null) {
            switch (status) {
                case CANCELED:
                    return RecurringPaymentStatus.CANCELED;
                case CLOSED:
                    return RecurringPaymentStatus.CLOSED;
                case OPEN:
                    return RecurringPaymentStatus.OPEN;
                default:
            }
        }
        return null;
    }

    /**
     * This is the reverse of toRecurringPaymentStatus, with the same null handling.
     */
    public RecurringPaymentStatusEnum toRecurringPaymentStatusEnum(final RecurringPaymentStatus status) {
        if (status != null) {
            switch (status) {
                case OPEN:
                    return RecurringPaymentStatusEnum.OPEN;
                case CLOSED:
                    return RecurringPaymentStatusEnum.CLOSED;
                case CANCELED:
                    return RecurringPaymentStatusEnum.CANCELED;
                default:
            }
        }
        return null;
    }

    /**
     * Used by fillTransactionView for each occurrence; a null occurrence gives a null view.
     */
    private RecurringPaymentOccurrenceView toRecurringPaymentOccurrenceView(final RecurringPaymentOccurrenceVO vo) {
        if (vo == null) {
            return null;
        }
        RecurringPaymentOccurrenceView occurrence = apiHelper.newEntity(RecurringPaymentOccurrenceView.class, vo);
        occurrence.setNumber(vo.getNumber());
        occurrence.setAmount(apiHelper.getAmount(vo.getCurrencyAmount()));
        // The user who processed the occurrence is converted through UsersApiHelper.
        occurrence.setBy(usersApiHelper.toUser(vo.getProcessedBy()));
        occurrence.setDate(vo.getDate());
        occurrence.setStatus(toRecurringPaymentOccurrenceStatusEnum(vo.getStatus()));
        // The transfer id is converted with the static ApiHelper.toId rather than through the
        // injected instance.
        occurrence.setTransferId(ApiHelper.toId(vo.getTransferId()));
        occurrence.setTransactionNumber(vo.getTransactionNumber());
        occurrence.setTransferDate(vo.getTransferDate());
        return occurrence;
    }

}
