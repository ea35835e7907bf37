/*
 * Holds the input for preparing an easy invoice: an amount with its currency, the target user and
 * the transfer type. PrepareEasyInvoiceData holds the prepared result. Each getter and setter
 * passes its BasicProperty constant to the get or set inherited from Bean.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters for prepare easy invoice.
 */
public class PrepareEasyInvoiceParams extends Bean {

    /**
     * Serialization version; changing it makes objects written with the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A bare BigDecimal. Its currency is only known from CURRENCY, for example an amount of 10
     * means nothing until a currency is set alongside it.
     */
    public static final BasicProperty<BigDecimal, PrepareEasyInvoiceParams> AMOUNT = new BasicProperty<BigDecimal, PrepareEasyInvoiceParams>("amount", BigDecimal.class, PrepareEasyInvoiceParams.class);
    public static final BasicProperty<CurrencyVO, PrepareEasyInvoiceParams> CURRENCY = new BasicProperty<CurrencyVO, PrepareEasyInvoiceParams>("currency", CurrencyVO.class, PrepareEasyInvoiceParams.class);
    /**
     * The target is given as a UserLocatorVO rather than a full user, unlike the UserDetailedVO in
     * PrepareEasyInvoiceData.
     */
    public static final BasicProperty<UserLocatorVO, PrepareEasyInvoiceParams> TO = new BasicProperty<UserLocatorVO, PrepareEasyInvoiceParams>("to", UserLocatorVO.class, PrepareEasyInvoiceParams.class);
    /**
     * The transfer type, as a TransferTypeVO; the class does not check it against the currency.
     */
    public static final BasicProperty<TransferTypeVO, PrepareEasyInvoiceParams> TYPE = new BasicProperty<TransferTypeVO, PrepareEasyInvoiceParams>("type", TransferTypeVO.class, PrepareEasyInvoiceParams.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public UserLocatorVO getTo() {
        return get(TO);
    }

    public void setTo(final UserLocatorVO to) {
        set(TO, to);
    }

    public TransferTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final TransferTypeVO type) {
        set(TYPE, type);
    }
}
