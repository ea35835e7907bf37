package org.alnovel.model.utils;

/**
 * A range of integer numbers
 */
public interface IIntegerRange extends Range<Integer> {

    /**
     * Narrows the Range getters to Integer. Either limit may be null.
     */
    @Override
    Integer getMax();

    @Override
    Integer getMin();
}
