package org.alnovel.model.marketplace.webshoporders;

/**
 * Parameters for rejecting an order.
 */
public class RejectOrderParams extends OrderActionParams {

    /**
     * Adds no properties of its own to OrderActionParams.
     */
    private static final long serialVersionUID = 1L;
}
