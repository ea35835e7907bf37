/*
 * Builds the edit form for one delivery method by binding each widget to a DTO property, and
 * limits the choices by whether the record is already saved. A saved record keeps its charge type,
 * which is shown read only. If it also has a price amount, it keeps its current currency. A new
 * record may use any charge type when currencies are available, and otherwise only NEGOTIATED.
 * Changing the charge type runs updatePriceVisibility, which hides the price for NEGOTIATED.
 */
package org.alnovel.client.app.marketplace.deliverymethods;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.model.EntityData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.utils.CollectionHelper;

public class AdDeliveryMethodForm extends DTOForm<AdDeliveryMethodDTO, AdDeliveryMethodData> {

	private TextField								name;
	private TimeIntervalField						deliveryTime;
	private CurrencyAmountField						price;
	private TextAreaField							details;
	private BooleanField							enabled;
	private RadioButtonGroupField<AdDeliveryMethodChargeType>	chargeType;

	public AdDeliveryMethodForm(final AdDeliveryMethodData data) {
		super(data);
		final AdDeliveryMethodDTO dto = data.getDto();
		name = bind(AdDeliveryMethodDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
		name.setSize(FieldSize.LARGE);
		name.setRequired(true);

		price = bind(AdDeliveryMethodDTO.PRICE, new CurrencyAmountField(message(MarketplaceKeys.WebshopDeliveryMethods.PRICE)));
		price.setRequired(true);

		// The full currency list is offered for a new record, or for a saved one with no price or
		// no amount. Otherwise only the stored currency is offered. For example, a saved method
		// priced 10 in currency X can change the amount but not leave X.
		if (!getModel().isPersistent() || getModel().getPrice() == null || getModel().getPrice().getAmount() == null) {
			price.setCurrencies(data.getCurrencies());
		} else {
			final List<CurrencyVO> allowedCurrency = new ArrayList<CurrencyVO>();
			allowedCurrency.add(getModel().getPrice().getCurrency());
			price.setCurrencies(allowedCurrency);
		}

		deliveryTime = bind(AdDeliveryMethodDTO.DELIVERY_TIME, new TimeIntervalField(message(MarketplaceKeys.WebshopDeliveryMethods.DELIVERY_TIME)));
		deliveryTime.setRequired(true);

		details = bind(AdDeliveryMethodDTO.DETAILS, new TextAreaField(message(MarketplaceKeys.WebshopDeliveryMethods.DETAILS)));
		details.setRequired(true);

		enabled = bind(AdDeliveryMethodDTO.ENABLED, new BooleanField(message(MarketplaceKeys.WebshopDeliveryMethods.ENABLE)));

		chargeType = bind(AdDeliveryMethodDTO.CHARGE_TYPE, new RadioButtonGroupField<AdDeliveryMethodChargeType>(message(MarketplaceKeys.WebshopDeliveryMethods.CHARGE_TYPE)));
		chargeType.setRequired(true);
		chargeType.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(final ChangeEvent event) {
				updatePriceVisibility();
			}
		});
		// Holds the charge types the radio group will offer, built from the persistence and
		// currency checks below.
		final List<AdDeliveryMethodChargeType> allowedMethods = new ArrayList<AdDeliveryMethodChargeType>();
		// If in edit mode, disallow change the charge method
		if (dto.isPersistent()) {
			allowedMethods.add(dto.getChargeType());
		} else {
			
			// With no currencies there is nothing to price in, so only NEGOTIATED is offered, and
			// the price field will then be hidden.
			if (CollectionHelper.isNotEmpty(data.getCurrencies())) {
				// If there are currencies, allow every charge type
				allowedMethods.addAll(Arrays.asList(AdDeliveryMethodChargeType.values()));
			} else {
				// Else, force to negotiated
				allowedMethods.add(AdDeliveryMethodChargeType.NEGOTIATED);
			}
		}
		// The options must be set before the field is read, because updatePriceVisibility reads
		// the selected value.
		chargeType.setOptions(allowedMethods);

		add(name);
		add(chargeType);
		// A saved record already has a single option, and read-only mode also stops the selection
		// being edited.
		if (dto.isPersistent()) {
			chargeType.setReadOnly(true);
		}
		add(price);
		add(enabled);
		add(deliveryTime);
		add(details);

		// This sets the initial price visibility for the loaded charge type, since the change
		// handler fires only on later user changes.
		updatePriceVisibility();
	}

	/**
	 * Updates the visibility of the price field according to the current charge
	 * type
	 */
	private void updatePriceVisibility() {
		// The price is shown for every charge type except NEGOTIATED. For example, selecting
		// NEGOTIATED hides it, and switching back shows it again.
		boolean isVisible = !chargeType.getValue().equals(AdDeliveryMethodChargeType.NEGOTIATED);
		setVisible(price, isVisible);
	}

}
