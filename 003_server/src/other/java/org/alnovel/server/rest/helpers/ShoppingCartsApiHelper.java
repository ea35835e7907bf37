/*
 * Builds REST shopping-cart models from webshop order data, and turns checkout requests into
 * checkout parameters. Every cart is built by newShoppingCart, which throws
 * EntityNotFoundException for an order whose status is not SHOPPING_CART, and each order product
 * becomes an item through newShoppingCartItem. The detailed view adds a per-item total rounded to
 * the currency precision, an availability verdict and a quantity adjustment, and sums the item
 * totals into the cart total. The list form uses plain items and flags insufficient balance when
 * the cart currency is among the low-balance currencies.
 */
package org.alnovel.server.rest.helpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderAddressDTO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderProductDTO;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.QuantityAdjustment;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AdStatusEnum;
import org.alnovel.server.rest.model.BaseShoppingCart;
import org.alnovel.server.rest.model.ShoppingCartCheckout;
import org.alnovel.server.rest.model.ShoppingCartDataForCheckout;
import org.alnovel.server.rest.model.ShoppingCartItem;
import org.alnovel.server.rest.model.ShoppingCartItemAvailabilityEnum;
import org.alnovel.server.rest.model.ShoppingCartItemDetailed;
import org.alnovel.server.rest.model.ShoppingCartItemQuantityAdjustmentEnum;
import org.alnovel.server.rest.model.ShoppingCartResult;
import org.alnovel.server.rest.model.ShoppingCartView;
import org.alnovel.server.rest.model.WebshopAd;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class ShoppingCartsApiHelper {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AddressesApiHelper addressesApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    @Lazy
    private MarketplaceApiHelper marketplaceApiHelper;
    @Autowired
    private DeliveryMethodsApiHelper deliveryMethodsApiHelper;
    @Autowired
    @Lazy
    private OrdersApiHelper ordersApiHelper;

    /**
     * checkout must not be null. The id becomes the order reference, delivery method and payment
     * type strings are parsed into VOs, and the confirmation password passes through unchanged.
     */
    public ShoppingCartCheckoutParams toShoppingCartCheckoutParams(String id, String confirmationPassword, ShoppingCartCheckout checkout) {
        ShoppingCartCheckoutParams params = new ShoppingCartCheckoutParams();
        params.setOrder(new OrderVO(apiHelper.fromId(id)));
        params.setDeliveryMethod(ModelHelper.voFromString(AdDeliveryMethodVO.class, checkout.getDeliveryMethod()));
        params.setDeliveryAddress(addressesApiHelper.toAddressDTO(OrderAddressDTO.class, checkout.getDeliveryAddress()));
        params.setConfirmationPassword(confirmationPassword);
        params.setPaymentType(ModelHelper.voFromString(TransferTypeVO.class, checkout.getPaymentType()));
        params.setRemarks(checkout.getRemarks());
        return params;
    }

    /**
     * data must not be null. Each list is made null-safe with orEmpty, converted element by
     * element and appended to the result's own lists. The cart view is built from the same data.
     */
    public ShoppingCartDataForCheckout toShoppingCartDataForCheckout(OrderData data) {
        ShoppingCartDataForCheckout result = new ShoppingCartDataForCheckout();
        CollectionHelper.orEmpty(data.getPaymentTypes()).stream()
                .map(accountsApiHelper::toTransferType)
                .forEach(result.getPaymentTypes()::add);
        CollectionHelper.orEmpty(data.getDeliveryMethods()).stream()
                .map(deliveryMethodsApiHelper::toDeliveryMethod)
                .forEach(result.getDeliveryMethods()::add);
        CollectionHelper.orEmpty(data.getAddresses()).stream()
                .map(addressesApiHelper::toAddress)
                .forEach(result.getAddresses()::add);
        result.setAddressConfiguration(addressesApiHelper.toAddressConfiguration(data.getAddressConfiguration()));
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        result.setCart(toShoppingCartView(data));
        return result;
    }

    /**
     * A null cart gives null, and a cart without orders gives an empty list. Each order becomes
     * one cart result, checked against the shared low-balance currency list.
     */
    public List<ShoppingCartResult> toShoppingCarts(ShoppingCartDTO myCart) {
        if (myCart == null) {
            return null;
        }
        List<ShoppingCartResult> carts = new ArrayList<>();
        CollectionHelper.orEmpty(myCart.getOrders()).stream()
                .map(o -> this.toShoppingCartResult(o, myCart.getLowBalanceCurrencies()))
                .forEach(carts::add);
        return carts;
    }

    /**
     * The total starts at zero and grows by each detailed item's total as the item is appended.
     * For example, items with totals 2.50 and 1.25 give a cart total of 3.75.
     */
    public ShoppingCartView toShoppingCartView(OrderData data) {
        if (data == null) {
            return null;
        }
        OrderDTO order = data.getDto();
        // newShoppingCart throws for an order that is not in SHOPPING_CART status.
        ShoppingCartView cartView = newShoppingCart(ShoppingCartView.class, order, data.getInsufficientBalance());
        cartView.setTotalPrice(BigDecimal.ZERO);
        CollectionHelper.orEmpty(order.getProducts()).stream()
                .map(this::toShoppingCartItemDetailed)
                .forEach(detailed -> {
                    cartView.getItems().add(detailed);
                    cartView.setTotalPrice(cartView.getTotalPrice().add(detailed.getTotalPrice()));
                });
        return cartView;
    }

    /**
     * Multiplies unit price by quantity and rounds the product to the currency's precision. For
     * example, 1.255 × 2 = 2.510, which becomes 2.51 at precision 2.
     */
    private BigDecimal getTotalPrice(BigDecimal unitPrice, BigDecimal quantity, CurrencyVO currency) {
        int scale = currency.getPrecision();
        BigDecimal totalAmount = unitPrice.multiply(quantity);
        return BigDecimalHelper.round(totalAmount, scale);
    }

    /**
     * A null dto gives null. A status other than SHOPPING_CART is reported as not found, so an
     * order that has moved past the cart stage can't be returned as a cart. The
     * insufficientBalance flag is stored exactly as passed.
     */
    private <T extends BaseShoppingCart> T newShoppingCart(Class<T> clazz, OrderDTO dto, Boolean insufficientBalance) {
        if (dto == null) {
            return null;
        }
        if (dto.getStatus() != OrderStatus.SHOPPING_CART) {
            throw new EntityNotFoundException(OrderDTO.class, dto.getId());
        }
        T cart = apiHelper.newEntity(clazz, dto);
        cart.setCurrency(accountsApiHelper.toCurrency(dto.getCurrency()));
        cart.setSeller(usersApiHelper.toUser(dto.getSeller()));
        cart.setInsufficientBalance(insufficientBalance);
        return cart;
    }

    /**
     * ordersApiHelper fills the base item fields. priceWhenAdded keeps the price recorded on the
     * order line, while price is the product's current price, so a client can compare the two.
     */
    private <T extends ShoppingCartItem> T newShoppingCartItem(Class<T> clazz, OrderProductDTO orderItem) {
        if (orderItem == null) {
            return null;
        }
        T item = ordersApiHelper.newBaseOrderItem(clazz, orderItem);
        item.setPriceWhenAdded(orderItem.getPrice());
        AdWebShopVO vo = orderItem.getProduct();
        item.setPrice(apiHelper.getAmount(vo.getPrice()));
        // A promotional price is only exposed while the promotional period is active. Otherwise it
        // is null.
        item.setPromotionalPrice(vo.isPromotionalPeriodActive() ? vo.getPromotionalPrice() : null);
        return item;
    }

    private ShoppingCartItem toShoppingCartItem(OrderProductDTO orderItem) {
        if (orderItem == null) {
            return null;
        }
        return newShoppingCartItem(ShoppingCartItem.class, orderItem);
    }

    private ShoppingCartItemDetailed toShoppingCartItemDetailed(OrderProductDTO orderItem) {
        if (orderItem == null) {
            return null;
        }
        ShoppingCartItemDetailed itemDetailed = newShoppingCartItem(ShoppingCartItemDetailed.class, orderItem);
        // The total uses the product's current price times the quantity, rounded to the precision
        // of the order's currency. It does not use either of the item price fields set above.
        BigDecimal totalPrice = getTotalPrice(orderItem.getProduct().getCurrentPrice(), orderItem.getQuantity(), orderItem.getOrder().getCurrency());
        itemDetailed.setTotalPrice(totalPrice);
        WebshopAd product = itemDetailed.getProduct();
        ShoppingCartItemAvailabilityEnum availability;
        // The stock check comes first: a limited-stock product with null or zero stock is
        // OUT_OF_STOCK even when it is also inactive. Only stocked or unlimited products fall
        // through to the ACTIVE status check.
        if (!product.getUnlimitedStock() && (product.getStockQuantity() == null || BigDecimalHelper.isZero(product.getStockQuantity()))) {
            availability = ShoppingCartItemAvailabilityEnum.OUT_OF_STOCK;
        } else if (product.getStatus() != AdStatusEnum.ACTIVE) {
            availability = ShoppingCartItemAvailabilityEnum.UNAVAILABLE;
        } else {
            availability = ShoppingCartItemAvailabilityEnum.AVAILABLE;
        }
        itemDetailed.setAvailability(availability);
        itemDetailed.setQuantityAdjustment(toShoppingCartItemQuantityAdjustmentEnum(orderItem.getQuantityAdjustment()));
        return itemDetailed;
    }

    /**
     * Null and any value other than MAX, MIN or STOCK map to null.
     */
    private ShoppingCartItemQuantityAdjustmentEnum toShoppingCartItemQuantityAdjustmentEnum(QuantityAdjustment quantityAdjustment) {
        if (quantityAdjustment != null) {
            switch (quantityAdjustment) {
                case MAX:
                    return ShoppingCartItemQuantityAdjustmentEnum.MAX;
                case MIN:
                    return ShoppingCartItemQuantityAdjustmentEnum.MIN;
                case STOCK:
                    return ShoppingCartItemQuantityAdjustmentEnum.STOCK;
                default:
            }
        }
        return null;
    }

    private ShoppingCartResult toShoppingCartResult(OrderDTO order, List<CurrencyVO> lowBalanceCurrencies) {
        if (order == null) {
            return null;
        }
        // Insufficient balance is true when the cart currency appears in the low-balance list.
        // This relies on CurrencyVO equality, and a null list counts as empty.
        ShoppingCartResult cart = newShoppingCart(ShoppingCartResult.class, order, CollectionHelper.orEmpty(lowBalanceCurrencies).contains(order.getCurrency()));
        CollectionHelper.orEmpty(order.getProducts()).stream()
                .map(this::toShoppingCartItem)
                .forEach(cart.getItems()::add);
        return cart;
    }

}
