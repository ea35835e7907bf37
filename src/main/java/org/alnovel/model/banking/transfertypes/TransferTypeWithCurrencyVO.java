/*
 * Extends the transfer type value object with one more property, the currency, declared as its own
 * BasicProperty descriptor and read and written through the same inherited get and set. An
 * instance therefore carries every transfer type property plus the currency.
 */
package org.alnovel.model.banking.transfertypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Value object for transfer type with currency.
 */
public class TransferTypeWithCurrencyVO extends TransferTypeVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, TransferTypeWithCurrencyVO> CURRENCY = new BasicProperty<CurrencyVO, TransferTypeWithCurrencyVO>("currency", CurrencyVO.class, TransferTypeWithCurrencyVO.class);

    public TransferTypeWithCurrencyVO() {
    }

    public TransferTypeWithCurrencyVO(final Long id) {
        super(id);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }
}
