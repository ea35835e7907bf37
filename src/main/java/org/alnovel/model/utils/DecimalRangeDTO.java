/*
 * A range held as min and max BigDecimal bean properties, either of which may be null for an open
 * side. ModelHelper.decimalRange fills both, and CurrencyAmountRangeDTO extends this class to add
 * a currency.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A range of decimal numbers. Either limit may be absent.
 */
public class DecimalRangeDTO extends Bean implements IDecimalRange {

    private static final long serialVersionUID = 1L;

    /**
     * Min and max are set independently, and nothing here keeps min at or below max.
     */
    public static final BasicProperty<BigDecimal, DecimalRangeDTO> MIN = new BasicProperty<BigDecimal, DecimalRangeDTO>("min", BigDecimal.class, DecimalRangeDTO.class);
    public static final BasicProperty<BigDecimal, DecimalRangeDTO> MAX = new BasicProperty<BigDecimal, DecimalRangeDTO>("max", BigDecimal.class, DecimalRangeDTO.class);

    public BigDecimal getMax() {
        return get(MAX);
    }

    public BigDecimal getMin() {
        return get(MIN);
    }

    public void setMax(final BigDecimal max) {
        set(MAX, max);
    }

    public void setMin(final BigDecimal min) {
        set(MIN, min);
    }
}
