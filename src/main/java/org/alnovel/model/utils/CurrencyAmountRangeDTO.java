/*
 * A decimal range whose min and max are inherited from DecimalRangeDTO, plus a currency as a third
 * bean property. The currency is declared on this class, so a plain DecimalRangeDTO carries no
 * currency.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * A range of amounts in a currency
 */
public class CurrencyAmountRangeDTO extends DecimalRangeDTO implements ICurrencyAmountRange {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CurrencyVO, CurrencyAmountRangeDTO> CURRENCY = new BasicProperty<CurrencyVO, CurrencyAmountRangeDTO>("currency", CurrencyVO.class, CurrencyAmountRangeDTO.class);

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }
}
