/*
 * Shows a Google map for a location supplied by a MapInfoProvider, or a "no map found"
 * placeholder, in one of four formats. The constructor only builds an empty panel and a default
 * size; the map is built when initMap runs evalMapFormat, and an InitializeEvent is fired once a
 * map exists. locate geocodes the provider's query or country and, on success, rebuilds a larger
 * navigable map centred on the result. The fields location, map, centerCircle, currentWidth and
 * currentHeight are shared and rewritten by these paths. In navigable mode a draggable marker
 * reports its new position to the provider's callback and shows the reverse-geocoded address.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.JsArray;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.logical.shared.HasInitializeHandlers;
import com.google.gwt.event.logical.shared.InitializeEvent;
import com.google.gwt.event.logical.shared.InitializeHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.maps.client.MapOptions;
import com.google.gwt.maps.client.MapTypeId;
import com.google.gwt.maps.client.MapWidget;
import com.google.gwt.maps.client.base.LatLng;
import com.google.gwt.maps.client.base.LatLngBounds;
import com.google.gwt.maps.client.overlays.Circle;
import com.google.gwt.maps.client.overlays.CircleOptions;
import com.google.gwt.maps.client.overlays.InfoWindow;
import com.google.gwt.maps.client.overlays.InfoWindowOptions;
import com.google.gwt.maps.client.overlays.Marker;
import com.google.gwt.maps.client.overlays.MarkerOptions;
import com.google.gwt.maps.client.services.Geocoder;
import com.google.gwt.maps.client.services.GeocoderAddressComponent;
import com.google.gwt.maps.client.services.GeocoderRequest;
import com.google.gwt.maps.client.services.GeocoderResult;
import com.google.gwt.maps.client.services.GeocoderStatus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Holds a Google Map, or a placeholder when the location is not known
 */
public class GoogleMapHolder extends Composite implements GoogleMap, HasInitializeHandlers, HasClickHandlers {

    /**
     * Indicates the format to use while showing the map
     */
    public enum Format {
        /**
         * Shows a map already located, with map navigation buttons enabled. Requires location
         */
        MAP_LOCATED_NAVIGABLE,
        /**
         * Shows a map already located, but without any navigation buttons. The user can still click to open an external map. Requires
         * location
         */
        MAP_LOCATED_READONLY,
        /**
         * Doesn't show any map from the beginning. It shows something like "Map not found". This can suggest the user to try to locate
         * it. If the map is located, a navigable map is shown
         */
        MAP_NOT_LOCATED,
        /**
         * Shows a map optimized for searching near a distance
         */
        MAP_SEARCH_BY_DISTANCE
    }

    /**
     * Resize event for the map
     */
    public class MapResizedEvent extends ResizeEvent {

        protected MapResizedEvent(final int width, final int height) {
            super(width, height);
        }

    }

    public static final int DEFAULT_MAX_WIDTH = 280;
    public static final int DEFAULT_MAX_HEIGHT = 187;

    /**
     * Height in pixels used when locate switches to the larger map; the matching width comes from
     * setLargeWidth.
     */
    public static final int LARGE_MAP_HEIGHT = 400;

    private static final String MAP_STYLE_NAME = "addressMap topSpace-full bottomSpace-full";

    private static final String GOOGLE_MAPS_BASE_URL = "http://www.google.com/maps/place/";

    private MapWidget map;
    private FlowPanel panel;

    private FlowPanel container;

    private Marker currentMarkedPosition;
    private InfoWindow currentInfoWindow;

    private boolean mapInitialized = false;
    private String currentWidth;
    private String currentHeight;
    private int largeWidth;
    private Format format;
    private MapInfoProvider infoProvider;
    private MapLocationResolver mapLocationResolver;
    private Circle centerCircle;
    private Double centerCircleRadius;

    private LatLongDTO location;

