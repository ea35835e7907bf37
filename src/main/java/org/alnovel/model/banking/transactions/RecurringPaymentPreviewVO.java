/*
 * Holds a preview of a recurring payment on top of BaseInternalPaymentPreviewVO: a list of fee
 * previews, a main amount with its currency, and the PerformRecurringPaymentDTO the preview
 * describes. Each accessor passes its ListProperty or BasicProperty constant to the inherited get
 * or set.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Value object for recurring payment preview.
 */
public class RecurringPaymentPreviewVO extends BaseInternalPaymentPreviewVO {

    /**
     * Serialization version; changing it makes objects written with the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each element is a TransferFeePreviewVO; no default list is given, so it may be null unless
     * set.
     */
    public static final ListProperty<TransferFeePreviewVO, RecurringPaymentPreviewVO> FEES = new ListProperty<TransferFeePreviewVO, RecurringPaymentPreviewVO>("fees", TransferFeePreviewVO.class, RecurringPaymentPreviewVO.class);
    /**
     * Amount and currency together, as one CurrencyAmountDTO.
     */
    public static final BasicProperty<CurrencyAmountDTO, RecurringPaymentPreviewVO> MAIN_AMOUNT = new BasicProperty<CurrencyAmountDTO, RecurringPaymentPreviewVO>("mainAmount", CurrencyAmountDTO.class, RecurringPaymentPreviewVO.class);
    /**
     * Nests the whole PerformRecurringPaymentDTO as a single property value.
     */
    public static final BasicProperty<PerformRecurringPaymentDTO, RecurringPaymentPreviewVO> RECURRING_PAYMENT = new BasicProperty<PerformRecurringPaymentDTO, RecurringPaymentPreviewVO>("recurringPayment", PerformRecurringPaymentDTO.class, RecurringPaymentPreviewVO.class);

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

    public PerformRecurringPaymentDTO getRecurringPayment() {
        return get(RECURRING_PAYMENT);
    }

    public void setRecurringPayment(final PerformRecurringPaymentDTO recurringPayment) {
        set(RECURRING_PAYMENT, recurringPayment);
    }
}
