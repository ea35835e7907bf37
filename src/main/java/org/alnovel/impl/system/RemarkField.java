/*
 * Defines the initial custom fields for remarks; the only one declared is a comments field shown
 * as a full-width text area. Each constant carries its type, control, size and optional enumerated
 * values, and maps to a message key through a switch.
 */
package org.alnovel.impl.system;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.networks.InitialCustomField;
import org.alnovel.utils.MessageKey;

public enum RemarkField implements InitialCustomField {
    COMMENTS(CustomFieldType.TEXT, CustomFieldControl.TEXTAREA, CustomFieldSize.FULL);

    private final CustomFieldType type;
    private final CustomFieldControl control;
    private final CustomFieldSize size;
    /**
     * This array is empty for COMMENTS, since it passes no extra values to the varargs
     * constructor.
     */
    private final Enum<?>[] enumeratedValues;

    private RemarkField(final CustomFieldType type, final CustomFieldControl control, final CustomFieldSize size, final Enum<?>... enumeratedValues) {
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
        // Each constant needs a case here; a constant without one falls through to the null return
        // below.
        switch (this) {
            case COMMENTS:
                return GeneralKeys.InitialData.RECORD_TYPE_REMARKS_COMMENTS;
        }
        return null;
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
