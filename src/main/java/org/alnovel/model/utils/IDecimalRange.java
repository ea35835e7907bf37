package org.alnovel.model.utils;

import java.math.BigDecimal;

/**
 * A range of decimal numbers
 */
public interface IDecimalRange extends Range<BigDecimal> {

    /**
     * Narrows the Range getters to BigDecimal. Either limit may be null.
     */
    @Override
    BigDecimal getMax();

    @Override
    BigDecimal getMin();
}
