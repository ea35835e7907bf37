/*
 * Extends the shared custom field value with a hidden flag and a reference value string, both
 * stored by descriptor through the inherited get and set.
 */
package org.alnovel.model.users.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;

/**
 * The value of a custom profile field of a user, with whether it is hidden from other users.
 */
public class UserCustomFieldValueDTO extends CustomFieldValueDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, UserCustomFieldValueDTO> HIDDEN = new BasicProperty<Boolean, UserCustomFieldValueDTO>("hidden", Boolean.class,
            UserCustomFieldValueDTO.class, false);
    /**
     * Unlike HIDDEN, no trailing false is given here. The getter returns a String, so no unboxing
     * applies.
     */
    public static final BasicProperty<String, UserCustomFieldValueDTO> REFERENCE_VALUE = new BasicProperty<String, UserCustomFieldValueDTO>("referenceValue",
            String.class, UserCustomFieldValueDTO.class);

    public String getReferenceValue() {
        return get(REFERENCE_VALUE);
    }

    public boolean isHidden() {
        return get(HIDDEN);
    }

    public void setHidden(final boolean hidden) {
        set(HIDDEN, hidden);
    }

    public void setReferenceValue(final String referenceValue) {
        set(REFERENCE_VALUE, referenceValue);
    }
}
