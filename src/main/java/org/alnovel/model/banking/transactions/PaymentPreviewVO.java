/*
 * Describes a payment preview: the PerformPaymentDTO that was previewed, its main amount, a list
 * of fee previews and four rate values. Each value sits behind one static property descriptor, and
 * each getter or setter passes that descriptor to the inherited get or set method. The class adds
 * no logic of its own, so any check on these values happens wherever they are filled or read.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.rates.HasRates;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Value object for payment preview.
 */
public class PaymentPreviewVO extends BaseInternalPaymentPreviewVO implements HasRates {

    /**
     * Under Java serialization rules, changing this value makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor pairs a property name with its value type and this owning class. The getter
     * and setter for a value pass the same descriptor, so changing one descriptor affects both
     * sides together.
     */
    public static final BasicProperty<BigDecimal, PaymentPreviewVO> A_RATE = new BasicProperty<BigDecimal, PaymentPreviewVO>("aRate", BigDecimal.class, PaymentPreviewVO.class);
    public static final BasicProperty<BigDecimal, PaymentPreviewVO> D_RATE = new BasicProperty<BigDecimal, PaymentPreviewVO>("dRate", BigDecimal.class, PaymentPreviewVO.class);
    /**
     * FEES is a list property rather than a basic one, so its getter and setter work with a whole
     * List of TransferFeePreviewVO and not single entries.
     */
    public static final ListProperty<TransferFeePreviewVO, PaymentPreviewVO> FEES = new ListProperty<TransferFeePreviewVO, PaymentPreviewVO>("fees", TransferFeePreviewVO.class, PaymentPreviewVO.class);
    public static final BasicProperty<CurrencyAmountDTO, PaymentPreviewVO> MAIN_AMOUNT = new BasicProperty<CurrencyAmountDTO, PaymentPreviewVO>("mainAmount", CurrencyAmountDTO.class, PaymentPreviewVO.class);
    /**
     * PAYMENT keeps the PerformPaymentDTO beside the preview values, so the previewed input and
     * its results travel in one object.
     */
    public static final BasicProperty<PerformPaymentDTO, PaymentPreviewVO> PAYMENT = new BasicProperty<PerformPaymentDTO, PaymentPreviewVO>("payment", PerformPaymentDTO.class, PaymentPreviewVO.class);
    /**
     * PREVIOUS_D_RATE and TRANSFER_D_RATE are separate descriptors with their own names, distinct
     * from D_RATE, even though all three hold BigDecimal values.
     */
    public static final BasicProperty<BigDecimal, PaymentPreviewVO> PREVIOUS_D_RATE = new BasicProperty<BigDecimal, PaymentPreviewVO>("previousDRate", BigDecimal.class, PaymentPreviewVO.class);
    public static final BasicProperty<BigDecimal, PaymentPreviewVO> TRANSFER_D_RATE = new BasicProperty<BigDecimal, PaymentPreviewVO>("transferDRate", BigDecimal.class, PaymentPreviewVO.class);

    public BigDecimal getARate() {
        return get(A_RATE);
    }

    public void setARate(final BigDecimal aRate) {
        set(A_RATE, aRate);
    }

    public BigDecimal getDRate() {
        return get(D_RATE);
    }

    public void setDRate(final BigDecimal dRate) {
        set(D_RATE, dRate);
    }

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

    public PerformPaymentDTO getPayment() {
        return get(PAYMENT);
    }

    public void setPayment(final PerformPaymentDTO payment) {
        set(PAYMENT, payment);
    }

    public BigDecimal getPreviousDRate() {
        return get(PREVIOUS_D_RATE);
    }

    public void setPreviousDRate(final BigDecimal previousDRate) {
        set(PREVIOUS_D_RATE, previousDRate);
    }

    public BigDecimal getTransferDRate() {
        return get(TRANSFER_D_RATE);
    }

    public void setTransferDRate(final BigDecimal transferDRate) {
        set(TRANSFER_D_RATE, transferDRate);
    }
}
