/*
 * Shows orders in a table whose rows can be removed, and selecting a row navigates to that order's
 * details page. Columns show the order number, the status, the creation date, one counterpart
 * profile link and the formatted total. The constructor flag picks whether the counterpart is the
 * buyer or the seller. The status column can be hidden after construction, and only draft orders
 * offer removal.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

public class OrderResults extends DataTableWithRemove<OrderVO> {

	/**
	 * Kept as a field, unlike the other columns, so that setStatusColumnVisible can toggle it
	 * after the table is built.
	 */
	private PropertyColumn<OrderVO> statusColumn;
	
	public OrderResults(boolean sales) {
		setRecordSelectedListener(new NavigateOnRecordSelected<OrderVO>() {
			@Override
			protected String resolveHistoryToken(OrderVO record) {
				// The token targets the DETAILS anchor and passes the record's id as the "id"
				// parameter.
				return Pages.token(OrdersPageAnchor.DETAILS, "id", record.getId());
			}
		});
		
		PropertyColumn<OrderVO> orderIdColumn = new PropertyColumn<OrderVO>(MarketplaceKeys.WebshopOrders.ORDER, OrderVO.NUMBER);
		addColumn(orderIdColumn);
		
		statusColumn = new PropertyColumn<OrderVO>(MarketplaceKeys.WebshopOrders.STATUS, OrderVO.STATUS);
		addColumn(statusColumn);
		
		PropertyColumn<OrderVO> dateColumn = new PropertyColumn<OrderVO>(MarketplaceKeys.WebshopOrders.DATE, OrderVO.CREATION_DATE) {
			@Override
			public String resolveText(OrderVO row, int rowIndex, boolean forRemoval) {
				return ClientFormatter.getInstance().formatAsDate(row.getCreationDate());
			}
		};
		addColumn(dateColumn);
		
		// Exactly one profile column is added: true shows the buyer and false shows the seller,
		// each at 30% width.
		if (sales) {
			ProfileLinkColumn<OrderVO> buyerColumn = new ProfileLinkColumn<OrderVO>(message(MarketplaceKeys.WebshopOrders.BUYER), OrderVO.BUYER);
			buyerColumn.setWidth("30%");
			addColumn(buyerColumn);
		} else {
			ProfileLinkColumn<OrderVO> sellerColumn = new ProfileLinkColumn<OrderVO>(message(MarketplaceKeys.WebshopOrders.SELLER), OrderVO.SELLER);
			sellerColumn.setWidth("30%");
			addColumn(sellerColumn);
		}
		
		addColumn(new PropertyColumn<OrderVO>(MarketplaceKeys.WebshopOrders.TOTAL, OrderVO.TOTAL) {
			{
				// An instance initializer runs when the anonymous column is created, so the
				// amounts are right-aligned from the start.
				setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
			}
			@Override
			public String resolveText(OrderVO row, int rowIndex, boolean forRemoval) {
				// The amount and currency sit in separate fields on the record, so they are packed
				// into one CurrencyAmountDTO that the formatter can render together.
				CurrencyAmountDTO total = new CurrencyAmountDTO();
				total.setAmount(row.getTotal());
				total.setCurrency(row.getCurrency());
				
				return ClientFormatter.getInstance().format(total);
			}
		});
	}
	
	public void setStatusColumnVisible(boolean visible) {
		statusColumn.setVisible(visible);
	}

	@Override
	protected boolean isRemoveVisible(OrderVO record, int rowIndex, boolean forRemoval) {
		// Only DRAFT orders get a remove control, and every other status yields false.
		if (record.getStatus() == OrderStatus.DRAFT) {
			return true;
		} else {
			return false;
		}
	}
}
