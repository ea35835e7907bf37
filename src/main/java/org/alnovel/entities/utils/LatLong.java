/*
 * Holds a latitude and a longitude as BigDecimal values, embedded in the owner's latitude and
 * longitude columns and each marked with FixedScale(6). No range check is made on either
 * coordinate.
 */
package org.alnovel.entities.utils;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.alnovel.entities.FixedScale;

/**
 * A geographical location
 */
@Embeddable
public class LatLong implements Cloneable, Serializable {

    private static final long serialVersionUID = -2356852183238272363L;

    @Basic
    @Column(name = "latitude")
    @FixedScale(6)
    private BigDecimal latitude;

    @Basic
    @Column(name = "longitude")
    @FixedScale(6)
    private BigDecimal longitude;

    public LatLong() {
    }

    public LatLong(final BigDecimal latitude, final BigDecimal longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LatLong(final double latitude, final double longitude) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 becomes
        // exactly 0.1 with scale 1, instead of the long binary expansion that new BigDecimal(0.1)
        // would give.
        this(BigDecimal.valueOf(latitude), BigDecimal.valueOf(longitude));
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLatitude(final BigDecimal latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final BigDecimal longitude) {
        this.longitude = longitude;
    }
}
