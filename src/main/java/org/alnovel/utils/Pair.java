/*
 * Holds two values of independent types, either of which may be null. Equality and hashing are
 * based on the values, so pairs can serve as map keys or set elements as long as they are not
 * changed while stored.
 */
package org.alnovel.utils;

import java.io.Serializable;

/**
 * A mutable pair of values. Pairs are equal when both values are equal.
 */
public class Pair<F, S> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static <F, S> Pair<F, S> create(final F first, final S second) {
        return new Pair<F, S>(first, second);
    }

    private F first;
    private S second;

    public Pair() {
    }

    public Pair(final F first, final S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair<?, ?>)) {
            return false;
        }
        final Pair<?, ?> other = (Pair<?, ?>) obj;
        // Each side is compared with equalsOrBothNull, so two pairs with null in the same position
        // are equal.
        return ObjectHelper.equalsOrBothNull(first, other.first) && ObjectHelper.equalsOrBothNull(second, other.second);
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    @Override
    public int hashCode() {
        // Computes 31*first + second, with null counting as 0, so swapping two different values
        // usually changes the hash.
        return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
    }

    public void setFirst(final F first) {
        this.first = first;
    }

    public void setSecond(final S second) {
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
