package org.alnovel.model.system.networks;

import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.utils.HasMessageKey;

/**
 * A custom field created with the initial data of a network.
 */
public interface InitialCustomField extends HasMessageKey {

    /**
     * The constant name, which gives the field's internal name
     */
    String name();

    CustomFieldType getType();

    CustomFieldControl getControl();

    CustomFieldSize getSize();

    /**
     * The possible values of an enumerated field, as constants with message keys
     */
    Enum<?>[] getEnumeratedValues();

    /**
     * Whether the given possible value is selected by default. None is, unless the field tells
     * otherwise.
     */
    default boolean isDefaultValue(final Enum<?> value) {
        // Ignores its argument and returns false, even for null or a value missing from
        // getEnumeratedValues. None of the enums shown here overrides it.
        return false;
    }
}
