/*
 * Converts recurring payment data between the internal model and the REST API, in both directions.
 * fillPerform and fillPerformDTO mirror each other for a perform payment: "until canceled" and
 * "first occurrence now" are expressed in the API as an absent count and an absent date. The fill
 * methods write into a result object the caller already created. The two fillTransactionView
 * overloads cover separate parts of a transaction view: permissions and occurrences come from
 * RecurringPaymentData, while status and schedule come from RecurringPaymentVO. Status enums are
 * mapped name by name, and null is returned when nothing matches.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentActionDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentStatus;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.rest.model.InstallmentView;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PaymentSchedulingEnum;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.RecurringPaymentPermissions;
import org.alnovel.server.rest.model.RecurringPaymentStatusEnum;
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
    @Lazy
    private PaymentsApiHelper paymentsApiHelper;

    @Autowired
    private InstallmentsApiHelper installmentsApiHelper;

    /**
     * Fills the API perform payment with the recurring payment data
     */
    public void fillPerform(PerformRecurringPaymentDTO dto, PerformPayment pay) {
        // Count and first date are set only when they mean something. Leaving them unset is how
        // the API says "until canceled" and "starting now", and fillPerformDTO reads them back
        // that way.
        if (!dto.isUntilCanceled()) {
            pay.setOccurrencesCount(dto.getOccurrencesCount());
        }
        if (!dto.isFirstOccurrenceIsNow()) {
            pay.setFirstOccurrenceDate(dto.getFirstOccurrenceDate());
        }
        pay.setOccurrenceInterval(apiHelper.toTimeInterval(dto.getOccurrenceInterval()));
        pay.setScheduling(PaymentSchedulingEnum.RECURRING);
    }

    /**
     * Fills the recurring payment DTO from the API perform payment
     */
    public void fillPerformDTO(PerformRecurringPaymentDTO dto, PerformPayment pay) {
        // The flags come from absence: a null count means until canceled, and a null date means
        // the first occurrence is now.
        dto.setOccurrencesCount(pay.getOccurrencesCount());
        dto.setUntilCanceled(pay.getOccurrencesCount() == null);
        dto.setFirstOccurrenceDate(pay.getFirstOccurrenceDate());
        dto.setFirstOccurrenceIsNow(pay.getFirstOccurrenceDate() == null);

        // Example: a missing interval becomes 1 month, DAYS with no amount becomes 1 day, and an
        // amount of 3 with no field becomes 3 months.
        TimeIntervalDTO interval = apiHelper.toTimeIntervalDTO(pay.getOccurrenceInterval());
        if (interval == null) {
            interval = ModelHelper.timeInterval(1, TimeField.MONTHS);
        } else if (interval.getAmount() == null) {
            interval.setAmount(1);
        }
        if (interval.getField() == null) {
            interval.setField(TimeField.MONTHS);
        }
        dto.setOccurrenceInterval(interval);
    }

    /**
     * Fill the API representation of a payment preview
     */
    public void fillPreview(RecurringPaymentPreviewVO vo, PaymentPreview res) {
        res.setPayment(paymentsApiHelper.toPerform(vo.getRecurringPayment()));
        res.setMainAmount(apiHelper.getAmount(vo.getMainAmount()));
        // Each fee preview is appended to the list already held by res, so that list is extended
        // rather than replaced.
        CollectionHelper.orEmpty(vo.getFees()).stream()
                .map(paymentsApiHelper::toFeePreview)
                .forEach(res.getFees()::add);

        // Installments are not rendered for previews
        res.setInstallments(null);
    }

    /**
     * Fill the API representation to render the given recurring payment data in a transaction view
     */
    public void fillTransactionView(RecurringPaymentData data, TransactionView res) {
        RecurringPaymentPermissions permissions = new RecurringPaymentPermissions();
        permissions.setCancel(data.isCanCancel());
        res.setRecurringPaymentPermissions(permissions);

        // Each occurrence is converted with the same data, so its canProcess flag uses this
        // payment's permission; the result is appended to the view's existing list.
        CollectionHelper.orEmpty(data.getOccurrences()).stream()
                .map(o -> toInstallmentView(o, data))
                .forEach(res.getOccurrences()::add);
    }

    /**
     * Fill the API representation with the recurring payment information
     */
    public void fillTransactionView(RecurringPaymentVO vo, TransactionView res) {
        // Only status, next date, interval and count come from the VO; permissions and occurrences
        // are filled by the other overload.
        res.setRecurringPaymentStatus(toRecurringPaymentStatusEnum(vo.getStatus()));
        res.setNextOccurrenceDate(vo.getNextOccurrenceDate());
        res.setOccurrenceInterval(apiHelper.toTimeInterval(vo.getOccurrenceInterval()));
        res.setOccurrencesCount(vo.getOccurrencesCount());
    }

    /**
     * An occurrence can be processed only if it failed and the data allows processing failed ones.
     * For example, a FAILED occurrence with isCanProcessFailed false gives false, and so does any
     * non-failed occurrence even when processing is permitted.
     */
    public InstallmentView toInstallmentView(InstallmentVO vo, RecurringPaymentData data) {
        if (vo == null) {
            return null;
        }
        InstallmentView res = installmentsApiHelper.toInstallmentView(vo);
        res.setCanProcess(vo.getStatus() == InstallmentStatus.FAILED && data.isCanProcessFailed());
        return res;
    }

    /**
     * Converts to a recurring payment action DTO
     */
    public RecurringPaymentActionDTO toRecurringPaymentActionDTO(String key, String confirmationPassword) {
        RecurringPaymentActionDTO dto = new RecurringPaymentActionDTO();
        // The key string becomes the RecurringPaymentVO that the action targets, and the password
        // is carried along unchanged.
        dto.setRecurringPayment(ModelHelper.voFromString(RecurringPaymentVO.class, key));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    /**
     * Converts to a {@link RecurringPaymentPermissions}
     */
    public RecurringPaymentPermissions toRecurringPaymentPermissions(RecurringPaymentData data) {
        // Same permission mapping as fillTransactionView, returned on its own for callers without
        // a view.
        RecurringPaymentPermissions permissions = new RecurringPaymentPermissions();
        permissions.setCancel(data.isCanCancel());
        return permissions;
    }

    /**
     * Converts to a {@link RecurringPaymentStatus}
     */
    public RecurringPaymentStatus toRecurringPaymentStatus(RecurringPaymentStatusEnum status) {
        // A null status, or any constant not listed, falls through to null.
        if (status != null) {
            switch (status) {
                case OPEN:
                    return RecurringPaymentStatus.OPEN;
                case CLOSED:
                    return RecurringPaymentStatus.CLOSED;
                case CANCELED:
                    return RecurringPaymentStatus.CANCELED;
            }
        }
        return null;
    }

    /**
     * Converts to a {@link RecurringPaymentStatusEnum}
     */
    public RecurringPaymentStatusEnum toRecurringPaymentStatusEnum(RecurringPaymentStatus status) {
        // Inverse of toRecurringPaymentStatus, with the same fallback to null.
        if (status != null) {
            switch (status) {
                case OPEN:
                    return RecurringPaymentStatusEnum.OPEN;
                case CLOSED:
                    return RecurringPaymentStatusEnum.CLOSED;
                case CANCELED:
                    return RecurringPaymentStatusEnum.CANCELED;
            }
        }
        return null;
    }
}
