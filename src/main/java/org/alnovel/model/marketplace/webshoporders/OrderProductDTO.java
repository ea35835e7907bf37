/*
 * Describes one line of an order: the web shop advertisement sold, how much of it, at what price,
 * and the order it belongs to. The values live behind the property constants and are reached only
 * through the inherited get and set.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;

/**
 * An item of an order: a web shop advertisement, its quantity and price.
 */
public class OrderProductDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Points back to the owning OrderVO, whose own properties include no list of lines.
     */
    public static final BasicProperty<OrderVO, OrderProductDTO> ORDER =
            new BasicProperty<OrderVO, OrderProductDTO>("order", OrderVO.class, OrderProductDTO.class);
    public static final BasicProperty<AdWebShopVO, OrderProductDTO> PRODUCT =
            new BasicProperty<AdWebShopVO, OrderProductDTO>("product", AdWebShopVO.class, OrderProductDTO.class);
    /**
     * The quantity is a BigDecimal, not an integer, so fractional amounts can be stored. Compare
     * quantities with compareTo, because BigDecimal.equals also compares scale, so 2.0 and 2.00
     * are not equal.
     */
    public static final BasicProperty<BigDecimal, OrderProductDTO> QUANTITY =
            new BasicProperty<BigDecimal, OrderProductDTO>("quantity", BigDecimal.class, OrderProductDTO.class);
    public static final BasicProperty<BigDecimal, OrderProductDTO> PRICE =
            new BasicProperty<BigDecimal, OrderProductDTO>("price", BigDecimal.class, OrderProductDTO.class);
    /**
     * Holds one of the QuantityAdjustment constants (MIN, MAX or STOCK) that explains a changed
     * quantity on this line.
     */
    public static final BasicProperty<QuantityAdjustment, OrderProductDTO> QUANTITY_ADJUSTMENT =
            new BasicProperty<QuantityAdjustment, OrderProductDTO>("quantityAdjustment", QuantityAdjustment.class, OrderProductDTO.class);

    public OrderVO getOrder() {
        return get(ORDER);
    }

    public BigDecimal getPrice() {
        return get(PRICE);
    }

    public AdWebShopVO getProduct() {
        return get(PRODUCT);
    }

    public BigDecimal getQuantity() {
        return get(QUANTITY);
    }

    public QuantityAdjustment getQuantityAdjustment() {
        return get(QUANTITY_ADJUSTMENT);
    }

    public void setOrder(final OrderVO order) {
        set(ORDER, order);
    }

    public void setPrice(final BigDecimal price) {
        set(PRICE, price);
    }

    public void setProduct(final AdWebShopVO product) {
        set(PRODUCT, product);
    }

    public void setQuantity(final BigDecimal quantity) {
        set(QUANTITY, quantity);
    }

    public void setQuantityAdjustment(final QuantityAdjustment quantityAdjustment) {
        set(QUANTITY_ADJUSTMENT, quantityAdjustment);
    }
}
