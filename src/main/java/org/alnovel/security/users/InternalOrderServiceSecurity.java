/*
 * Lets a buyer or seller accept a web-shop order only while the order waits on that party, then
 * hands the request to the order security service. Both public methods share accept and differ
 * only in the bySeller flag.
 */
package org.alnovel.security.users;

import org.alnovel.entities.marketplace.Order;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.marketplace.OrderServiceSecurity;
import org.alnovel.services.marketplace.InternalOrderService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class InternalOrderServiceSecurity extends BaseServiceSecurity implements InternalOrderService {

	@Autowired
	private OrderServiceSecurity orderServiceSecurity;

	@Override
	public void acceptByBuyer(final AcceptOrderParams params) throws FrameworkException {
		accept(params, false);
	}

	@Override
	public void acceptBySeller(final AcceptOrderParams params) throws FrameworkException {
		accept(params, true);
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return null;
	}

	private void accept(final AcceptOrderParams params, final boolean bySeller) {
		final Order order = conversionHandler.convert(Order.class, params.getOrder());
		// For example a seller acceptance needs PENDING_SELLER; an order in PENDING_BUYER or any
		// other status is rejected with IllegalActionException before delegation.
		if (!order.getStatus().equals(bySeller ? OrderStatus.PENDING_SELLER : OrderStatus.PENDING_BUYER)) {
			throw new IllegalActionException();
		}
		orderServiceSecurity.accept(params);
	}
}
