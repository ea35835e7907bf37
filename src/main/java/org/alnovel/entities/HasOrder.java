package org.alnovel.entities;

import java.util.Comparator;

/**
 * Interface marking an object containing an order
 * 
 */
public interface HasOrder {

    /**
     * Boxed, so an object may have no order at all and callers must handle null.
     */
    Integer getOrder();

    void setOrder(Integer order);

    /**
     * Compares the orders of two objects, with objects without an order last
     */
    static int compareOrders(final HasOrder first, final HasOrder second) {
        return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(first.getOrder(), second.getOrder());
    }

}
