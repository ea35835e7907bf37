/*
 * Describes the advertisement custom fields that a network's initial data may create. Each
 * constant carries its message key, value type, control, size, search visibility, a required flag
 * and its enumerated values. The enum fills the InitialCustomField contract with stored values and
 * adds getSearchVisibility and isRequired. It does not override isDefaultValue, so every value
 * answers false.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.marketplace.fields.AdCustomFieldSearchVisibility;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.utils.MessageKey;

/**
 * The advertisement custom fields which may be created with the initial data of a network.
 */
public enum NetworkInitialAdField implements InitialCustomField {

   ;

    private final CustomFieldType type;
    private final CustomFieldControl control;
    private final CustomFieldSize size;
    private final MessageKey messageKey;
    private final AdCustomFieldSearchVisibility searchVisibility;
    private final boolean required;
    private final Enum<?>[] enumeratedValues;

    /**
     * enumeratedValues is varargs, so a constant that lists none gets an empty array rather than
     * null.
     */
    private NetworkInitialAdField(final MessageKey messageKey, final CustomFieldType type, final CustomFieldControl control, final CustomFieldSize size,
            final AdCustomFieldSearchVisibility searchVisibility, final boolean required, final Enum<?>... enumeratedValues) {
        this.messageKey = messageKey;
        this.type = type;
        this.control = control;
        this.size = size;
        this.searchVisibility = searchVisibility;
        this.required = required;
        this.enumeratedValues = enumeratedValues;
    }

    @Override
    public CustomFieldControl getControl() {
        return control;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller writing into it changes the
     * constant for everyone.
     */
    @Override
    public Enum<?>[] getEnumeratedValues() {
        return enumeratedValues;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    public AdCustomFieldSearchVisibility getSearchVisibility() {
        return searchVisibility;
    }

    @Override
    public CustomFieldSize getSize() {
        return size;
    }

    @Override
    public CustomFieldType getType() {
        return type;
    }

    public boolean isRequired() {
        return required;
    }
}
