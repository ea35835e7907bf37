package org.alnovel.model.utils;

/**
 * Width and height, in pixels
 */
public interface IDimensions {

    /**
     * Boxed, so an implementation may leave either side null.
     */
    Integer getHeight();

    Integer getWidth();
}
