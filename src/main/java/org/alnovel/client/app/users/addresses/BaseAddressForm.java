/*
 * Builds an editable address form with a required name field, one field per enabled address field
 * and, when the configuration uses a map, a map below them. Snapshots of the enabled address
 * values track edits. initialSnapshot decides whether a save must geolocate the address, and
 * previousSnapshot filters out change events that left the values unchanged. The map starts as a
 * static image built from the DTO. A manual adjustment replaces it with a navigable map that is
 * relocated on later edits, whereas the static image is simply hidden once an edit is made.
 */
package org.alnovel.client.app.users.addresses;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.user.client.ui.Widget;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GoogleMapHolder;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MapInfoProvider;
import org.alnovel.client.ui.widgets.MappingLabelResolver;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.EntityData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Base form for managing address fields.
 */
public abstract class BaseAddressForm<DTO extends GeoLocatedAddressDTO, D extends EntityData<DTO>> extends DTOForm<DTO, D> {
	private AddressConfigurationData configuration;

	// Fields
	private TextField name;
	/**
	 * Filled in initializeFields with one control per enabled address field, keyed by that field.
	 */
	private Map<AddressFields, Field<String>> addressFieldControls;

	/**
	 * Static map image; null when the static map cannot be built or after showDynamicMap replaces
	 * it.
	 */
	private Widget map;

	/**
	 * Set only by showDynamicMap; once non-null, address edits relocate it instead of hiding the
	 * map.
	 */
	private GoogleMapHolder mapHolder;

	private WidgetField mapField;

	/**
	 * Becomes true after a manual adjustment, whether locating succeeded or failed, and is never
	 * reset.
	 */
	private boolean manuallyLocated;

	/*
	 * Contains the latest snapshot upon create, locate, edit or with the last to be located one
	 */
	private AddressHelper.AddressSnapshot initialSnapshot;
	private AddressHelper.AddressSnapshot previousSnapshot;

