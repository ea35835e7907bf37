/*
 * A popup for the delivery method step that shows a remarks form and labels its invoker button
 * with the ACCEPT key. Its parameters start from the order's current delivery method name, price
 * and time.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams;
import org.alnovel.utils.MessageKey;

public class SetDeliveryMethodPopup extends AbstractOrderActionPopup<SetDeliveryMethodParams> {

	public SetDeliveryMethodPopup(OrderData data) {
		super(data);
		
		form.add(remarks);
		add(form);
	}

	@Override
	protected SetDeliveryMethodParams instantiateActionParams() {
		// Copies the three delivery values from the order held by the base class, and neither the
		// order reference nor the remarks are set here.
		SetDeliveryMethodParams params = new SetDeliveryMethodParams();
		params.setDeliveryMethodName(order.getDeliveryMethodName());
		params.setDeliveryPrice(order.getDeliveryPrice());
		params.setDeliveryTime(order.getDeliveryTime());
		return params;
	}

	@Override
	protected MessageKey resolveInvokerButtonKey() {
		return MarketplaceKeys.WebshopOrders.ACCEPT;
	}
}
