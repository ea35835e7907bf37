/*
 * Strategies for resolving one property across products: minimum, maximum, null-aware maximum,
 * first, all.
 */
package org.alnovel.impl.users;

public enum PropertyAccess {
    MIN, MAX, MAX_NULL, FIRST, ALL
}
