/*
 * Modal popup in which the user picks a location on a map, optionally with a distance circle drawn
 * around the map centre. Typing in the search field geocodes the query within the data's country
 * and recentres the map. The map is built straight away when a starting location is given;
 * otherwise it is built only after the browser geolocation request succeeds or fails. Because of
 * this, showing the popup is deferred until the map reports it is initialized. OK hands the
 * current map centre to the selection callback, which must be set before OK is pressed.
 */
package org.alnovel.client.ui.widgets;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.utils.StringHelper;

public class MapSelectionPopup extends ContainerPopup {

	private Consumer<LatLongDTO> onLocationSelected;
	private TextField search;
	private GoogleMapHolder map;
	private SearchByDistanceData data;
	private BigDecimal distance;
	private LatLongDTO location;
	private MapInfoProvider infoProvider;
	private boolean initialized;
	private boolean shown;

	public MapSelectionPopup(LatLongDTO location, BigDecimal distance, SearchByDistanceData data) {
		this.location = location;
		this.data = data;
		this.distance = distance;
		infoProvider = new MapSelectionInfoProvider();

		setAlignment(Popup.WidgetAlignment.CENTER);
		setModal(true);
		setHeading(Translation.message(GeneralKeys.Ui.DISTANCE_NAVIGATE_TO_LOCATION));

		// Search input
		search = new TextField(Translation.message(GeneralKeys.Ui.DISTANCE_SEARCH));
		search.setSize(FieldSize.LARGE);
		// A query that trims to nothing is ignored; otherwise the geocoded result becomes the map
		// location and the zoom is fitted to the centre circle.
		search.addChangeHandler(event -> {
			String query = StringHelper.trimToNull(search.getValue());
			if (query == null) {
				return;
			}
			GoogleMapsHelper.instance().locate(query, this.data.getCountry(), result -> {
				map.setLocation(result);
				map.adjustZoomToCenterCircle();
			});
		});
		FieldsPanel searchForm = new FieldsPanel();
		searchForm.setMinimalWidths();
		searchForm.add(search);
		add(searchForm);

		// Auto-detect geolocation if possible
		if (location != null) {
			initializeMap(true);
		} else {
			// On success the detected position becomes the location the info provider reports; on
			// failure the map is still built, but with no zoom adjustment once it is ready.
			UIHelper.requestGeolocationPosition(newLocation -> {
				MapSelectionPopup.this.location = newLocation;
				initializeMap(true);
			}, () -> {
				initializeMap(false);
			});
		}

		// Actions
		addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> {
			super.setVisible(false);
		}, ActionPanel.Position.LEFT);
		addAction(Translation.message(GeneralKeys.Ui.OK), () -> {
			// The chosen location is the map's current centre, not necessarily the searched or
			// geolocated point.
			onLocationSelected.accept(map.getCenter());
			super.setVisible(false);
		}, ActionPanel.Position.RIGHT);
	}

	/**
	 * @return the callback when the location is selected
	 */
	public Consumer<LatLongDTO> getOnLocationSelected() {
		return onLocationSelected;
	}

	public void setOnLocationSelected(Consumer<LatLongDTO> onLocationSelected) {
		this.onLocationSelected = onLocationSelected;
	}

	/**
	 * Showing before the map has initialized only records the request in shown, and the initialize
	 * handler then performs the show. Hiding always takes effect at once.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			shown = true;
			if (initialized) {
				super.setVisible(visible);
			}
		} else {
			super.setVisible(visible);
		}
	}

	/**
	 * The map is refreshed only after the popup is visible.
	 */
	private void doShow() {
		super.setVisible(true);
		map.refresh();
	}

	private void initializeMap(boolean geolocationOk) {
		map = GoogleMapsHelper.instance().newMapHolder(infoProvider, GoogleMapHolder.Format.MAP_SEARCH_BY_DISTANCE);

		// Show only in full page width
		int width = Alnovel.getLayout().getPage().getOffsetWidth();
		map.setLargeWidth(width);

		// Pre-set the circle if needed
		if (distance != null) {
			// The distance is converted to metres with the data's unit; for example, 5 in a
			// kilometre unit gives a 5000 m circle.
			map.drawCircleOnCenter(data.getDistanceUnit().toMeters(distance.doubleValue()));
		}

		map.setSize(width + "px", "400px");
		// Marks the map ready and performs any show requested earlier. The zoom is fitted to the
		// circle only when a location was given or geolocated.
		map.addInitializeHandler(event -> {
			initialized = true;
			if (shown) {
				doShow();
				if (geolocationOk) {
					map.adjustZoomToCenterCircle();
				}
			}
		});
		add(map);
	}

	/**
	 * Feeds the map its defaults: the data's country, a query built from the default city and
	 * region, and the current location field.
	 */
	private class MapSelectionInfoProvider implements MapInfoProvider {

		@Override
		public RpcCallback<LatLongDTO> getLocalizeCallback() {
			return null;
		}

		@Override
		public String getLocalizeCountry() {
			return MapSelectionPopup.this.data.getCountry();
		}

		@Override
		public String getLocalizeQuery() {
			return GoogleMapsHelper.toQuery(Arrays.asList(MapSelectionPopup.this.data.getDefaultCity(), MapSelectionPopup.this.data
					.getDefaultRegion()));
		}

		@Override
		public LatLongDTO getLocation() {
			return MapSelectionPopup.this.location;
		}

		@Override
		public String getLocationLabel() {
			return Translation.message(GeneralKeys.Ui.DISTANCE_CUSTOM_LOCATION);
		}

	}

}
