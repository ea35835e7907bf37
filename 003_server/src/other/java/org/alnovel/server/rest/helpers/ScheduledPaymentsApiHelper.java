/*
 * Converts scheduled payments and their installments between the REST model and the internal
 * banking model. The fill methods copy scheduling data onto payment, preview and transaction
 * objects, delegating to PaymentsApiHelper and InstallmentsApiHelper, which are injected with
 * @Lazy so they are resolved on first use. Of the two fillTransactionView overloads, the VO one
 * adds installments and sets installmentsCount. The data one uses that count to index the
 * permission lists, so it must run after the VO one. Status enums are mapped one to one, and null
 * maps to null.
 */
package org.alnovel.server.rest.helpers;

import java.util.stream.Collectors;

import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.InstallmentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentActionDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.PaymentsApi;
import org.alnovel.server.rest.model.InstallmentView;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PaymentSchedulingEnum;
import org.alnovel.server.rest.model.PerformInstallment;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.ScheduledPaymentPermissions;
import org.alnovel.server.rest.model.ScheduledPaymentStatusEnum;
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
    @Lazy
    private PaymentsApiHelper paymentsApiHelper;
    @Autowired
    @Lazy
    private InstallmentsApiHelper installmentsApiHelper;

    /**
     * The first installment date is copied only when the payment does not start now, so a null
     * date in the REST payment means "now"; fillPerformDTO reads it back the same way. Scheduling
     * is always set to SCHEDULED.
     */
    public void fillPerform(PerformScheduledPaymentDTO dto, PerformPayment payment) {
        if (!dto.isFirstInstallmentIsNow()) {
            payment.setFirstInstallmentDate(dto.getFirstInstallmentDate());
        }
        payment.setInstallmentsCount(dto.getInstallmentsCount());
        CollectionHelper.orEmpty(dto.getInstallments()).stream().map(this::toPerformInstallment).forEach(payment.getInstallments()::add);
        payment.setScheduling(PaymentSchedulingEnum.SCHEDULED);
    }

    /**
     * A null first installment date sets firstInstallmentIsNow to true; a null installment list
     * gives an empty list.
     */
    public void fillPerformDTO(PerformScheduledPaymentDTO dto, PerformPayment payment) {
        dto.setInstallmentsCount(payment.getInstallmentsCount());
        dto.setFirstInstallmentDate(payment.getFirstInstallmentDate());
        dto.setFirstInstallmentIsNow(payment.getFirstInstallmentDate() == null);
        dto.setInstallments(CollectionHelper.orEmpty(payment.getInstallments()).stream().map(this::toInstallmentDTO).collect(Collectors.toList()));
    }

    /**
     * The payment part comes from paymentsApiHelper and each installment from
     * installmentsApiHelper; fees are explicitly cleared to null.
     */
    public void fillPreview(ScheduledPaymentPreviewVO vo, PaymentPreview preview) {
        preview.setPayment(paymentsApiHelper.toPerform(vo.getScheduledPayment()));
        CollectionHelper.orEmpty(vo.getInstallments()).stream().map(installmentsApiHelper::toInstallmentPreview).forEach(preview.getInstallments()::add);
        preview.setFees(null);
    }

    /**
     * The loop reads index i from both permission lists for each installment already in the view.
     * With 3 installments it reads indices 0, 1 and 2, so each list needs at least that many
     * entries, or get throws IndexOutOfBoundsException.
     */
    public void fillTransactionView(ScheduledPaymentData data, TransactionView view) {
        ScheduledPaymentPermissions permissions = new ScheduledPaymentPermissions();
        permissions.setCancel(data.isCanCancel());
        permissions.setBlock(data.isCanBlock());
        permissions.setUnblock(data.isCanUnblock());
        permissions.setSettle(data.isCanSettle());
        view.setScheduledPaymentPermissions(permissions);

        for (int i = 0; i < view.getInstallmentsCount(); i++) {
            InstallmentView installment = view.getInstallments().get(i);
            installment.setCanProcess(data.getCanProcessInstallment().get(i));
            installment.setCanSettle(data.getCanSettleInstallment().get(i));
        }
    }

    /**
     * Installments are appended to the view's existing list, and the count is then taken from the
     * list size, so it includes any entries that were already there.
     */
    public void fillTransactionView(ScheduledPaymentVO vo, TransactionView view) {
        view.setScheduledPaymentStatus(toScheduledPaymentStatusEnum(vo.getStatus()));
        view.setDueAmount(apiHelper.getAmount(vo.getDueAmount()));
        CollectionHelper.orEmpty(vo.getInstallments()).stream()
                .map(installmentsApiHelper::toInstallmentView)
                .forEach(view.getInstallments()::add);
        view.setInstallmentsCount(view.getInstallments().size());
    }

    /**
     * A null first date means the first installment is now. Owner and recipient go through
     * ModelHelper.accountOwner, and type and currency are parsed from their request strings.
     */
    public CalculateInstallmentsDTO toCalculateInstallments(PaymentsApi.CalculatePerformPaymentInstallmentsParams params) {
        CalculateInstallmentsDTO dto = new CalculateInstallmentsDTO();
        dto.setOwner(ModelHelper.accountOwner(params.owner));
        dto.setSubject(ModelHelper.accountOwner(params.to));
        dto.setAmount(apiHelper.toBigDecimal(params.amount));
        dto.setFirstInstallmentDate(params.firstDate);
        dto.setFirstInstallmentIsNow(params.firstDate == null);
        dto.setInstallmentsCount(params.count);
        dto.setType(ModelHelper.voFromString(TransferTypeVO.class, params.type));
        dto.setCurrency(ModelHelper.voFromString(CurrencyVO.class, params.currency));
        return dto;
    }

    /**
     * Null-safe copy of due date and amount; null in gives null out.
     */
    public InstallmentDTO toInstallmentDTO(PerformInstallment installment) {
        if (installment == null) {
            return null;
        }
        InstallmentDTO dto = new InstallmentDTO();
        dto.setDueDate(installment.getDueDate());
        dto.setAmount(installment.getAmount());
        return dto;
    }

    /**
     * Null-safe inverse of toInstallmentDTO, copying the same two fields.
     */
    public PerformInstallment toPerformInstallment(InstallmentDTO dto) {
        if (dto == null) {
            return null;
        }
        PerformInstallment installment = new PerformInstallment();
        installment.setDueDate(dto.getDueDate());
        installment.setAmount(dto.getAmount());
        return installment;
    }

    /**
     * The key is parsed into a ScheduledPaymentVO locator; the confirmation password is passed
     * along unchanged.
     */
    public ScheduledPaymentActionDTO toScheduledPaymentActionDTO(String key, String confirmationPassword) {
        ScheduledPaymentActionDTO dto = new ScheduledPaymentActionDTO();
        dto.setScheduledPayment(ModelHelper.voFromString(ScheduledPaymentVO.class, key));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    /**
     * Maps the four REST statuses one to one; null or an unmatched value gives null.
     */
    public ScheduledPaymentStatus toScheduledPaymentStatus(ScheduledPaymentStatusEnum status) {
        if (status != null) {
            switch (status) {
                case OPEN:
                    return ScheduledPaymentStatus.OPEN;
                case CLOSED:
                    return ScheduledPaymentStatus.CLOSED;
                case BLOCKED:
                    return ScheduledPaymentStatus.BLOCKED;
                case CANCELED:
                    return ScheduledPaymentStatus.CANCELED;
            }
        }
        return null;
    }

    /**
     * Maps the four internal statuses one to one; null or an unmatched value gives null.
     */
    public ScheduledPaymentStatusEnum toScheduledPaymentStatusEnum(ScheduledPaymentStatus status) {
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
}
