/*
 * Puts permission checks in front of every order and shopping-cart operation, then hands the
 * unchanged parameters to the local order service held in orderService. Most methods either check
 * a plain permission on the logged user, or convert incoming value objects into entities and check
 * permissions relative to the order's buyer or seller. doHasViewAccess and doHasManageAccess
 * decide who may see or edit an order according to its status, and customizeData narrows the
 * accept and reject flags of returned data by the same buyer and seller rules. The private
 * checkAccess is shared by search, order creation and the submitting of transient orders.
 */
package org.alnovel.security.marketplace;

import java.math.BigDecimal;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.currencies.CurrencyVO;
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
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.OrderService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link OrderService}
 */
@Security
public class OrderServiceSecurity extends CRUDServiceSecurity<OrderDTO, Order, OrderData, OrderDataParams> implements OrderService {

    /**
     * Implementation every checked call is delegated to, also returned by getImplementation for
     * the inherited CRUD operations.
     */
    @Autowired
    private OrderServiceLocal orderService;

    /**
     * Tells the generic CRUD security base which entity class it guards.
     */
    public OrderServiceSecurity() {
        super(Order.class);
    }

    /**
     * Who may accept depends on whose turn it is: a PENDING_BUYER order needs the buyer's purchase
     * permission, and any other status needs the seller's web shop permission.
     */
    @Override
    public OrderStatus accept(final AcceptOrderParams params) throws FrameworkException, TransferException, PasswordException {
        final Order order = conversionHandler.convert(Order.class, params.getOrder());
        if (order.getStatus() == OrderStatus.PENDING_BUYER) {
            permissionOptionalValue(order.getBuyer()).my(Permission.USER_WEB_SHOP_PURCHASE).check();
        } else {
            permissionOptionalValue(order.getSeller()).my(Permission.MY_WEB_SHOP_ENABLE).check();
        }
        return orderService.accept(params);
    }

