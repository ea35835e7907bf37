/*
 * Popup that accepts an order, adding fields to the inherited remarks. A payment type selector
 * appears only when the order data lists payment types, and a confirmation password only when the
 * data supplies an input for it. instantiateActionParams copies whichever of these exist into the
 * params, leaving the rest unset.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Manage order state as accepted
 */
public class AcceptOrderPopup extends AbstractOrderActionPopup<AcceptOrderParams> {

    private SingleSelectionField<TransferTypeVO> paymentType;
    private ConfirmationPasswordInput confirmationPassword;

    public AcceptOrderPopup(OrderData data) {
        super(data);

        // With exactly one payment type it is preselected and read-only; with several, the first
        // is preselected but can be changed.
        if (CollectionHelper.isNotEmpty(data.getPaymentTypes())) {
            paymentType = new SingleSelectionField<TransferTypeVO>(message(MarketplaceKeys.WebshopOrders.PAYMENT_TYPE));
            paymentType.setOptions(data.getPaymentTypes());
            paymentType.selectFirst();
            form.add(paymentType);
            form.setReadOnly(paymentType, CollectionHelper.size(data.getPaymentTypes()) == 1);
        }

        form.add(remarks);
        if (data.getConfirmationPasswordInput() != null) {
            confirmationPassword = new ConfirmationPasswordInput(data.getConfirmationPasswordInput());
            form.addFull(confirmationPassword);
        }

        add(form);
    }

    @Override
    public void clearFields() {
        // Does not call the base version, so it clears remarks itself; the payment type selection
        // is not reset and is kept when the popup opens again.
        remarks.clear();
        if (confirmationPassword != null) {
            confirmationPassword.clear();
        }
    }

    @Override
    protected AcceptOrderParams instantiateActionParams() {
        AcceptOrderParams params = new AcceptOrderParams();
        // The fields are null when not built, so only the inputs shown to the user reach the
        // params.
        if (paymentType != null) {
            params.setPaymentType(paymentType.getValue());
        }
        if (confirmationPassword != null) {
            params.setConfirmationPassword(confirmationPassword.getValue());
        }
        return params;
    }

    @Override
    protected MessageKey resolveInvokerButtonKey() {
        return MarketplaceKeys.WebshopOrders.ACCEPT;
    }
}
