/*
 * Shows the rows of a Results list as markers on a Google map. initialize loads the map through
 * GoogleMapsHelper, and initMap builds the widget and waits for its first idle event. That event
 * marks the map initialized, runs any render requested earlier, centers the view and fires
 * InitializeEvent. doRender groups records by exact coordinates through the marker resolver and
 * draws one marker per group with a combined title and icon. Clicks on those markers open a single
 * shared info window, and resizes are debounced through a short timer that fits the map inside its
 * bordered container.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.event.logical.shared.HasInitializeHandlers;
import com.google.gwt.event.logical.shared.InitializeEvent;
import com.google.gwt.event.logical.shared.InitializeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.maps.client.MapOptions;
import com.google.gwt.maps.client.MapTypeId;
import com.google.gwt.maps.client.MapWidget;
import com.google.gwt.maps.client.base.LatLng;
import com.google.gwt.maps.client.base.LatLngBounds;
import com.google.gwt.maps.client.events.click.ClickMapEvent;
import com.google.gwt.maps.client.events.click.ClickMapHandler;
import com.google.gwt.maps.client.events.idle.IdleMapEvent;
import com.google.gwt.maps.client.events.idle.IdleMapHandler;
import com.google.gwt.maps.client.events.tiles.TilesLoadedMapEvent;
import com.google.gwt.maps.client.events.tiles.TilesLoadedMapHandler;
import com.google.gwt.maps.client.overlays.Marker;
import com.google.gwt.maps.client.overlays.MarkerOptions;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MutableObject;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;

/**
 * This class display a {@link Results} as a google map with markers
 * @param <T> The type of row data
 */
public class MapResults<T> extends Results<T> implements GoogleMap, HasInitializeHandlers {
    /**
     * Pixels subtracted from each container dimension when sizing the map in triggerResize.
     */
    private static final int BORDER_WIDTH = 2;
    /**
     * Default wrapper height, set in the constructor and reapplied by restoreSize.
     */
    private static final String HEIGHT = "500px";

    /**
     * Lets callers learn when the map is ready, since the event is only fired from the one-shot
     * idle handler in initMap.
     */
    public HandlerRegistration addInitializeHandler(final InitializeHandler handler) {
        return addHandler(handler, InitializeEvent.getType());
    }

    /**
     * The configured default location and web zoom win unless ignoreDefaultLocation is set.
     * Otherwise the view fits all markers, including the current-location marker, and with no
     * default and no markers the view is left unchanged.
     */
    public void centerMap() {
        LatLongDTO defaultMapLocation = ignoreDefaultLocation ? null : Alnovel.getInitializationData().getDefaultMapLocation();
        if (defaultMapLocation != null) {
            map.setCenter(GoogleMapsHelper.toLatLng(defaultMapLocation));
            map.setZoom(Alnovel.getInitializationData().getDefaultMapZoomWeb());
        } else {
            if (CollectionHelper.isNotEmpty(markers)) {
                // Starts from an empty bounds and grows it by each marker position; the zoom then
                // comes from GoogleMapsHelper for those bounds on this map.
                LatLngBounds bounds = LatLngBounds.newInstance(null, null);
                for (Marker m : markers) {
                    bounds.extend(m.getPosition());
                }
                map.setCenter(bounds.getCenter());
                int zoom = GoogleMapsHelper.getZoomFactor(bounds, map);
                map.setZoom(zoom);
            }
        }
    }

    /**
     * The first call hands this widget to GoogleMapsHelper to load the map; later calls only
     * remove markers and grouped values and close the info window.
     */
    public void initialize() {
        if (map == null) {
            GoogleMapsHelper.instance().loadMap(this);
        } else {
            clear();
        }
    }

    @Override
    public void initMap() {
        // The single shared info window is created here, so marker clicks depend on initMap having
        // run.
        this.infoWindow = CustomInfoWindow.create();

        map = new MapWidget(this.getMapOptions());
        // Hides the map and shows the loading label until the first idle event.
        setLoading(true);

        final MutableObject<HandlerRegistration> tilesRegistration = new MutableObject<HandlerRegistration>();
        // This handler only unregisters itself on its first event. The MutableObject lets the
        // anonymous handler reach its own registration, which exists only after
        // addTilesLoadedHandler returns.
        tilesRegistration.set(map.addTilesLoadedHandler(new TilesLoadedMapHandler() {
            public void onEvent(final TilesLoadedMapEvent event) {
                // Only wait for the tiles to load once
                tilesRegistration.get().removeHandler();
            }
        }));

        final MutableObject<HandlerRegistration> idleRegistration = new MutableObject<HandlerRegistration>();
        // One-shot idle handler: the first idle event is the point where the map counts as ready.
        idleRegistration.set(map.addIdleHandler(new IdleMapHandler() {
            public void onEvent(final IdleMapEvent event) {
                // Only wait for idle once
                idleRegistration.get().removeHandler();

                initialized = true;
                // A doRender call made before initialization only set this flag, so the real
                // render happens here, before centerMap looks at the markers.
                if (renderOnInitialize) {
                    doRender();
                }
                centerMap();
                setLoading(false);
                // Runs after setLoading(false) has made the map visible.
                map.triggerResize();
                InitializeEvent.fire(MapResults.this);
            }
        }));

        // The map goes into mapContainer beside the loading label, and setLoading toggles the two
        // against each other.
        mapContainer.add(map);
    }

