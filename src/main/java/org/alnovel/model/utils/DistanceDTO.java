/*
 * A search radius: a location plus a distance, both held as bean properties.
 * ModelHelper.isValid(DistanceDTO) accepts it only when the distance is set and the location has
 * both latitude and longitude. The distance is a plain number with no unit stored here, while
 * DistanceUnit converts between its units and meters.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A maximum distance from a location, in the configured distance unit
 */
public class DistanceDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<LatLongDTO, DistanceDTO> LOCATION = new BasicProperty<LatLongDTO, DistanceDTO>("location", LatLongDTO.class, DistanceDTO.class);
    public static final BasicProperty<BigDecimal, DistanceDTO> DISTANCE = new BasicProperty<BigDecimal, DistanceDTO>("distance", BigDecimal.class, DistanceDTO.class);

    public BigDecimal getDistance() {
        return get(DISTANCE);
    }

    public LatLongDTO getLocation() {
        return get(LOCATION);
    }

    public void setDistance(final BigDecimal distance) {
        set(DISTANCE, distance);
    }

    public void setLocation(final LatLongDTO location) {
        set(LOCATION, location);
    }
}
