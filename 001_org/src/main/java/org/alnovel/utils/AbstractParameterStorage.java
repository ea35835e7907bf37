package org.alnovel.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base implementation of {@link ParameterStorage}, which reads and writes typed values as strings.
 * Subclasses hold the values.
 */
public abstract class AbstractParameterStorage implements ParameterStorage {

    /**
     * Returns the parameter as a boolean, or null when it has no value
     */
    public Boolean getBoolean(final String name) {
        final String value = StringHelper.trimToNull(getString(name));
        return value == null ? null : Boolean.valueOf(value);
    }

    /**
     * Returns the parameter as an enum constant, by name, or null when it has no value
     *
     * @throws IllegalArgumentException When the value is not a constant of the enum
     */
    public <T extends Enum<T>> T getEnum(final String name, final Class<T> enumClass) {
        final String value = StringHelper.trimToNull(getString(name));
        return value == null ? null : Enum.valueOf(enumClass, value);
    }

    /**
     * Returns the parameter as an integer, or null when it has no value
     *
     * @throws NumberFormatException When the value is not a number
     */
    public Integer getInteger(final String name) {
        final String value = StringHelper.trimToNull(getString(name));
        return value == null ? null : Integer.valueOf(value);
    }

    /**
     * Returns the parameter as a long, or null when it has no value
     *
     * @throws NumberFormatException When the value is not a number
     */
    public Long getLong(final String name) {
        final String value = StringHelper.trimToNull(getString(name));
        return value == null ? null : Long.valueOf(value);
    }

    @Override
    public String getString(final String name) {
        return CollectionHelper.first(getStringList(name));
    }

    /**
     * Sets the parameter to a single value, by its string representation. A null value removes the
     * parameter.
     */
    public void setObjectAsString(final String name, final Object value) {
        setString(name, value == null ? null : value instanceof Enum<?> ? ((Enum<?>) value).name() : value.toString());
    }

    public void setBoolean(final String name, final Boolean value) {
        setObjectAsString(name, value);
    }

    public void setInteger(final String name, final Integer value) {
        setObjectAsString(name, value);
    }

    public void setLong(final String name, final Long value) {
        setObjectAsString(name, value);
    }

    @Override
    public void setString(final String name, final String value) {
        if (value == null) {
            remove(name);
        } else {
            doSet(name, new ArrayList<String>(Arrays.asList(value)));
        }
    }

    @Override
    public void setString(final String name, final String[] values) {
        if (values == null || values.length == 0) {
            remove(name);
        } else {
            doSet(name, new ArrayList<String>(Arrays.asList(values)));
        }
    }

    /**
     * Stores the values of a parameter
     */
    protected abstract void doSet(String name, List<String> values);
}
