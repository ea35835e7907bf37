/*
 * A lighter view of a web shop advertisement on top of BasicAdVO: product number, stock type and
 * quantity, decimal allowance and cart bounds. It has no minimum stock limit or delivery methods,
 * unlike AdWebShopDTO. Its descriptors reuse the DTO's property name strings but are separate
 * objects bound to AdWebShopVO. Values therefore move between the two types only through explicit
 * copying code.
 */
package org.alnovel.model.marketplace.advertisements;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * VO for web shop advertisements.
 */
public class AdWebShopVO extends BasicAdVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, AdWebShopVO> PRODUCT_NUMBER =
            new BasicProperty<String, AdWebShopVO>("productNumber", String.class, AdWebShopVO.class);
    public static final BasicProperty<AdWebShopStockType, AdWebShopVO> STOCK_TYPE =
            new BasicProperty<AdWebShopStockType, AdWebShopVO>("stockType", AdWebShopStockType.class, AdWebShopVO.class);
    public static final BasicProperty<BigDecimal, AdWebShopVO> STOCK_QUANTITY =
            new BasicProperty<BigDecimal, AdWebShopVO>("stockQuantity", BigDecimal.class, AdWebShopVO.class);
    /**
     * Declared with false as its last argument. isAllowDecimal unboxes to boolean, so a null from
     * the store would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, AdWebShopVO> ALLOW_DECIMAL =
            new BasicProperty<Boolean, AdWebShopVO>("allowDecimal", Boolean.class, AdWebShopVO.class, false);
    public static final BasicProperty<BigDecimal, AdWebShopVO> MIN_ALLOWED_IN_CART =
            new BasicProperty<BigDecimal, AdWebShopVO>("minAllowedInCart", BigDecimal.class, AdWebShopVO.class);
    public static final BasicProperty<BigDecimal, AdWebShopVO> MAX_ALLOWED_IN_CART =
            new BasicProperty<BigDecimal, AdWebShopVO>("maxAllowedInCart", BigDecimal.class, AdWebShopVO.class);

    /**
     * The no-argument form leaves the id to BasicAdVO's own no-argument constructor.
     */
    public AdWebShopVO() {
    }

    /**
     * Passes the id to BasicAdVO unchanged, including a null Long.
     */
    public AdWebShopVO(final Long id) {
        super(id);
    }

    public BigDecimal getMaxAllowedInCart() {
        return get(MAX_ALLOWED_IN_CART);
    }

    public BigDecimal getMinAllowedInCart() {
        return get(MIN_ALLOWED_IN_CART);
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

    public boolean isAllowDecimal() {
        return get(ALLOW_DECIMAL);
    }

    /**
     * Takes a primitive boolean, boxed before set, so this setter cannot store null.
     */
    public void setAllowDecimal(final boolean allowDecimal) {
        set(ALLOW_DECIMAL, allowDecimal);
    }

    public void setMaxAllowedInCart(final BigDecimal maxAllowedInCart) {
        set(MAX_ALLOWED_IN_CART, maxAllowedInCart);
    }

    public void setMinAllowedInCart(final BigDecimal minAllowedInCart) {
        set(MIN_ALLOWED_IN_CART, minAllowedInCart);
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
