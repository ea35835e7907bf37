/*
 * Describes the contact information custom fields created with a network's initial data.
 * DESCRIPTION, the single constant, is a full-size text field shown in a text area. The enum meets
 * InitialCustomField with stored values and has no enumerated values. It keeps the interface's
 * isDefaultValue, which answers false.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.utils.MessageKey;

/**
 * The contact information custom fields created with the initial data of a network.
 */
public enum NetworkInitialContactInfoField implements InitialCustomField {

    DESCRIPTION(SystemKeys.Networks.INITIAL_CONTACT_INFO_FIELD_DESCRIPTION, CustomFieldType.TEXT, CustomFieldControl.TEXTAREA, CustomFieldSize.FULL);

    private final CustomFieldType type;
    private final CustomFieldControl control;
    private final CustomFieldSize size;
    private final MessageKey messageKey;

    private NetworkInitialContactInfoField(final MessageKey messageKey, final CustomFieldType type, final CustomFieldControl control, final CustomFieldSize size) {
        this.messageKey = messageKey;
        this.type = type;
        this.control = control;
        this.size = size;
    }

    @Override
    public CustomFieldControl getControl() {
        return control;
    }

    @Override
    public Enum<?>[] getEnumeratedValues() {
        // Builds a fresh zero-length array on each call, so callers never get null and can loop
        // over the result without a check.
        return new Enum<?>[0];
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
