/*
 * Shows the log entries of a web shop order as a four-column table: when each entry was made, the
 * order status it records, a profile link to the user it names, and its remarks.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderLogVO;

/**
 * Table of order log
 * 
 */
public class OrderLogResults extends DataTable<OrderLogVO> {
	
	public OrderLogResults() {
		
		// Build date column
		PropertyColumn<OrderLogVO> dateColumn = new PropertyColumn<OrderLogVO>(MarketplaceKeys.WebshopOrders.DATE, OrderLogVO.DATE);
		dateColumn.setWidth("15%");
		addColumn(dateColumn);
		
		// Build status column
		PropertyColumn<OrderLogVO> statusColumn = new PropertyColumn<OrderLogVO>(MarketplaceKeys.WebshopOrders.STATUS, OrderLogVO.STATUS);
		statusColumn.setWidth("20%");
		addColumn(statusColumn);
		
		// Build by column
		ProfileLinkColumn<OrderLogVO> by = new ProfileLinkColumn<OrderLogVO>(message(MarketplaceKeys.WebshopOrders.BY), OrderLogVO.BY);
		by.setWidth("30%");
		// The remarks column added next sets no width, unlike the three above, which together take
		// 65% (15 + 20 + 30).
		addColumn(by);
		
		// Build remarks
		addColumn(new PropertyColumn<OrderLogVO>(MarketplaceKeys.WebshopOrders.REMARKS, OrderLogVO.REMARKS));
		
	}
	
}
