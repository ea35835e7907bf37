/*
 * Displays delivery methods as a removable table with name, charge type, price, delivery time and
 * enabled columns. The name column is styled through a disabled-property resolver driven by
 * REMOVED_FROM_OWNER. Before each row is drawn, negotiated methods have their price cleared so
 * that column shows nothing for them.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import com.google.gwt.dom.client.TableRowElement;

import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;

public class AdDeliveryMethodsResults extends DataTableWithRemove<AdDeliveryMethodVO> {

	public AdDeliveryMethodsResults() {
		PropertyColumn<AdDeliveryMethodVO> c = new PropertyColumn<AdDeliveryMethodVO>(GeneralKeys.Ui.NAME, AdDeliveryMethodVO.NAME);

		c.setStyleNameResolver(new DisabledPropertyStyleNameResolver<AdDeliveryMethodVO>(AdDeliveryMethodVO.REMOVED_FROM_OWNER, false));
		// The column widths add up to 30 + 20 + 15 + 15 + 10 = 90 percent, so changing one width
		// shifts the others.
		c.setWidth("30%");
		addColumn(c);

		c = new PropertyColumn<AdDeliveryMethodVO>(MarketplaceKeys.WebshopDeliveryMethods.CHARGE_TYPE, AdDeliveryMethodVO.CHARGE_TYPE);
		c.setWidth("20%");
		addColumn(c);

		c = new PropertyColumn<AdDeliveryMethodVO>(MarketplaceKeys.WebshopDeliveryMethods.PRICE, AdDeliveryMethodVO.PRICE);
		c.setWidth("15%");
		addColumn(c);

		c = new PropertyColumn<AdDeliveryMethodVO>(MarketplaceKeys.WebshopDeliveryMethods.DELIVERY_TIME, AdDeliveryMethodVO.DELIVERY_TIME);
		c.setWidth("15%");
		addColumn(c);

		c = new PropertyColumn<AdDeliveryMethodVO>(MarketplaceKeys.WebshopDeliveryMethods.ENABLE, AdDeliveryMethodVO.ENABLED);
		c.setWidth("10%");
		addColumn(c);
	}

	@Override
	protected void preProcessRow(final AdDeliveryMethodVO row, final TableRowElement element, final int rowNumber, final boolean isLast) {
		// The price is cleared on the row object itself, so anything that reads this row after
		// rendering also sees a null price for negotiated methods.
		if (row.getChargeType().equals(AdDeliveryMethodChargeType.NEGOTIATED)) {
			row.setPrice(null);
		}
	}

}
