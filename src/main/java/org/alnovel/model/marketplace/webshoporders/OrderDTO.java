/*
 * Holds a whole web shop order: its number, status, creation date, buyer, seller, currency, total,
 * image, sale flag, product lines, delivery address, delivery method name, price and time, payment
 * type and remarks. Every value is a static property descriptor read and written through the
 * inherited get and set, and the getters for number, status, date, currency, total and image
 * fulfil IOrder. The constructor is the only method with logic. It sets products to an empty list,
 * so the product list starts empty rather than null. Totals and prices are stored as given and
 * never derived from the product lines here.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.DateTime;

/**
 * DTO for web shop orders.
 */
public class OrderDTO extends EntityDTO implements IOrder {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, OrderDTO> NUMBER = new BasicProperty<String, OrderDTO>("number", String.class, OrderDTO.class);
    public static final BasicProperty<OrderStatus, OrderDTO> STATUS = new BasicProperty<OrderStatus, OrderDTO>("status", OrderStatus.class, OrderDTO.class);
    public static final BasicProperty<DateTime, OrderDTO> CREATION_DATE = new BasicProperty<DateTime, OrderDTO>("creationDate", DateTime.class, OrderDTO.class);
    public static final BasicProperty<UserVO, OrderDTO> BUYER = new BasicProperty<UserVO, OrderDTO>("buyer", UserVO.class, OrderDTO.class);
    public static final BasicProperty<UserVO, OrderDTO> SELLER = new BasicProperty<UserVO, OrderDTO>("seller", UserVO.class, OrderDTO.class);
    public static final BasicProperty<CurrencyVO, OrderDTO> CURRENCY = new BasicProperty<CurrencyVO, OrderDTO>("currency", CurrencyVO.class, OrderDTO.class);
    /**
     * Stored as a bare BigDecimal. Its currency lives in the separate CURRENCY property, so the
     * two must be set together to mean anything.
     */
    public static final BasicProperty<BigDecimal, OrderDTO> TOTAL = new BasicProperty<BigDecimal, OrderDTO>("total", BigDecimal.class, OrderDTO.class);
    public static final BasicProperty<AdImageVO, OrderDTO> IMAGE = new BasicProperty<AdImageVO, OrderDTO>("image", AdImageVO.class, OrderDTO.class);
    /**
     * Declared with false. isSale unboxes it into a primitive boolean.
     */
    public static final BasicProperty<Boolean, OrderDTO> SALE = new BasicProperty<Boolean, OrderDTO>("sale", Boolean.class, OrderDTO.class, false);
    /**
     * A ListProperty of OrderProductDTO, filled in by the constructor with a fresh ArrayList.
     */
    public static final ListProperty<OrderProductDTO, OrderDTO> PRODUCTS =
            new ListProperty<OrderProductDTO, OrderDTO>("products", OrderProductDTO.class, OrderDTO.class);
    /**
     * An OrderAddressDTO, which extends AddressDTO and adds nothing, stored as one value.
     */
    public static final BasicProperty<OrderAddressDTO, OrderDTO> DELIVERY_ADDRESS =
            new BasicProperty<OrderAddressDTO, OrderDTO>("deliveryAddress", OrderAddressDTO.class, OrderDTO.class);
    /**
     * Only the method's name and, below, its price and time are copied onto the order, not an
     * AdDeliveryMethodVO reference.
     */
    public static final BasicProperty<String, OrderDTO> DELIVERY_METHOD_NAME =
            new BasicProperty<String, OrderDTO>("deliveryMethodName", String.class, OrderDTO.class);
    /**
     * A BigDecimal with no currency of its own. It sits beside TOTAL under the order's single
     * CURRENCY.
     */
    public static final BasicProperty<BigDecimal, OrderDTO> DELIVERY_PRICE =
            new BasicProperty<BigDecimal, OrderDTO>("deliveryPrice", BigDecimal.class, OrderDTO.class);
    public static final BasicProperty<TimeIntervalDTO, OrderDTO> DELIVERY_TIME =
            new BasicProperty<TimeIntervalDTO, OrderDTO>("deliveryTime", TimeIntervalDTO.class, OrderDTO.class);
    /**
     * The same type that AcceptOrderParams.PAYMENT_TYPE carries.
     */
    public static final BasicProperty<TransferTypeVO, OrderDTO> PAYMENT_TYPE =
            new BasicProperty<TransferTypeVO, OrderDTO>("paymentType", TransferTypeVO.class, OrderDTO.class);
    public static final BasicProperty<String, OrderDTO> REMARKS = new BasicProperty<String, OrderDTO>("remarks", String.class, OrderDTO.class);

