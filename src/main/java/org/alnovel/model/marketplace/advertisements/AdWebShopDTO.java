/*
 * Extends the base advertisement DTO with web shop fields. These are the product number, how stock
 * is tracked, stock quantity and its minimum limit, whether decimal quantities are allowed, the
 * per-cart minimum and maximum, and the delivery methods offered. It declares no constructor, so
 * the implicit one calls BasicAdDTO's, and every instance starts with an empty custom-values list.
 * The values are stored side by side; this class relates none of them to another.
 */
package org.alnovel.model.marketplace.advertisements;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;

/**
 * DTO for web shop advertisements.
 */
public class AdWebShopDTO extends BasicAdDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, AdWebShopDTO> PRODUCT_NUMBER =
            new BasicProperty<String, AdWebShopDTO>("productNumber", String.class, AdWebShopDTO.class);
    /**
     * STOCK_TYPE chooses among AdWebShopStockType's three constants. STOCK_QUANTITY and
     * MINIMUM_STOCK_LIMIT are separate properties that keep whatever was set, whichever type is
     * chosen.
     */
    public static final BasicProperty<AdWebShopStockType, AdWebShopDTO> STOCK_TYPE =
            new BasicProperty<AdWebShopStockType, AdWebShopDTO>("stockType", AdWebShopStockType.class, AdWebShopDTO.class);
    /**
     * A BigDecimal, so fractional quantities such as 2.5 can be held. ALLOW_DECIMAL is a separate
     * flag and does not round or reject this value.
     */
    public static final BasicProperty<BigDecimal, AdWebShopDTO> STOCK_QUANTITY =
            new BasicProperty<BigDecimal, AdWebShopDTO>("stockQuantity", BigDecimal.class, AdWebShopDTO.class);
    public static final BasicProperty<BigDecimal, AdWebShopDTO> MINIMUM_STOCK_LIMIT =
            new BasicProperty<BigDecimal, AdWebShopDTO>("minimumStockLimit", BigDecimal.class, AdWebShopDTO.class);
    /**
     * Declared with false as its last argument. isAllowDecimal unboxes to boolean, so a null from
     * the store would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, AdWebShopDTO> ALLOW_DECIMAL =
            new BasicProperty<Boolean, AdWebShopDTO>("allowDecimal", Boolean.class, AdWebShopDTO.class, false);
    /**
     * The cart bounds are declared without a fourth argument and returned as BigDecimal objects,
     * not primitives, so callers should allow for null.
     */
    public static final BasicProperty<BigDecimal, AdWebShopDTO> MIN_ALLOWED_IN_CART =
            new BasicProperty<BigDecimal, AdWebShopDTO>("minAllowedInCart", BigDecimal.class, AdWebShopDTO.class);
    public static final BasicProperty<BigDecimal, AdWebShopDTO> MAX_ALLOWED_IN_CART =
            new BasicProperty<BigDecimal, AdWebShopDTO>("maxAllowedInCart", BigDecimal.class, AdWebShopDTO.class);
    /**
     * Held as a Set rather than a List, so the type promises no order and no repeated element
     * under AdDeliveryMethodVO's equality.
     */
    public static final SetProperty<AdDeliveryMethodVO, AdWebShopDTO> DELIVERY_METHODS =
            new SetProperty<AdDeliveryMethodVO, AdWebShopDTO>("deliveryMethods", AdDeliveryMethodVO.class, AdWebShopDTO.class);

    public Set<AdDeliveryMethodVO> getDeliveryMethods() {
        return get(DELIVERY_METHODS);
    }

    public BigDecimal getMaxAllowedInCart() {
        return get(MAX_ALLOWED_IN_CART);
    }

    public BigDecimal getMinAllowedInCart() {
        return get(MIN_ALLOWED_IN_CART);
    }

    public BigDecimal getMinimumStockLimit() {
        return get(MINIMUM_STOCK_LIMIT);
    }

    public String getProductNumber() {
        return get(PRODUCT_NUMBER);
    }

    public BigDecimal getStockQuantity() {
        return get(STOCK_QUANTITY);
    }

    public AdWebShopStockType getStockType() {
        return get(STOCK_TYPE);
    }

    /**
     * Returns a primitive, unboxed from the stored Boolean.
     */
    public boolean isAllowDecimal() {
        return get(ALLOW_DECIMAL);
    }

    /**
     * The primitive parameter is boxed before storing, so this setter cannot store null.
     */
    public void setAllowDecimal(final boolean allowDecimal) {
        set(ALLOW_DECIMAL, allowDecimal);
    }

    public void setDeliveryMethods(final Set<AdDeliveryMethodVO> deliveryMethods) {
        set(DELIVERY_METHODS, deliveryMethods);
    }

    public void setMaxAllowedInCart(final BigDecimal maxAllowedInCart) {
        set(MAX_ALLOWED_IN_CART, maxAllowedInCart);
    }

    public void setMinAllowedInCart(final BigDecimal minAllowedInCart) {
        set(MIN_ALLOWED_IN_CART, minAllowedInCart);
    }

    public void setMinimumStockLimit(final BigDecimal minimumStockLimit) {
        set(MINIMUM_STOCK_LIMIT, minimumStockLimit);
    }

    public void setProductNumber(final String productNumber) {
        set(PRODUCT_NUMBER, productNumber);
    }

    public void setStockQuantity(final BigDecimal stockQuantity) {
        set(STOCK_QUANTITY, stockQuantity);
    }

    public void setStockType(final AdWebShopStockType stockType) {
        set(STOCK_TYPE, stockType);
    }
}
