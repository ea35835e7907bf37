/*
 * Value object for an address that can be placed on a map. It adds a name, a coordinate, a located
 * flag and a hidden flag to the inherited address fields. Each field is a typed BasicProperty
 * constant bound to this class. Every accessor reads or writes its value through the inherited get
 * and set, keyed by that constant, so the class declares no instance fields.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.LatLongDTO;

/**
 * Value object for an address which can be located on a map.
 */
public class GeoLocatedAddressVO extends AddressVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, GeoLocatedAddressVO> NAME = new BasicProperty<String, GeoLocatedAddressVO>("name", String.class, GeoLocatedAddressVO.class);
    public static final BasicProperty<LatLongDTO, GeoLocatedAddressVO> LOCATION = new BasicProperty<LatLongDTO, GeoLocatedAddressVO>("location", LatLongDTO.class,
            GeoLocatedAddressVO.class);
    /**
     * LOCATED and HIDDEN pass false as an extra constructor argument, which NAME and LOCATION do
     * not.
     */
    public static final BasicProperty<Boolean, GeoLocatedAddressVO> LOCATED = new BasicProperty<Boolean, GeoLocatedAddressVO>("located", Boolean.class,
            GeoLocatedAddressVO.class, false);
    public static final BasicProperty<Boolean, GeoLocatedAddressVO> HIDDEN = new BasicProperty<Boolean, GeoLocatedAddressVO>("hidden", Boolean.class,
            GeoLocatedAddressVO.class, false);

    public LatLongDTO getLocation() {
        return get(LOCATION);
    }

    public String getName() {
        return get(NAME);
    }

    /**
     * The return type is a primitive, so the Boolean from get is unboxed, and a null from get
     * would throw NullPointerException.
     */
    public boolean isHidden() {
        return get(HIDDEN);
    }

    public boolean isLocated() {
        return get(LOCATED);
    }

    public void setHidden(final boolean hidden) {
        set(HIDDEN, hidden);
    }

    public void setLocated(final boolean located) {
        set(LOCATED, located);
    }

    public void setLocation(final LatLongDTO location) {
        set(LOCATION, location);
    }

    public void setName(final String name) {
        set(NAME, name);
    }
}
