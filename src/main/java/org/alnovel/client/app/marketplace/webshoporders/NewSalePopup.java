/*
 * Popup that collects the buyer and the currency for a new sale and checks that both are chosen.
 * The currency starts on the first option and becomes read-only when only one currency exists. The
 * buyer field takes focus when the popup is shown.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;

/**
 * This popup asks for the buyer and currency of a new sale.
 */
public class NewSalePopup extends ContainerPopup {

	private UserSelectionField buyer = new UserSelectionField(message(MarketplaceKeys.WebshopOrders.BUYER));
	private SingleSelectionField<CurrencyVO> currency = new SingleSelectionField<CurrencyVO>(message(MarketplaceKeys.WebshopOrders.CURRENCY));

	public NewSalePopup(List<CurrencyVO> currencies) {
		currency.setOptions(currencies);
		currency.selectFirst();
		FieldsPanel form = new FieldsPanel();
		form.setMinimalWidths();
		form.add(buyer);
		form.add(currency);
		add(form);
		// For example, a single currency is preselected and locked, while two or more leave the
		// choice open.
		currency.setReadOnly(currencies.size() == 1);

		addPopupShownHandler(event -> buyer.setFocus(true));
	}

	public UserVO getBuyer() {
		return buyer.getValue();
	}

	public CurrencyVO getCurrency() {
		return currency.getValue();
	}

	/**
	 * Sets or clears the required error on each field and returns true only when both have a
	 * value. When both are missing, focus ends on the currency field because it is checked last.
	 */
	public boolean validate() {
		Set<String> buyerErrors = null;
		if (getBuyer() == null) {
			buyerErrors = Collections.singleton(message(GeneralKeys.Errors.REQUIRED, buyer.getLabel()));
			buyer.setFocus(true);
		}
		buyer.setValidationErrors(buyerErrors);

		Set<String> currencyErrors = null;
		if (getCurrency() == null) {
			currencyErrors = Collections.singleton(message(GeneralKeys.Errors.REQUIRED, currency.getLabel()));
			currency.setFocus(true);
		}
		currency.setValidationErrors(currencyErrors);

		if (CollectionHelper.isEmpty(buyerErrors) && CollectionHelper.isEmpty(currencyErrors)) {
			return true;
		} else {
			return false;
		}
	}
}
