package org.alnovel.model.system.configurations;

import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * How search results are shown.
 */
public enum ResultType {

    LIST, LIST_THUMB, TILED, MAP;

    /**
     * The icon of the button which selects this result type
     */
    public Icon icon() {
        // Default covers LIST; a new constant without its own case would get the list icon.
        switch (this) {
            case LIST_THUMB:
                return Icon.RESULT_TYPE_LIST_THUMB;
            case TILED:
                return Icon.RESULT_TYPE_TILED;
            case MAP:
                return Icon.RESULT_TYPE_MAP;
            default:
                return Icon.RESULT_TYPE_LIST;
        }
    }
}
