/*
 * Holds a search filter value for a custom or profile field in one of five slots: plain string,
 * Boolean, integer range, decimal range or date period. The class itself does not choose the slot.
 * Code that builds the value sets the one matching the field type, and code that reads it must
 * read that same slot. For example, a decimal field's filter goes in DECIMAL_RANGE, and its string
 * slot is then not set. Being abstract, it is used through subclasses, which inherit these
 * descriptor-based get and set pairs.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * Base class for a value used to filter by a custom or profile field. Which property is used depends on the field type.
 */
public abstract class BaseValueForSearchDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, BaseValueForSearchDTO> STRING_VALUE = new BasicProperty<String, BaseValueForSearchDTO>(
            "stringValue", String.class, BaseValueForSearchDTO.class);
    /**
     * The Boolean slot is boxed and its getter returns Boolean, unlike the primitive isEnabled
     * getters of the extension point classes, so getBooleanValue can return null as well as true
     * or false without any unboxing.
     */
    public static final BasicProperty<Boolean, BaseValueForSearchDTO> BOOLEAN_VALUE = new BasicProperty<Boolean, BaseValueForSearchDTO>(
            "booleanValue", Boolean.class, BaseValueForSearchDTO.class);
    /**
     * Numeric filters are split into integer and decimal range types, so a field's number kind
     * decides which of the two setters to call and which getter to read back.
     */
    public static final BasicProperty<IntegerRangeDTO, BaseValueForSearchDTO> INTEGER_RANGE = new BasicProperty<IntegerRangeDTO, BaseValueForSearchDTO>(
            "integerRange", IntegerRangeDTO.class, BaseValueForSearchDTO.class);
    public static final BasicProperty<DecimalRangeDTO, BaseValueForSearchDTO> DECIMAL_RANGE = new BasicProperty<DecimalRangeDTO, BaseValueForSearchDTO>(
            "decimalRange", DecimalRangeDTO.class, BaseValueForSearchDTO.class);
    public static final BasicProperty<DatePeriodDTO, BaseValueForSearchDTO> DATE_PERIOD = new BasicProperty<DatePeriodDTO, BaseValueForSearchDTO>(
            "datePeriod", DatePeriodDTO.class, BaseValueForSearchDTO.class);

    public Boolean getBooleanValue() {
        return get(BOOLEAN_VALUE);
    }

    public DatePeriodDTO getDatePeriod() {
        return get(DATE_PERIOD);
    }

    public DecimalRangeDTO getDecimalRange() {
        return get(DECIMAL_RANGE);
    }

    public IntegerRangeDTO getIntegerRange() {
        return get(INTEGER_RANGE);
    }

    public String getStringValue() {
        return get(STRING_VALUE);
    }

    public void setBooleanValue(final Boolean booleanValue) {
        set(BOOLEAN_VALUE, booleanValue);
    }

    public void setDatePeriod(final DatePeriodDTO datePeriod) {
        set(DATE_PERIOD, datePeriod);
    }

    public void setDecimalRange(final DecimalRangeDTO decimalRange) {
        set(DECIMAL_RANGE, decimalRange);
    }

    public void setIntegerRange(final IntegerRangeDTO integerRange) {
        set(INTEGER_RANGE, integerRange);
    }

    public void setStringValue(final String stringValue) {
        set(STRING_VALUE, stringValue);
    }
}
