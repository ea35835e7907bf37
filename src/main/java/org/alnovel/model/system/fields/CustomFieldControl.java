package org.alnovel.model.system.fields;

/**
 * The controls used to input custom field values.
 */
public enum CustomFieldControl {

    TEXT, TEXTAREA, RICH_EDITOR, SINGLE_SELECTION, RADIO, MULTI_SELECTION, CHECKBOX, ENTITY_SELECTION, UPLOAD;

    /**
     * Whether the size of this control may be chosen
     */
    public boolean isUseSize() {
        // Only TEXT and TEXTAREA return true; every other control, RICH_EDITOR included, returns
        // false.
        return this == TEXT || this == TEXTAREA;
    }
}
