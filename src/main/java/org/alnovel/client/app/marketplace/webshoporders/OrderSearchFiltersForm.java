/*
 * Builds the filter form for order searches, with each field bound to an OrderQuery property. Two
 * flags shape it: salesPage picks a buyer or a seller filter, and DRAFT is offered only when
 * salesPage and owner are both true. Status labels are worded from the viewer's side, so a status
 * waiting on the owner's own action reads as requiring their confirmation. The constructor adds
 * the fields in the order status, period, counterpart and number, while buildScreen adds fields
 * again in its own order.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;

public class OrderSearchFiltersForm extends SearchFiltersForm<OrderQuery> {

	private SingleSelectionField<OrderStatus> status;
	private TextField number;
	private UserSelectionField seller, buyer;
	private DatePeriodField period;
	
	public OrderSearchFiltersForm(final OrderQuery query, boolean salesPage, boolean owner) {
		super(1, query);
		// The order of this list is the order of the options shown in the dropdown.
		List<OrderStatus> statusList = new ArrayList<OrderStatus>();
		if (salesPage && owner) {
			statusList.add(OrderStatus.DRAFT);
		}
		statusList.addAll(Arrays.asList(
				OrderStatus.PENDING_BUYER, 
				OrderStatus.PENDING_SELLER, 
				OrderStatus.COMPLETED,
				OrderStatus.REJECTED_BY_BUYER,
				OrderStatus.REJECTED_BY_SELLER,
				OrderStatus.PAYMENT_PENDING,
				OrderStatus.PAYMENT_DENIED,
				OrderStatus.PAYMENT_CANCELED,
				OrderStatus.DISPOSED));
		status = bind(OrderQuery.STATUS, new SingleSelectionField<OrderStatus>(message(MarketplaceKeys.WebshopOrders.STATUS)));
		// For example, an owner on the purchases page (owner true, salesPage false) sees
		// PENDING_BUYER as requiring their confirmation and PENDING_SELLER as waiting for the
		// seller's approval. On the owner's sales page the two labels swap, and other statuses use
		// their own message key.
		LabelResolver<OrderStatus> statusLabelResolver = value -> {
			switch (value) {
			case PENDING_BUYER:
				if (owner && !salesPage) {
					return message(MarketplaceKeys.WebshopOrders.REQUIRING_MY_CONFIRMATION);
				}
				return message(MarketplaceKeys.WebshopOrders.WAITING_FOR_BUYERS_APPROVAL);
			case PENDING_SELLER:
				if (owner && salesPage) {
					return message(MarketplaceKeys.WebshopOrders.REQUIRING_MY_CONFIRMATION);
				}
				return message(MarketplaceKeys.WebshopOrders.WAITING_FOR_SELLERS_APPROVAL);
			default:
				return message(value.getMessageKey());
			}
		};
		// An empty selection is allowed and labelled "all", so the search can run without any
		// status restriction.
		status.setAllowEmpty(true);
		status.setEmptyLabel(message(GeneralKeys.Ui.ALL));
		status.setOptionResolver(new ValueOptionResolver<OrderStatus>(statusLabelResolver));
		status.setOptions(statusList);
		add(status);
		
		period = bind(OrderQuery.PERIOD, new DatePeriodField(message(GeneralKeys.Ui.PERIOD)));
		add(period);

		// Only the matching counterpart field is created, and the other one stays null.
		if (salesPage) {
			buyer = bind(OrderQuery.BUYER, new UserSelectionField(message(MarketplaceKeys.WebshopOrders.BUYER)));
			add(buyer);
		} else {
			seller = bind(OrderQuery.SELLER, new UserSelectionField(message(MarketplaceKeys.WebshopOrders.SELLER)));
			add(seller);
		}
		
		number = bind(OrderQuery.NUMBER, new TextField(message(MarketplaceKeys.WebshopOrders.ORDER)));
		add(number);
	}

	/**
	 * Adds status, number and period, then the buyer or seller field. mySalesSearch should match
	 * the constructor's salesPage, because only that counterpart field was created.
	 */
	public void buildScreen(final boolean mySalesSearch) {
		addCommonFilters();

		if (mySalesSearch) {
			add(buyer);
		} else {
			add(seller);
		}
	}

	public SingleSelectionField<OrderStatus> getStatus() {
		return status;
	}

	/**
	 * Only replaces the reference, and it neither adds the new field to the form nor binds it.
	 */
	public void setStatus(SingleSelectionField<OrderStatus> status) {
		this.status = status;
	}

	private void addCommonFilters() {
		add(status);
		add(number);
		add(period);
	}
}
