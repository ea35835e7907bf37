/*
 * Gathers the buyer's choices at checkout: a delivery method, a delivery address, a payment
 * transfer type and a confirmation password. These sit on top of whatever OrderActionParams holds.
 * Each property is stored under its constant and accessed through the inherited get and set.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;

/**
 * Parameters for checking out a shopping cart, which sends it to the seller as an order.
 */
public class ShoppingCartCheckoutParams extends OrderActionParams {

    /**
     * Fixed serialVersionUID. Java serialization accepts older serialized instances only while
     * this value matches, so change it only when the serialized form becomes incompatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unlike SetDeliveryMethodParams, which takes a free-text name and price, checkout refers to a
     * configured AdDeliveryMethodVO.
     */
    public static final BasicProperty<AdDeliveryMethodVO, ShoppingCartCheckoutParams> DELIVERY_METHOD =
            new BasicProperty<AdDeliveryMethodVO, ShoppingCartCheckoutParams>("deliveryMethod", AdDeliveryMethodVO.class, ShoppingCartCheckoutParams.class);
    public static final BasicProperty<OrderAddressDTO, ShoppingCartCheckoutParams> DELIVERY_ADDRESS =
            new BasicProperty<OrderAddressDTO, ShoppingCartCheckoutParams>("deliveryAddress", OrderAddressDTO.class, ShoppingCartCheckoutParams.class);
    /**
     * The payment is chosen as a TransferTypeVO from the banking model.
     */
    public static final BasicProperty<TransferTypeVO, ShoppingCartCheckoutParams> PAYMENT_TYPE =
            new BasicProperty<TransferTypeVO, ShoppingCartCheckoutParams>("paymentType", TransferTypeVO.class, ShoppingCartCheckoutParams.class);
    /**
     * The only property here given explicit TrimMode.NONE and TextMode.PLAIN arguments. The other
     * String properties in these files use the shorter constructor.
     */
    public static final BasicProperty<String, ShoppingCartCheckoutParams> CONFIRMATION_PASSWORD =
            new BasicProperty<String, ShoppingCartCheckoutParams>("confirmationPassword", String.class, ShoppingCartCheckoutParams.class, TrimMode.NONE, TextMode.PLAIN);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public OrderAddressDTO getDeliveryAddress() {
        return get(DELIVERY_ADDRESS);
    }

    public AdDeliveryMethodVO getDeliveryMethod() {
        return get(DELIVERY_METHOD);
    }

    public TransferTypeVO getPaymentType() {
        return get(PAYMENT_TYPE);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public void setDeliveryAddress(final OrderAddressDTO deliveryAddress) {
        set(DELIVERY_ADDRESS, deliveryAddress);
    }

    public void setDeliveryMethod(final AdDeliveryMethodVO deliveryMethod) {
        set(DELIVERY_METHOD, deliveryMethod);
    }

    public void setPaymentType(final TransferTypeVO paymentType) {
        set(PAYMENT_TYPE, paymentType);
    }
}