    /**
     * Each new OrderDTO gets its own ArrayList, so getProducts on a fresh instance returns an
     * empty, changeable list rather than null, and two orders never share one.
     */
    public OrderDTO() {
        setProducts(new ArrayList<OrderProductDTO>());
    }

    public UserVO getBuyer() {
        return get(BUYER);
    }

    /**
     * One of the six getters that implement IOrder. The others are getCurrency, getImage,
     * getNumber, getStatus and getTotal.
     */
    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public OrderAddressDTO getDeliveryAddress() {
        return get(DELIVERY_ADDRESS);
    }

    public String getDeliveryMethodName() {
        return get(DELIVERY_METHOD_NAME);
    }

    public BigDecimal getDeliveryPrice() {
        return get(DELIVERY_PRICE);
    }

    public TimeIntervalDTO getDeliveryTime() {
        return get(DELIVERY_TIME);
    }

    public AdImageVO getImage() {
        return get(IMAGE);
    }

    public String getNumber() {
        return get(NUMBER);
    }

    public TransferTypeVO getPaymentType() {
        return get(PAYMENT_TYPE);
    }

    /**
     * Returns whatever list was last set. After the constructor that is the empty ArrayList, but
     * setProducts(null) would make this return null.
     */
    public List<OrderProductDTO> getProducts() {
        return get(PRODUCTS);
    }

    public String getRemarks() {
        return get(REMARKS);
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

    /**
     * Returns a primitive, so the Boolean from get is unboxed here.
     */
    public boolean isSale() {
        return get(SALE);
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

    public void setDeliveryAddress(final OrderAddressDTO deliveryAddress) {
        set(DELIVERY_ADDRESS, deliveryAddress);
    }

    public void setDeliveryMethodName(final String deliveryMethodName) {
        set(DELIVERY_METHOD_NAME, deliveryMethodName);
    }

    public void setDeliveryPrice(final BigDecimal deliveryPrice) {
        set(DELIVERY_PRICE, deliveryPrice);
    }

    public void setDeliveryTime(final TimeIntervalDTO deliveryTime) {
        set(DELIVERY_TIME, deliveryTime);
    }

    public void setImage(final AdImageVO image) {
        set(IMAGE, image);
    }

    public void setNumber(final String number) {
        set(NUMBER, number);
    }

    public void setPaymentType(final TransferTypeVO paymentType) {
        set(PAYMENT_TYPE, paymentType);
    }

    /**
     * Replaces the whole list under the "products" key. The constructor calls it too, so a
     * subclass override would run during construction.
     */
    public void setProducts(final List<OrderProductDTO> products) {
        set(PRODUCTS, products);
    }

    public void setRemarks(final String remarks) {
        set(REMARKS, remarks);
    }

    public void setSale(final boolean sale) {
        set(SALE, sale);
    }

    public void setSeller(final UserVO seller) {
        set(SELLER, seller);
    }

    public void setStatus(final OrderStatus status) {
        set(STATUS, status);
    }

    /**
     * Sets only the stored total. Nothing here recomputes it from the products or the delivery
     * price.
     */
    public void setTotal(final BigDecimal total) {
        set(TOTAL, total);
    }
}
