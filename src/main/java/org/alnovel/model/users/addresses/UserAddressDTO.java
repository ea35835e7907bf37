/*
 * Input holder for creating or updating a user's address. It extends the geolocated address DTO
 * with the owning user and a default-address flag, both kept through the inherited get and set
 * keyed by the constants below.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Holds the fields of an address of a user, used to create or update it.
 */
public class UserAddressDTO extends GeoLocatedAddressDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The owner is held as a UserVO, whereas UserAddressDataParams names the user with a
     * UserLocatorVO.
     */
    public static final BasicProperty<UserVO, UserAddressDTO> USER = new BasicProperty<UserVO, UserAddressDTO>("user", UserVO.class, UserAddressDTO.class);
    public static final BasicProperty<Boolean, UserAddressDTO> DEFAULT_ADDRESS = new BasicProperty<Boolean, UserAddressDTO>("defaultAddress", Boolean.class,
            UserAddressDTO.class, false);

    public UserVO getUser() {
        return get(USER);
    }

    /**
     * Unboxes the stored Boolean, so a null from get would throw NullPointerException.
     */
    public boolean isDefaultAddress() {
        return get(DEFAULT_ADDRESS);
    }

    public void setDefaultAddress(final boolean defaultAddress) {
        set(DEFAULT_ADDRESS, defaultAddress);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
