package org.alnovel.model.utils;

/**
 * What a raw file, which is not an image, belongs to
 */
public enum RawFileNature {
    /**
     * Constants are in alphabetical order; inserting one shifts the ordinals after it.
     */
    CUSTOM_FIELD_VALUE, DOCUMENT, IMPORTED, TEMP;
}
