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
     * Returns whether the parameter is "true". A parameter without value is false.
     */
    public boolean getBoolean(final String name) {
        // Boolean.parseBoolean ignores case, so "TRUE" is also true; any other text, or no value,
        // gives false.
        return Boolean.parseBoolean(StringHelper.trim(getString(name)));
    }

    /**
     * Returns the parameter as an enum constant, by name, or null when it has no value
     *
     * @throws IllegalArgumentException When the value is not a constant of the enum
     */
    public <T extends Enum<T>> T getEnum(final String name, final Class<T> enumClass) {
        // Constant names are matched with case, after trimming: " RED " finds RED, but "red"
        // throws.
        final String value = StringHelper.trimToNull(getString(name));
        return value == null ? null : Enum.valueOf(enumClass, value);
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
        // Only the first value is read, so a parameter with several values reads as its first one,
        // and one with no values reads as null.
        return CollectionHelper.first(getStringList(name));
    }

    /**
     * Returns whether the parameter has a non-blank value
     */
    public boolean isSet(final String name) {
        return StringHelper.isNotBlank(getString(name));
    }

    public void setBoolean(final String name, final Boolean value) {
        setString(name, value == null ? null : value.toString());
    }

    /**
     * Sets the parameter to the name of the enum constant. A null value removes the parameter.
     */
    public void setEnum(final String name, final Enum<?> value) {
        setString(name, value == null ? null : value.name());
    }

    public void setLong(final String name, final Long value) {
        setString(name, value == null ? null : value.toString());
    }

    @Override
    public void setString(final String name, final String value) {
        if (value == null) {
            remove(name);
        } else {
            // The list is a new ArrayList rather than the fixed-size Arrays.asList view, so doSet
            // gets a list it can grow or keep.
            doSet(name, new ArrayList<String>(Arrays.asList(value)));
        }
    }

    @Override
    public void setString(final String name, final String[] values) {
        // An empty array removes the parameter, as null does, so a parameter is never stored with
        // zero values.
        if (values == null || values.length == 0) {
            remove(name);
        } else {
            // The copy keeps later changes to the caller's array out of the stored list.
            doSet(name, new ArrayList<String>(Arrays.asList(values)));
        }
    }

    /**
     * Stores the values of a parameter
     */
    protected abstract void doSet(String name, List<String> values);
}
