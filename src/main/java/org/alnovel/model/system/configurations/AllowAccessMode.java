package org.alnovel.model.system.configurations;

/**
 * Which configurations a user with restricted access may use: the current one only, or also its ancestors.
 */
public enum AllowAccessMode {

    /**
     * Reordering these constants changes their ordinal() and compareTo() results.
     */
    CURRENT_ONLY, CURRENT_OR_ANCESTORS;
}
