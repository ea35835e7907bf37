package org.alnovel.impl.marketplace;

import java.util.Collection;
import java.util.Date;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderDataParams;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.services.marketplace.OrderService;

/**
 * Server-side order service adding CRUD over Order, with OrderDTO, OrderData and OrderDataParams
 * types.
 */
public interface OrderServiceLocal extends OrderService, CRUDServiceLocal<Order, OrderDTO, OrderData, OrderDataParams> {
    /**
     * Cancel all orders in the given currencies for a given owner
     */
    int cancelOrdersInCurrencies(User owner, final Collection<Currency> currencies);

    /**
     * Cancel the orders that have paid amounts - pending reserved amounts.
     */
    int cancelWithReservedAmount(UserAccount account);

    /**
     * Search pending items considering the role, the number and the date max
     */
    Integer countPending(User owner, boolean asSeller, OrderStatus status, Date date);

    /**
     * OrderConverter resolves a non-blank number from a string or an OrderVO through this.
     */
    Order findByOrderNumber(String orderNumber);

    boolean hasPurchases(User owner);

    boolean hasSales(User owner);

    /**
     * Sets an order as authorized. Further calls are ignored
     */
    void setOrderAuthorization(OrderPayment payment);
}