    public boolean isIgnoreDefaultLocation() {
        return ignoreDefaultLocation;
    }

    public void restoreSize() {
        this.restoreSize(false);
    }

    /**
     * Clears any explicit width and restores the 500px height, optionally recentering once the
     * delayed resize runs.
     */
    public void restoreSize(final boolean center) {
        setSize("", HEIGHT, center);
    }

    /**
     * Replaces any previous position marker, and an invalid location leaves none. The new marker
     * joins markers so centerMap fits it, and addValues reattaches it after each clear.
     */
    public void setCurrentLocation(final String label, final LatLongDTO location) {
        clearCurrentLocation();
        if (!ModelHelper.isValid(location)) {
            return;
        }

        LatLng position = GoogleMapsHelper.toLatLng(location);
        currentLocation = Marker.newInstance(MarkerOptions.newInstance());
        currentLocation.setMap(map);
        currentLocation.setIcon(GoogleMapsHelper.getMarkerImage(MapMarkerType.POSITION));
        currentLocation.setPosition(position);
        if (StringHelper.isNotBlank(label)) {
            currentLocation.setTitle(label);
        }
        markers.add(currentLocation);
    }

    public void setIgnoreDefaultLocation(final boolean ignoreDefaultLocation) {
        this.ignoreDefaultLocation = ignoreDefaultLocation;
    }

    public void setMapInfoWindowResolver(final MapInfoWindowResolver<T> infoWindowResolver) {
        this.infoWindowResolver = infoWindowResolver;
    }

    public void setMapMarkerResolver(final MapMarkerResolver<T> markerResolver) {
        this.markerResolver = markerResolver;
    }

    /**
     * The label stays hidden until doRender finds the record count at or above the configured
     * maximum.
     */
    public void setMaxResultsLabel(final String label) {
        maxResultsLabel.setText(label);
    }

    public void setNumberOfResultsVisible(final boolean visible) {
        numberOfResultsLabel.setVisible(visible);
    }

    @Override
    public void setSize(final String width, final String height) {
        this.setSize(width, height, false);
    }

    /**
     * Resizes the wrapper at once; the map itself follows through the delayed triggerResize.
     */
    public void setSize(final String width, final String height, final boolean center) {
        mapContainer.setSize(width, height);
        triggerResize(center);
    }

    /**
     * Debounced: each call cancels the pending timer, so only the last call within 50 ms resizes.
     * Nothing is scheduled while map is null.
     */
    public void triggerResize(final boolean center) {
        cancelResize();
        if (map != null) {

            resizeTimer = new Timer() {
                @Override
                public void run() {
                    // Offsets are only meaningful once the container is attached; a detached
                    // container skips the resize entirely.
                    if (mapContainer.isAttached()) {
                        // Example: a container 802 px wide and 500 px high yields a map of 800 by
                        // 498 px.
                        map.setSize(
                                mapContainer.getOffsetWidth() - BORDER_WIDTH + "px",
                                mapContainer.getOffsetHeight() - BORDER_WIDTH + "px");
                        map.triggerResize();
                        if (center) {
                            centerMap();
                        }
                    }
                }
            };
            resizeTimer.schedule(50);
        }
    }

    private FlowPanel container;
    private MapWidget map;

    private Label maxResultsLabel;

    private Label numberOfResultsLabel;

    private Label loading;

    private FlowPanel mapContainer;

    /**
     * Markers currently on the map, including currentLocation when it is set; centerMap fits these
     * and clear detaches them.
     */
    private List<Marker> markers = new ArrayList<Marker>();

    private MapMarkerResolver<T> markerResolver;
    private MapInfoWindowResolver<T> infoWindowResolver;

