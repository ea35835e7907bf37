/*
 * A popup for rejecting an order, in which the user enters remarks in the form inherited from
 * AbstractOrderActionPopup. getParams builds the request from the order's id and those remarks.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.RejectOrderParams;
import org.alnovel.utils.MessageKey;

public class RejectOrderPopup extends AbstractOrderActionPopup<RejectOrderParams> {

	public RejectOrderPopup(OrderData data) {
		super(data);
		
		// The remarks field goes into the form before the form itself is added to the popup.
		form.add(remarks);
		add(form);
	}

	public RejectOrderParams getParams() {
		RejectOrderParams params = new RejectOrderParams();
		// Only the id is carried over, wrapped in a new OrderVO.
		params.setOrder(new OrderVO(order.getId()));
		params.setRemarks(remarks.getValue());
		
		return params;
	}

	@Override
	protected RejectOrderParams instantiateActionParams() {
		// Returns empty parameters, unlike getParams, which fills in the order and the remarks.
		return new RejectOrderParams();
	}

	@Override
	protected MessageKey resolveInvokerButtonKey() {
		return MarketplaceKeys.WebshopOrders.REJECT;
	}
}
