/*
 * Summary of a web shop order: its number, status, creation date, buyer, seller, currency, total
 * and an advertisement image. The class also implements IOrder. Every accessor is a pass-through
 * to the inherited get or set keyed by the matching constant. The second constructor hands an id
 * straight to EntityVO, so a reference to an existing order can be built from its id alone.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * VO for web shop orders.
 */
public class OrderVO extends EntityVO implements IOrder {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, OrderVO> NUMBER = new BasicProperty<String, OrderVO>("number", String.class, OrderVO.class);
    /**
     * Typed as OrderStatus, the same enum used by OrderLogVO and OrderQuery.
     */
    public static final BasicProperty<OrderStatus, OrderVO> STATUS = new BasicProperty<OrderStatus, OrderVO>("status", OrderStatus.class, OrderVO.class);
    public static final BasicProperty<DateTime, OrderVO> CREATION_DATE = new BasicProperty<DateTime, OrderVO>("creationDate", DateTime.class, OrderVO.class);
    public static final BasicProperty<UserVO, OrderVO> BUYER = new BasicProperty<UserVO, OrderVO>("buyer", UserVO.class, OrderVO.class);
    public static final BasicProperty<UserVO, OrderVO> SELLER = new BasicProperty<UserVO, OrderVO>("seller", UserVO.class, OrderVO.class);
    /**
     * TOTAL is a bare BigDecimal, and the currency it is expressed in is the separate CURRENCY
     * property, so read the two together.
     */
    public static final BasicProperty<CurrencyVO, OrderVO> CURRENCY = new BasicProperty<CurrencyVO, OrderVO>("currency", CurrencyVO.class, OrderVO.class);
    public static final BasicProperty<BigDecimal, OrderVO> TOTAL = new BasicProperty<BigDecimal, OrderVO>("total", BigDecimal.class, OrderVO.class);
    /**
     * The image is an AdImageVO, an advertisement image, held directly on the order.
     */
    public static final BasicProperty<AdImageVO, OrderVO> IMAGE = new BasicProperty<AdImageVO, OrderVO>("image", AdImageVO.class, OrderVO.class);

    /**
     * Needed alongside the id constructor, because declaring that one removes Java's implicit
     * no-argument constructor.
     */
    public OrderVO() {
    }

    /**
     * Passes the id to EntityVO and sets no other property.
     */
    public OrderVO(final Long id) {
        super(id);
    }

    public UserVO getBuyer() {
        return get(BUYER);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public AdImageVO getImage() {
        return get(IMAGE);
    }

    public String getNumber() {
        return get(NUMBER);
    }

    public UserVO getSeller() {
        return get(SELLER);
    }

    public OrderStatus getStatus() {
        return get(STATUS);
    }

    public BigDecimal getTotal() {
        return get(TOTAL);
    }

    public void setBuyer(final UserVO buyer) {
        set(BUYER, buyer);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public void setImage(final AdImageVO image) {
        set(IMAGE, image);
    }

    public void setNumber(final String number) {
        set(NUMBER, number);
    }

    public void setSeller(final UserVO seller) {
        set(SELLER, seller);
    }

    public void setStatus(final OrderStatus status) {
        set(STATUS, status);
    }

    public void setTotal(final BigDecimal total) {
        set(TOTAL, total);
    }
}