	public BaseAddressForm(D data, AddressConfigurationData configuration) {
		super(data);
		this.configuration = configuration;
		setNoWrapLabels(true);

		addressFieldControls = new HashMap<AddressFields, Field<String>>();

		DTO dto = data.getDto();
		// Both snapshots start from the loaded DTO values, so the first edit and the first save
		// compare against the stored address.
		initialSnapshot = previousSnapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), dto);

		// Runs from the constructor, so subclass overrides of the hooks run before the subclass
		// constructor body has set its own fields.
		initializeFields();
	}

	public boolean isManuallyLocated() {
		return manuallyLocated;
	}

	public boolean isUseMap() {
		return configuration.isUseMap();
	}

	public void locate(LocalizeAddressInformation info, final RpcCallback<LatLongDTO> callback) {
		AddressDTOMapInfoProvider infoProvider = new AddressDTOMapInfoProvider(getModel());
		info.locate(infoProvider, callback);
	}

	/**
	 * Manually adjust its location
	 */
	public void manuallyAdjustLocation() {
		if (!isUseMap()) {
			return;
		}
		LocalizeAddressInformation info = new LocalizeAddressInformation(() -> {
		});
		// Both outcomes show the dynamic map; only success stores the location and marks the
		// address as located.
		locate(info, new RpcCallback<LatLongDTO>() {
			@Override
			public void onFailure(Throwable caught) {
				showDynamicMap();
			}

			@Override
			public void onSuccess(LatLongDTO location) {
				GeoLocatedAddressDTO address = getModel();
				address.setLocated(true);
				address.setLocation(location);
				showDynamicMap();
			}
		});
	}

	public boolean shouldLocateBeforeSave() {
		DTO address = getModel();
		// A manual adjustment with a valid location takes precedence over geocoding.
		if (manuallyLocated && ModelHelper.isValid(address.getLocation())) {
			return false;
		}

		boolean hasAddressLine1 = StringHelper.trimToNull(address.getAddressLine1()) != null;
		boolean hasStreet = StringHelper.trimToNull(address.getStreet()) != null;
		if (!(isUseMap() && (hasAddressLine1 || hasStreet))) {
			return false;
		}

		AddressHelper.AddressSnapshot snapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), address);
		boolean hasChanged = !initialSnapshot.equals(snapshot);

		// If has changed, then the last save to be located is this one, otherwise
		// should not be located if already located with the last edition
		initialSnapshot = snapshot;

		if (!hasChanged && data.getDto().isLocated()) {
			return false;
		}
		return true;
	}

	protected void initializeFields() {
		DTO dto = getModel();

		name = bind(UserAddressDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
		name.setRequired(true);
		name.setSize(FieldSize.LARGE);
		add(name);
		preprocessField(name);

		List<AddressFields> enabledAddressFields = configuration.getEnabledAddressFields();
		if (CollectionHelper.isNotEmpty(enabledAddressFields)) {
			// EnumSet.copyOf puts fields in enum declaration order and drops duplicates; it
			// rejects an empty list, which the check above rules out.
			Set<AddressFields> sortedFields = EnumSet.copyOf(enabledAddressFields);
			for (AddressFields addressField : sortedFields) {

				Field<String> field;
				if (addressField == AddressFields.COUNTRY) {
					field = buildCountryField();
				} else {
					field = new TextField();
					field.setSize(FieldSize.LARGE);
				}
				if (configuration.getRequiredAddressFields().contains(addressField)) {
					field.setRequired(true);
				}
				bind(AddressHelper.getDTOPropertyForField(addressField), field);
				// The label key is resolved against the whole enabled list, not just this field.
				field.setLabel(AddressHelper.resolveKey(enabledAddressFields, addressField));
				add(field);
				preprocessField(field);
				field.addChangeHandler(this::onFieldChanged);
				addressFieldControls.put(addressField, field);
			}
		}

		initializeFieldsBeforeMap();

		if (isUseMap()) {
			// Add the map
			GoogleMapsHelper.StaticMapDescriptor staticMap = GoogleMapsHelper.staticMap(dto);
			// Same 540x400 size as the dynamic map, so swapping them keeps the layout.
			map = (staticMap == null ? null : staticMap.image(540, 400));
			mapField = new WidgetField("", map);
			add(mapField);
			// The field is added even without an image but stays hidden, so showDynamicMap can
			// reuse it.
			setVisible(mapField, map != null);
		}
	}

	protected void initializeFieldsBeforeMap() {
	}

	protected void preprocessField(Field<?> field) {
	}

	private SingleSelectionField<String> buildCountryField() {
		SingleSelectionField<String> country = new SingleSelectionField<String>(message(AddressFields.COUNTRY.getMessageKey()));
		// The empty choice is allowed; option values are the country map keys and their labels
		// come from the map values.
		country.setAllowEmpty(true);
		Map<String, String> countries = Alnovel.getCountries();
		LabelResolver<String> resolver = new MappingLabelResolver<String>(countries);
		country.setOptionResolver(new ValueOptionResolver<String>(resolver));
		country.setOptions(countries.keySet());
		return country;
	}

	private void onFieldChanged(ChangeEvent event) {
		// No map is shown, so edits need no map update.
		if (mapHolder == null && map == null) {
			return;
		}
		// Fields are bound to the DTO, so its values already reflect the edit.
		AddressHelper.AddressSnapshot snapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), data.getDto());
		if (previousSnapshot != null && previousSnapshot.equals(snapshot)) {
			// Not changed after blur, ignore. E.g: focused on field to the left
			// and then pressed on the field to the right.
			return;
		}
		previousSnapshot = snapshot;

		// A static image would be stale after an edit, so it is hidden rather than rebuilt.
		if (mapHolder != null) {
			// Relocate the dynamic map with the new content
			mapHolder.locate();
		} else {
			// Static map. Just hide it
			setVisible(mapField, false);
		}
	}

	private void showDynamicMap() {
		manuallyLocated = true;
		if (mapField != null) {
			// Drops the static image before the dynamic holder takes its place.
			mapField.setWidget(null);
		}
		map = null;

		MapInfoProvider infoProvider = new AddressDTOMapInfoProvider(getModel());
		mapHolder = GoogleMapsHelper.instance().newMapHolder(infoProvider, GoogleMapHolder.Format.MAP_LOCATED_NAVIGABLE);
		mapHolder.setSize("540px", "400px");
		// Reuses the existing map field when there is one, otherwise adds a new one, so at most
		// one map field is shown.
		if (mapField == null) {
			mapField = new WidgetField("", mapHolder);
			add(mapField);
		} else {
			mapField.setWidget(mapHolder);
		}
		setVisible(mapField, true);
	}

}
