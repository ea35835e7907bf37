/*
 * Extends BasePaymentPreviewVO with a list of fee previews, a main CurrencyAmountDTO and a
 * PerformExternalPaymentDTO stored under the name payment. All three go through typed property
 * descriptors.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Value object for external payment preview.
 */
public class ExternalPaymentPreviewVO extends BasePaymentPreviewVO {

    /**
     * Serialization version. Changing it stops older serialized previews from loading.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The elements are TransferFeePreviewVO. By contrast, PaymentData.FEES_ON_AUTHORIZATION holds
     * a single value of the differently named TransferFeesPreviewVO.
     */
    public static final ListProperty<TransferFeePreviewVO, ExternalPaymentPreviewVO> FEES = new ListProperty<TransferFeePreviewVO, ExternalPaymentPreviewVO>("fees", TransferFeePreviewVO.class, ExternalPaymentPreviewVO.class);
    /**
     * Held as one CurrencyAmountDTO object, not as a bare BigDecimal like the figures in
     * MaturityTableItemData.
     */
    public static final BasicProperty<CurrencyAmountDTO, ExternalPaymentPreviewVO> MAIN_AMOUNT = new BasicProperty<CurrencyAmountDTO, ExternalPaymentPreviewVO>("mainAmount", CurrencyAmountDTO.class, ExternalPaymentPreviewVO.class);
    /**
     * Holds the request object itself, typed PerformExternalPaymentDTO, rather than an
     * ExternalPaymentVO.
     */
    public static final BasicProperty<PerformExternalPaymentDTO, ExternalPaymentPreviewVO> PAYMENT = new BasicProperty<PerformExternalPaymentDTO, ExternalPaymentPreviewVO>("payment", PerformExternalPaymentDTO.class, ExternalPaymentPreviewVO.class);

    public List<TransferFeePreviewVO> getFees() {
        return get(FEES);
    }

    public void setFees(final List<TransferFeePreviewVO> fees) {
        set(FEES, fees);
    }

    public CurrencyAmountDTO getMainAmount() {
        return get(MAIN_AMOUNT);
    }

    public void setMainAmount(final CurrencyAmountDTO mainAmount) {
        set(MAIN_AMOUNT, mainAmount);
    }

    public PerformExternalPaymentDTO getPayment() {
        return get(PAYMENT);
    }

    public void setPayment(final PerformExternalPaymentDTO payment) {
        set(PAYMENT, payment);
    }
}
