package org.alnovel.services.marketplace;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * 
 * Internal service for managing the orders (buyer + seller)
 * 
 */
public interface InternalOrderService extends Service {
	
	
	/**
	 * Accepts an order in the buyer role.
	 * 
	 */
	@Transaction(TransactionLevel.READ_WRITE)
	void acceptByBuyer(AcceptOrderParams params) throws FrameworkException;
	
	/**
	 * Accepts an order in the seller role.
	 * 
	 */
	@Transaction(TransactionLevel.READ_WRITE)
	void acceptBySeller(AcceptOrderParams params) throws FrameworkException;
	
}
