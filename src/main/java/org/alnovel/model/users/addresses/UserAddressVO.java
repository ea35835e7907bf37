/*
 * Value object for one of a user's addresses. It extends the geolocated address with a default
 * flag and a distance value, and offers an empty constructor and one that only sets the entity id.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;

/**
 * Value object for an address of a user.
 */
public class UserAddressVO extends GeoLocatedAddressVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, UserAddressVO> DEFAULT_ADDRESS = new BasicProperty<Boolean, UserAddressVO>("defaultAddress", Boolean.class,
            UserAddressVO.class, false);
    /**
     * Boxed Double with no extra argument; getCurrentDistance returns it without unboxing, so a
     * null from get passes through rather than failing.
     */
    public static final BasicProperty<Double, UserAddressVO> CURRENT_DISTANCE = new BasicProperty<Double, UserAddressVO>("currentDistance", Double.class,
            UserAddressVO.class);

    public UserAddressVO() {
    }

    /**
     * Produces an address reference carrying only its id, through the inherited setId.
     */
    public UserAddressVO(final Long id) {
        setId(id);
    }

    public Double getCurrentDistance() {
        return get(CURRENT_DISTANCE);
    }

    public boolean isDefaultAddress() {
        return get(DEFAULT_ADDRESS);
    }

    public void setCurrentDistance(final Double currentDistance) {
        set(CURRENT_DISTANCE, currentDistance);
    }

    public void setDefaultAddress(final boolean defaultAddress) {
        set(DEFAULT_ADDRESS, defaultAddress);
    }
}
