/*
 * Builds the delivery part of an order form from an OrderData, with fields bound to the order DTO:
 * the delivery method choice and its name, the price, the delivery time, a saved-address choice
 * and one input per configured address field. The permission flags in the data and the order
 * status decide which fields exist and which are read-only. The constructor makes sure the order
 * has a delivery address object, and the text address fields and updateAddressFields write to that
 * object. Picking a delivery method copies its name, price amount and time into the order and
 * refreshes the other fields. Picking a saved address copies its enabled fields into the order
 * address.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.Widget;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MappingLabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderAddressDTO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressVO;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Form used on the order page to input delivery information
 */
public class DeliveryInformationForm extends Form<OrderDTO> {

	/**
	 * Kept for the change handlers, which read the order and the address configuration from it
	 * after construction.
	 */
	private OrderData data;
	private SingleSelectionField<AdDeliveryMethodVO> deliveryMethod;
	private TextField deliveryMethodName;
	private CurrencyAmountField deliveryPrice;
	private LabelField deliveryPriceLabel;
	private TimeIntervalField deliveryTime;
	/**
	 * Null unless the data has saved addresses and allows setting the delivery address;
	 * updateAddressFields is only registered on it.
	 */
	private SingleSelectionField<AddressVO> deliveryAddress;
	/**
	 * The order's delivery address, never null after the constructor, and the object that
	 * updateAddressFields overwrites.
	 */
	private OrderAddressDTO address;

