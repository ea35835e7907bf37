/*
 * Describes one installment in a scheduled payment preview: its number, due date, main amount, the
 * fees that apply and the total amount. ScheduledPaymentPreviewVO holds a list of these, one
 * element per previewed installment.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;

/**
 * Value object for scheduled payment installment preview.
 */
public class ScheduledPaymentInstallmentPreviewVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, ScheduledPaymentInstallmentPreviewVO> DUE_DATE = new BasicProperty<DateTime, ScheduledPaymentInstallmentPreviewVO>("dueDate", DateTime.class, ScheduledPaymentInstallmentPreviewVO.class);
    /**
     * Holds one TransferFeePreviewVO per fee, in list order. The class does not add these to the
     * main amount itself, so the total is whatever was stored under TOTAL_AMOUNT.
     */
    public static final ListProperty<TransferFeePreviewVO, ScheduledPaymentInstallmentPreviewVO> FEES = new ListProperty<TransferFeePreviewVO, ScheduledPaymentInstallmentPreviewVO>("fees", TransferFeePreviewVO.class, ScheduledPaymentInstallmentPreviewVO.class);
    public static final BasicProperty<CurrencyAmountDTO, ScheduledPaymentInstallmentPreviewVO> MAIN_AMOUNT = new BasicProperty<CurrencyAmountDTO, ScheduledPaymentInstallmentPreviewVO>("mainAmount", CurrencyAmountDTO.class, ScheduledPaymentInstallmentPreviewVO.class);
    /**
     * Unlike NUMBER in ScheduledPaymentInstallmentVO, this one has a trailing 0 and a primitive
     * int getter and setter. So getNumber requires a non-null stored value, while setNumber can
     * never store null.
     */
    public static final BasicProperty<Integer, ScheduledPaymentInstallmentPreviewVO> NUMBER = new BasicProperty<Integer, ScheduledPaymentInstallmentPreviewVO>("number", Integer.class, ScheduledPaymentInstallmentPreviewVO.class, 0);
    /**
     * TOTAL_AMOUNT and MAIN_AMOUNT are set independently; nothing here recomputes the total when
     * the fees or the main amount change.
     */
    public static final BasicProperty<CurrencyAmountDTO, ScheduledPaymentInstallmentPreviewVO> TOTAL_AMOUNT = new BasicProperty<CurrencyAmountDTO, ScheduledPaymentInstallmentPreviewVO>("totalAmount", CurrencyAmountDTO.class, ScheduledPaymentInstallmentPreviewVO.class);

    public DateTime getDueDate() {
        return get(DUE_DATE);
    }

    public void setDueDate(final DateTime dueDate) {
        set(DUE_DATE, dueDate);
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

    public int getNumber() {
        return get(NUMBER);
    }

    public void setNumber(final int number) {
        set(NUMBER, number);
    }

    public CurrencyAmountDTO getTotalAmount() {
        return get(TOTAL_AMOUNT);
    }

    public void setTotalAmount(final CurrencyAmountDTO totalAmount) {
        set(TOTAL_AMOUNT, totalAmount);
    }
}
