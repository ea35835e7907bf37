package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;

public class CheckoutConfirmationForm extends FieldsPanel {

    private OrderDTO order;
    private SingleSelectionField<TransferTypeVO> paymentType;
    private LabelField amount;
    private LabelField amountNotice;
    private ConfirmationPasswordInput confirmationPassword;
    private Label noDeliveryMethodsNotice;
    private Label negotiatedDeliveryPriceNotice;

    public CheckoutConfirmationForm(OrderData data) {
        // The data's DTO must be an OrderDTO, or this cast throws ClassCastException.
        order = data.getDto();

        // Notice when different delivery methods were selected for each item
        noDeliveryMethodsNotice = new Label(message(MarketplaceKeys.WebshopOrders.DIFFERENT_DELIVERY_METHODS));
        noDeliveryMethodsNotice.setStyleName("readOnlyValue");
        addFull(noDeliveryMethodsNotice, "formField");
        hide(noDeliveryMethodsNotice);

        // Notice when a negotiated delivery is choose
        negotiatedDeliveryPriceNotice = new Label(message(MarketplaceKeys.WebshopOrders.DELIVERY_PRICE_TO_BE_CONFIRMED));
        negotiatedDeliveryPriceNotice.setStyleName("readOnlyValue");
        addFull(negotiatedDeliveryPriceNotice, "formField");
        hide(negotiatedDeliveryPriceNotice);

        // Payment type field
        paymentType = new SingleSelectionField<>(message(MarketplaceKeys.WebshopOrders.PAYMENT_TYPE));
        paymentType.setOptions(data.getPaymentTypes());
        // The selection is bound to the DTO's PAYMENT_TYPE property.
        paymentType.bind(data.getDto(), OrderDTO.PAYMENT_TYPE);
        paymentType.selectFirst();
        add(paymentType);
        // getPaymentTypes must not be null here, since size() is called on it directly. One option
        // makes the field read-only; zero options hide it.
        paymentType.setReadOnly(data.getPaymentTypes().size() == 1);
        setVisible(paymentType, data.getPaymentTypes().size() > 0);

        // Total amount field (only shown when the delivery price is known)
        amount = new LabelField(message(MarketplaceKeys.WebshopOrders.PAYMENT_AMOUNT));
        // The amount stays hidden until setDeliveryMethod reports a known delivery price.
        addHidden(amount);

        // A label saying the amount will be reserved
        amountNotice = new LabelField("", message(MarketplaceKeys.WebshopOrders.RESERVE_AMOUNT));
        addHidden(amountNotice);

        // Confirmation password
        IPasswordInputDTO passwordInput = data.getConfirmationPasswordInput();
        if (passwordInput != null) {
            confirmationPassword = new ConfirmationPasswordInput(passwordInput);
            confirmationPassword.addStyleName("centerAligned");
            confirmationPassword.getMessage().addStyleName("spacedLabel");
            addFull(confirmationPassword);
            // The password starts hidden. It is shown only once the amount is known, so it is
            // never requested for an unpriced order.
            hide(confirmationPassword);
        }
    }

    /**
     * Does nothing when no password input was configured.
     */
    public void clearPassword() {
        if (confirmationPassword != null) {
            confirmationPassword.clear();
        }
    }

    public String getConfirmationPassword() {
        // Returns null when the form has no password input.
        return confirmationPassword == null ? null : confirmationPassword.getValue();
    }

    /**
     * Defines the chosen delivery method. It also changes how fields are shown
     */
    public void setDeliveryMethod(AdDeliveryMethodVO deliveryMethod) {

        // Flag required for internal visibility resolution
        boolean hasDeliveryMethod = deliveryMethod != null;
        // The price is known for a FIXED charge type, or when the order already has a delivery
        // price. A non-fixed method with a null delivery price shows only the negotiated-price
        // notice. A null method shows only the different-methods notice.
        boolean isDeliveryPriceKnown = hasDeliveryMethod && (deliveryMethod.getChargeType() == AdDeliveryMethodChargeType.FIXED || order.getDeliveryPrice() != null);

        // Every delivery method is defined independently by each item in cart
        setVisible(noDeliveryMethodsNotice, !hasDeliveryMethod);
        // A delivery method was selected but its price must be negotiated
        setVisible(negotiatedDeliveryPriceNotice, hasDeliveryMethod && !isDeliveryPriceKnown);
        // The delivery price is known
        setVisible(amount, isDeliveryPriceKnown);
        setVisible(amountNotice, isDeliveryPriceKnown);
        if (confirmationPassword != null) {
            setVisible(confirmationPassword, isDeliveryPriceKnown);
        }

    }

    /**
     * Defines the amount of everything
     */
    public void setTotalAmount(String totalAmount) {
        // The string is shown as given. Visibility is unchanged here and is set only by
        // setDeliveryMethod.
        amount.setValue(totalAmount);
    }
}
