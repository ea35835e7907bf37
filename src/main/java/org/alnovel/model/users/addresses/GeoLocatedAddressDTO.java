/*
 * Abstract address data extended with a name, a LatLongDTO location, and located and hidden flags,
 * each stored under a static descriptor through the inherited get and set.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.LatLongDTO;

/**
 * Holds the fields of an address which can be located on a map.
 */
public abstract class GeoLocatedAddressDTO extends AddressDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, GeoLocatedAddressDTO> NAME = new BasicProperty<String, GeoLocatedAddressDTO>("name", String.class,
            GeoLocatedAddressDTO.class);
    /**
     * LOCATION and LOCATED are separate properties: setting a location does not set the located
     * flag, and each has its own setter.
     */
    public static final BasicProperty<LatLongDTO, GeoLocatedAddressDTO> LOCATION = new BasicProperty<LatLongDTO, GeoLocatedAddressDTO>("location", LatLongDTO.class,
            GeoLocatedAddressDTO.class);
    /**
     * isLocated and isHidden unbox these Booleans to primitives, so neither may be null; both
     * descriptors carry false as their extra argument.
     */
    public static final BasicProperty<Boolean, GeoLocatedAddressDTO> LOCATED = new BasicProperty<Boolean, GeoLocatedAddressDTO>("located", Boolean.class,
            GeoLocatedAddressDTO.class, false);
    public static final BasicProperty<Boolean, GeoLocatedAddressDTO> HIDDEN = new BasicProperty<Boolean, GeoLocatedAddressDTO>("hidden", Boolean.class,
            GeoLocatedAddressDTO.class, false);

    public LatLongDTO getLocation() {
        return get(LOCATION);
    }

    public String getName() {
        return get(NAME);
    }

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
