/*
 * Holds a summary of amounts in one currency, its sum, count and average, as Bean properties: each
 * getter and setter reads or writes through the matching BasicProperty key, so the four values
 * share the Bean's storage and none is computed from the others.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Sums up amounts: their sum, count and average, in a currency
 */
public class AmountSummaryVO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each key names the property, its value type and this owning class; get and set below use
     * only these four keys.
     */
    public static final BasicProperty<BigDecimal, AmountSummaryVO> SUM = new BasicProperty<BigDecimal, AmountSummaryVO>("sum", BigDecimal.class, AmountSummaryVO.class);
    public static final BasicProperty<Integer, AmountSummaryVO> COUNT = new BasicProperty<Integer, AmountSummaryVO>("count", Integer.class, AmountSummaryVO.class, 0);
    public static final BasicProperty<BigDecimal, AmountSummaryVO> AVERAGE = new BasicProperty<BigDecimal, AmountSummaryVO>("average", BigDecimal.class, AmountSummaryVO.class);
    public static final BasicProperty<CurrencyVO, AmountSummaryVO> CURRENCY = new BasicProperty<CurrencyVO, AmountSummaryVO>("currency", CurrencyVO.class, AmountSummaryVO.class);

    public BigDecimal getAverage() {
        return get(AVERAGE);
    }

    /**
     * Returns int, so the Integer stored under COUNT is unboxed on read.
     */
    public int getCount() {
        return get(COUNT);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public BigDecimal getSum() {
        return get(SUM);
    }

    public void setAverage(final BigDecimal average) {
        set(AVERAGE, average);
    }

    public void setCount(final int count) {
        set(COUNT, count);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public void setSum(final BigDecimal sum) {
        set(SUM, sum);
    }
}
