package org.alnovel.model.system.images;

/**
 * The sizes in which images are shown.
 */
public enum ImageSize {

    /**
     * Declared from smallest to largest; ordinal and compareTo follow this order, so a new size
     * must be inserted in place.
     */
    SMALL, MEDIUM, LARGE;
}
