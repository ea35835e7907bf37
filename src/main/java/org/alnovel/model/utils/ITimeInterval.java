package org.alnovel.model.utils;

/**
 * An amount of a time field, such as 3 days
 */
public interface ITimeInterval {

    /**
     * Counts units of getField(). ModelHelper.isValid needs both set.
     */
    Integer getAmount();

    TimeField getField();
}