    @Override
    public int addToCart(final BasicAdVO ad, final BigDecimal quantity) throws FrameworkException, OutOfStockException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        // The converted entity is discarded, so this call matters only for its side effects, such
        // as any exception it raises on an ad it cannot resolve.
        conversionHandler.convert(AdWebShop.class, ad);
        return orderService.addToCart(ad, quantity);
    }

    @Override
    public ShoppingCartDTO adjustAndGetMyCart() throws FrameworkException {
        // Without the purchase permission this returns null instead of throwing, so callers must
        // handle a missing cart.
        if (hasPermission(Permission.USER_WEB_SHOP_PURCHASE)) {
            return orderService.adjustAndGetMyCart();
        }
        return null;
    }

    @Override
    public OrderData adjustShoppingCartAndGetData(final OrderVO vo) throws FrameworkException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.adjustShoppingCartAndGetData(vo);
    }

    @Override
    public void checkCartStock(final UserLocatorVO sellerVO, final CurrencyVO currencyVO) throws FrameworkException, OutOfStockException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        // Seller and currency are checked before the service is called, so no cart lookup runs for
        // a locator or currency that fails the check.
        checkVO(User.class, sellerVO);
        checkVO(Currency.class, currencyVO);
        orderService.checkCartStock(sellerVO, currencyVO);
    }

    @Override
    public ShoppingCartCheckoutResult checkout(final ShoppingCartCheckoutParams params) throws FrameworkException,
            EntityNotFoundException, OutOfStockException, TransferException, PasswordException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        // As in addToCart, only the side effects of the conversion matter; delivery method and
        // payment type are then checked too, all before checkout runs.
        conversionHandler.convert(Order.class, params.getOrder());
        checkVO(AdDeliveryMethod.class, params.getDeliveryMethod());
        checkVO(PaymentTransferType.class, params.getPaymentType());
        return orderService.checkout(params);
    }

    @Override
    public int countCartItems() throws FrameworkException {
        // Returns 0 rather than failing when the user may not purchase, so a cart counter can be
        // shown to anyone.
        if (hasPermission(Permission.USER_WEB_SHOP_PURCHASE)) {
            return orderService.countCartItems();
        }
        return 0;
    }

    @Override
    public boolean doHasManageAccess(final Order order) {
        // A null status counts as DRAFT. Only DRAFT and SHOPPING_CART orders can be managed, and
        // only when they are also viewable; a PENDING_SELLER order, for example, returns false
        // even for its seller.
        final OrderStatus status = ObjectHelper.defaultValue(order.getStatus(), OrderStatus.DRAFT);
        if ((status != OrderStatus.DRAFT && status != OrderStatus.SHOPPING_CART) || !hasViewAccess(order)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean doHasViewAccess(final Order order) {
        // buyerOk combines the buyer-relative purchase permission with the purchases-view
        // permission, and sellerOk does the same for the seller with the web shop and sales-view
        // permissions.
        final boolean buyerOk = permissionOptionalValue(order.getBuyer()).
                my(Permission.USER_WEB_SHOP_PURCHASE).
                user(Permission.USER_WEB_SHOP_PURCHASES_VIEW).
                granted();
        final boolean sellerOk = permissionOptionalValue(order.getSeller()).
                my(Permission.MY_WEB_SHOP_ENABLE).
                user(Permission.USER_WEB_SHOP_SALES_VIEW).
                granted();

        // A null status is treated as DRAFT, the same default doHasManageAccess uses.
        final OrderStatus status = ObjectHelper.defaultValue(order.getStatus(), OrderStatus.DRAFT);
        switch (status) {
            case DRAFT:
                // A draft is visible only to its seller, and only when the logged user is that
                // seller.
                if (sellerOk && order.getSeller().equals(getLoggedUser())) {
                    return true;
                }
                return false;
            case SHOPPING_CART:
                // A shopping cart is visible only to the buyer who owns it.
                if (buyerOk && order.getBuyer().equals(getLoggedUser())) {
                    return true;
                }
                return false;
            default:
                // Every status past draft and cart can be viewed by either side that passes its
                // check.
                if (!buyerOk && !sellerOk) {
                    return false;
                }
                return true;
        }

    }

    @Override
    public OrderData getCheckoutData(final UserLocatorVO sellerVO, final CurrencyVO currencyVO) {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        checkVO(User.class, sellerVO);
        checkVO(Currency.class, currencyVO);
        return orderService.getCheckoutData(sellerVO, currencyVO);
    }

    @Override
    public ShoppingCartDTO getMyCart() {
        if (hasPermission(Permission.USER_WEB_SHOP_PURCHASE)) {
            return orderService.getMyCart();
        }
        return null;
    }

    @Override
    public OrderData getOrderData(final OrderVO vo) throws FrameworkException {
        // The order is loaded from the value object first, so view access is judged on the stored
        // buyer, seller and status.
        final Order order = conversionHandler.convert(Order.class, vo);
        if (!hasViewAccess(order)) {
            throw new PermissionDeniedException();
        }
        return orderService.getOrderData(vo);
    }

    @Override
    public UserSalesData getUserSalesData(final UserLocatorVO locator) throws FrameworkException {
        // The locator is resolved to a user first, so the sales-view check runs against the seller
        // whose data is being asked for.
        final User seller = userLocatorHandler.locate(locator).getUser();
        permissionOptionalValue(seller).
                my(Permission.MY_WEB_SHOP_ENABLE).
                user(Permission.USER_WEB_SHOP_SALES_VIEW).
                check();
        return orderService.getUserSalesData(locator);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Order entity) {
        return false;
    }

    @Override
    public int modifyQuantityOnCart(final BasicAdVO ad, final BigDecimal quantity) throws FrameworkException, IllegalActionException, OutOfStockException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        conversionHandler.convert(AdWebShop.class, ad);
        return orderService.modifyQuantityOnCart(ad, quantity);
    }

    @Override
    public void reject(final RejectOrderParams params) throws FrameworkException {
        // The order's stored status decides the rule, not anything in the params.
        final Order order = conversionHandler.convert(Order.class, params.getOrder());
        switch (order.getStatus()) {
            case PENDING_BUYER:
                // While the buyer is deciding, the seller may withdraw the order with the web shop
                // permission; anyone else must pass the buyer's purchase check.
                final boolean isSeller = order.getSeller().equals(getLoggedUser());
                if (isSeller) {
                    permissionOptionalValue(order.getSeller()).my(Permission.MY_WEB_SHOP_ENABLE).check();
                } else {
                    permissionOptionalValue(order.getBuyer()).my(Permission.USER_WEB_SHOP_PURCHASE).check();
                }
                break;
            case PENDING_SELLER:
                permissionOptionalValue(order.getSeller()).my(Permission.MY_WEB_SHOP_ENABLE).check();
                break;
            // Orders in any other status cannot be rejected, and the exception is thrown before
            // the service is called.
            default:
                throw new IllegalActionException();
        }
        orderService.reject(params);
    }

    @Override
    public int removeCart(final UserLocatorVO sellerVO, final CurrencyVO currencyVO) {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        checkVO(User.class, sellerVO);
        checkVO(Currency.class, currencyVO);
        return orderService.removeCart(sellerVO, currencyVO);
    }

    @Override
    public int removeCartById(final Long id) throws FrameworkException {
        // The stored order is loaded by id and checked for the inherited DELETE operation, rather
        // than a plain permission as the other cart methods use.
        checkOperation(find(id), CRUDOperation.DELETE);
        return orderService.removeCartById(id);
    }

    @Override
    public int removeCartItem(final BasicAdVO ad) throws FrameworkException {
        checkPermission(Permission.USER_WEB_SHOP_PURCHASE);
        return orderService.removeCartItem(ad);
    }

    @Override
    public Page<OrderVO> search(final OrderQuery query) {
        /* Determine if the user can view the history or sales */
        final User buyer = conversionHandler.convert(User.class, query.getBuyer());
        final User seller = conversionHandler.convert(User.class, query.getSeller());
        // When the query names neither buyer nor seller, checkAccess throws nothing and the search
        // goes on.
        checkAccess(buyer, seller);
        return orderService.search(query);
    }

    @Override
    public void setDeliveryMethod(final SetDeliveryMethodParams deliveryInfo) throws FrameworkException {
        final Order order = conversionHandler.convert(Order.class, deliveryInfo.getOrder());
        // Only the seller side may set the delivery method; the buyer's permissions are not
        // consulted.
        permissionOptionalValue(order.getSeller()).
                my(Permission.MY_WEB_SHOP_ENABLE).
                check();
        orderService.setDeliveryMethod(deliveryInfo);
    }

    @Override
    public Long submitToBuyer(final OrderDTO order) throws FrameworkException, OutOfStockException {
        // The manage check runs before the service, so a rejected call submits nothing.
        checkManage(order);
        return orderService.submitToBuyer(order);
    }

    @Override
    protected void checkCreateNew(final OrderDataParams params) {
        // A new order needs view rights over its buyer or seller, as in search, plus a currency
        // that passes its check.
        final User buyer = conversionHandler.convert(User.class, params.getBuyer());
        final User seller = conversionHandler.convert(User.class, params.getSeller());
        checkAccess(buyer, seller);
        checkVO(Currency.class, params.getCurrency());
    }

    @Override
    protected void customizeData(final OrderData data) {
        // The service's own flags are kept only when the permission also holds. For example, a
        // PENDING_SELLER order with canAccept true from the service stays true only when the
        // seller check is granted; a COMPLETED order always ends with both flags false.
        final OrderDTO dto = data.getDto();
        boolean hasPermissionToAcceptOrReject = false;
        if (!isProcessFinished(dto.getStatus())) {
            // Buyer and seller are loaded by id because the DTO carries only references and the
            // permission checks need entities.
            final User buyer = find(User.class, dto.getBuyer().getId());
            final User seller = find(User.class, dto.getSeller().getId());
            // A PENDING_BUYER order may be acted on by the buyer or the seller, matching reject,
            // where the seller may withdraw it.
            if (dto.getStatus() == OrderStatus.PENDING_BUYER) {
                hasPermissionToAcceptOrReject = permissionOptionalValue(buyer).
                        my(Permission.USER_WEB_SHOP_PURCHASE).granted()
                        || permissionOptionalValue(seller).my(Permission.MY_WEB_SHOP_ENABLE).granted();
            } else {
                hasPermissionToAcceptOrReject = permissionOptionalValue(seller).my(Permission.MY_WEB_SHOP_ENABLE).granted();
            }
        }
        data.setCanAccept(data.isCanAccept() && hasPermissionToAcceptOrReject);
        data.setCanReject(data.isCanReject() && hasPermissionToAcceptOrReject);
    }

    @Override
    protected OrderServiceLocal getImplementation() {
        return orderService;
    }

    /**
     * Grants if either side passes. The buyer is tried first and the seller only if that failed.
     * The call throws only when at least one side is given and neither passes, so with both null
     * it returns quietly.
     */
    private void checkAccess(final User buyer, final User seller) {
        boolean granted = false;
        if (buyer != null) {
            granted = permissionOptionalValue(buyer).
                    my(Permission.USER_WEB_SHOP_PURCHASE).
                    user(Permission.USER_WEB_SHOP_PURCHASES_VIEW).
                    granted();
        }
        if (seller != null && !granted) {
            granted = permissionOptionalValue(seller).
                    my(Permission.MY_WEB_SHOP_ENABLE).
                    user(Permission.USER_WEB_SHOP_SALES_VIEW).
                    granted();
        }
        if (!granted && (buyer != null || seller != null)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkManage(final OrderDTO dto) {
        // A DTO reported as transient is checked against its buyer and seller with checkAccess;
        // any other DTO loads the stored order by id and must pass the inherited manage-access
        // check.
        if (dto.isTransient()) {
            final User buyer = conversionHandler.convert(User.class, dto.getBuyer());
            final User seller = conversionHandler.convert(User.class, dto.getSeller());
            checkAccess(buyer, seller);
        } else {
            final Order order = find(dto.getId());
            checkManageAccess(order);
        }
    }

    private boolean isProcessFinished(final OrderStatus status) {
        // These four statuses are terminal: customizeData grants no accept or reject permission
        // for them.
        if (status == OrderStatus.DISPOSED || status == OrderStatus.COMPLETED || status == OrderStatus.REJECTED_BY_BUYER
                || status == OrderStatus.REJECTED_BY_SELLER) {
            return true;
        }
        return false;
    }
}
