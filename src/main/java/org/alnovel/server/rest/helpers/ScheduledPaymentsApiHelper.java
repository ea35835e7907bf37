/*
 * Converts scheduled payment data in both directions between the REST model objects and the
 * banking value objects and DTOs. The fill methods copy scheduled-payment fields into a payment,
 * preview, result or view that the caller already holds, while the to methods build new objects.
 * Installment lists are mapped one element at a time, a null list is handled as empty, and status
 * enums are translated value by value with null giving null. ApiHelper handles amounts, ids and
 * entity creation, and PaymentsApiHelper converts the base payment and the fees. Of the two
 * fillTransactionView overloads, the ScheduledPaymentData one reads the installments and count
 * that the ScheduledPaymentVO one writes, so the VO overload has to run on the same view first.
 */
package org.alnovel.server.rest.helpers;

import java.util.stream.Collectors;

import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentEntryVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.PaymentsApi;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PaymentSchedulingEnum;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.PerformScheduledPaymentInstallment;
import org.alnovel.server.rest.model.ScheduledPaymentInstallment;
import org.alnovel.server.rest.model.ScheduledPaymentInstallmentPreview;
import org.alnovel.server.rest.model.ScheduledPaymentInstallmentStatusEnum;
import org.alnovel.server.rest.model.ScheduledPaymentInstallmentView;
import org.alnovel.server.rest.model.ScheduledPaymentPermissions;
import org.alnovel.server.rest.model.ScheduledPaymentStatusEnum;
import org.alnovel.server.rest.model.TransactionResult;
import org.alnovel.server.rest.model.TransactionView;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class ScheduledPaymentsApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    @Autowired
    @Lazy
    private PaymentsApiHelper paymentsApiHelper;

    /**
     * A first installment due now is expressed by leaving firstInstallmentDate unset on the
     * payment. fillPerformDTO reads that back by treating a null date as now.
     */
    public void fillPerform(final PerformScheduledPaymentDTO dto, final PerformPayment payment) {
        if (!dto.isFirstInstallmentIsNow()) {
            payment.setFirstInstallmentDate(dto.getFirstInstallmentDate());
        }
        payment.setInstallmentsCount(dto.getInstallmentsCount());
        // Installments are appended to the payment's existing list, so any entries already in it
        // are kept ahead of the converted ones.
        CollectionHelper.orEmpty(dto.getInstallments()).stream().map(this::toPerformInstallment)
                .forEach(payment.getInstallments()::add);
        payment.setScheduling(PaymentSchedulingEnum.SCHEDULED);
    }

    public void fillPerformDTO(final PerformScheduledPaymentDTO dto, final PerformPayment payment) {
        dto.setInstallmentsCount(payment.getInstallmentsCount());
        dto.setFirstInstallmentDate(payment.getFirstInstallmentDate());
        // The flag comes only from the date: a payment with no first installment date is read as
        // paying the first installment now.
        dto.setFirstInstallmentIsNow(payment.getFirstInstallmentDate() == null);
        dto.setInstallments(CollectionHelper.orEmpty(payment.getInstallments()).stream()
                .map(this::toInstallmentDTO).collect(Collectors.toList()));
    }

    /**
     * The base payment part is converted by PaymentsApiHelper. Only the installment previews are
     * built here.
     */
    public void fillPreview(final ScheduledPaymentPreviewVO vo, final PaymentPreview preview) {
        preview.setPayment(paymentsApiHelper.toPerform(vo.getScheduledPayment()));
        CollectionHelper.orEmpty(vo.getInstallments()).stream()
                .map(this::toInstallmentPreview)
                .forEach(preview.getInstallments()::add);
        // Fees are cleared at the payment level because each installment preview carries its own
        // fees, filled in toInstallmentPreview.
        preview.setFees(null);
    }

    /**
     * The first installment and the first open installment may be null.
     * toScheduledPaymentInstallment passes null through, so the result then leaves those fields
     * null.
     */
    public void fillTransactionResult(final ScheduledPaymentEntryVO vo, final TransactionResult result) {
        result.setInstallmentCount(vo.getInstallmentCount());
        result.setProcessedInstallments(vo.getProcessedInstallments());
        result.setScheduledPaymentStatus(toScheduledPaymentStatusEnum(vo.getStatus()));
        result.setFirstInstallment(toScheduledPaymentInstallment(vo.getFirstInstallment()));
        result.setFirstOpenInstallment(toScheduledPaymentInstallment(vo.getFirstOpenInstallment()));
    }

    /**
     * Copies the four payment-level permission flags, then sets per-installment flags by position.
     */
    public void fillTransactionView(final ScheduledPaymentData data, final TransactionView view) {
        final ScheduledPaymentPermissions permissions = new ScheduledPaymentPermissions();
        permissions.setCancel(data.isCanCancel());
        permissions.setBlock(data.isCanBlock());
        permissions.setUnblock(data.isCanUnblock());
        permissions.setSettle(data.isCanSettle());
        view.setScheduledPaymentPermissions(permissions);
        // The canProcessInstallment and canSettleInstallment lists are matched to installments by
        // index. Both must hold at least installmentsCount entries, or get(i) throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < view.getInstallmentsCount(); i++) {
            // The cast relies on the VO overload having filled the list with
            // ScheduledPaymentInstallmentView objects built by toScheduledPaymentInstallmentView.
            final ScheduledPaymentInstallmentView installment = (ScheduledPaymentInstallmentView) view.getInstallments().get(i);
            installment.setCanProcess(data.getCanProcessInstallment().get(i));
            installment.setCanSettle(data.getCanSettleInstallment().get(i));
        }
    }

    public void fillTransactionView(final ScheduledPaymentVO vo, final TransactionView view) {
        view.setScheduledPaymentStatus(toScheduledPaymentStatusEnum(vo.getStatus()));
        view.setDueAmount(apiHelper.getAmount(vo.getDueAmount()));
        CollectionHelper.orEmpty(vo.getInstallments()).stream().map(this::toScheduledPaymentInstallmentView)
                .forEach(view.getInstallments()::add);
        // The count is taken from the list size after the append, so it includes any installments
        // already in the view. For example, 3 converted installments added to an empty list give
        // 3.
        view.setInstallmentsCount(view.getInstallments().size());
    }

    /**
     * A null firstDate means the first installment is due now. For example, firstDate null with
     * count 4 gives firstInstallmentIsNow true and an unset first date.
     */
    public CalculateInstallmentsDTO toCalculateInstallments(
            final PaymentsApi.CalculatePerformPaymentInstallmentsParams params) {
        final CalculateInstallmentsDTO dto = new CalculateInstallmentsDTO();
        dto.setFrom(ModelHelper.accountOwner(params.owner));
        dto.setTo(ModelHelper.accountOwner(params.to));
        dto.setAmount(apiHelper.toBigDecimal(params.amount));
        dto.setFirstInstallmentDate(params.firstDate);
        dto.setFirstInstallmentIsNow(params.firstDate == null);
        dto.setInstallmentsCount(params.count);
        // The transfer type and currency arrive as strings and are turned into value objects by
        // voFromString.
        dto.setType(ModelHelper.voFromString(TransferTypeVO.class, params.type));
        dto.setCurrency(ModelHelper.voFromString(CurrencyVO.class, params.currency));
        return dto;
    }

    public PerformScheduledPaymentInstallment
            toPerformInstallment(final ScheduledPaymentInstallmentDTO dto) {
        final PerformScheduledPaymentInstallment installment = new PerformScheduledPaymentInstallment();
        installment.setDueDate(dto.getDueDate());
        // The amount is copied unchanged here, while the reverse conversion in toInstallmentDTO
        // passes it through apiHelper.toBigDecimal.
        installment.setAmount(dto.getAmount());
        return installment;
    }

    public ScheduledPaymentActionDTO toScheduledPaymentActionDTO(final String key, final String confirmationPassword) {
        final ScheduledPaymentActionDTO dto = new ScheduledPaymentActionDTO();
        // The scheduled payment is identified by its string key through voFromString, whereas
        // installment actions resolve an id through apiHelper.fromId.
        dto.setScheduledPayment(ModelHelper.voFromString(ScheduledPaymentVO.class, key));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    public ScheduledPaymentInstallment toScheduledPaymentInstallment(final ScheduledPaymentInstallmentVO vo) {
        if (vo == null) {
            return null;
        }
        return newInstallment(ScheduledPaymentInstallment.class, vo);
    }

    public ScheduledPaymentInstallmentActionDTO toScheduledPaymentInstallmentActionDTO(final String id,
            final String confirmationPassword) {
        final ScheduledPaymentInstallmentActionDTO dto = new ScheduledPaymentInstallmentActionDTO();
        dto.setInstallment(new ScheduledPaymentInstallmentVO(apiHelper.fromId(id)));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    /**
     * Both a null status and any value not listed in the switch fall through to the final return
     * null.
     */
    public ScheduledPaymentInstallmentStatusEnum toScheduledPaymentInstallmentStatusEnum(
            final ScheduledPaymentInstallmentStatus status) {
        if (status != null) {
            switch (status) {
                case SCHEDULED:
                    return ScheduledPaymentInstallmentStatusEnum.SCHEDULED;
                case PROCESSED:
                    return ScheduledPaymentInstallmentStatusEnum.PROCESSED;
                case CANCELED:
                    return ScheduledPaymentInstallmentStatusEnum.CANCELED;
                case SETTLED:
                    return ScheduledPaymentInstallmentStatusEnum.SETTLED;
                case FAILED:
                    return ScheduledPaymentInstallmentStatusEnum.FAILED;
                case BLOCKED:
                    return ScheduledPaymentInstallmentStatusEnum.BLOCKED;
            }
        }
        return null;
    }

    public ScheduledPaymentInstallmentView toScheduledPaymentInstallmentView(final ScheduledPaymentInstallmentVO vo) {
        if (vo == null) {
            return null;
        }
        final ScheduledPaymentInstallmentView installment = newInstallment(ScheduledPaymentInstallmentView.class, vo);
        installment.setBy(usersApiHelper.toUser(vo.getBy()));
        installment.setTransferId(ApiHelper.toId(vo.getTransferId()));
        installment.setTransferDate(vo.getTransferDate());
        installment.setTransactionNumber(vo.getTransactionNumber());
        return installment;
    }

    /**
     * Maps the four REST payment statuses to model statuses. toScheduledPaymentStatusEnum performs
     * the inverse mapping over the same four values.
     */
    public ScheduledPaymentStatus toScheduledPaymentStatus(final ScheduledPaymentStatusEnum status) {
        if (status != null) {
            switch (status) {
                case BLOCKED:
                    return ScheduledPaymentStatus.BLOCKED;
                case CANCELED:
                    return ScheduledPaymentStatus.CANCELED;
                case CLOSED:
                    return ScheduledPaymentStatus.CLOSED;
                case OPEN:
                    return ScheduledPaymentStatus.OPEN;
            }
        }
        return null;
    }

    public ScheduledPaymentStatusEnum toScheduledPaymentStatusEnum(final ScheduledPaymentStatus status) {
        if (status != null) {
            switch (status) {
                case OPEN:
                    return ScheduledPaymentStatusEnum.OPEN;
                case CLOSED:
                    return ScheduledPaymentStatusEnum.CLOSED;
                case BLOCKED:
                    return ScheduledPaymentStatusEnum.BLOCKED;
                case CANCELED:
                    return ScheduledPaymentStatusEnum.CANCELED;
            }
        }
        return null;
    }

    /**
     * Shared by the plain and the view installment conversions. The type bound lets
     * apiHelper.newEntity create either class, and this method then fills the fields both have in
     * common.
     */
    private <I extends ScheduledPaymentInstallment> I
            newInstallment(final Class<I> type, final ScheduledPaymentInstallmentVO vo) {
        final I installment = apiHelper.newEntity(type, vo);
        installment.setNumber(vo.getNumber());
        // The REST amount is taken from the currency amount of the value object rather than from a
        // bare number.
        installment.setAmount(apiHelper.getAmount(vo.getCurrencyAmount()));
        installment.setDueDate(vo.getDueDate());
        installment.setStatus(toScheduledPaymentInstallmentStatusEnum(vo.getStatus()));
        return installment;
    }

    private ScheduledPaymentInstallmentDTO
            toInstallmentDTO(final PerformScheduledPaymentInstallment installment) {
        final ScheduledPaymentInstallmentDTO dto = new ScheduledPaymentInstallmentDTO();
        dto.setDueDate(installment.getDueDate());
        // The REST amount is converted to BigDecimal before it is stored on the DTO.
        dto.setAmount(apiHelper.toBigDecimal(installment.getAmount()));
        return dto;
    }

    private ScheduledPaymentInstallmentPreview
            toInstallmentPreview(final ScheduledPaymentInstallmentPreviewVO vo) {
        final ScheduledPaymentInstallmentPreview preview = new ScheduledPaymentInstallmentPreview();
        preview.setNumber(vo.getNumber());
        preview.setDueDate(vo.getDueDate());
        preview.setMainAmount(apiHelper.getAmount(vo.getMainAmount()));
        preview.setTotalAmount(apiHelper.getAmount(vo.getTotalAmount()));
        // Each fee is converted by PaymentsApiHelper.toFeePreview and appended. A null fee list
        // leaves the preview's fees unchanged.
        CollectionHelper.orEmpty(vo.getFees()).stream().map(paymentsApiHelper::toFeePreview)
                .forEach(preview.getFees()::add);
        return preview;
    }
}
