package org.alnovel.model.users.products;

/**
 * Which administrator groups an administrator product can access.
 */
public enum AdminGroupAccessibility {

    /**
     * Reordering these constants changes their ordinal() values and compareTo() order.
     */
    NONE, SPECIFIC, ALL;
}
