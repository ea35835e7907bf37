/*
 * Builds Google Maps content for the GWT client: static map images for an address, marker images
 * for the current theme, a zoom level that fits given bounds, and address geocoding. A lazily
 * created singleton adds the Maps JavaScript script to the page head once, with a global loadMaps
 * callback. Until that callback runs, maps passed to loadMap and requests passed to locate wait in
 * two queues. initPendings sets scriptReady and then drains both queues. Marker URLs are rebuilt
 * per theme id, and the cached marker images are dropped when the theme changes.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.HeadElement;
import com.google.gwt.dom.client.ScriptElement;
import com.google.gwt.maps.client.MapWidget;
import com.google.gwt.maps.client.base.LatLng;
import com.google.gwt.maps.client.base.LatLngBounds;
import com.google.gwt.maps.client.overlays.MarkerImage;
import com.google.gwt.maps.client.services.Geocoder;
import com.google.gwt.maps.client.services.GeocoderRequest;
import com.google.gwt.maps.client.services.GeocoderResult;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Image;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.AddressLocateException;
import org.alnovel.client.utils.LocateServiceLimitExceededException;
import org.alnovel.client.utils.NoLocateResultsException;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.StringHelper;

/**
 * Helper class for rendering Google Maps
 * 
 */
public class GoogleMapsHelper {

	/**
	 * A static map image centered on a location, with a marker on it
	 */
	public static class StaticMapDescriptor {
		private final LatLongDTO location;

		/**
		 * Only staticMap calls this, after ModelHelper.isValid has accepted the location.
		 */
		private StaticMapDescriptor(LatLongDTO location) {
			this.location = location;
		}

		/**
		 * Returns the map image with the given size in pixels
		 */
		public Image image(int width, int height) {
			// toPlainString keeps BigDecimal values out of exponent notation, e.g. 1E-7 is written
			// as 0.0000001, so the URL parameters stay plain decimals.
			String coordinates = location.getLatitude().toPlainString() + "," + location.getLongitude().toPlainString();
			// The current protocol, e.g. "https:", goes in front of the scheme-relative URL. The
			// map always uses MAX_ZOOM, and its single marker sits on the centre point.
			String src = Window.Location.getProtocol() + STATIC_MAP_URL + "?center=" + coordinates + "&zoom=" + MAX_ZOOM + "&size=" + width + "x" + height
					+ "&markers=" + coordinates;
			final String apiKey = Alnovel.getInitializationData().getMapBrowserApiKey();
			if (StringHelper.isNotBlank(apiKey)) {
				src += "&key=" + apiKey;
			}
			Image image = new Image(src);
			image.setPixelSize(width, height);
			return image;
		}
	}

	/**
	 * loadMaps is the global function set up by registerLoadMaps, which the API calls once loaded.
	 * The URL already has a query string, so a key is appended with "&".
	 */
	private static final String MAPS_SCRIPT_URL = "//maps.googleapis.com/maps/api/js?callback=loadMaps";
	private static final String STATIC_MAP_URL = "//maps.googleapis.com/maps/api/staticmap";
	private static final String SCRIPT_ID = "alnovel-google-maps-script";
	/**
	 * Delay in milliseconds before initMap runs for maps loaded after the script is ready.
	 */
	private static final int MAP_LOAD_TIMER_DELAY = 50;
	/**
	 * Width in pixels of the whole world at zoom 0 in the Web Mercator tile scheme, the base of
	 * the zoom maths.
	 */
	private static final int GLOBE_WIDTH = 256;
	private static final int MAX_ZOOM = 16;
	private static final int MIN_ZOOM = 2;
	// Natural logarithm of 2
	private static final double LN2 = 0.6931471805599453094172321215;
	/**
	 * Theme id the marker URLs were built for; null before the first ensureMarkersLoaded call.
	 */
	private static Long markersLoadedForTheme;
	private static Map<MapMarkerType, String> markerImageUrls = new HashMap<MapMarkerType, String>();
	/**
	 * Cache of MarkerImage objects built from markerImageUrls; cleared together with it when the
	 * theme changes.
	 */
	private static Map<MapMarkerType, MarkerImage> markerImages = new HashMap<MapMarkerType, MarkerImage>();

	/**
	 * Util method to get a marker image of the specified marker type.
	 */
	public static MarkerImage getMarkerImage(MapMarkerType iconType) {
		// Refreshes the URLs for the current theme before any lookup, so an image for an old theme
		// is not returned.
		ensureMarkersLoaded();
		if (iconType == null) {
			iconType = MapMarkerType.DEFAULT;
		}
		MarkerImage image = markerImages.get(iconType);
		// Images are created on first request per type and reused until the theme changes.
		if (image == null) {
			image = MarkerImage.newInstance(markerImageUrls.get(iconType));
			markerImages.put(iconType, image);
		}
		return image;
	}

