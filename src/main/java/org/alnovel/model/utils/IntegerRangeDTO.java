/*
 * The Integer counterpart of DecimalRangeDTO: min and max bean properties, either of which may be
 * null for an open side, built by ModelHelper.integerRange. The getters satisfy Range<Integer>
 * through IIntegerRange.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A range of integer numbers. Either limit may be absent.
 */
public class IntegerRangeDTO extends Bean implements IIntegerRange {

    private static final long serialVersionUID = 1L;

    /**
     * Min and max are independent, and no order between them is enforced.
     */
    public static final BasicProperty<Integer, IntegerRangeDTO> MIN = new BasicProperty<Integer, IntegerRangeDTO>("min", Integer.class, IntegerRangeDTO.class);
    public static final BasicProperty<Integer, IntegerRangeDTO> MAX = new BasicProperty<Integer, IntegerRangeDTO>("max", Integer.class, IntegerRangeDTO.class);

    public Integer getMax() {
        return get(MAX);
    }

    public Integer getMin() {
        return get(MIN);
    }

    public void setMax(final Integer max) {
        set(MAX, max);
    }

    public void setMin(final Integer min) {
        set(MIN, min);
    }
}
