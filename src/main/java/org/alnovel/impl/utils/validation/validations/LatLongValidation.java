/*
 * Accepts a latitude/longitude pair only when both parts lie within the inclusive ranges -90..90
 * and -180..180.
 */
package org.alnovel.impl.utils.validation.validations;

import java.math.BigDecimal;

import org.alnovel.model.utils.LatLongDTO;

public class LatLongValidation extends BasePropertyValidation {

    private static final BigDecimal MIN_LATITUDE = new BigDecimal(-90);
    private static final BigDecimal MAX_LATITUDE = new BigDecimal(90);
    private static final BigDecimal MIN_LONGITUDE = new BigDecimal(-180);
    private static final BigDecimal MAX_LONGITUDE = new BigDecimal(180);

    LatLongValidation() {
    }

    @Override
    protected boolean isValid(final Object propertyContainer, final Object propertyName, final Object value) {
        LatLongDTO latLong = (LatLongDTO) value;
        BigDecimal lat = latLong == null ? null : latLong.getLatitude();
        BigDecimal lng = latLong == null ? null : latLong.getLongitude();

        // A null DTO, or one with both parts null, counts as no location and passes.
        if (lat == null && lng == null) {
            return true;
        }

        // Exactly one null part fails. The XOR is true only when one side is null, e.g. lat 10
        // with lng null.
        if (lat == null ^ lng == null) {
            return false;
        }

        // compareTo ignores scale, so 90.0 and -180 are in range while 90.01 is not.
        if (lat.compareTo(MIN_LATITUDE) >= 0 && lat.compareTo(MAX_LATITUDE) <= 0 && lng.compareTo(MIN_LONGITUDE) >= 0 && lng.compareTo(MAX_LONGITUDE) <= 0) {
            return true;
        }
        return false;
    }

}
