/*
 * Lays out the products part of an order page as a hidden action panel, the products table, and a
 * label shown when the order has no products. This section and the table read the same order
 * object from the data. The table's render hook calls back into the visibility check, so the table
 * and the label swap each time the table is redrawn after items are added or removed.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.utils.CollectionHelper;

/**
 * Section that displays the products for an order
 * 
 */
public class OrderProductsSection extends PageSection {
	
	// Components 
	private ActionPanel actionPanel;
	private OrderProductsTable productsTable;
	private Label noProductsLabel;
	private OrderDTO order;
	
	public OrderProductsSection(OrderData data) {

		// Call super
		super(true);
		
		// Initialize
		this.order = data.getDto();
		this.addStyleDependentName("initial");
		this.setLight();
		this.setHeading(message(MarketplaceKeys.WebshopOrders.PRODUCTS));
		
		// Build the panel
		actionPanel = new ActionPanel();
		// Stays hidden until a caller gets it through getActionPanel and shows it, as the details
		// page does for editable orders.
		actionPanel.setVisible(false);
		add(actionPanel);
		
		// Build table
		productsTable = new OrderProductsTable(
				data.getDto(), 
				data.isEditable(), 
				order.getStatus() == OrderStatus.DRAFT, 
				false,
				data.isCanSetDeliveryMethod() ||
				CollectionHelper.isNotEmpty(data.getDeliveryMethods())
		);
		productsTable.setOnRender(() -> updateVisibility());
		add(productsTable);
		
		// Build no products label
		noProductsLabel = new Label(message(MarketplaceKeys.WebshopOrders.NO_PRODUCTS));
		noProductsLabel.setStylePrimaryName("noResults");
		add(noProductsLabel);
		
		// Call function to check visibility
		updateVisibility();
		
	}
	
	public ActionPanel getActionPanel() {
		return actionPanel;
	}
	
	public OrderProductsTable getProductsTable() {
		return productsTable;
	}

	/**
	 * Updates the visibility
	 */
	private void updateVisibility() {
		
		// Check visibility
		boolean empty = CollectionHelper.isEmpty(order.getProducts());
		// With no products the table is hidden and the label is shown; otherwise it is the
		// reverse.
		productsTable.setVisible(!empty);
		noProductsLabel.setVisible(empty);
		
	}
	
}
