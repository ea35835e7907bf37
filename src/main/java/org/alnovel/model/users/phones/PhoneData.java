/*
 * Bundles a PhoneDTO, through EntityData, with the extra data needed to create or edit a phone.
 * That extra data is a nested PhoneConfigurationData, a formatted number, and two privacy
 * permission flags. MobilePhoneData builds on this class.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * Data for creating or editing a phone.
 */
public class PhoneData extends EntityData<PhoneDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * A whole PhoneConfigurationData bean is stored here, so callers reach its flags through
     * getConfiguration rather than through this class.
     */
    public static final BasicProperty<PhoneConfigurationData, PhoneData> CONFIGURATION = new BasicProperty<PhoneConfigurationData, PhoneData>("configuration",
            PhoneConfigurationData.class, PhoneData.class);
    /**
     * Stored on this data object under its own constant, separate from PhoneDTO.FORMATTED_NUMBER
     * on the DTO; setting one does not change the other.
     */
    public static final BasicProperty<String, PhoneData> FORMATTED_NUMBER = new BasicProperty<String, PhoneData>("formattedNumber", String.class, PhoneData.class);
    public static final BasicProperty<Boolean, PhoneData> CAN_MANAGE_PRIVACY = new BasicProperty<Boolean, PhoneData>("canManagePrivacy", Boolean.class,
            PhoneData.class, false);
    /**
     * canManagePrivacy and canOnlySetPrivate are independent flags, and no code here stops both
     * from being true at once.
     */
    public static final BasicProperty<Boolean, PhoneData> CAN_ONLY_SET_PRIVATE = new BasicProperty<Boolean, PhoneData>("canOnlySetPrivate", Boolean.class,
            PhoneData.class, false);

    public PhoneConfigurationData getConfiguration() {
        return get(CONFIGURATION);
    }

    public String getFormattedNumber() {
        return get(FORMATTED_NUMBER);
    }

    public boolean isCanManagePrivacy() {
        // Unboxes into a primitive boolean, as isCanOnlySetPrivate does.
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

    public void setConfiguration(final PhoneConfigurationData configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setFormattedNumber(final String formattedNumber) {
        set(FORMATTED_NUMBER, formattedNumber);
    }
}