	public DeliveryInformationForm(OrderData data) {
		super(data.getDto());
		this.data = data;
		OrderDTO order = data.getDto();
		// The address fields bind to this object, so a missing address is created and stored on
		// the order before any field is built.
		address = order.getDeliveryAddress();
		if (address == null) {
			address = new OrderAddressDTO();
			order.setDeliveryAddress(address);
		}
		// Used only to choose between a placeholder label and a real field for the delivery time.
		boolean hasDeliveryMethods = CollectionHelper.isNotEmpty(data.getDeliveryMethods());
		boolean isDraft = order.getStatus() == OrderStatus.DRAFT;

		// Setup the delivery method
		if (data.isCanSetDeliveryMethod()) {
			// The second argument is true only for draft orders.
			deliveryMethod = new SingleSelectionField<AdDeliveryMethodVO>(message(MarketplaceKeys.WebshopOrders.DELIVERY_METHOD), isDraft);
			// Leaving the selection empty means a custom method, and updateDeliveryMethod then
			// shows the free name field.
			deliveryMethod.setEmptyLabel(message(MarketplaceKeys.WebshopOrders.DELIVERY_METHOD_CUSTOM));
			deliveryMethod.setOptions(data.getDeliveryMethods());
			add(deliveryMethod);
			// When pending either from the buyer or in shopping cart, disable it when there is only a single option
			if (order.getStatus() == OrderStatus.PENDING_BUYER || order.getStatus() == OrderStatus.SHOPPING_CART) {
				// For example, a single listed method makes the field read-only (so does zero),
				// while two or more leave it editable. Statuses other than these three leave the
				// read-only state as it is.
				deliveryMethod.setReadOnly(data.getDeliveryMethods().size() <= 1);
			} else if (order.getStatus() == OrderStatus.PENDING_SELLER) {
				// When pending from the seller, disable it when there is no option
				deliveryMethod.setReadOnly(data.getDeliveryMethods().size() == 0);
			}
			deliveryMethod.addChangeHandler(event -> updateDeliveryMethod());
			// Find out the selected delivery method
			String name = order.getDeliveryMethodName();
			if (name != null) {
				for (AdDeliveryMethodVO dm : data.getDeliveryMethods()) {
					if (name.equals(dm.getName())) {
						deliveryMethod.setValue(dm);
						break;
					}
				}
			}
		}

		// Its visibility is changed only in updateDeliveryMethod, which hides it once a listed
		// method is chosen.
		if (data.isCanSetDeliveryMethod()) {
			deliveryMethodName = new TextField(message(MarketplaceKeys.WebshopOrders.DELIVERY_METHOD_NAME));
			deliveryMethodName.setRequired(true);
			deliveryMethodName.bind(order, OrderDTO.DELIVERY_METHOD_NAME);
			deliveryMethodName.setSize(FieldSize.MEDIUM);
			add(deliveryMethodName);
		}

		// Setup the delivery price
		if (data.isCanSetDeliveryPrice()) {
			deliveryPrice = new CurrencyAmountField(message(MarketplaceKeys.WebshopOrders.DELIVERY_PRICE));
			deliveryPrice.setRequired(true);
			// Limits entry to the order's own currency, and only the decimal amount is bound back
			// to the order.
			deliveryPrice.setSingleCurrency(order.getCurrency());
			deliveryPrice.bindDecimal(order, OrderDTO.DELIVERY_PRICE);
			add(deliveryPrice);
		} else {
			deliveryPriceLabel = new LabelField(message(MarketplaceKeys.WebshopOrders.DELIVERY_PRICE));
			if (order.getDeliveryPrice() != null) {
				// The order keeps the amount and the currency apart, so they are combined here for
				// display; without an amount a "not set yet" message is shown.
				CurrencyAmountDTO price = new CurrencyAmountDTO();
				price.setAmount(order.getDeliveryPrice());
				price.setCurrency(order.getCurrency());
				deliveryPriceLabel.setValue(price);
			} else {
				deliveryPriceLabel.setValue(message(MarketplaceKeys.WebshopOrders.DELIVERY_PRICE_NOT_SET_YET));
			}
			add(deliveryPriceLabel);
		}

		// Setup the delivery time
		if (!hasDeliveryMethods && order.getStatus() == OrderStatus.SHOPPING_CART) {
			deliveryPriceLabel = new LabelField(message(MarketplaceKeys.WebshopOrders.DELIVERY_TIME));
			deliveryPriceLabel.setValue(message(MarketplaceKeys.WebshopOrders.DELIVERY_TIME_NOT_SET_YET));
			add(deliveryPriceLabel);
		} else {
			deliveryTime = new TimeIntervalField(message(MarketplaceKeys.WebshopOrders.DELIVERY_TIME)) {
				@Override
				protected void updateViewWidget(Widget viewWidget, TimeIntervalDTO value) {
					if (value == null) {
						setViewWidgetText(viewWidget, message(MarketplaceKeys.WebshopOrders.DELIVERY_TIME_TO_BE_CONFIRMED_BY_SELLER));
					} else {
						super.updateViewWidget(viewWidget, value);
					}
				}
			};
			deliveryTime.setRequired(true);
			deliveryTime.bind(order, OrderDTO.DELIVERY_TIME);
			add(deliveryTime);
			// Editability follows the price permission, not the delivery method permission.
			deliveryTime.setReadOnly(!data.isCanSetDeliveryPrice());
		}

		// Setup the delivery address
		List<GeoLocatedAddressVO> addresses = data.getAddresses();
		if (CollectionHelper.isNotEmpty(addresses) && data.isCanSetDeliveryAddress()) {
			deliveryAddress = new SingleSelectionField<AddressVO>(message(MarketplaceKeys.WebshopOrders.DELIVERY_ADDRESS), true);
			deliveryAddress.setEmptyLabel(message(MarketplaceKeys.WebshopOrders.DELIVERY_ADDRESS_CUSTOM));
			deliveryAddress.setOptions(addresses);
			deliveryAddress.addChangeHandler(event -> updateAddressFields());
			add(deliveryAddress);
		}

		// Create an address input for each configured field
		List<AddressFields> enabledAddressFields = data.getAddressConfiguration().getEnabledAddressFields();
		// EnumSet.copyOf throws on an empty collection, so an empty or missing list falls back to
		// an empty HashSet; the EnumSet otherwise gives enum declaration order without duplicates.
		Set<AddressFields> sortedFields = CollectionHelper.isEmpty(enabledAddressFields) ? new HashSet<AddressFields>() : //
				EnumSet.copyOf(enabledAddressFields);
		for (AddressFields addressField : sortedFields) {
			Field<String> field = null;
			// The key is resolved against the full enabled list, not just the current field.
			MessageKey key = AddressHelper.resolveKey(enabledAddressFields, addressField);
			Property<String, AddressDTO> property = AddressHelper.getDTOPropertyForField(addressField);
			if (addressField == AddressFields.COUNTRY) {
				// The country is a selection over the keys of the country map, labelled through
				// the same map, with an empty choice allowed; a blank country is filled with the
				// configured default.
				Map<String, String> countries = Alnovel.getCountries();
				LabelResolver<String> resolver = new MappingLabelResolver<String>(countries);
				SingleSelectionField<String> country = new SingleSelectionField<String>(message(key));
				country.setAllowEmpty(true);
				country.setOptionResolver(new ValueOptionResolver<String>(resolver));
				country.bind(getModel().getDeliveryAddress(), property);
				if (StringHelper.isBlank(getModel().getDeliveryAddress().getCountry())) {
					getModel().getDeliveryAddress().setCountry(AddressHelper.getDefaultValue(addressField, data.getAddressConfiguration()));
				}
				country.setOptions(countries.keySet());
				add(country);
				field = country;
			} else {
				field = new TextField(message(key));
				field.bind(address, property);
				add(field);
			}
			// The field name is the nested path under the order's delivery address.
			field.setName(NestedProperty.nested(OrderDTO.DELIVERY_ADDRESS, property).getName());
			field.setRequired(AddressHelper.isRequired(data.getAddressConfiguration().getRequiredAddressFields(), addressField));
			field.setSize(FieldSize.LARGE);
			// Without permission to set the address every field is read-only, and blank ones are
			// hidden entirely.
			setReadOnly(field, !data.isCanSetDeliveryAddress());
			if (!data.isCanSetDeliveryAddress() && StringHelper.isBlank(field.getValue())) {
				setVisible(field, false);
			}
		}
		// Set the selected address
		if (deliveryAddress != null) {
			for (AddressVO address : addresses) {
				if (AddressHelper.isEquals(order.getDeliveryAddress(), address)) {
					deliveryAddress.setValue(address);
					deliveryAddress.fireChangeEvent();
					break;
				}
			}
		}
	}

