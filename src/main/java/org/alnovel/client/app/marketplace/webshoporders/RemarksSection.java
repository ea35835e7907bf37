/*
 * A page section for an order's remarks, with two modes: an editable text area, or a read-only
 * view that falls back to a "no remarks given" label. Both widgets start hidden, so nothing shows
 * until showFieldForEdit or showNoticeOrLabel is called.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.utils.StringHelper;

public class RemarksSection extends PageSection {

	private FieldsPanel remarksForm;
	private Label noRemarks;
	private OrderDTO order;
	
	public RemarksSection(OrderDTO order) {
		super(true);
		
		this.order = order;
		setHeading(message(MarketplaceKeys.WebshopOrders.REMARKS));
		setLight();
		final TextAreaField remarks = new TextAreaField();
		remarks.setSize(FieldSize.FULL);
		// The text area is tied to the same order object that showNoticeOrLabel later reads its
		// remarks from.
		remarks.bind(order, OrderDTO.REMARKS);
		remarks.setLabelPosition(Field.LabelPosition.HIDDEN);
		remarksForm  = new FieldsPanel();
		remarksForm.add(remarks);
		remarksForm.setVisible(false);
		add(remarksForm);
		
		noRemarks = new Label(message(MarketplaceKeys.WebshopOrders.NO_REMARKS_GIVEN));
		noRemarks.setVisible(false);
		add(noRemarks);
	}
	
	public void showFieldForEdit() {
		remarksForm.setReadOnly(false);
		remarksForm.setVisible(true);
	}
	
	public void showNoticeOrLabel() {
		// Blank remarks show the notice instead of an empty read-only area, so exactly one of the
		// two widgets is visible afterwards.
		final boolean hasRemarks = StringHelper.isNotBlank(order.getRemarks());
		remarksForm.setReadOnly(true);
		remarksForm.setVisible(hasRemarks);
		noRemarks.setVisible(!hasRemarks);
	}
}
