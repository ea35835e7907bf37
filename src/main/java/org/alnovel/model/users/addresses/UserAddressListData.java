/*
 * Listing data for a user's addresses. It adds two permission flags to the inherited address list
 * data: whether addresses are managed and whether privacy can be managed. Both are Boolean
 * properties built with false as an extra argument and read back as primitive booleans.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;

/**
 * Data for listing the addresses of a user.
 */
public class UserAddressListData extends AddressListData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, UserAddressListData> MANAGES_ADDRESSES = new BasicProperty<Boolean, UserAddressListData>("managesAddresses",
            Boolean.class, UserAddressListData.class, false);
    /**
     * Shares its property name with UserAddressData.CAN_MANAGE_PRIVACY but is bound to this class,
     * so the two constants are distinct.
     */
    public static final BasicProperty<Boolean, UserAddressListData> CAN_MANAGE_PRIVACY = new BasicProperty<Boolean, UserAddressListData>("canManagePrivacy",
            Boolean.class, UserAddressListData.class, false);

    public boolean isCanManagePrivacy() {
        return get(CAN_MANAGE_PRIVACY);
    }

    public boolean isManagesAddresses() {
        return get(MANAGES_ADDRESSES);
    }

    public void setCanManagePrivacy(final boolean canManagePrivacy) {
        set(CAN_MANAGE_PRIVACY, canManagePrivacy);
    }

    public void setManagesAddresses(final boolean managesAddresses) {
        set(MANAGES_ADDRESSES, managesAddresses);
    }
}
