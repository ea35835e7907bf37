package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.model.EntityData;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;

/**
 * Form to fill with the details of the order
 */
public class OrderForm extends DTOForm<OrderDTO, OrderData> {

    public OrderForm(OrderData data) {
        super(data);

        // Check if persistent and not in checkout
        if (model.isPersistent() && !data.isCheckout()) {

            // Number
            add(new LabelField(MarketplaceKeys.WebshopOrders.NUMBER, model.getNumber()));
            
            // Date
            add(new LabelField(MarketplaceKeys.WebshopOrders.DATE, model.getCreationDate()));
            
            // Status
            add(new LabelField(MarketplaceKeys.WebshopOrders.STATUS, message(model.getStatus().getMessageKey())));
            
        }

        /*
         * Profile links for the seller and the buyer,
         * unless the logged user is that party
         */
        if (!LoggedUser.getUser().equals(model.getSeller())) {
            add(new ProfileLinkField(message(MarketplaceKeys.WebshopOrders.SELLER), model.getSeller()));
        }

        if (!LoggedUser.getUser().equals(model.getBuyer())) {
            add(new ProfileLinkField(message(MarketplaceKeys.WebshopOrders.BUYER), model.getBuyer()));
        }

    }

}
