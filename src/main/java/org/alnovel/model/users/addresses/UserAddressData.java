/*
 * Edit data for a user's address. The EntityData type parameter binds it to UserAddressDTO, and it
 * adds the address configuration and two privacy flags. Each value is stored under its
 * BasicProperty constant and read back through the inherited get.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * Data for editing an address of a user.
 */
public class UserAddressData extends EntityData<UserAddressDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * CONFIGURATION takes no extra constructor argument, unlike the two flags below, which pass
     * false.
     */
    public static final BasicProperty<AddressConfigurationData, UserAddressData> CONFIGURATION = new BasicProperty<AddressConfigurationData, UserAddressData>("configuration",
            AddressConfigurationData.class, UserAddressData.class);
    /**
     * These two flags are separate properties with separate setters, so either can be set without
     * touching the other; their getters unbox the stored Boolean to a primitive.
     */
    public static final BasicProperty<Boolean, UserAddressData> CAN_MANAGE_PRIVACY = new BasicProperty<Boolean, UserAddressData>("canManagePrivacy", Boolean.class,
            UserAddressData.class, false);
    public static final BasicProperty<Boolean, UserAddressData> CAN_ONLY_SET_PRIVATE = new BasicProperty<Boolean, UserAddressData>("canOnlySetPrivate",
            Boolean.class, UserAddressData.class, false);

    public AddressConfigurationData getConfiguration() {
        return get(CONFIGURATION);
    }

    public boolean isCanManagePrivacy() {
        return get(CAN_MANAGE_PRIVACY);
    }

    public boolean isCanOnlySetPrivate() {
        return get(CAN_ONLY_SET_PRIVATE);
    }

    public void setCanManagePrivacy(final boolean canManagePrivacy) {
        set(CAN_MANAGE_PRIVACY, canManagePrivacy);
    }

    public void setCanOnlySetPrivate(final boolean canOnlySetPrivate) {
        set(CAN_ONLY_SET_PRIVATE, canOnlySetPrivate);
    }

    public void setConfiguration(final AddressConfigurationData configuration) {
        set(CONFIGURATION, configuration);
    }
}
