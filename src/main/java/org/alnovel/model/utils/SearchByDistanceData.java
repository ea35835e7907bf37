/*
 * Holds the settings a client needs for a search by distance: the distance unit, the candidate
 * addresses, the country, a default region and city, and whether addresses may be created. Each
 * value lives in the underlying Bean and is read and written through one of the static property
 * descriptors, with one getter and setter pair for each descriptor.
 */
package org.alnovel.model.utils;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.addresses.UserAddressVO;

/**
 * The data for searching by distance from an address or location
 */
public class SearchByDistanceData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DistanceUnit, SearchByDistanceData> DISTANCE_UNIT = new BasicProperty<DistanceUnit, SearchByDistanceData>("distanceUnit", DistanceUnit.class, SearchByDistanceData.class);
    /**
     * A ListProperty rather than a BasicProperty, so the addresses are held as a list of
     * UserAddressVO.
     */
    public static final ListProperty<UserAddressVO, SearchByDistanceData> ADDRESSES = new ListProperty<UserAddressVO, SearchByDistanceData>("addresses", UserAddressVO.class, SearchByDistanceData.class);
    public static final BasicProperty<String, SearchByDistanceData> COUNTRY = new BasicProperty<String, SearchByDistanceData>("country", String.class, SearchByDistanceData.class);
    public static final BasicProperty<String, SearchByDistanceData> DEFAULT_REGION = new BasicProperty<String, SearchByDistanceData>("defaultRegion", String.class, SearchByDistanceData.class);
    public static final BasicProperty<String, SearchByDistanceData> DEFAULT_CITY = new BasicProperty<String, SearchByDistanceData>("defaultCity", String.class, SearchByDistanceData.class);
    /**
     * Only this descriptor is built with an extra false argument; the other descriptors take the
     * name and the two classes alone.
     */
    public static final BasicProperty<Boolean, SearchByDistanceData> CAN_CREATE_ADDRESSES = new BasicProperty<Boolean, SearchByDistanceData>("canCreateAddresses", Boolean.class, SearchByDistanceData.class, false);

    public List<UserAddressVO> getAddresses() {
        return get(ADDRESSES);
    }

    public String getCountry() {
        return get(COUNTRY);
    }

    public String getDefaultCity() {
        return get(DEFAULT_CITY);
    }

    public String getDefaultRegion() {
        return get(DEFAULT_REGION);
    }

    public DistanceUnit getDistanceUnit() {
        return get(DISTANCE_UNIT);
    }

    /**
     * The Boolean from get is unboxed into a primitive here, so a null stored value would throw
     * NullPointerException.
     */
    public boolean isCanCreateAddresses() {
        return get(CAN_CREATE_ADDRESSES);
    }

    public void setAddresses(final List<UserAddressVO> addresses) {
        set(ADDRESSES, addresses);
    }

    /**
     * The primitive parameter is boxed on the way in, so this setter can never store null.
     */
    public void setCanCreateAddresses(final boolean canCreateAddresses) {
        set(CAN_CREATE_ADDRESSES, canCreateAddresses);
    }

    public void setCountry(final String country) {
        set(COUNTRY, country);
    }

    public void setDefaultCity(final String defaultCity) {
        set(DEFAULT_CITY, defaultCity);
    }

    public void setDefaultRegion(final String defaultRegion) {
        set(DEFAULT_REGION, defaultRegion);
    }

    public void setDistanceUnit(final DistanceUnit distanceUnit) {
        set(DISTANCE_UNIT, distanceUnit);
    }
}
