/*
 * Request bean naming whose address data to load. It identifies the user with a UserLocatorVO, can
 * also carry a group, and has a flag asking for a suggested address name. Each value lives under
 * its BasicProperty constant and goes through the inherited Bean get and set.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters used to get the data for creating or editing an address of a user.
 */
public class UserAddressDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The user is a locator type here, whereas UserAddressDTO and the value objects hold a UserVO.
     */
    public static final BasicProperty<UserLocatorVO, UserAddressDataParams> USER = new BasicProperty<UserLocatorVO, UserAddressDataParams>("user",
            UserLocatorVO.class, UserAddressDataParams.class);
    public static final BasicProperty<GroupVO, UserAddressDataParams> GROUP = new BasicProperty<GroupVO, UserAddressDataParams>("group", GroupVO.class,
            UserAddressDataParams.class);
    public static final BasicProperty<Boolean, UserAddressDataParams> SUGGEST_ADDRESS_NAME = new BasicProperty<Boolean, UserAddressDataParams>("suggestAddressName",
            Boolean.class, UserAddressDataParams.class, false);

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    /**
     * Unboxes the stored Boolean to a primitive, so a null from get would throw
     * NullPointerException.
     */
    public boolean isSuggestAddressName() {
        return get(SUGGEST_ADDRESS_NAME);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }

    public void setSuggestAddressName(final boolean suggestAddressName) {
        set(SUGGEST_ADDRESS_NAME, suggestAddressName);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
