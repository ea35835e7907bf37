/*
 * Shows a user's addresses as a form with one section per address. Each section has an optional
 * map, the enabled address fields, and buttons to set the default, remove, and edit or view the
 * address. The constructor stores the data and calls render. render shows a single "no address"
 * section when the list is empty; otherwise it hands off to showAddresses. Setting a default calls
 * the RPC service, reloads the user's whole address list and redraws the sections. Removal is only
 * passed to the listener given through setRemoveListener.
 */
package org.alnovel.client.app.users.addresses;

import static org.alnovel.model.general.GeneralKeys.Ui.EDIT;
import static org.alnovel.model.general.GeneralKeys.Ui.REMOVE;
import static org.alnovel.model.general.GeneralKeys.Ui.VIEW;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel.Position;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.GoogleMapHolder;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MappingLabelResolver;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.users.UsersKeys.Addresses;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.rpc.users.UserAddressRpcService;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class UserAddressResults extends SimpleForm {

	/**
	 * Called directly by every remove button's click handler, so it must be set before any such
	 * button is clicked.
	 */
	private Consumer<UserAddressVO> removeListener;
	private UserAddressRpcService addressService = UserAddressRpcService.get();
	private UserAddressListData data;
	private AddressConfigurationData configData;
	private Long userId;

	public UserAddressResults(final UserAddressListData data,
			final AddressConfigurationData configData, final Long userId) {
		this.data = data;
		this.userId = userId;
		this.configData = configData;
		setWidth("100%");
		if (!CollectionHelper.isEmpty(this.data.getAddresses())) {
			add(new HorizontalRule());
		}
		render();
	}

	public void setRemoveListener(final Consumer<UserAddressVO> addressToRemove) {
		removeListener = addressToRemove;
	}

	private void render() {
		clear();
		List<GeoLocatedAddressVO> addresses = data.getAddresses();
		if (CollectionHelper.isEmpty(addresses)) {
			FieldsPanel panel = new FieldsPanel();
			String label = Translation.message( //
			LoggedUser.getUserId().equals(userId) ? Addresses.NO_ADDRESS
					: Addresses.NO_USER_ADDRESS);
			panel.startSection(label);
			add(panel);
			return;
		}
		showAddresses();
	}

	private void setDefault(final UserAddressVO address) {
		// The local flag changes at once, but the list reloaded after the server call replaces
		// data, so the redraw reflects the server's state.
		address.setDefaultAddress(true);
		// Two chained calls: mark the address as default, then fetch the user's list again and
		// redraw. The redraw goes through showAddresses, not render, so the empty-list section is
		// not rechecked here.
		addressService.markAsDefault(address.getId(),
				result -> addressService.getAddressListData(UsersHelper.getLocator(userId),
						addressListData -> {
							data = addressListData;
							Notification.information( //
									Translation.message(Addresses.NEW_DEFAULT_SET));
							showAddresses();
						}));
	}

	private void showAddresses() {
		clear();
		List<GeoLocatedAddressVO> addresses = data.getAddresses();
		for (int i = 0; i < addresses.size(); i++) {
			// Each element of the list is cast to UserAddressVO, so the list must hold only that
			// subtype.
			UserAddressVO address = (UserAddressVO) addresses.get(i);
			// Starts with a space so the status text is set apart from the address name; with no
			// flag set, the info is just " ".
			StringBuilder addressInfoStr = new StringBuilder(" ");
			boolean isDefault = address.isDefaultAddress();
			boolean hidden = address.isHidden();
			// The combined case is tested first so that an address that is both default and hidden
			// gets one message instead of two.
			if (isDefault && hidden) {
				addressInfoStr.append(Translation.message(Addresses.DEFAULT_AND_PRIVATE_ADDRESS));
			} else if (isDefault) {
				addressInfoStr.append(Translation.message(Addresses.DEFAULT_ADDRESS));
			} else if (hidden) {
				addressInfoStr.append(Translation.message(Addresses.IS_HIDDEN));
			}
			String label = address.getName();
			startSection(label, addressInfoStr.toString());

			if (configData.isUseMap()) {
				GoogleMapHolder map = null;
				GeoLocatedAddressVOMapInfoProvider infoProvider = //
						new GeoLocatedAddressVOMapInfoProvider(address);
				// Located addresses get a read-only located map; the rest get the not-located
				// format.
				if (address.isLocated()) {
					map = GoogleMapsHelper.instance() //
							.newMapHolder(infoProvider,
									GoogleMapHolder.Format.MAP_LOCATED_READONLY);
				} else {
					map = GoogleMapsHelper.instance() //
							.newMapHolder(infoProvider, GoogleMapHolder.Format.MAP_NOT_LOCATED);
				}
				add(map);
			}
			// Add the address data
			List<AddressFields> enabledAddressFields = configData.getEnabledAddressFields();
			if (CollectionHelper.isNotEmpty(enabledAddressFields)) {
				// EnumSet.copyOf puts the fields in enum declaration order and drops duplicates.
				// For example, an enabled list of [CITY, COUNTRY, CITY] prints each field once, in
				// enum order. The isNotEmpty check matters because copyOf rejects an empty
				// collection that is not an EnumSet.
				Set<AddressFields> sortedFields = EnumSet.copyOf(enabledAddressFields);
				for (AddressFields field : sortedFields) {
					MessageKey key = AddressHelper.resolveKey(enabledAddressFields, field);
					// The stored country value is turned into a display label through a resolver
					// built from the application's country mapping.
					if (field == AddressFields.COUNTRY) {
						// Use the resolver for countries
						LabelResolver<String> cresolver = new MappingLabelResolver<String>(
								Alnovel.getCountries());
						String country = cresolver.resolveLabelFor(address.getCountry());
						addValue(key, country);
					} else {
						addValue(key, AddressHelper.getValue(field, address));
					}
				}
			}
			FieldsPanel bottomPanel = new FieldsPanel();
			// Remove and set-default appear only when the data allows managing addresses.
			// Set-default is left out for the current default address.
			if (data.isManagesAddresses()) {
				ActionButton delete = new ActionButton(Translation.message(REMOVE));
				delete.addClickHandler(event -> removeListener.accept(address));
				if (!isDefault) {
					ActionButton setDefault = new ActionButton(
							Translation.message(Addresses.SET_DEFAULT));
					setDefault.addClickHandler(event -> setDefault(address));
					bottomPanel.addAction(setDefault, Position.RIGHT);
				}
				bottomPanel.addAction(delete, Position.RIGHT);
			}
			// Shown to managers and to the address owner. The label is EDIT when the viewer can
			// manage addresses or their privacy, and VIEW otherwise. Both open the details page
			// with the address id.
			if (data.isManagesAddresses() || LoggedUser.getUserId().equals(userId)) {
				ActionButton edit = new ActionButton(Translation
						.message(data.isManagesAddresses() || data.isCanManagePrivacy() ? EDIT
								: VIEW));
				edit.addClickHandler(event -> Navigation.push(AddressesPageAnchor.DETAILS, //
						"id", address.getId()));
				bottomPanel.addAction(edit, Position.RIGHT);

			}
			add(bottomPanel);
		}
		// Runs once after all sections have been added.
		clearFloats();
	}
}
