/*
 * Looks up map coordinates for a user address through the Google Maps geocoding API and stores
 * them on the address. geocode joins the address parts into one text, fetches the JSON reply with
 * a RestTemplate into the nested Response, Result, Geometry and Location classes, and reads the
 * first result's location. The return value tells whether the lookup could be made: false on a
 * failed call, an exceeded quota or a denied request, and true otherwise, even when nothing was
 * found.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.utils.LatLong;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class GoogleMapsGeocoder {

    /**
     * Statuses the reply is mapped to; geocode treats a missing status like ZERO_RESULTS.
     */
    public static enum Status {
        OK, ZERO_RESULTS, OVER_QUERY_LIMIT, REQUEST_DENIED, INVALID_REQUEST
    }

    /**
     * Coordinates as the reply gives them, copied into a LatLong on success.
     */
    public static class Location {

        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(final double lat) {
            this.lat = lat;
        }

        public void setLng(final double lng) {
            this.lng = lng;
        }

    }

    public static class Geometry {

        private Location location;

        public Location getLocation() {
            return location;
        }

        public void setLocation(final Location location) {
            this.location = location;
        }

    }

    public static class Result {

        private Geometry geometry;

        public Geometry getGeometry() {
            return geometry;
        }

        public void setGeometry(final Geometry g) {
            this.geometry = g;
        }

    }

    /**
     * Top level of the reply; only the status and results fields are read.
     */
    public static class Response {

        private Status status;
        private List<Result> results;

        public List<Result> getResults() {
            return results;
        }

        public Status getStatus() {
            return status;
        }

        public void setResults(final List<Result> results) {
            this.results = results;
        }

        public void setStatus(final Status status) {
            this.status = status;
        }

    }

    private static final Logger LOG = LoggerFactory.getLogger(GoogleMapsGeocoder.class);

    /**
     * RestTemplate fills the placeholders in order, {reg} from the country and {address} from the
     * joined address text, and URL-encodes both values.
     */
    private static final String API_URL = "https://maps.googleapis.com/maps/api/geocode/json?region={reg}&address={address}";

    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private ConfigurationHandler configurationHandler;

    public boolean geocode(final UserAddress address) {
        final User user = address.getUser();
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        // The address's own country wins, and the configured country of the user is the fallback;
        // the result is sent as the region.
        final String country = address.getCountry() == null ? configuration.getCountry() : address.getCountry();

        // Parts go from the address lines down to the zip code, each only when set and each
        // preceded by a comma and space.
        final StringBuilder sb = new StringBuilder();
        if (address.getAddressLine1() != null) {
            sb.append(", ").append(address.getAddressLine1());
        }
        if (address.getAddressLine2() != null) {
            sb.append(", ").append(address.getAddressLine2());
        }
        if (address.getStreet() != null) {
            sb.append(", ").append(address.getStreet());
        }
        if (address.getBuildingNumber() != null) {
            sb.append(", ").append(address.getBuildingNumber());
        }
        if (address.getNeighborhood() != null) {
            sb.append(", ").append(address.getNeighborhood());
        }
        if (address.getCity() != null) {
            sb.append(", ").append(address.getCity());
        }
        if (address.getRegion() != null) {
            sb.append(", ").append(address.getRegion());
        }
        if (address.getZip() != null) {
            sb.append(", ").append(address.getZip());
        }

        Response response;
        try {
            String url = API_URL;
            final String apiKey = configuration.getMapServerApiKey();
            if (StringHelper.isNotBlank(apiKey)) {
                // The key is appended only when configured; without it the request is sent with no
                // key.
                url = url + "&key=" + apiKey;
            }
            response = restTemplate.getForObject(url, Response.class, country, sb.toString());
        } catch (final Exception e) {
            return false;
        }
        Status status = response == null ? null : response.getStatus();
        // A missing reply or status counts as ZERO_RESULTS, which reaches the default branch and
        // returns true with the address unchanged.
        if (status == null) {
            status = Status.ZERO_RESULTS;
        }
        switch (status) {
            case OK:
                final List<Result> results = response.getResults();
                // Only the first result is used when several match.
                final Result result = CollectionHelper.first(results);
                final Location location = result.getGeometry().getLocation();
                final LatLong latLng = new LatLong(location.getLat(), location.getLng());
                address.setLocated(true);
                address.setLocation(latLng);
                LOG.debug("Address located via Google Maps Geocoder for address {}", address);
                break;
            case OVER_QUERY_LIMIT:
                LOG.warn("Query limit exceeded by Google Maps Geocoder for address {}", address);
                // Quota and denial return false, unlike ZERO_RESULTS and INVALID_REQUEST, which
                // fall to the default branch and still return true.
                return false;
            case REQUEST_DENIED:
                LOG.warn("Request denied by Google Maps Geocoder for address {}", address);
                return false;
            default:
                // no results or invalid request. ignore
                break;
        }
        return true;
    }

}
