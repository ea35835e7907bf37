/*
 * Wraps a DeliveryInformationForm for an order in a light page section headed with the delivery
 * information title.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderData;

/**
 * PageSection with the {@link DeliveryInformationForm}
 */
public class DeliveryInformationSection extends PageSection {

	private DeliveryInformationForm deliveryInformationForm;

	public DeliveryInformationSection(OrderData data) {
		super(true);
		setHeading(message(MarketplaceKeys.WebshopOrders.DELIVERY_INFORMATION));
		setLight();

		// The form is built straight from the order data and kept so callers can reach its fields.
		deliveryInformationForm = new DeliveryInformationForm(data);
		add(deliveryInformationForm);
	}

	public DeliveryInformationForm getDeliveryInformationForm() {
		return deliveryInformationForm;
	}

}
