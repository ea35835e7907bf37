package org.alnovel.model.utils;

/**
 * Implemented by VOs which are shown by a display text
 */
public interface HasDisplay {

    /**
     * The text shown for this VO, filled in through setDisplay.
     */
    String getDisplay();

    void setDisplay(String display);
}
