/*
 * Shared client proxy for the "orderService" remote service, covering the shopping cart and web
 * shop orders. Cart calls add, change or remove items and read the cart, while order calls check
 * stock, fetch checkout data, check out, accept, reject, set delivery and submit to a buyer.
 * Several calls take a seller locator and a currency, sent in that order. Each method passes its
 * operation name, result class, optional element class, callback and arguments to invoke.
 */
package org.alnovel.rpc.marketplace;

import java.math.BigDecimal;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderDataParams;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.RejectOrderParams;
import org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutResult;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO;
import org.alnovel.model.marketplace.webshoporders.UserSalesData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the order service from the browser client
 */
public class OrderRpcService extends CRUDRpcService<OrderDTO, OrderData, OrderDataParams> {

    private static OrderRpcService instance;

    /**
     * Returns the shared instance
     */
    public static OrderRpcService get() {
        // The instance is created on the first get() call and returned by every later call.
        if (instance == null) {
            instance = new OrderRpcService("orderService");
        }
        return instance;
    }

    protected OrderRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Accepts the order for the given params
     */
    public AlnovelRequest accept(final AcceptOrderParams params, final RpcCallback<? super OrderStatus> callback) {
        // The callback receives the OrderStatus returned for the accepted order.
        return invoke("accept", OrderStatus.class, null, callback, params);
    }

    /**
     * Adds the order to cart
     */
    public AlnovelRequest addToCart(final BasicAdVO ad, final BigDecimal quantity, final RpcCallback<? super Integer> callback) {
        // Sends the ad and a BigDecimal quantity; the callback receives an Integer result.
        return invoke("addToCart", Integer.class, null, callback, ad, quantity);
    }

    /**
     * Adjusts the and get my cart
     */
    public AlnovelRequest adjustAndGetMyCart(final RpcCallback<? super ShoppingCartDTO> callback) {
        // No arguments are sent; the result is the whole cart as a ShoppingCartDTO.
        return invoke("adjustAndGetMyCart", ShoppingCartDTO.class, null, callback);
    }

    /**
     * Checks the cart stock
     */
    public AlnovelRequest checkCartStock(final UserLocatorVO sellerVO, final CurrencyVO currencyVO, final RpcCallback<? super Void> callback) {
        // The seller locator is sent before the currency; Void.class means the callback gets no
        // value.
        return invoke("checkCartStock", Void.class, null, callback, sellerVO, currencyVO);
    }

    /**
     * Checks out the order for the given params
     */
    public AlnovelRequest checkout(final ShoppingCartCheckoutParams params, final RpcCallback<? super ShoppingCartCheckoutResult> callback) {
        // All checkout input travels in one params object, and the reply is a
        // ShoppingCartCheckoutResult.
        return invoke("checkout", ShoppingCartCheckoutResult.class, null, callback, params);
    }

    /**
     * Counts the cart items
     */
    public AlnovelRequest countCartItems(final RpcCallback<? super Integer> callback) {
        // Sends nothing but the callback, which receives an Integer.
        return invoke("countCartItems", Integer.class, null, callback);
    }

    /**
     * Returns the checkout data
     */
    public AlnovelRequest getCheckoutData(final UserLocatorVO sellerVO, final CurrencyVO currencyVO, final RpcCallback<? super OrderData> callback) {
        // Takes the same seller and currency pair as checkCartStock and removeCart, in the same
        // order.
        return invoke("getCheckoutData", OrderData.class, null, callback, sellerVO, currencyVO);
    }

    /**
     * Returns the my cart
     */
    public AlnovelRequest getMyCart(final RpcCallback<? super ShoppingCartDTO> callback) {
        // Differs from adjustAndGetMyCart only in the operation name sent; both expect a
        // ShoppingCartDTO and take no arguments.
        return invoke("getMyCart", ShoppingCartDTO.class, null, callback);
    }

    /**
     * Returns the user sales data
     */
    public AlnovelRequest getUserSalesData(final UserLocatorVO locator, final RpcCallback<? super UserSalesData> callback) {
        return invoke("getUserSalesData", UserSalesData.class, null, callback, locator);
    }

    /**
     * Modifies the quantity on cart
     */
    public AlnovelRequest modifyQuantityOnCart(final BasicAdVO ad, final BigDecimal quantity, final RpcCallback<? super Integer> callback) {
        // Sends the same ad and quantity pair as addToCart, under a different operation name.
        return invoke("modifyQuantityOnCart", Integer.class, null, callback, ad, quantity);
    }

    /**
     * Rejects the order for the given params
     */
    public AlnovelRequest reject(final RejectOrderParams params, final RpcCallback<? super Void> callback) {
        // The rejection details go in one params object, and no result value is expected.
        return invoke("reject", Void.class, null, callback, params);
    }

    /**
     * Removes the cart
     */
    public AlnovelRequest removeCart(final UserLocatorVO sellerVO, final CurrencyVO currencyVO, final RpcCallback<? super Integer> callback) {
        // Sends the seller locator and the currency and expects an Integer back.
        return invoke("removeCart", Integer.class, null, callback, sellerVO, currencyVO);
    }

    /**
     * Removes the cart item
     */
    public AlnovelRequest removeCartItem(final BasicAdVO ad, final RpcCallback<? super Integer> callback) {
        // Only the ad is sent; the Integer result reaches the callback.
        return invoke("removeCartItem", Integer.class, null, callback, ad);
    }

    /**
     * Searches the order for the given query
     */
    public AlnovelRequest search(final OrderQuery query, final RpcCallback<? super Page<OrderVO>> callback) {
        // OrderVO.class is passed as the element class because Page.class carries no type argument
        // at run time.
        return invoke("search", Page.class, OrderVO.class, callback, query);
    }

    /**
     * Sets the delivery method
     */
    public AlnovelRequest setDeliveryMethod(final SetDeliveryMethodParams deliveryInfo, final RpcCallback<? super Void> callback) {
        return invoke("setDeliveryMethod", Void.class, null, callback, deliveryInfo);
    }

    /**
     * Submits the order to buyer
     */
    public AlnovelRequest submitToBuyer(final OrderDTO order, final RpcCallback<? super Long> callback) {
        // Sends the whole order DTO and expects a Long result.
        return invoke("submitToBuyer", Long.class, null, callback, order);
    }
}
