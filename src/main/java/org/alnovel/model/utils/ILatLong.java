/*
 * A read-only view of a location as latitude and longitude decimals.
 */
package org.alnovel.model.utils;

import java.math.BigDecimal;

/**
 * A geographical location
 */
public interface ILatLong {

    BigDecimal getLatitude();

    BigDecimal getLongitude();
}
