/*
 * Holds the result of preparing an easy invoice: the invoice amount with its currency and the
 * detailed user it is addressed to. It extends Bean, and both accessors delegate to Bean's get and
 * set through their constants.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Data for prepare easy invoice.
 */
public class PrepareEasyInvoiceData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * One CurrencyAmountDTO, whereas PrepareEasyInvoiceParams splits amount and currency into two
     * properties.
     */
    public static final BasicProperty<CurrencyAmountDTO, PrepareEasyInvoiceData> AMOUNT = new BasicProperty<CurrencyAmountDTO, PrepareEasyInvoiceData>("amount", CurrencyAmountDTO.class, PrepareEasyInvoiceData.class);
    /**
     * A UserDetailedVO, the detailed counterpart of the UserLocatorVO taken as input in
     * PrepareEasyInvoiceParams.
     */
    public static final BasicProperty<UserDetailedVO, PrepareEasyInvoiceData> TO = new BasicProperty<UserDetailedVO, PrepareEasyInvoiceData>("to", UserDetailedVO.class, PrepareEasyInvoiceData.class);

    public CurrencyAmountDTO getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final CurrencyAmountDTO amount) {
        set(AMOUNT, amount);
    }

    public UserDetailedVO getTo() {
        return get(TO);
    }

    public void setTo(final UserDetailedVO to) {
        set(TO, to);
    }
}
