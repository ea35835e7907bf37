/*
 * Converts payment data between the REST models and the internal banking DTOs and VOs, in both
 * directions. Incoming request parameters become DTOs for installment calculation, QR code
 * generation or performing a payment. For performing a payment, the scheduling value decides which
 * DTO subclass is built and which collaborator adds its extra fields. Outgoing preview VOs become
 * PaymentPreview objects: toPerform turns the embedded DTO back into a PerformPayment, and
 * toFeePreview and toInstallmentPreview convert the nested lists. Common transaction fields are
 * handled by TransactionsApiHelper, and amount, reference, size and interval conversions by
 * ApiHelper.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.PaymentBarcodeParams;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PerformBasePaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentDTO;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.TransferFeePreviewVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.PaymentsApi;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PaymentSchedulingEnum;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.PerformScheduledPaymentInstallment;
import org.alnovel.server.rest.model.ScheduledPaymentInstallmentPreview;
import org.alnovel.server.rest.model.TransferFeePreview;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose only fields are the injected collaborators, so it keeps no per-call state
 * between conversions.
 */
@Component
public class PaymentsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    @Autowired
    private TransactionsApiHelper transactionsApiHelper;

    @Autowired
    private RecurringPaymentsApiHelper recurringPaymentsApiHelper;

    @Autowired
    private ScheduledPaymentsApiHelper scheduledPaymentsApiHelper;

    public CalculateInstallmentsDTO toCalculateInstallments(final PaymentsApi.CalculatePerformPaymentInstallmentsParams params) {
        final CalculateInstallmentsDTO dto = new CalculateInstallmentsDTO();
        dto.setFrom(ModelHelper.accountOwner(params.owner));
        dto.setTo(ModelHelper.accountOwner(params.to));
        dto.setAmount(apiHelper.toBigDecimal(params.amount));
        dto.setFirstInstallmentDate(params.firstDate);
        // The immediate flag comes from the date's absence rather than from a separate parameter.
        // For example, a null firstDate gives firstInstallmentIsNow true with a null date, while a
        // given date gives false with that date.
        dto.setFirstInstallmentIsNow(params.firstDate == null);
        dto.setInstallmentsCount(params.count);
        dto.setType(ModelHelper.voFromString(TransferTypeVO.class, params.type));
        dto.setCurrency(ModelHelper.voFromString(CurrencyVO.class, params.currency));
        return dto;
    }

    /**
     * Reuses toPerformPaymentDTO so the barcode carries the same fields a direct payment DTO built
     * from these parameters would; only the image size is added here.
     */
    public PaymentBarcodeParams toPaymentBarcodeParams(final PaymentsApi.GetPaymentQrCodeParams params) {
        final PerformPaymentDTO dto = this.toPerformPaymentDTO(params);
        final PaymentBarcodeParams bcParams = new PaymentBarcodeParams();
        bcParams.setPerformPayment(dto);
        bcParams.setSize(apiHelper.toImageSize(params.size));
        return bcParams;
    }

    public PaymentPreview toPaymentPreview(final BaseInternalPaymentPreviewVO vo, final String subject) {
        return this.toPreview(PaymentPreview.class, vo, subject);
    }

    /**
     * Scheduling defaults to DIRECT when the request omits it. The first switch chooses the DTO
     * class so that newPerformTransactionDTO creates the matching subclass and sets the common
     * fields. The second switch then lets the recurring or scheduled helper add its own fields,
     * and DIRECT needs no second step. The casts hold because the instance was created from the
     * class picked for the same scheduling value.
     */
    public PerformBasePaymentDTO toPerformDTO(final String owner, final String confirmationPassword, final PerformPayment payment) {
        final PaymentSchedulingEnum scheduling = ObjectHelper.defaultValue(payment.getScheduling(), PaymentSchedulingEnum.DIRECT);
        Class<? extends PerformBasePaymentDTO> type = null;
        switch (scheduling) {
            case DIRECT:
                type = PerformPaymentDTO.class;
                break;
            case RECURRING:
                type = PerformRecurringPaymentDTO.class;
                break;
            case SCHEDULED:
                type = PerformScheduledPaymentDTO.class;
                break;
        }
        final PerformBasePaymentDTO dto = transactionsApiHelper.newPerformTransactionDTO(type, owner, confirmationPassword, payment);
        // The NFC challenge is copied for every scheduling type, before any type-specific filling.
        dto.setNfcChallenge(payment.getNfcChallence());

        // SCHEDULED has no break because it is the last case.
        switch (scheduling) {
            case RECURRING:
                recurringPaymentsApiHelper.fillPerformDTO((PerformRecurringPaymentDTO) dto, payment);
                break;
            case SCHEDULED:
                scheduledPaymentsApiHelper.fillPerformDTO((PerformScheduledPaymentDTO) dto, payment);
        }
        return dto;
    }

    /**
     * Only the due date and amount are carried over to the REST installment.
     */
    public PerformScheduledPaymentInstallment toPerformInstallment(final ScheduledPaymentInstallmentDTO dto) {
        final PerformScheduledPaymentInstallment installment = new PerformScheduledPaymentInstallment();
        installment.setDueDate(dto.getDueDate());
        installment.setAmount(dto.getAmount());
        return installment;
    }

    /**
     * Builds a direct-payment DTO from the QR code parameters. Unlike toCalculateInstallments, the
     * amount is passed on as received rather than through toBigDecimal.
     */
    public PerformPaymentDTO toPerformPaymentDTO(final PaymentsApi.GetPaymentQrCodeParams params) {
        final PerformPaymentDTO dto = new PerformPaymentDTO();
        dto.setAmount(params.amount);
        dto.setType(ModelHelper.voFromString(TransferTypeVO.class, params.type));
        dto.setDescription(params.description);
        dto.setCustomValues(apiHelper.toCustomFieldValuesDTO(params.customFields));
        dto.setTo(ModelHelper.accountOwner(params.to));
        return dto;
    }

    /**
     * A null VO gives a null preview. The branches go by runtime VO type. Direct previews get main
     * amount, fees and the four rates, with installments nulled. Scheduled previews get
     * installments, with fees nulled. Recurring previews get main amount and fees, with
     * installments nulled. A VO matching no branch still returns the preview from newPreview, with
     * only the common fields.
     */
    public <P extends PaymentPreview> P toPreview(final Class<P> clazz, final BaseInternalPaymentPreviewVO vo, final String subject) {
        if (vo == null) {
            return null;
        }
        P preview = transactionsApiHelper.newPreview(clazz, vo);
        if (vo instanceof PaymentPreviewVO) {
            final PaymentPreviewVO pVO = (PaymentPreviewVO) vo;
            preview.setPayment(toPerform(pVO.getPayment()));
            preview.setMainAmount(apiHelper.getAmount(pVO.getMainAmount()));
            // Fees are appended to the list returned by preview.getFees(), so that list must
            // already exist after newPreview; orEmpty turns a null source list into no fees.
            CollectionHelper.orEmpty(pVO.getFees()).stream().map(this::toFeePreview).forEach(preview.getFees()::add);
            preview.setARate(pVO.getARate());
            preview.setDRate(pVO.getDRate());
            preview.setPreviousDRate(pVO.getPreviousDRate());
            preview.setTransferDRate(pVO.getTransferDRate());
            // The list that does not apply to this kind of preview is set to null, so it is absent
            // rather than empty.
            preview.setInstallments(null);
        } else if (vo instanceof ScheduledPaymentPreviewVO) {
            final ScheduledPaymentPreviewVO spVO = (ScheduledPaymentPreviewVO) vo;
            preview.setPayment(toPerform(spVO.getScheduledPayment()));
            CollectionHelper.orEmpty(spVO.getInstallments()).stream().map(this::toInstallmentPreview).forEach(preview.getInstallments()::add);
            preview.setFees(null);
        } else if (vo instanceof RecurringPaymentPreviewVO) {
            final RecurringPaymentPreviewVO rpVO = (RecurringPaymentPreviewVO) vo;
            preview.setPayment(toPerform(rpVO.getRecurringPayment()));
            preview.setMainAmount(apiHelper.getAmount(rpVO.getMainAmount()));
            CollectionHelper.orEmpty(rpVO.getFees()).stream().map(this::toFeePreview).forEach(preview.getFees()::add);
            preview.setInstallments(null);
        }
        // Set the subject
        final PerformPayment payment = preview.getPayment();
        // The subject is not part of the DTO, so it is set on the converted payment afterwards. An
        // empty installments list is nulled as well. For example, a scheduled DTO with no
        // installments leaves an empty list after toPerform, and that list becomes null here.
        if (payment != null) {
            payment.setSubject(subject);
            if (CollectionHelper.isEmpty(payment.getInstallments())) {
                payment.setInstallments(null);
            }
        }
        return preview;
    }

    /**
     * The fee reference is built from the VO itself, and the amount is converted separately.
     */
    public TransferFeePreview toFeePreview(final TransferFeePreviewVO vo) {
        final TransferFeePreview preview = new TransferFeePreview();
        preview.setFee(apiHelper.toReference(vo));
        preview.setAmount(apiHelper.getAmount(vo.getAmount()));
        return preview;
    }

    /**
     * Converts one scheduled installment, including its main and total amounts and its own fee
     * list.
     */
    private ScheduledPaymentInstallmentPreview toInstallmentPreview(final ScheduledPaymentInstallmentPreviewVO vo) {
        final ScheduledPaymentInstallmentPreview preview = new ScheduledPaymentInstallmentPreview();
        preview.setNumber(vo.getNumber());
        preview.setDueDate(vo.getDueDate());
        preview.setMainAmount(apiHelper.getAmount(vo.getMainAmount()));
        preview.setTotalAmount(apiHelper.getAmount(vo.getTotalAmount()));
        CollectionHelper.orEmpty(vo.getFees()).stream().map(this::toFeePreview).forEach(preview.getFees()::add);
        return preview;
    }

    /**
     * Reverse of the scheduling part of toPerformDTO, with the common fields filled by
     * newPerformTransaction. A scheduled DTO exposes the first installment date only when the
     * first installment is not immediate, so a null date reads as now, matching
     * toCalculateInstallments. Any other DTO gets null installments. A recurring DTO omits the
     * occurrence count when it runs until canceled and omits the first occurrence date when that
     * occurrence is immediate.
     */
    public PerformPayment toPerform(final PerformBasePaymentDTO dto) {
        if (dto == null) {
            return null;
        }
        final PerformPayment payment = transactionsApiHelper.newPerformTransaction(PerformPayment.class, dto);
        payment.setNfcChallence(dto.getNfcChallenge());
        if (dto instanceof PerformScheduledPaymentDTO) {
            final PerformScheduledPaymentDTO sp = (PerformScheduledPaymentDTO) dto;
            if (!sp.isFirstInstallmentIsNow()) {
                payment.setFirstInstallmentDate(sp.getFirstInstallmentDate());
            }
            payment.setInstallmentsCount(sp.getInstallmentsCount());
            // Installments are appended to payment.getInstallments(), which must be non-null after
            // newPerformTransaction.
            CollectionHelper.orEmpty(sp.getInstallments()).stream().map(this::toPerformInstallment).forEach(payment.getInstallments()::add);
        } else {
            payment.setInstallments(null);
        }
        if (dto instanceof PerformRecurringPaymentDTO) {
            final PerformRecurringPaymentDTO rp = (PerformRecurringPaymentDTO) dto;
            if (!rp.isUntilCanceled()) {
                payment.setOccurrencesCount(rp.getOccurrencesCount());
            }
            if (!rp.isFirstOccurrenceIsNow()) {
                payment.setFirstOccurrenceDate(rp.getFirstOccurrenceDate());
            }
            // The interval is always set for recurring payments, whether or not the count and date
            // are omitted.
            payment.setOccurrenceInterval(apiHelper.toTimeInterval(rp.getOccurrenceInterval()));
        }
        return payment;
    }
}
