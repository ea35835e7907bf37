/*
 * Builds the address edit form from the address configuration: a required name, one field for each
 * enabled address field, and a hidden flag. When maps are enabled it also adds a map holder with
 * an AddressDTOMapInfoProvider. A snapshot of the enabled field values is kept in
 * previousSnapshot. It is shared between the change handler, which relocates the map when the
 * values change, and shouldLocateBeforeSave, which the page calls before saving. locate then
 * geocodes through the map holder or through a new provider.
 */
package org.alnovel.client.app.users.addresses;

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
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Form used for address details, including creation / edition
 * 
 * 
 */
public class UserAddressForm extends DTOForm<UserAddressDTO, UserAddressData> {

    private AddressConfigurationData configuration;
    private TextField name;
    private BooleanField hidden;
    private Widget page;
    private Map<AddressFields, Field<String>> addressFieldControls;
    
    private GoogleMapHolder map;
    private AddressDTOMapInfoProvider infoProvider;
    /**
     * Enabled-field values as of the last locate or save check. It is first taken after the fields
     * are built.
     */
    private AddressHelper.AddressSnapshot previousSnapshot;

    public UserAddressForm(UserAddressData data, Widget page) {
        super(data);
        this.configuration = data.getConfiguration();
        setNoWrapLabels(true);
        this.page = page;
        addressFieldControls = new HashMap<AddressFields, Field<String>>();
        initializeFields();
        previousSnapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), data.getDto());
    }

    public AddressDTOMapInfoProvider getInfoProvider() {
        return infoProvider;
    }

    public void locate(LocalizeAddressInformation info, RpcCallback<LatLongDTO> callback) {
        UserAddressDTO dto = getModel();
        // A located address is relocated through the map holder. Otherwise a new provider over the
        // model is used, and only its query and country are read; it has no change listener.
        if (dto.isLocated()) {
            // map is set only when the configuration enables the map. shouldLocateBeforeSave
            // returns false otherwise, so the page reaches this call only when a map exists.
            info.locate(map, callback);
        } else {
            AddressDTOMapInfoProvider infoProvider = new AddressDTOMapInfoProvider(getModel());
            info.locate(infoProvider, callback);
        }
    }

    public boolean shouldLocateBeforeSave() {
        boolean hasAddressLine1 = StringHelper.trimToNull(data.getDto().getAddressLine1()) != null;
        boolean hasStreet = StringHelper.trimToNull(data.getDto().getStreet()) != null;
        if (configuration.isUseMap() && (hasAddressLine1 || hasStreet)) {
            AddressHelper.AddressSnapshot snapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), data.getDto());
            boolean hasChanged = !previousSnapshot.equals(snapshot);
            previousSnapshot = snapshot;
            if (!hasChanged && data.getDto().isLocated()) {
                // No change in the fields. Don't locate again
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void addMap(GoogleMapHolder map) {
        add(map, 5);

    }
    
    private SingleSelectionField<String> buildCountryField() {
        SingleSelectionField<String> country = new SingleSelectionField<String>(message(AddressFields.COUNTRY.getMessageKey()));
        // The empty choice is allowed. The options are the country map's keys, and each label is
        // looked up in that same map.
        country.setAllowEmpty(true);
        Map<String, String> countries = Alnovel.getCountries();
        LabelResolver<String> resolver = new MappingLabelResolver<String>(countries);
        country.setOptionResolver(new ValueOptionResolver<String>(resolver));
        country.setOptions(countries.keySet());
        return country;
    }
    
    private GoogleMapHolder.Format evalMapFormat(UserAddressDTO dto) {
        // Format choice: read-only or navigable when located, depending on the form mode; a single
        // not-located format otherwise.
        if (dto.isLocated()) {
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
        UserAddressDTO dto = getModel();
        
        // Basic fields
        name = bind(UserAddressDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        name.setSize(FieldSize.LARGE);
        add(name);
        setReadonlyProperty(name);

        // Configurable address fields
        List<AddressFields> enabledAddressFields = configuration.getEnabledAddressFields();
        if (CollectionHelper.isNotEmpty(enabledAddressFields)) {
            // EnumSet.copyOf puts the fields in enum declaration order, whatever the configured
            // order, and drops duplicates. The non-empty check above matters because copyOf cannot
            // build from an empty plain collection.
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
                // The label is resolved against the whole enabled list, not just this field.
                field.setLabel(AddressHelper.resolveKey(enabledAddressFields, addressField));
                add(field);
                setReadonlyProperty(field);
                addressFieldControls.put(addressField, field);
            }
        }

        hidden = bind(UserAddressDTO.HIDDEN, new BooleanField(message(UsersKeys.Addresses.HIDDEN)));
        hidden.setTitle(message(UsersKeys.Addresses.PRIVATE_TOOL_TIP));
        add(hidden);
        // The hidden flag can be edited only when the data allows managing privacy.
        hidden.setEnabled(data.isCanManagePrivacy());
        setReadonlyProperty(hidden);
        
        if (configuration.isUseMap()) {
            GoogleMapHolder.Format mapFormat = evalMapFormat(dto);
            infoProvider = new AddressDTOMapInfoProvider(getModel());
            map = GoogleMapsHelper.instance().newMapHolder(infoProvider, mapFormat);
            // The large map width comes from the page's current rendered width.
            int largeMapWidth = page.getOffsetWidth();
            map.setLargeWidth(largeMapWidth);
            // Relocates the map only when the field values differ from the last snapshot. Because
            // this handler updates the shared snapshot, shouldLocateBeforeSave then sees no change
            // and skips geocoding at save time, provided the map has already located the address.
            ChangeHandler locateHandler = new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    AddressHelper.AddressSnapshot snapshot = AddressHelper.snapshot(configuration.getEnabledAddressFields(), data.getDto());
                    if (previousSnapshot == null || !previousSnapshot.equals(snapshot)) {
                        previousSnapshot = snapshot;
                        map.locate();
                    }
                }
            };
            for (Field<String> field : addressFieldControls.values()) {
                field.addChangeHandler(locateHandler);
            }
            // A located address gets a fixed size: the page width by 400px.
            if (dto.isLocated()) {
                // If there's already a location, fix the size
                map.setSize(largeMapWidth + "px", "400px");
            }
            Label spacer = new Label();
            spacer.setStyleName("pageSection");
            addFull(spacer);
            addMap(map);
            // The map stays hidden until the address has a location.
            map.setVisible(dto.isLocated());
        }
    }
    
    private void setReadonlyProperty(Field<?> field) {
        if (field == null) {
            return;
        }
        // Fields become read-only only when the user may do nothing but set the private flag. The
        // hidden field itself always stays editable.
        if (!data.isCanOnlySetPrivate() || field.equals(hidden)) {
            return;
        }
        field.setReadOnly(true);
    }

}
