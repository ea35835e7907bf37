package org.alnovel.model.utils;

/**
 * The kind of characters of a generated mask
 */
public enum MaskType {
    /**
     * Which characters a generated mask may use.
     */
    NUMERIC, ALPHABETIC, ALPHANUMERIC;
}