    /**
     * Records grouped by their latitude/longitude pair, so records at the same point share one
     * marker; the map is rebuilt on each render.
     */
    private Map<Pair<BigDecimal, BigDecimal>, List<LocationInformation<T>>> values = new HashMap<Pair<BigDecimal, BigDecimal>, List<LocationInformation<T>>>();

    /**
     * Shared by all markers, so opening it for one marker replaces the content shown for another.
     */
    private CustomInfoWindow infoWindow;

    private Marker currentLocation;

    /**
     * Set only by the first idle event; until then doRender defers its work.
     */
    private boolean initialized;

    private boolean ignoreDefaultLocation;

    /**
     * Set when doRender runs before the map is ready, which makes the idle handler render.
     */
    private boolean renderOnInitialize;

    /**
     * Pending resize, kept so the next resize request can cancel it.
     */
    private Timer resizeTimer;

    /**
     * The map wrapper is built here with the loading label but is only added to container by
     * ensureMap during rendering.
     */
    public MapResults() {
        container = new FlowPanel();
        container.setStylePrimaryName("mapResultsContainer");

        loading = new Label(Translation.message(GeneralKeys.Ui.LOADING) + "..");
        loading.setStyleName("mapResultsLabel");
        loading.addStyleDependentName("loading");

        mapContainer = new FlowPanel();
        mapContainer.add(loading);
        mapContainer.setStylePrimaryName("mapResultsWrapper");
        mapContainer.setHeight(HEIGHT);

        maxResultsLabel = new Label();
        // Hidden until a render reaches the configured maximum.
        maxResultsLabel.setVisible(false);
        maxResultsLabel.setStylePrimaryName("mapResultsLabel");
        container.add(maxResultsLabel);

        numberOfResultsLabel = new Label();
        numberOfResultsLabel.setStylePrimaryName("mapResultsLabel");
        container.add(numberOfResultsLabel);

        // Never use a pager for maps
        this.setSuppressPagination(true);

        initWidget(container);
    }

    /**
     * Resolves coordinates, label and icon once per record and appends the result to the list for
     * that coordinate key, creating the list on first use. Two records both at 1.5/2.5 end up in
     * one list of two entries.
     */
    private void addValue(final T value) {
        LatLongDTO location = markerResolver.resolveCoordinates(value);
        String label = markerResolver.resolveLabel(value);
        MapMarkerType icon = markerResolver.resolveIcon(value);
        LocationInformation<T> information = new LocationInformation<T>(value, label, icon);

        // Check if there is existing locations with the same coordinates
        Pair<BigDecimal, BigDecimal> key = Pair.create(location.getLatitude(), location.getLongitude());
        List<LocationInformation<T>> informationValues = values.get(key);
        if (informationValues == null) {
            informationValues = new ArrayList<LocationInformation<T>>();
            values.put(key, informationValues);
        }
        informationValues.add(information);
    }

    /**
     * Requires a marker resolver. Callers run clear first, which detached every marker, so the
     * current-location marker is put back on the map and in markers before the record markers are
     * added.
     */
    private void addValues() {
        if (markerResolver == null) {
            throw new IllegalActionException("Marker resolver must be set to render map locations");
        }
        markers.clear();

        if (currentLocation != null) {
            currentLocation.setMap(map);
            markers.add(currentLocation);
        }

        // records comes from Results; with none, only the current-location marker remains.
        for (T value : records) {
            addValue(value);
        }

        if (CollectionHelper.isNotEmpty(values)) {
            for (Entry<Pair<BigDecimal, BigDecimal>, List<LocationInformation<T>>> entry : values.entrySet()) {
                Pair<BigDecimal, BigDecimal> key = entry.getKey();
                final LatLng location = LatLng.newInstance(key.getFirst().doubleValue(), key.getSecond().doubleValue());

                // See if the marker must have a label and what type of marker must it have
                final List<LocationInformation<T>> info = entry.getValue();
                StringBuilder title = new StringBuilder();
                MapMarkerType icon = null;

                // Blank labels are skipped and the others are joined by newlines, so labels A,
                // blank and B give a title of A and B on two lines.
                for (LocationInformation< ? > li : info) {
                    // Compile the label for the info window
                    String label = li.getLabel();
                    if (StringHelper.isNotBlank(label)) {
                        if (title.length() > 0) {
                            title.append("\n");
                        }
                        title.append(label);
                    }

                    // Compile the logic to get an icon depending of the icon types of all records on the same marker
                    MapMarkerType it = li.getIconType();
                    // Keeps the icon type declared earliest in MapMarkerType across the group and
                    // ignores nulls, so RED and GREEN together give RED. If every type is null,
                    // icon stays null and is passed on as is.
                    if (it != null && (icon == null || icon.compareTo(it) > 0)) {
                        icon = it;
                    }
                }

                // Add a marker for each location
                final Marker marker = Marker.newInstance(MarkerOptions.newInstance());
                marker.setPosition(location);
                marker.setMap(map);
                marker.setIcon(GoogleMapsHelper.getMarkerImage(icon));

                if (title.length() > 0) {
                    marker.setTitle(title.toString());
                }

                // Markers are clickable only when an info window resolver is set. A click closes
                // the shared window, asks the resolver for content covering every record in this
                // group and reopens the window on this marker.
                if (infoWindowResolver != null) {
                    marker.setClickable(true);
                    marker.addClickHandler(new ClickMapHandler() {
                        public void onEvent(final ClickMapEvent event) {
                            infoWindow.close();
                            Widget content = infoWindowResolver.resolveContent(info, infoWindow);
                            infoWindow.setContent(content);
                            infoWindow.setPosition(location);
                            infoWindow.open(map, marker);
                        }
                    });
                }

                markers.add(marker);
            }
        }
    }