	/**
	 * Null when no saved-address choice was built.
	 */
	public SingleSelectionField<AddressVO> getDeliveryAddress() {
		return deliveryAddress;
	}

	/**
	 * Null when the data does not allow setting the delivery method.
	 */
	public SingleSelectionField<AdDeliveryMethodVO> getDeliveryMethod() {
		return deliveryMethod;
	}

	/**
	 * Null when a shopping cart has no delivery methods.
	 */
	public TimeIntervalField getDeliveryTime() {
		return deliveryTime;
	}

	/**
	 * Copies each enabled field of the chosen saved address into the order address. An empty
	 * selection (custom address) sets every enabled field to null. The id is always cleared.
	 */
	private void updateAddressFields() {
		AddressVO selected = deliveryAddress.getValue();
		address.setId(null);
		for (AddressFields field : data.getAddressConfiguration().getEnabledAddressFields()) {
			String value = selected == null ? null : AddressHelper.getValue(field, selected);
			AddressHelper.setValue(field, address, value);
		}
	}

	/**
	 * Guards against being called when no method field was built.
	 */
	private void updateDeliveryMethod() {
		if (deliveryMethod == null) {
			return;
		}
		AdDeliveryMethodVO dm = deliveryMethod.getValue();
		OrderDTO order = data.getDto();
		order.setDeliveryMethodName(dm == null ? null : dm.getName());
		// An empty selection, or a method without a price, leaves the order's delivery price null.
		order.setDeliveryPrice(dm == null ? null : dm.getPrice() == null ? null : dm.getPrice().getAmount());
		order.setDeliveryTime(dm == null ? null : dm.getDeliveryTime());
		if (deliveryMethodName != null) {
			deliveryMethodName.setValue(order.getDeliveryMethodName());
			// The free name field is shown only for a custom method, and it then starts empty.
			setVisible(deliveryMethodName, dm == null);
		}
		// The price is rebuilt from the order's amount and currency, so the editable field and the
		// label show the same value.
		CurrencyAmountDTO price = null;
		if (order.getDeliveryPrice() != null) {
			price = new CurrencyAmountDTO();
			price.setCurrency(order.getCurrency());
			price.setAmount(order.getDeliveryPrice());
		}
		if (deliveryPrice != null) {
			deliveryPrice.setValue(price);
		}
		if (deliveryPriceLabel != null) {
			if (price == null) {
				deliveryPriceLabel.setValue(message(MarketplaceKeys.WebshopOrders.DELIVERY_PRICE_NOT_SET_YET));
			} else {
				deliveryPriceLabel.setValue(price);
			}
		}
		if (deliveryTime != null) {
			deliveryTime.setValue(order.getDeliveryTime());
		}
	}

}
