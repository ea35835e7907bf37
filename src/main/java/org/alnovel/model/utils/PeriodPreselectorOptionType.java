package org.alnovel.model.utils;

/**
 * Whether a period option is a predefined period, or lets the user enter a custom one
 */
public enum PeriodPreselectorOptionType {
    /**
     * valueOf and enum serialization go by name, so renaming a constant breaks both.
     */
    PRESELECTED, CUSTOM;
}
