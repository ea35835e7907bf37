package org.alnovel.client.ui.widgets;

/**
 * Specifies wether the time part of a date time field is visible and if it's editable
 */
public enum TimeMode {
    /**
     * Controls whether the time part of a date time field is shown and whether it can be edited.
     */
    HIDDEN, READONLY, EDITABLE;
}
