/*
 * Edits a search distance: a selected distance value plus a location. The constructor builds
 * either an address drop-down, when the data holds at least one located address, or a hidden
 * custom-location label, followed by a "select on map" link and, when allowed, links to create an
 * address. The chosen coordinates are kept in the location field, which is updated by the
 * drop-down, the map popup and doSetValue. getValue pairs that location with the selected
 * distance.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.addresses.AddressesPageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.utils.CollectionHelper;

/**
 * A field used for selecting a distance (measure unit + address or located coordinates)
 * 
 * 
 */
public class DistanceField extends Field<DistanceDTO> {
	private SearchByDistanceData data;
	private SingleSelectionField<BigDecimal> distanceUnit;
	private LatLongDTO location;
	private SingleSelectionField<UserAddressVO> address;
	private InlineLabel customLocation;
	private HyperlinkPanel selectOnMap;
	private MapSelectionPopup popup;
	private Collection<Widget> createAddressWidgets = new ArrayList<Widget>();

	public DistanceField(final SearchByDistanceData data) {
		this.data = data;
		delegateNestedChangeHandlers = true;
		DistanceUnit unit = data.getDistanceUnit();
		List<UserAddressVO> addresses = data.getAddresses();
		// Located addresses only decide which controls are built; the drop-down options come from
		// the full address list.
		List<UserAddressVO> locatedAddresses = new ArrayList<UserAddressVO>();
		if (CollectionHelper.isNotEmpty(addresses)) {
			for (UserAddressVO candidate : addresses) {
				if (candidate.isLocated()) {
					locatedAddresses.add(candidate);
				}
			}
		}

		FlowPanel container = new FlowPanel();
		container.setStylePrimaryName("distanceField");
		initWidget(container);

		distanceUnit = new SingleSelectionField<BigDecimal>();
		distanceUnit.addStyleName("distance");
		distanceUnit.addChangeHandler(defaultChangeHandler());
		distanceUnit.setOptionResolver(new SimpleOptionResolver<BigDecimal>() {
			@Override
			public Option<BigDecimal> resolveOption(final BigDecimal input) {
				// The option label is built from the integer part of the distance, while the
				// option keeps the full BigDecimal value.
				return new Option<BigDecimal>(input, ClientFormatter.getInstance().format(input.intValue()));
			}
		});
		distanceUnit.setOptions(DistanceUnit.getValues(unit));
		distanceUnit.setValue(unit.getDefaultValue());
		container.add(distanceUnit);

		InlineLabel from = new InlineLabel(Translation.message(DistanceUnit.resolverForDistanceFrom().resolveKey(unit)));
		from.setStyleName("separator");
		container.add(from);

		boolean hasLocatedAddresses = CollectionHelper.isNotEmpty(locatedAddresses);
		if (hasLocatedAddresses) {
			address = new SingleSelectionField<UserAddressVO>();
			// The empty option sits at the end and stands for a location picked on the map.
			address.setAllowEmpty(true);
			address.setEmptyAtEnd(true);
			refreshAddresses(Translation.message(GeneralKeys.Ui.DISTANCE_CUSTOM_LOCATION));
			// Uses its own handler instead of the default one so that choosing the empty option
			// opens the map rather than firing a change.
			address.addChangeHandler(new ChangeHandler() {
				@Override
				public void onChange(final ChangeEvent event) {
					updateLocation();
				}
			});
			// Preselects the first address flagged as default and takes its coordinates as the
			// starting location.
			for (UserAddressVO candidate : addresses) {
				if (candidate.isDefaultAddress()) {
					address.setValue(candidate);
					location = candidate.getLocation();
					break;
				}
			}
			container.add(address);
		} else {
			customLocation = new InlineLabel(Translation.message(GeneralKeys.Ui.DISTANCE_NO_LOCATION_SELECTED));
			customLocation.setStylePrimaryName("customLocation");
			customLocation.setVisible(false);
			container.add(customLocation);
		}

		selectOnMap = new HyperlinkPanel(Translation.message(GeneralKeys.Ui.DISTANCE_SELECT_LOCATION));
		selectOnMap.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(final ClickEvent event) {
				showMapPopup();
			}
		});
		// With a drop-down, the map link stays hidden until the empty option is chosen.
		selectOnMap.setVisible(!hasLocatedAddresses);
		container.add(selectOnMap);

		// When no address has coordinates, offers a link to the address details page, plus a
		// separator; both widgets are remembered so they can be removed once a map location is
		// picked.
		if (!hasLocatedAddresses && data.isCanCreateAddresses()) {
			// Includes the widget to create addresses
			InlineLabel separator = new InlineLabel(Translation.message(GeneralKeys.Ui.DISTANCE_CREATE_ADDRESS_SEPARATOR));
			container.add(separator);
			createAddressWidgets.add(separator);
			HyperlinkPanel createAddressLink = new HyperlinkPanel(Translation.message(GeneralKeys.Ui.DISTANCE_CREATE_ADDRESS));
			Parameters params = new Parameters();
			PageAnchor<?> page = AddressesPageAnchor.DETAILS;
			params.add("userId", LoggedUser.getUserId());
			// Points the link at the first existing address, if there is one; otherwise only the
			// user id is passed.
			if (CollectionHelper.isNotEmpty(addresses)) {
				UserAddressVO userAddress = CollectionHelper.first(addresses);
				params.add("id", userAddress.getId());
			}
			createAddressLink.setPage(page, params);
			container.add(createAddressLink);
			createAddressWidgets.add(createAddressLink);
		}
	}

	public DistanceField(final String label, final SearchByDistanceData data) {
		this(data);
		this.setLabel(label);
	}

	public String getDistanceLabel() {
		// Without a drop-down, or with the empty option selected, the custom-location text is
		// used.
		UserAddressVO selectedAddress = address == null ? null : address.getValue();
		return selectedAddress == null ? Translation.message(GeneralKeys.Ui.DISTANCE_CUSTOM_LOCATION) : selectedAddress
				.getName();
	}

	@Override
	public DistanceDTO getValue() {
		DistanceDTO dto = null;
		BigDecimal distance = distanceUnit.getValue();
		// Stays null until a valid location and a distance are both set.
		if (ModelHelper.isValid(location) && distance != null) {
			dto = new DistanceDTO();
			dto.setDistance(distance);
			dto.setLocation(location);
		}
		return dto;
	}

	@Override
	protected void doSetValue(final DistanceDTO value) {
		if (ModelHelper.isValid(value)) {
			distanceUnit.setValue(value.getDistance());
			location = value.getLocation();
			if (address != null) {
				UserAddressVO selectedAddress = null;
				// Selects the first address whose coordinates equal the given location; if none
				// match, the empty option (custom location) is selected.
				for (UserAddressVO ua : address.getOptions()) {
					if (ModelHelper.equals(location, ua.getLocation())) {
						selectedAddress = ua;
						break;
					}
				}
				address.setValue(selectedAddress);
			}
		} else {
			// An invalid value clears the location and restores the unit's default distance.
			location = null;
			distanceUnit.setValue(data.getDistanceUnit().getDefaultValue());
		}
	}

	@Override
	protected void onValidationChanged() {
		// Only the distance drop-down shows validation errors.
		distanceUnit.setValidationErrors(validationErrors);
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return distanceUnit;
	}

	@Override
	protected void updateViewWidget(final Widget viewWidget, final DistanceDTO value) {
		StringBuilder sb = new StringBuilder();
		if (ModelHelper.isValid(value)) {
			// Produces text such as the distance, the "from" wording for the unit and the address
			// name; it stays empty for an invalid value.
			sb.append(value.getDistance()).append(' ').
					append(Translation.message(DistanceUnit.resolverForDistanceFrom().resolveKey(data.getDistanceUnit())))
					.append(' ').append(getDistanceLabel());
		}
		((HasText) viewWidget).setText(sb.toString());
	}

	/**
	 * Reloads the options from the data and relabels the empty option.
	 */
	private void refreshAddresses(final String emptyLabel) {
		address.setEmptyLabel(emptyLabel);
		address.setOptions(data.getAddresses());
	}

	private void showMapPopup() {
		// Only one popup at a time; the close handler resets the field so the link can open it
		// again.
		if (popup != null) {
			return;
		}

		if (address != null) {
			// Until a point is picked on the map, the empty option reads as "no location
			// selected".
			refreshAddresses(Translation.message(GeneralKeys.Ui.DISTANCE_NO_LOCATION_SELECTED));
		}
		popup = new MapSelectionPopup(location, distanceUnit.getValue(), data);
		// Once a point is chosen, it becomes the location, the link text changes to "change
		// location", and listeners are notified.
		popup.setOnLocationSelected(center -> {
			location = center;
			selectOnMap.setText(Translation.message(GeneralKeys.Ui.DISTANCE_CHANGE_LOCATION));
			if (address == null) {
				// No address used. Remove links for address creation
				for (Widget w : createAddressWidgets) {
					w.removeFromParent();
				}
				createAddressWidgets.clear();
				customLocation.setVisible(true);
				customLocation.setText(Translation.message(GeneralKeys.Ui.DISTANCE_CUSTOM_LOCATION));
			} else {
				// Unselect the current address
				refreshAddresses(Translation.message(GeneralKeys.Ui.DISTANCE_CUSTOM_LOCATION));
			}
			fireChangeEvent();
		});
		popup.setVisible(true);
		// Clearing the reference allows the next click to open a new popup.
		popup.addCloseHandler(event -> popup = null);
	}

	private void updateLocation() {
		UserAddressVO selected = address.getValue();
		// Choosing the empty option clears the location and opens the map; choosing an address
		// takes its coordinates and fires a change right away.
		location = selected == null ? null : selected.getLocation();
		selectOnMap.setVisible(selected == null);
		if (selected == null) {
			showMapPopup();
		} else {
			fireChangeEvent();
		}
	}
}
