package org.alnovel.entities;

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

}