    protected GoogleMapHolder(final MapInfoProvider infoProvider, final Format format) {
        this.format = format;
        this.infoProvider = infoProvider;
        location = infoProvider.getLocation();

        DimensionsDTO dimensions = Alnovel.getInitializationData().getMaxMediumThumbDimensions();
        currentWidth = dimensions.getWidth() + "px";
        // The height is the width divided by about 1.33, a 4:3 ratio; a 280px width gives a
        // fractional value near 210.0005 followed by px.
        currentHeight = dimensions.getWidth() / 1.33333 + "px";

        createMainPanel();
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        // Handlers added before a map exists go on the panel, and handlers added later go on the
        // map widget.
        panel.addStyleName("clickable");
        if (map == null) {
            return panel.addDomHandler(handler, ClickEvent.getType());
        } else {
            return map.addDomHandler(handler, ClickEvent.getType());
        }
    }

    @Override
    public HandlerRegistration addInitializeHandler(final InitializeHandler handler) {
        return addHandler(handler, InitializeEvent.getType());
    }

    /**
     * Adjusts zooming to fit the center circle
     */
    public void adjustZoomToCenterCircle() {
        // The circle only exists after drawCircleOnCenter ran with a map present, so a null circle
        // means there is nothing to fit yet.
        if (centerCircle == null) {
            return;
        }
        LatLngBounds bounds = centerCircle.getBounds();
        int zoom = GoogleMapsHelper.getZoomFactor(bounds, map);
        map.setZoom(zoom);
    }

    public void drawCircleOnCenter(final double radiusInMeters) {
        // The radius is kept so that createMap can draw the circle later when no map has been
        // built yet.
        centerCircleRadius = radiusInMeters;
        if (map != null) {
            doDrawCenterCircle();
        }
    }

    public LatLongDTO getCenter() {
        // Requires that a map has already been created by initMap or locate.
        LatLng center = map.getCenter();
        return ModelHelper.latLong(center.getLatitude(), center.getLongitude());
    }

    public LatLongDTO getLocation() {
        return location;
    }

    @Override
    public void initMap() {
        // mapInitialized becomes true only after the map is built, so setSize calls made during
        // construction just record the size, and the call below applies it once. For a distance
        // search that is still waiting on a lookup, map is null here and
        // finishCreatingMapForDistanceSearch fires the event later instead.
        evalMapFormat(format);
        mapInitialized = true;
        if (map != null) {
            setSize(currentWidth, currentHeight);
            InitializeEvent.fire(this);
        }
    }

