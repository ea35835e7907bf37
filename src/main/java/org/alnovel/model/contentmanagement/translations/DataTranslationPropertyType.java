package org.alnovel.model.contentmanagement.translations;

/**
 * How the value of a translatable property is edited.
 */
public enum DataTranslationPropertyType {

    /**
     * The order is declaration order, so values() and ordinal() follow it.
     */
    SINGLE_LINE, MULTI_LINE, RICH_TEXT;

}
