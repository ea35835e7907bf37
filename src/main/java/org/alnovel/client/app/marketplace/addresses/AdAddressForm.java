/*
 * Form for editing an advertisement address: a required name, one field per address part enabled
 * in the configuration, a hidden flag and, when the configuration enables it, a map. A snapshot of
 * the enabled address fields is kept in previousSnapshot and shared by two paths: the change
 * handler on the address fields geocodes the map when the snapshot differs, and
 * shouldLocateBeforeSave compares against it when the page saves. Both paths replace the snapshot
 * after comparing, so a change already geocoded by the handler is not counted again at save unless
 * the address is still unlocated.
 */
package org.alnovel.client.app.marketplace.addresses;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.users.addresses.AddressDTOMapInfoProvider;
import org.alnovel.client.app.users.addresses.LocalizeAddressInformation;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GoogleMapHolder;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MappingLabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class AdAddressForm extends DTOForm<AdAddressDTO, AdAddressData> {
	/**
	 * Read in the constructor before initializeFields, which depends on it for the enabled,
	 * required and map settings.
	 */
	private AddressConfigurationData configuration;
	private TextField name;
	private BooleanField hidden;
	/**
	 * The hosting page, whose offset width sets the large map width; it must be assigned before
	 * initializeFields runs.
	 */
	private Widget page;
	/**
	 * Controls for the address parts, keyed by field, so the same change handler can be attached
	 * to each.
	 */
	private Map<AddressFields, Field<String>> addressFieldControls;
	private GoogleMapHolder map;
	private AddressDTOMapInfoProvider infoProvider;
	private AddressHelper.AddressSnapshot previousSnapshot;

	public AdAddressForm(AdAddressData data, Widget page) {
		super(data);
		configuration = data.getConfiguration();
		setNoWrapLabels(true);
		this.page = page;
		addressFieldControls = new HashMap<AddressFields, Field<String>>();
		initializeFields();
		// Taken after the fields are bound so the first comparison is against the loaded address.
		previousSnapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), (AddressDTO) data.getDto());
	}

	public AddressDTOMapInfoProvider getInfoProvider() {
		return infoProvider;
	}

	/**
	 * Locates the address
	 */
	public void locate(LocalizeAddressInformation info, RpcCallback<LatLongDTO> callback) {
		AdAddressDTO dto = getModel();
		// A located address is resolved through the map holder; otherwise a fresh info provider
		// wraps the current model. Callers should use this only when the map is enabled, because
		// map is null otherwise.
		if (dto.isLocated()) {
			info.locate(map, callback);
		} else {
			AddressDTOMapInfoProvider infoProvider = new AddressDTOMapInfoProvider((GeoLocatedAddressDTO) getModel());
			info.locate(infoProvider, callback);
		}
	}

	/**
	 * Returns true if the address should be located before saving
	 */
	public boolean shouldLocateBeforeSave() {
		boolean hasAddressLine1 = StringHelper.trimToNull(data.getDto().getAddressLine1()) != null;
		boolean hasStreet = StringHelper.trimToNull(data.getDto().getStreet()) != null;
		if (configuration.isUseMap() && (hasAddressLine1 || hasStreet)) {
			AddressHelper.AddressSnapshot snapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), (AddressDTO) data.getDto());
			boolean hasChanged = !previousSnapshot.equals(snapshot);
			// Updated even when nothing changed, so a second call in a row returns false unless
			// the DTO is still unlocated.
			previousSnapshot = snapshot;
			// Example: with an unchanged snapshot on an address that was never located, this still
			// returns true, so the first save geocodes it.
			if (hasChanged || !data.getDto().isLocated()) {
				return true;
			}
			return false;
		}
		return false;
	}

	private void addMap(GoogleMapHolder map) {
		add(map, 5);
	}

	private SingleSelectionField<String> buildCountryField() {
		// Country is a drop-down instead of a text field; empty is allowed, and options are the
		// keys of the country map, shown through the map's labels.
		SingleSelectionField<String> country = new SingleSelectionField<String>(message(AddressFields.COUNTRY.getMessageKey()));
		country.setAllowEmpty(true);
		Map<String, String> countries = Alnovel.getCountries();
		LabelResolver<String> resolver = new MappingLabelResolver<String>(countries);
		country.setOptionResolver(new ValueOptionResolver<String>(resolver));
		country.setOptions(countries.keySet());
		return country;
	}

	private GoogleMapHolder.Format evalMapFormat(AdAddressDTO dto) {
		if (dto.isLocated()) {
			// A located address is read-only or navigable depending on the form's mode; an
			// unlocated one always gets the not-located format.
			if (isReadOnly()) {
				return GoogleMapHolder.Format.MAP_LOCATED_READONLY;
			} else {
				return GoogleMapHolder.Format.MAP_LOCATED_NAVIGABLE;
			}
		} else {
			return GoogleMapHolder.Format.MAP_NOT_LOCATED;
		}
	}

	private void initializeFields() {
		AdAddressDTO dto = getModel();
		name = bind(AdAddressDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
		name.setRequired(true);
		name.setSize(FieldSize.LARGE);
		add(name);
		List<AddressFields> enabledAddressFields = configuration.getEnabledAddressFields();
		// The emptiness check is required because EnumSet.copyOf throws on an empty collection;
		// the copy also drops duplicates and orders fields by enum declaration order, whatever
		// order the configuration lists them in.
		if (CollectionHelper.isNotEmpty(enabledAddressFields)) {
			Set<AddressFields> sortedFields = EnumSet.copyOf(enabledAddressFields);
			for (AddressFields addressField : sortedFields) {
				Field<String> field;
				if (addressField == AddressFields.COUNTRY) {
					field = buildCountryField();
				} else {
					field = new TextField();
					field.setSize(FieldSize.LARGE);
				}
				// Required status comes only from the configuration; all other address fields are
				// optional.
				if (configuration.getRequiredAddressFields().contains(addressField)) {
					field.setRequired(true);
				}
				bind(AddressHelper.getDTOPropertyForField(addressField), field);
				// The label is resolved from the whole enabled list, not from this field alone.
				field.setLabel(AddressHelper.resolveKey(enabledAddressFields, addressField));
				add(field);
				addressFieldControls.put(addressField, field);
			}
		}
		hidden = bind(UserAddressDTO.HIDDEN, new BooleanField(message(UsersKeys.Addresses.HIDDEN)));
		hidden.setTitle(message(UsersKeys.Addresses.PRIVATE_TOOL_TIP));
		add(hidden);

		// Only add the map field if use map is enabled
		if (configuration.isUseMap()) {
			GoogleMapHolder.Format mapFormat = evalMapFormat(dto);
			infoProvider = new AddressDTOMapInfoProvider((GeoLocatedAddressDTO) getModel());
			map = GoogleMapsHelper.instance().newMapHolder(infoProvider, mapFormat);
			// The width is read once while the form is built, so later resizing of the page does
			// not change it.
			int largeMapWidth = page.getOffsetWidth();
			map.setLargeWidth(largeMapWidth);
			ChangeHandler locateHandler = new ChangeHandler() {
				@Override
				public void onChange(ChangeEvent event) {
					AddressHelper.AddressSnapshot snapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), (AddressDTO) data.getDto());
					// Geocoding runs only when the enabled address parts differ from the last
					// snapshot, so re-entering the same text does not trigger a lookup.
					if (previousSnapshot == null || !previousSnapshot.equals(snapshot)) {
						previousSnapshot = snapshot;
						map.locate();
					}
				}
			};
			for (Field<String> field : addressFieldControls.values()) {
				field.addChangeHandler(locateHandler);
			}
			if (dto.isLocated()) {
				// Only a located address gets the full-size map; an unlocated one keeps the map
				// hidden below.
				map.setSize(largeMapWidth + "px", "400px");
			}
			Label spacer = new Label();
			spacer.setStyleName("pageSection");
			addFull(spacer);
			addMap(map);
			map.setVisible(dto.isLocated());
		}
	}

}
