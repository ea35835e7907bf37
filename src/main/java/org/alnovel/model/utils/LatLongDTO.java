/*
 * A location held as latitude and longitude BigDecimal properties. ModelHelper.equals compares two
 * locations with compareTo, so values differing only in scale, such as 1.0 and 1.00, still match.
 * ModelHelper.isValid requires both coordinates to be set.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A geographical location
 */
public class LatLongDTO extends Bean implements ILatLong {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, LatLongDTO> LATITUDE = new BasicProperty<BigDecimal, LatLongDTO>("latitude", BigDecimal.class, LatLongDTO.class);
    public static final BasicProperty<BigDecimal, LatLongDTO> LONGITUDE = new BasicProperty<BigDecimal, LatLongDTO>("longitude", BigDecimal.class, LatLongDTO.class);

    public LatLongDTO() {
    }

    /**
     * BigDecimal.valueOf goes through the double's canonical string, so 0.1 stays 0.1 instead of
     * the long binary expansion that new BigDecimal(0.1) would give.
     */
    public LatLongDTO(final double latitude, final double longitude) {
        setLatitude(BigDecimal.valueOf(latitude));
        setLongitude(BigDecimal.valueOf(longitude));
    }

    public BigDecimal getLatitude() {
        return get(LATITUDE);
    }

    public BigDecimal getLongitude() {
        return get(LONGITUDE);
    }

    public void setLatitude(final BigDecimal latitude) {
        set(LATITUDE, latitude);
    }

    public void setLongitude(final BigDecimal longitude) {
        set(LONGITUDE, longitude);
    }
}
