/*
 * Translates between model payment objects and REST payment models in both directions.
 * toPerformDTO picks the DTO subclass from the requested scheduling, lets the transactions helper
 * fill the common fields, and hands scheduled or recurring details to their helpers. toPerform
 * goes the other way, choosing by the DTO's runtime type. toPreview builds a preview from one of
 * three preview VO kinds: direct payments are filled here, while scheduled and recurring ones are
 * filled by their helpers. It then sets the subject, clears empty installments and adds operator
 * users.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformBasePaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.TransferFeePreviewVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PaymentSchedulingEnum;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.TransferFeePreview;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper class for payments methods
 */
@Component
public class PaymentsApiHelper {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private ScheduledPaymentsApiHelper scheduledPaymentsApiHelper;
    @Autowired
    private RecurringPaymentsApiHelper recurringPaymentsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;

    /**
     * Converts a TransferFeePreviewVO to a TransferFeePreview
     */
    public TransferFeePreview toFeePreview(final TransferFeePreviewVO vo) {
        final TransferFeePreview preview = new TransferFeePreview();
        // The fee reference is built from the whole VO, while the amount and the currency both
        // come from the VO's amount.
        preview.setFee(apiHelper.toReference(vo));
        preview.setAmount(apiHelper.getAmount(vo.getAmount()));
        preview.setCurrency(accountsApiHelper.toCurrency(vo.getAmount()));
        return preview;
    }

    /**
     * Converts a BaseInternalPaymentPreviewVO to PaymentPreview
     */
    public PaymentPreview toPaymentPreview(final BaseInternalPaymentPreviewVO vo, final String subject) {
        return toPreview(PaymentPreview.class, vo, subject);
    }

    /**
     * Converts a PerformBasePaymentDTO to a PerformPayment
     */
    public PerformPayment toPerform(final PerformBasePaymentDTO dto) {
        if (dto == null) {
            return null;
        }
        final PerformPayment payment = transactionsApiHelper.newPerformTransaction(PerformPayment.class, dto);
        payment.setNfcChallence(dto.getNfcChallenge());
        // Scheduled DTOs get installment data from the scheduled helper, and every other DTO has
        // installments set to null. The recurring check below is independent, so a DTO matching
        // both types would pass through both helpers.
        if (dto instanceof PerformScheduledPaymentDTO) {
            scheduledPaymentsApiHelper.fillPerform((PerformScheduledPaymentDTO) dto, payment);
        } else {
            payment.setInstallments(null);
        }

        if (dto instanceof PerformRecurringPaymentDTO) {
            recurringPaymentsApiHelper.fillPerform((PerformRecurringPaymentDTO) dto, payment);
        }
        return payment;
    }

    /**
     * Converts a PerformPayment to one of the PerformBasePaymentDTO subclasses
     */
    public PerformBasePaymentDTO toPerformDTO(final String owner, final String confirmationPassword, final PerformPayment payment) {
        // A missing scheduling is treated as DIRECT. DIRECT, SCHEDULED and RECURRING each select a
        // DTO subclass.
        final PaymentSchedulingEnum scheduling = ObjectHelper.defaultValue(payment.getScheduling(), PaymentSchedulingEnum.DIRECT);
        Class<? extends PerformBasePaymentDTO> type = null;
        switch (scheduling) {
            case DIRECT:
                type = PerformPaymentDTO.class;
                break;
            case SCHEDULED:
                type = PerformScheduledPaymentDTO.class;
                break;
            case RECURRING:
                type = PerformRecurringPaymentDTO.class;
        }
        final PerformBasePaymentDTO dto = transactionsApiHelper.newPerformTransactionDTO(type, owner, confirmationPassword, payment);
        dto.setNfcChallenge(payment.getNfcChallence());
        // Only scheduled and recurring DTOs need extra fields. Each cast matches the subclass
        // chosen by the first switch for the same scheduling value.
        switch (scheduling) {
            case SCHEDULED:
                scheduledPaymentsApiHelper.fillPerformDTO((PerformScheduledPaymentDTO) dto, payment);
                break;
            case RECURRING:
                recurringPaymentsApiHelper.fillPerformDTO((PerformRecurringPaymentDTO) dto, payment);
                break;
            default:
                break;
        }
        return dto;
    }

    /**
     * Converts a BaseInternalPaymentPreviewVO to one of the PaymentPreview subclasses
     */
    public <P extends PaymentPreview> P toPreview(final Class<P> clazz, final BaseInternalPaymentPreviewVO vo, final String subject) {
        // A null VO yields a null preview rather than an empty one.
        if (vo == null) {
            return null;
        }
        final P preview = transactionsApiHelper.newPreview(clazz, vo);
        // Records the source DTO of whichever branch matches. The operator checks at the end read
        // its owner and subject: the payment for a direct preview, the scheduled payment or the
        // recurring payment otherwise.
        PerformBasePaymentDTO basePaymentDTO = null;
        if (vo instanceof PaymentPreviewVO) {
            final PaymentPreviewVO pVO = (PaymentPreviewVO) vo;
            basePaymentDTO = pVO.getPayment();
            preview.setPayment(toPerform(basePaymentDTO));
            preview.setMainAmount(apiHelper.getAmount(pVO.getMainAmount()));
            // Each fee is converted with toFeePreview and appended to the preview's fee list. A
            // null fee collection adds nothing.
            CollectionHelper.orEmpty(pVO.getFees()).stream().map(this::toFeePreview).forEach(preview.getFees()::add);
            preview.setArate(pVO.getARate());
            preview.setDrate(pVO.getDRate());
            preview.setPreviousDRate(pVO.getPreviousDRate());
            preview.setTransferDRate(pVO.getTransferDRate());
            // Direct payment previews never carry installments.
            preview.setInstallments(null);
        } else if (vo instanceof ScheduledPaymentPreviewVO) {
            final ScheduledPaymentPreviewVO scheduledVO = (ScheduledPaymentPreviewVO) vo;
            // The scheduled helper populates the preview from the VO, and the source DTO is taken
            // from the scheduled payment.
            scheduledPaymentsApiHelper.fillPreview(scheduledVO, preview);
            basePaymentDTO = scheduledVO.getScheduledPayment();
        } else if (vo instanceof RecurringPaymentPreviewVO) {
            final RecurringPaymentPreviewVO recurringVO = (RecurringPaymentPreviewVO) vo;
            recurringPaymentsApiHelper.fillPreview(recurringVO, preview);
            basePaymentDTO = recurringVO.getRecurringPayment();
        }
        // Post-processing works on whatever payment the branches above left in the preview, so it
        // covers all three kinds the same way.
        final PerformPayment payment = preview.getPayment();
        if (payment != null) {
            payment.setSubject(subject);
            // An empty installment list is replaced by null, so a payment without installments
            // always leaves this method with null here.
            if (CollectionHelper.isEmpty(payment.getInstallments())) {
                payment.setInstallments(null);
            }
            // Owners and subjects that are operators are converted to users for the from and to
            // operator fields. Other kinds leave those fields unset.
            if (basePaymentDTO.getOwner() instanceof OperatorVO) {
                preview.setFromOperator(usersApiHelper.toUser((OperatorVO) basePaymentDTO.getOwner()));
            }
            if (basePaymentDTO.getSubject() instanceof OperatorVO) {
                preview.setToOperator(usersApiHelper.toUser((OperatorVO) basePaymentDTO.getSubject()));
            }
        }
        return preview;
    }
}
