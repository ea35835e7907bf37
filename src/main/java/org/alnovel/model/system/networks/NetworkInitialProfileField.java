/*
 * Describes the user profile custom fields that a network's initial data may create, each with its
 * message key, value type, control, size and enumerated values, served through InitialCustomField.
 * Unlike the ad fields, it has no search visibility or required flag. It keeps isDefaultValue
 * answering false.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.utils.MessageKey;

/**
 * The user profile custom fields which may be created with the initial data of a network.
 */
public enum NetworkInitialProfileField implements InitialCustomField {

   ;

    private final CustomFieldType type;
    private final CustomFieldControl control;
    private final CustomFieldSize size;
    private final MessageKey messageKey;
    private final Enum<?>[] enumeratedValues;

    /**
     * A constant that lists no enumerated values gets an empty array from varargs, and
     * getEnumeratedValues hands back that stored array, not a copy.
     */
    private NetworkInitialProfileField(final MessageKey messageKey, final CustomFieldType type, final CustomFieldControl control, final CustomFieldSize size,
            final Enum<?>... enumeratedValues) {
        this.messageKey = messageKey;
        this.type = type;
        this.control = control;
        this.size = size;
        this.enumeratedValues = enumeratedValues;
    }

    @Override
    public CustomFieldControl getControl() {
        return control;
    }

    @Override
    public Enum<?>[] getEnumeratedValues() {
        return enumeratedValues;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    @Override
    public CustomFieldSize getSize() {
        return size;
    }

    @Override
    public CustomFieldType getType() {
        return type;
    }
}
