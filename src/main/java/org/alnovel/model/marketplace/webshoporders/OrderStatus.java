/*
 * Lists the twelve states an order can be in. Each state is bound at construction to the message
 * key used to display it, and getMessageKey simply returns that key.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible statuses of orders.
 */
public enum OrderStatus implements HasMessageKey {

    /**
     * Declaration order fixes ordinal() and the enum's natural compareTo order, so inserting or
     * moving a constant changes both for every constant after it.
     */
    DRAFT(MarketplaceKeys.WebshopOrders.STATUS_DRAFT),
    SHOPPING_CART(MarketplaceKeys.WebshopOrders.STATUS_SHOPPING_CART),
    PENDING_SELLER(MarketplaceKeys.WebshopOrders.STATUS_PENDING_SELLER),
    PENDING_BUYER(MarketplaceKeys.WebshopOrders.STATUS_PENDING_BUYER),
    PAYMENT_PENDING(MarketplaceKeys.WebshopOrders.STATUS_PAYMENT_PENDING),
    PAYMENT_DENIED(MarketplaceKeys.WebshopOrders.STATUS_PAYMENT_DENIED),
    PAYMENT_CANCELED(MarketplaceKeys.WebshopOrders.STATUS_PAYMENT_CANCELED),
    PAYMENT_EXPIRED(MarketplaceKeys.WebshopOrders.STATUS_PAYMENT_EXPIRED),
    REJECTED_BY_SELLER(MarketplaceKeys.WebshopOrders.STATUS_REJECTED_BY_SELLER),
    REJECTED_BY_BUYER(MarketplaceKeys.WebshopOrders.STATUS_REJECTED_BY_BUYER),
    DISPOSED(MarketplaceKeys.WebshopOrders.STATUS_DISPOSED),
    COMPLETED(MarketplaceKeys.WebshopOrders.STATUS_COMPLETED);

    /**
     * Final and assigned once in the constructor, so a constant's key cannot change after the enum
     * is loaded.
     */
    private final MessageKey messageKey;

    private OrderStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