    private void cancelResize() {
        if (resizeTimer != null) {
            resizeTimer.cancel();
        }
    }

    /**
     * Removes every marker from the map, including currentLocation, but keeps the currentLocation
     * field so addValues can reattach it. infoWindow is null until initMap runs, hence the check.
     */
    private void clear() {
        values.clear();
        if (CollectionHelper.isNotEmpty(markers)) {
            for (Marker marker : markers) {
                marker.setMap((MapWidget) null);
            }
            markers.clear();
        }
        if (infoWindow != null) {
            infoWindow.close();
        }
    }

    /**
     * Unlike clear, this forgets the position marker entirely.
     */
    private void clearCurrentLocation() {
        if (currentLocation != null) {
            currentLocation.setMap((MapWidget) null);
            if (CollectionHelper.isNotEmpty(markers)) {
                markers.remove(currentLocation);
            }
            currentLocation = null;
        }
    }

    @Override
    protected void doRender() {
        ensureMap();

        clear();

        if (!initialized) {
            renderOnInitialize = true;
            return;
        }

        addValues();

        LatLongDTO defaultMapLocation = ignoreDefaultLocation ? null : Alnovel.getInitializationData().getDefaultMapLocation();
        if (defaultMapLocation == null) {
            Scheduler.get().scheduleDeferred(new ScheduledCommand() {
                public void execute() {
                    centerMap();
                }
            });
        }
        // Example: with a maximum of 100, exactly 100 records show the max-results label.
        maxResultsLabel.setVisible(records.size() >= Alnovel.getInitializationData().getMaxResultsOnMap());
        numberOfResultsLabel.setText(Translation.message(GeneralKeys.Ui.MAP_RESULTS, records.size()));
    }

    /**
     * Removing and re-adding moves the map wrapper and both labels to the end of container in this
     * order, after whatever else the container already holds.
     */
    private void ensureMap() {
        container.remove(mapContainer);
        container.add(mapContainer);
        container.remove(maxResultsLabel);
        container.add(maxResultsLabel);
        container.remove(numberOfResultsLabel);
        container.add(numberOfResultsLabel);
        triggerResize(false);
    }

    /**
     * Initial settings: road map, the configured web zoom, all standard controls on, and dragging
     * and double-click zoom allowed.
     */
    private MapOptions getMapOptions() {
        MapOptions mapOptions = MapOptions.newInstance();
        mapOptions.setMapTypeId(MapTypeId.ROADMAP);
        mapOptions.setZoom(Alnovel.getInitializationData().getDefaultMapZoomWeb());
        mapOptions.setZoomControl(true);
        mapOptions.setPanControl(true);
        mapOptions.setMapTypeControl(true);
        mapOptions.setScaleControl(true);
        mapOptions.setRotateControl(true);
        mapOptions.setStreetViewControl(true);
        mapOptions.setDraggable(true);
        mapOptions.setDisableDoubleClickZoom(false);

        return mapOptions;
    }

    @Override
    protected void handleNoResults() {
        // Markers and the info window are cleared first so no markers from an earlier render
        // remain.
        clear();
        super.handleNoResults();
    }

    /**
     * Gives the Results base class this widget's outer panel.
     */
    @Override
    protected Panel resolveContainer() {
        return container;
    }

    /**
     * Shows either the loading label or the map, never both; map must already exist.
     */
    private void setLoading(final boolean load) {
        loading.setVisible(load);
        map.setVisible(!load);
    }
}
