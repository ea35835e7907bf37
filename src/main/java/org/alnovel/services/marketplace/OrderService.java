package org.alnovel.services.marketplace;

import java.math.BigDecimal;

import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.CannotBuyException;
import org.alnovel.model.marketplace.OutOfStockException;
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
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for order operations
 */
public interface OrderService extends CRUDService<OrderDTO, OrderData, OrderDataParams> {

    /**
     * Accepts the order for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    OrderStatus accept(AcceptOrderParams params) throws FrameworkException, TransferException, PasswordException;

    /**
     * Adds the order to cart
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int addToCart(BasicAdVO ad, BigDecimal quantity) throws FrameworkException, OutOfStockException, CannotBuyException;

    /**
     * Adjusts the and get my cart
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ShoppingCartDTO adjustAndGetMyCart() throws FrameworkException;

    /**
     * Adjusts the shopping cart and get data
     */
    @Transaction(TransactionLevel.READ_WRITE)
    OrderData adjustShoppingCartAndGetData(OrderVO vo) throws FrameworkException;

    /**
     * Checks the cart stock
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void checkCartStock(UserLocatorVO sellerVO, CurrencyVO currencyVO) throws FrameworkException, OutOfStockException;

    /**
     * Checks out the order for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ShoppingCartCheckoutResult checkout(ShoppingCartCheckoutParams params) throws FrameworkException, EntityNotFoundException, OutOfStockException, TransferException, PasswordException;

    /**
     * Counts the cart items
     */
    @Transaction(TransactionLevel.READ_ONLY)
    int countCartItems() throws FrameworkException;

    /**
     * Returns the checkout data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    OrderData getCheckoutData(UserLocatorVO sellerVO, CurrencyVO currencyVO);

    /**
     * Returns the my cart
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ShoppingCartDTO getMyCart();

    /**
     * Returns the order data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    OrderData getOrderData(OrderVO vo) throws FrameworkException;

    /**
     * Returns the user sales data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserSalesData getUserSalesData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Modifies the quantity on cart
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int modifyQuantityOnCart(BasicAdVO ad, BigDecimal quantity) throws FrameworkException, IllegalActionException, OutOfStockException;

    /**
     * Rejects the order for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void reject(RejectOrderParams params) throws FrameworkException;

    /**
     * Removes the cart
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int removeCart(UserLocatorVO sellerVO, CurrencyVO currencyVO);

    /**
     * Removes the cart by id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int removeCartById(Long id) throws FrameworkException, EntityNotFoundException, DataAccessException, ValidationException;

    /**
     * Removes the cart item
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int removeCartItem(BasicAdVO ad) throws FrameworkException;

    /**
     * Searches the order for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<OrderVO> search(OrderQuery query);

    /**
     * Sets the delivery method
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void setDeliveryMethod(SetDeliveryMethodParams deliveryInfo) throws FrameworkException;

    /**
     * Submits the order to buyer
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long submitToBuyer(OrderDTO order) throws FrameworkException, OutOfStockException;
}
