package org.alnovel.model;

/**
 * How the whitespace of a string property is trimmed when it comes from a client. A property
 * without a trim mode is trimmed on both sides.
 */
public enum TrimMode {
    /**
     * NONE keeps the whitespace as received. A missing mode acts like BOTH, not like NONE.
     */
    BOTH, LEADING, TRAILING, NONE;
}
