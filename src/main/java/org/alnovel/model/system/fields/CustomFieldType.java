package org.alnovel.model.system.fields;

import java.util.Arrays;
import java.util.List;

/**
 * The data types of custom fields.
 */
public enum CustomFieldType {

    /**
     * A new constant falls into the default branch of getPossibleControls. It counts as searchable
     * and script-loadable unless it is added to the checks below.
     */
    STRING, TEXT, RICH_TEXT, URL, INTEGER, DECIMAL, DATE, BOOLEAN, SINGLE_SELECTION, MULTI_SELECTION, DYNAMIC_SELECTION, LINKED_ENTITY, FILE, IMAGE;

    /**
     * Whether the field stores files or images
     */
    public boolean isBinary() {
        return this == FILE || this == IMAGE;
    }

    /**
     * Whether the field holds values chosen among its possible values
     */
    public boolean isEnumerated() {
        return this == SINGLE_SELECTION || this == MULTI_SELECTION;
    }

    /**
     * Whether the field holds text
     */
    public boolean isString() {
        return this == STRING || this == TEXT || this == RICH_TEXT || this == URL;
    }

    /**
     * Whether the field holds a single line of text
     */
    public boolean isSingleString() {
        return this == STRING || this == URL;
    }

    /**
     * Whether the field may be used to filter searches
     */
    public boolean isSearchable() {
        return !isBinary();
    }

    /**
     * Whether the size of the field's input may be chosen
     */
    public boolean isUseSize() {
        // Excludes RICH_TEXT, BOOLEAN, every selection type, LINKED_ENTITY and the binary types.
        return this == STRING || this == TEXT || this == URL || this == INTEGER || this == DECIMAL || this == DATE;
    }

    /**
     * Whether a script may load the values allowed for the field
     */
    public boolean canHaveLoadValuesScript() {
        // True for STRING, URL, INTEGER, DECIMAL, DATE, all three selection types and
        // LINKED_ENTITY.
        return this != TEXT && this != RICH_TEXT && this != BOOLEAN && !isBinary();
    }

    /**
     * Whether a script may load the values offered when searching by the field
     */
    public boolean canHaveValuesOnSearch() {
        // Binary types already fail canHaveLoadValuesScript, so this currently gives the same
        // result. The isSearchable check matters only if either rule changes.
        return isSearchable() && canHaveLoadValuesScript();
    }

    /**
     * The controls which may be used to input values of this type. Values loaded by a script are
     * chosen in a selection.
     */
    public List<CustomFieldControl> getPossibleControls(final boolean hasLoadValuesScript) {
        // Arrays.asList returns fixed-size lists, so callers cannot add or remove controls.
        // hasLoadValuesScript is consulted only for LINKED_ENTITY and the default branch.
        switch (this) {
            case TEXT:
                return Arrays.asList(CustomFieldControl.TEXTAREA);
            case RICH_TEXT:
                return Arrays.asList(CustomFieldControl.RICH_EDITOR);
            case BOOLEAN:
                return Arrays.asList(CustomFieldControl.CHECKBOX);
            case FILE:
            case IMAGE:
                return Arrays.asList(CustomFieldControl.UPLOAD);
            case SINGLE_SELECTION:
            case DYNAMIC_SELECTION:
                return Arrays.asList(CustomFieldControl.SINGLE_SELECTION, CustomFieldControl.RADIO);
            case MULTI_SELECTION:
                return Arrays.asList(CustomFieldControl.MULTI_SELECTION, CustomFieldControl.CHECKBOX);
            case LINKED_ENTITY:
                if (hasLoadValuesScript) {
                    return Arrays.asList(CustomFieldControl.SINGLE_SELECTION, CustomFieldControl.RADIO);
                }
                return Arrays.asList(CustomFieldControl.ENTITY_SELECTION);
            // Reached by STRING, URL, INTEGER, DECIMAL and DATE, and by any constant added later.
            default:
                if (hasLoadValuesScript) {
                    return Arrays.asList(CustomFieldControl.SINGLE_SELECTION, CustomFieldControl.RADIO);
                }
                return Arrays.asList(CustomFieldControl.TEXT);
        }
    }
}