	/**
	 * Calculates the zoom factor that best fits the given {@link LatLngBounds} into the size of the map's parent element.
	 */
	public static int getZoomFactor(LatLngBounds bounds, MapWidget map) {
		// Each axis gets its own zoom, and the smaller one wins so both fit. Example: a 90-degree
		// longitude span gives lngFraction 0.25; a 512px-wide parent gives 512/256/0.25 = 8, log2
		// 8 = 3, so lngZoom is 3.
		LatLng ne = bounds.getNorthEast();
		LatLng sw = bounds.getSouthWest();

		double latRadNE = latRad(ne.getLatitude());
		double latRadSW = latRad(sw.getLatitude());
		// latRad returns values within ±π/2, so dividing the difference by π gives the share of
		// the projected world height.
		double latFraction = (latRadNE - latRadSW) / Math.PI;

		double lngDiff = ne.getLongitude() - sw.getLongitude();
		// A negative difference means the bounds cross the antimeridian. Example: NE 170, SW -170
		// gives -340, plus 360 = 20, so the fraction is 20/360.
		double lngFraction = ((lngDiff < 0) ? (lngDiff + 360) : lngDiff) / 360;

		// The parent's size is used, so it must be laid out. An offset of 0 gives log(0) =
		// -Infinity, which casts to Integer.MIN_VALUE and clamps to MIN_ZOOM. A zero-span fraction
		// gives +Infinity and clamps to MAX_ZOOM.
		Element parent = map.getElement().getParentElement();

		int latZoom = zoom(parent.getOffsetHeight(), latFraction);
		int lngZoom = zoom(parent.getOffsetWidth(), lngFraction);

		int zoom = Math.min(latZoom, lngZoom);
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));

	}

	/**
	 * Constructing it starts loading the script, so the first instance() call triggers the
	 * download.
	 */
	private static GoogleMapsHelper INSTANCE;

	public static GoogleMapsHelper instance() {
		if (INSTANCE == null) {
			INSTANCE = new GoogleMapsHelper();
		}
		return INSTANCE;
	}

	/**
	 * Returns the static map of the address location, or null when the address has no valid location
	 */
	public static StaticMapDescriptor staticMap(GeoLocatedAddressDTO address) {
		// A null result means no map; callers must check for it.
		LatLongDTO location = address == null ? null : address.getLocation();
		return ModelHelper.isValid(location) ? new StaticMapDescriptor(location) : null;
	}

	/**
	 * Converts a LatLongDTO to a GWT LatLng
	 */
	public static LatLng toLatLng(LatLongDTO dto) {
		return ModelHelper.isValid(dto) ? LatLng.newInstance(dto.getLatitude().doubleValue(), dto.getLongitude().doubleValue()) : null;
	}

	/**
	 * Converts a list of addressing used as query for a locate service call
	 */
	public static String toQuery(Collection<String> fields) {
		// Blank entries are skipped. Example: ["Main St", "", "Lisbon"] becomes "Main St, Lisbon".
		List<String> values = new ArrayList<String>();
		for (String field : fields) {
			if (StringHelper.isNotBlank(field)) {
				values.add(field);
			}
		}
		return StringHelper.join(values, ", ");
	}

	private static void ensureMarkersLoaded() {
		Long themeId = Alnovel.getThemeId();
		// A theme change clears both maps, so stale images from the earlier theme are not served.
		if (markersLoadedForTheme == null || !markersLoadedForTheme.equals(themeId)) {
			// Theme changed
			markerImageUrls.clear();
			markerImages.clear();
		}
		// The URLs are rewritten on every call; the image cache is kept while the theme stays the
		// same.
		for (MapMarkerType markerType : MapMarkerType.values()) {
			Icon icon = markerType.getIcon();
			markerImageUrls.put(markerType, ImageHelper.externalUrl(themeId, ThemeImageType.ICON, icon.name()));
		}
		markersLoadedForTheme = themeId;
	}

	// Latitude projected by the Mercator projection, in radians
	private static final double latRad(double lat) {
		// Mercator projection: y = ln((1+sin)/(1-sin))/2. At latitude 90, sin is 1, y becomes
		// Infinity, and the clamp below limits it to π, then halved to π/2.
		double sin = Math.sin(lat * Math.PI / 180);
		double radX2 = Math.log((1 + sin) / (1 - sin)) / 2;
		return Math.max(Math.min(radX2, Math.PI), -Math.PI) / 2;
	}

	// Zoom level at which the given fraction of the globe fits in the given pixels
	private static final int zoom(int mapPx, double fraction) {
		// floor(log2(mapPx / 256 / fraction)), with the division by LN2 turning the natural log
		// into base 2.
		return (int) Math.floor(Math.log(mapPx / (double) GLOBE_WIDTH / fraction) / LN2);
	}

	/**
	 * scriptLoaded means the script tag was appended. scriptReady is only set once the API has
	 * called back.
	 */
	private boolean scriptLoaded = false;
	public boolean scriptReady = false;
	private List<GoogleMap> pendingMaps = new ArrayList<GoogleMap>();
	private List<Runnable> pendingRequests = new ArrayList<Runnable>();

	private GoogleMapsHelper() {
		loadScriptIfNeeded();
	}

	/**
	 * Loads the given map when the script is ready, registering it if is not
	 */
	public void loadMap(final GoogleMap map) {
		// Once ready, map initialisation still runs on a short timer rather than at once.
		if (scriptReady) {
			Timer initMap = new Timer() {
				@Override
				public void run() {
					map.initMap();
				}
			};
			initMap.schedule(MAP_LOAD_TIMER_DELAY);
		} else {
			addMap(map);
		}
	}

	/**
	 * Do a location request by calling the geocoder. If the script is not ready yet, the request is queued and will be performed
	 * later.
	 */
	public void locate(final String query, final String country, final RpcCallback<LatLongDTO> callback) {
		if (scriptReady) {
			doLocate(query, country, callback);
		} else {
			addLocalizeRequest(new Runnable() {
				@Override
				public void run() {
					doLocate(query, country, callback);
				}
			});
		}
	}

	/**
	 * Creates and loads a map, registering it if is not possible to load yet
	 */
	public GoogleMapHolder newMapHolder(MapInfoProvider infoProvider, GoogleMapHolder.Format format) {
		GoogleMapHolder holder = new GoogleMapHolder(infoProvider, format);
		loadMap(holder);
		return holder;
	}

	/**
	 * Called from window.loadMaps. scriptReady is set first, so the loadMap calls below schedule
	 * timers instead of adding to the list being iterated.
	 */
	protected void initPendings() {
		scriptReady = true;

		// Maps are drained before geocode requests; each entry is removed after it is handled.
		for (Iterator<GoogleMap> it = pendingMaps.iterator(); it.hasNext();) {
			GoogleMap map = it.next();
			loadMap(map);
			it.remove();
		}
		for (Iterator<Runnable> it = pendingRequests.iterator(); it.hasNext();) {
			Runnable request = it.next();
			request.run();
			it.remove();
		}
	}

	private void addLocalizeRequest(Runnable request) {
		pendingRequests.add(request);
	}

	private void addMap(GoogleMap map) {
		pendingMaps.add(map);
	}

	private void doLocate(String query, String country, final RpcCallback<LatLongDTO> localizeCallback) {
		Geocoder gc = Geocoder.newInstance();
		GeocoderRequest request = GeocoderRequest.newInstance();
		request.setAddress(query);
		// With a null country the request has no region.
		if (country != null) {
			request.setRegion(country);
		}
		// The callback is asynchronous; each response status is mapped to either onSuccess or a
		// distinct exception.
		gc.geocode(request, (results, status) -> {
			switch (status) {
				case OK:
					// Only the first result is used.
					GeocoderResult result = results.get(0);
					LatLng location = result.getGeometry().getLocation();
					// new BigDecimal(double) keeps the exact binary value of the coordinate, not a
					// rounded decimal.
					localizeCallback.onSuccess(ModelHelper.latLong(new BigDecimal(location.getLatitude()),
							new BigDecimal(location.getLongitude())));
					break;
				case OVER_QUERY_LIMIT:
					localizeCallback.onFailure(new LocateServiceLimitExceededException());
					break;
				case ZERO_RESULTS:
					localizeCallback.onFailure(new NoLocateResultsException());
					break;
				default:
					localizeCallback.onFailure(new AddressLocateException());
			}
		});
	}

	private void loadScriptIfNeeded() {
		if (!scriptLoaded) {
			// The callback is registered before the script is appended, so it exists when the API
			// calls it.
			registerLoadMaps(this);
			Document document = Document.get();
			HeadElement head = HeadElement.as(document.getElementsByTagName("head").getItem(0));
			ScriptElement script = document.createScriptElement();
			script.setAttribute("language", "javascript");
			script.setAttribute("id", SCRIPT_ID);
			String src = Window.Location.getProtocol() + MAPS_SCRIPT_URL;
			final String apiKey = Alnovel.getInitializationData().getMapBrowserApiKey();
			if (StringHelper.isNotBlank(apiKey)) {
				src += "&key=" + apiKey;
			}
			script.setSrc(src);
			head.appendChild(script);
			// Prevents a second script tag from the same instance.
			scriptLoaded = true;
		}
	}

	/**
	 * Defines window.loadMaps as a closure that calls initPendings on the given helper.
	 */
	private native void registerLoadMaps(GoogleMapsHelper helper) /*-{
		$wnd.loadMaps = function() { helper.@org.alnovel.client.ui.widgets.GoogleMapsHelper::initPendings()(); }
	}-*/;
}