    public boolean isInitialized() {
        if (mapInitialized && map != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tries to locate the map using the configured provider. Returns true if a lookup was done.
     */
    public boolean locate() {
        return locate(infoProvider.getLocalizeCallback());
    }

    /**
     * Tries to locate the map using the configured provider. Returns true if a lookup was done.
     */
    public boolean locate(final RpcCallback<LatLongDTO> callback) {
        // Blank values become null, so a query of only spaces counts as missing.
        String query = StringHelper.trimToNull(infoProvider.getLocalizeQuery());
        String country = StringHelper.trimToNull(infoProvider.getLocalizeCountry());
        // With neither a query nor a country there is nothing to look up: false is returned and
        // the callback is never called.
        if (StringHelper.isBlank(query) && StringHelper.isBlank(country)) {
            return false;
        }
        // The country serves as the query when the query is blank, and it is still passed on as
        // the country.
        query = ObjectHelper.defaultValue(query, country);
        GoogleMapsHelper.instance().locate(query, country, new RpcCallback<LatLongDTO>() {
            @Override
            public void onFailure(final Throwable caught) {
                Notification.error(Translation.message(UsersKeys.Addresses.LOCATE_FAILED));
                if (callback != null) {
                    callback.onFailure(caught);
                }
            }

            @Override
            public void onSuccess(final LatLongDTO result) {
                // switchToMap builds the map from this new location, so by the time a
                // distance-search callback runs, map already exists.
                location = result;
                switchToMap(true);
                setVisible(true);
                map.triggerResize();
                if (callback != null) {
                    callback.onSuccess(result);
                }
            };
        });
        return true;
    }

    public void refresh() {
        if (mapInitialized && map != null) {
            map.triggerResize();
        }
    }

    /**
     * Sets the width used when showing the map in a larger format
     */
    public void setLargeWidth(final int width) {
        largeWidth = width;
    }

    public void setLocation(final LatLongDTO location) {
        this.location = location;
        // Requires an existing map; the circle, if there is one, is moved to the new centre.
        map.setCenter(GoogleMapsHelper.toLatLng(location));
        if (centerCircle != null) {
            doRenderCenterCircle();
        }
    }

    public void setMapLocationResolver(final MapLocationResolver mapLocationResolver) {
        this.mapLocationResolver = mapLocationResolver;
    }

    @Override
    public void setSize(final String width, final String height) {
        // Before initMap only the requested size is stored. After it, both the holder and the map
        // are resized and the map is recentred on location.
        if (mapInitialized) {
            super.setSize(width, height);
            if (map != null) {
                map.setSize(width, height);
                map.triggerResize();
                LatLng latLng = getLatLng();
                if (latLng != null) {
                    map.setCenter(latLng);
                }
            }
        }
        currentWidth = width;
        currentHeight = height;
    }

    private void createLocatedMap(final Format format) throws IllegalArgumentException {
        // Both located formats need a location, and any format other than those two is rejected.
        if (location == null) {
            throw new IllegalArgumentException();
        }
        switch (format) {
            case MAP_LOCATED_NAVIGABLE:
                createMap(true);
                break;
            case MAP_LOCATED_READONLY:
                // Read-only maps float to the right and take the address map styling.
                panel.getElement().getStyle().setFloat(Style.Float.RIGHT);
                panel.addStyleName(MAP_STYLE_NAME);
                createMap(false);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    private void createMainPanel() {
        panel = new FlowPanel();
        panel.setStylePrimaryName("mapHolder");
        initWidget(panel);
    }

    private void createMap(final boolean navigable) {

        if (!navigable) {
            getElement().addClassName("addressMap-not-navigable");
        }
        // When an existing map is being replaced, for example after locate, the new widget gets
        // the current size and is recentred.
        boolean isNewMap = map == null;
        MapOptions options = MapOptions.newInstance();
        options.setZoom(15);
        final LatLng coord = getLatLng();
        options.setCenter(coord);
        options.setMapTypeId(MapTypeId.ROADMAP);
        options.setZoomControl(navigable);
        options.setPanControl(navigable);
        options.setMapTypeControl(navigable);
        options.setScaleControl(navigable);
        options.setRotateControl(navigable);
        options.setStreetViewControl(navigable);
        options.setDraggable(navigable);
        options.setDisableDoubleClickZoom(!navigable);
        options.setDisableDefaultUi(!navigable);
        options.setScrollWheel(navigable);

        map = new MapWidget(options);
        if (!isNewMap) {
            setSize(currentWidth, currentHeight);
            map.setCenter(coord);
        }
        // Distance-search maps get no marker, only the optional centre circle.
        if (format != Format.MAP_SEARCH_BY_DISTANCE) {
            currentMarkedPosition = Marker.newInstance(MarkerOptions.newInstance());
            currentMarkedPosition.setIcon(GoogleMapsHelper.getMarkerImage(MapMarkerType.DEFAULT));
            currentMarkedPosition.setPosition(coord);
            if (navigable) {
                currentMarkedPosition.setClickable(true);
                currentMarkedPosition.setDraggable(true);
                // Dragging the marker always updates location. The position is reported and
                // reverse-geocoded only when the provider has a callback.
                currentMarkedPosition.addDragEndHandler(event -> {
                    final LatLng latLng = currentMarkedPosition.getPosition();
                    location = ModelHelper.latLong(latLng.getLatitude(), latLng.getLongitude());
                    RpcCallback<LatLongDTO> callback = infoProvider.getLocalizeCallback();
                    if (callback != null) {
                        // Notify the callback that the location has changed
                        callback.onSuccess(location);

                        // Fetch the address for the new coordinates
                        Geocoder gc = Geocoder.newInstance();
                        GeocoderRequest request = GeocoderRequest.newInstance();
                        request.setLocation(currentMarkedPosition.getPosition());

                        gc.geocode(request, (results, status) -> {
                            if (status == GeocoderStatus.OK) {
                                // Only the first geocoder result is used, and an earlier info
                                // window is closed so that just one stays open.
                                GeocoderResult result = results.get(0);
                                String newAddress = getAddressFromGoogleResponse(result);
                                if (currentInfoWindow != null) {
                                    currentInfoWindow.close();
                                }
                                currentInfoWindow = InfoWindow.newInstance(InfoWindowOptions.newInstance());
                                currentInfoWindow.setContent(newAddress);
                                currentInfoWindow.setPosition(currentMarkedPosition.getPosition());
                                currentInfoWindow.open(map, currentMarkedPosition);
                            }
                        });
                    }
                });
            } else {
                // Clicks open the external map at the coordinates captured when this map was
                // built, not at the current view's centre.
                map.addClickHandler(event -> openExternalMap(coord));
                currentMarkedPosition.addClickHandler(event -> openExternalMap(coord));
            }
            String locationLabel = infoProvider.getLocationLabel();
            if (StringHelper.isNotBlank(locationLabel)) {
                currentMarkedPosition.setTitle(locationLabel);
            }
            currentMarkedPosition.setMap(map);
        }
        // Clearing the panel removes the placeholder or the previous map before the new one is
        // added.
        panel.clear();
        panel.add(map);
        // A circle requested before any map existed is drawn now.
        if (centerCircleRadius != null) {
            doDrawCenterCircle();
        }
        map.triggerResize();
    }

    private void createMapForDistanceSearch() {
        // Center the map on the current located position
        boolean located = ModelHelper.isValid(location);
        if (located) {
            createMap(true);
        } else {
            // The default centre of a fresh MapOptions is the fallback location.
            LatLng defaultPosition = MapOptions.newInstance(true).getCenter();
            final LatLongDTO defaultLocation = ModelHelper.latLong(defaultPosition.getLatitude(),
                    defaultPosition.getLongitude());
            // Whether or not the lookup succeeds, the callback finishes the map, falling back to
            // the default location on failure.
            boolean hasQuery = locate(new RpcCallback<LatLongDTO>() {
                @Override
                public void onFailure(final Throwable caught) {
                    location = defaultLocation;
                    finishCreatingMapForDistanceSearch();
                }

                @Override
                public void onSuccess(final LatLongDTO result) {
                    location = result;
                    finishCreatingMapForDistanceSearch();
                }
            });
            // locate returned false, so no callback will ever come and the map must be finished
            // here.
            if (!hasQuery) {
                // There was no query, so just use the default
                location = defaultLocation;
                finishCreatingMapForDistanceSearch();
            }
        }
    }

    private void createPlaceholder() {
        container = new FlowPanel();
        container.setStyleName("addressMap-notFound");
        container.addStyleName("ICON-NO_MAP_FOUND");

        container.setSize(currentWidth, currentHeight);

        InlineLabel label = new InlineLabel(Translation.message(GeneralKeys.Ui.NO_MAP_FOUND));
        container.add(label);

        panel.getElement().getStyle().setFloat(Style.Float.RIGHT);
        panel.add(container);
    }

    private void doDrawCenterCircle() {
        // Redrawing on each centre change keeps the circle centred as the user pans.
        map.addCenterChangeHandler(event -> doRenderCenterCircle());
        doRenderCenterCircle();
    }

    private void doRenderCenterCircle() {
        CircleOptions options = CircleOptions.newInstance();
        options.setClickable(false);
        options.setFillColor("#ff0000");
        options.setStrokeColor("#ff0000");
        options.setStrokeWeight(1);
        options.setFillOpacity(0.1);
        options.setStrokeOpacity(0.7);
        // The first call creates the circle. Later calls reuse it and re-attach it to the current
        // map, which matters after createMap replaces the map widget.
        if (centerCircle == null) {
            options.setCenter(map.getCenter());
            options.setRadius(centerCircleRadius);
            centerCircle = Circle.newInstance(options);
            centerCircle.setMap(map);
        } else {
            centerCircle.setMap(map);
            centerCircle.setCenter(map.getCenter());
            centerCircle.setRadius(centerCircleRadius);
        }
    }

    private void evalMapFormat(final Format format) {
        if (format == Format.MAP_SEARCH_BY_DISTANCE) {
            createMapForDistanceSearch();
        } else {

            boolean isLocated = ModelHelper.isValid(location);
            if (isLocated) {
                createLocatedMap(format);
                panel.addStyleName("clickable");
            } else {
                createPlaceholder();
                panel.addStyleName(MAP_STYLE_NAME);
            }
        }
    }

    private void finishCreatingMapForDistanceSearch() {
        // Builds the map from the current location when the lookup didn't create one.
        if (map == null) {
            // Applies the stored size now that a map exists.
            createMap(true);
            setSize(currentWidth, currentHeight);
        }
        // Show a wide area at zoom 4
        map.setZoom(4);
        // When this runs synchronously inside initMap, mapInitialized is still false, and initMap
        // fires the event itself, so it is not fired twice.
        if (mapInitialized) {
            InitializeEvent.fire(this);
        }
    }

    /**
     * Builds HTML lines from the address components, skipping street numbers and repeated names.
     * For example "12" (street_number), "Main St", "Springfield" and "Springfield" give "Main
     * St<br />Springfield<br />".
     */
    private String getAddressFromGoogleResponse(final GeocoderResult result) {
        StringBuilder sb = new StringBuilder();
        Set<String> existingText = new HashSet<>();
        JsArray<GeocoderAddressComponent> components = result.getAddress_Components();
        for (int i = 0; i < components.length(); i++) {
            GeocoderAddressComponent component = components.get(i);
            boolean accepted = true;

            // Skip the address component with the street number
            for (int j = 0; j < component.getTypes().length(); j++) {
                String type = component.getTypes().get(j);
                if ("street_number".equals(type)) {
                    accepted = false;
                    break;
                }
            }

            if (accepted) {
                String name = component.getLong_Name();
                // Don't repeat same text on multiple rows
                if (existingText.add(name)) {
                    sb.append(name);
                    sb.append("<br />");
                }
            }
        }
        return sb.toString();
    }

    private LatLng getLatLng() {
        return GoogleMapsHelper.toLatLng(location);
    }

    private void openExternalMap(final LatLng coord) {
        String lat = String.valueOf(coord.getLatitude());
        String lon = String.valueOf(coord.getLongitude());

        // The URL is the base followed by the optional resolved location, then "/@lat,lon,zoomz".
        // For example, lat 40.1, lon -3.5 and zoom 15 with no resolver end in "//@40.1,-3.5,15z".
        StringBuilder url = new StringBuilder(GOOGLE_MAPS_BASE_URL);
        if (mapLocationResolver != null) {
            url.append(mapLocationResolver.resolveLocation());
        }
        url.append("/");
        url.append("@");
        url.append(lat);
        url.append(",");
        url.append(lon);
        url.append(",");
        url.append(map.getZoom() + "z");
        Window.open(url.toString(), "", "");
    }

    private void switchToMap(final boolean navigable) {
        createMap(navigable);
        // largeWidth is 0 until setLargeWidth is called, which gives a width of "0px".
        setSize(largeWidth + "px", LARGE_MAP_HEIGHT + "px");
        map.triggerResize();
        LatLng center = getLatLng();
        // Panning to the location keeps the marker in view after the resize.
        if (center != null) {
            map.panTo(center);
        }
    }

}
