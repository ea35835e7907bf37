/*
 * Pairs an integer amount with a TimeField, such as 3 and DAYS, kept in the bean through the
 * AMOUNT and FIELD descriptors.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * An amount of a time field, such as 3 days
 */
public class TimeIntervalDTO extends Bean implements ITimeInterval {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, TimeIntervalDTO> AMOUNT = new BasicProperty<Integer, TimeIntervalDTO>("amount", Integer.class, TimeIntervalDTO.class);
    public static final BasicProperty<TimeField, TimeIntervalDTO> FIELD = new BasicProperty<TimeField, TimeIntervalDTO>("field", TimeField.class, TimeIntervalDTO.class);

    /**
     * A boxed Integer, so an interval can lack an amount. TimeField.resolverForAmount treats a
     * null amount as plural.
     */
    public Integer getAmount() {
        return get(AMOUNT);
    }

    public TimeField getField() {
        return get(FIELD);
    }

    public void setAmount(final Integer amount) {
        set(AMOUNT, amount);
    }

    public void setField(final TimeField field) {
        set(FIELD, field);
    }
}
