/*
 * Wraps an OrderDTO, through EntityData typed with that DTO, with what a screen needs to show or
 * edit the order. That is the flags for which actions are allowed, flags for problems found with
 * the items, the choices of delivery method, payment type and address, the address settings and
 * the order's log entries. Every value is a static descriptor read and written through the
 * inherited get and set. No method here derives one flag from another, so the object only reports
 * what its filler set.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;

/**
 * Data for viewing or editing an order.
 */
public class OrderData extends EntityData<OrderDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Like the other flags below except INSUFFICIENT_BALANCE, it is declared with false and read
     * through a primitive boolean getter.
     */
    public static final BasicProperty<Boolean, OrderData> CHECKOUT = new BasicProperty<Boolean, OrderData>("checkout", Boolean.class, OrderData.class, false);
    /**
     * CAN_ACCEPT and CAN_REJECT are independent keys, so both, either or neither may be true.
     */
    public static final BasicProperty<Boolean, OrderData> CAN_ACCEPT =
            new BasicProperty<Boolean, OrderData>("canAccept", Boolean.class, OrderData.class, false);
    public static final BasicProperty<Boolean, OrderData> CAN_REJECT =
            new BasicProperty<Boolean, OrderData>("canReject", Boolean.class, OrderData.class, false);
    /**
     * Three separate permissions cover the delivery method, the delivery price and the delivery
     * address, each with its own isCan getter and setter.
     */
    public static final BasicProperty<Boolean, OrderData> CAN_SET_DELIVERY_METHOD =
            new BasicProperty<Boolean, OrderData>("canSetDeliveryMethod", Boolean.class, OrderData.class, false);
    public static final BasicProperty<Boolean, OrderData> CAN_SET_DELIVERY_PRICE =
            new BasicProperty<Boolean, OrderData>("canSetDeliveryPrice", Boolean.class, OrderData.class, false);
    public static final BasicProperty<Boolean, OrderData> CAN_SET_DELIVERY_ADDRESS =
            new BasicProperty<Boolean, OrderData>("canSetDeliveryAddress", Boolean.class, OrderData.class, false);
    /**
     * HAS_ITEMS_OUT_OF_STOCK and HAS_ITEMS_EXPIRED are separate flags on the order as a whole.
     * Neither names the items involved.
     */
    public static final BasicProperty<Boolean, OrderData> HAS_ITEMS_OUT_OF_STOCK =
            new BasicProperty<Boolean, OrderData>("hasItemsOutOfStock", Boolean.class, OrderData.class, false);
    public static final BasicProperty<Boolean, OrderData> HAS_ITEMS_EXPIRED =
            new BasicProperty<Boolean, OrderData>("hasItemsExpired", Boolean.class, OrderData.class, false);
    /**
     * Unlike every other flag here, it has no false argument and is read and written as a Boolean
     * object, so it can hold true, false or null.
     */
    public static final BasicProperty<Boolean, OrderData> INSUFFICIENT_BALANCE =
            new BasicProperty<Boolean, OrderData>("insufficientBalance", Boolean.class, OrderData.class);
    /**
     * Choices of AdDeliveryMethodVO. The chosen method reaches OrderDTO only as its name, price
     * and time.
     */
    public static final ListProperty<AdDeliveryMethodVO, OrderData> DELIVERY_METHODS =
            new ListProperty<AdDeliveryMethodVO, OrderData>("deliveryMethods", AdDeliveryMethodVO.class, OrderData.class);
    /**
     * Candidate TransferTypeVO values. The chosen one travels in AcceptOrderParams.PAYMENT_TYPE or
     * OrderDTO.PAYMENT_TYPE.
     */
    public static final ListProperty<TransferTypeVO, OrderData> PAYMENT_TYPES =
            new ListProperty<TransferTypeVO, OrderData>("paymentTypes", TransferTypeVO.class, OrderData.class);
    /**
     * Addresses of type GeoLocatedAddressVO to choose from. OrderDTO stores the delivery address
     * as an OrderAddressDTO instead.
     */
    public static final ListProperty<GeoLocatedAddressVO, OrderData> ADDRESSES =
            new ListProperty<GeoLocatedAddressVO, OrderData>("addresses", GeoLocatedAddressVO.class, OrderData.class);
    /**
     * Holds an AddressConfigurationData as one value.
     */
    public static final BasicProperty<AddressConfigurationData, OrderData> ADDRESS_CONFIGURATION =
            new BasicProperty<AddressConfigurationData, OrderData>("addressConfiguration", AddressConfigurationData.class, OrderData.class);
    /**
     * A ListProperty of OrderLogVO, in the order the list was set.
     */
    public static final ListProperty<OrderLogVO, OrderData> LOGS = new ListProperty<OrderLogVO, OrderData>("logs", OrderLogVO.class, OrderData.class);

    public AddressConfigurationData getAddressConfiguration() {
        return get(ADDRESS_CONFIGURATION);
    }

    public List<GeoLocatedAddressVO> getAddresses() {
        return get(ADDRESSES);
    }

    public List<AdDeliveryMethodVO> getDeliveryMethods() {
        return get(DELIVERY_METHODS);
    }

    /**
     * Returns the Boolean as stored, with no unboxing, so a null value comes back as null instead
     * of throwing.
     */
    public Boolean getInsufficientBalance() {
        return get(INSUFFICIENT_BALANCE);
    }

    public List<OrderLogVO> getLogs() {
        return get(LOGS);
    }

    public List<TransferTypeVO> getPaymentTypes() {
        return get(PAYMENT_TYPES);
    }

    /**
     * Returns a primitive, so the Boolean from get is unboxed here, as in every other is-getter of
     * this class.
     */
    public boolean isCanAccept() {
        return get(CAN_ACCEPT);
    }

    public boolean isCanReject() {
        return get(CAN_REJECT);
    }

    public boolean isCanSetDeliveryAddress() {
        return get(CAN_SET_DELIVERY_ADDRESS);
    }

    public boolean isCanSetDeliveryMethod() {
        return get(CAN_SET_DELIVERY_METHOD);
    }

    public boolean isCanSetDeliveryPrice() {
        return get(CAN_SET_DELIVERY_PRICE);
    }

    public boolean isCheckout() {
        return get(CHECKOUT);
    }

    public boolean isHasItemsExpired() {
        return get(HAS_ITEMS_EXPIRED);
    }

    public boolean isHasItemsOutOfStock() {
        return get(HAS_ITEMS_OUT_OF_STOCK);
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        set(ADDRESS_CONFIGURATION, addressConfiguration);
    }

    public void setAddresses(final List<GeoLocatedAddressVO> addresses) {
        set(ADDRESSES, addresses);
    }

    public void setCanAccept(final boolean canAccept) {
        set(CAN_ACCEPT, canAccept);
    }

    public void setCanReject(final boolean canReject) {
        set(CAN_REJECT, canReject);
    }

    public void setCanSetDeliveryAddress(final boolean canSetDeliveryAddress) {
        set(CAN_SET_DELIVERY_ADDRESS, canSetDeliveryAddress);
    }

    public void setCanSetDeliveryMethod(final boolean canSetDeliveryMethod) {
        set(CAN_SET_DELIVERY_METHOD, canSetDeliveryMethod);
    }

    public void setCanSetDeliveryPrice(final boolean canSetDeliveryPrice) {
        set(CAN_SET_DELIVERY_PRICE, canSetDeliveryPrice);
    }

    public void setCheckout(final boolean checkout) {
        set(CHECKOUT, checkout);
    }

    public void setDeliveryMethods(final List<AdDeliveryMethodVO> deliveryMethods) {
        set(DELIVERY_METHODS, deliveryMethods);
    }

    public void setHasItemsExpired(final boolean hasItemsExpired) {
        set(HAS_ITEMS_EXPIRED, hasItemsExpired);
    }

    public void setHasItemsOutOfStock(final boolean hasItemsOutOfStock) {
        set(HAS_ITEMS_OUT_OF_STOCK, hasItemsOutOfStock);
    }

    /**
     * Takes a Boolean object, so null can be stored, which the primitive setters of the other
     * flags cannot do.
     */
    public void setInsufficientBalance(final Boolean insufficientBalance) {
        set(INSUFFICIENT_BALANCE, insufficientBalance);
    }

    public void setLogs(final List<OrderLogVO> logs) {
        set(LOGS, logs);
    }

    public void setPaymentTypes(final List<TransferTypeVO> paymentTypes) {
        set(PAYMENT_TYPES, paymentTypes);
    }
}
