/*
 * A bean that gathers a transfer's fee previews together with the main amount and the total
 * amount. The fee list goes through a ListProperty and the amounts through BasicProperty
 * constants. It has no logic, so the figures are only as consistent as the code that fills them
 * in.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Value object for transfer fees preview.
 */
public class TransferFeesPreviewVO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * ListProperty keyed by the element type TransferFeePreviewVO, which is why getFees and
     * setFees work with a List of those previews.
     */
    public static final ListProperty<TransferFeePreviewVO, TransferFeesPreviewVO> FEES = new ListProperty<TransferFeePreviewVO, TransferFeesPreviewVO>("fees", TransferFeePreviewVO.class, TransferFeesPreviewVO.class);
    /**
     * The main and total amounts are separate properties. The total is not computed here from the
     * main amount and the fees, so a caller that changes one must set the other to match.
     */
    public static final BasicProperty<CurrencyAmountDTO, TransferFeesPreviewVO> MAIN_AMOUNT = new BasicProperty<CurrencyAmountDTO, TransferFeesPreviewVO>("mainAmount", CurrencyAmountDTO.class, TransferFeesPreviewVO.class);
    public static final BasicProperty<CurrencyAmountDTO, TransferFeesPreviewVO> TOTAL_AMOUNT = new BasicProperty<CurrencyAmountDTO, TransferFeesPreviewVO>("totalAmount", CurrencyAmountDTO.class, TransferFeesPreviewVO.class);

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

    public CurrencyAmountDTO getTotalAmount() {
        return get(TOTAL_AMOUNT);
    }

    public void setTotalAmount(final CurrencyAmountDTO totalAmount) {
        set(TOTAL_AMOUNT, totalAmount);
    }
}
