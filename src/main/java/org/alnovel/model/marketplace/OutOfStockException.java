package org.alnovel.model.marketplace;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;

/**
 * Thrown when a web shop advertisement has not enough stock for the requested quantity.
 */
public class OutOfStockException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private AdWebShopVO item;

    public OutOfStockException() {
    }

    /**
     * No message is passed to the superclass. The advertisement travels only in item, which stays
     * null when the no-argument constructor is used.
     */
    public OutOfStockException(final AdWebShopVO item) {
        this.item = item;
    }

    /**
     * The advertisement which is out of stock
     */
    public AdWebShopVO getItem() {
        return item;
    }

    public void setItem(final AdWebShopVO item) {
        this.item = item;
    }
}
