/*
 * Carries a mobile phone's edit data on top of PhoneData: SMS and verification flags plus a
 * canManuallyVerify flag. getDto is narrowed to return the mobile DTO instead of the general
 * PhoneDTO.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;

/**
 * Data for creating or editing a mobile phone.
 */
public class MobilePhoneData extends PhoneData {

    private static final long serialVersionUID = 1L;

    /**
     * This flag is named smsEnabled here but enabledForSms in MobilePhoneDTO, so the two classes
     * do not share a property name for it.
     */
    public static final BasicProperty<Boolean, MobilePhoneData> SMS_ENABLED = new BasicProperty<Boolean, MobilePhoneData>("smsEnabled", Boolean.class,
            MobilePhoneData.class, false);
    public static final BasicProperty<Boolean, MobilePhoneData> VERIFIED = new BasicProperty<Boolean, MobilePhoneData>("verified", Boolean.class,
            MobilePhoneData.class, false);
    public static final BasicProperty<Boolean, MobilePhoneData> CAN_MANUALLY_VERIFY = new BasicProperty<Boolean, MobilePhoneData>("canManuallyVerify", Boolean.class,
            MobilePhoneData.class, false);

    @Override
    public MobilePhoneDTO getDto() {
        // The cast throws ClassCastException if the stored DTO is another PhoneDTO subtype, so
        // only a MobilePhoneDTO may be set on a MobilePhoneData.
        return (MobilePhoneDTO) super.getDto();
    }

    public boolean isCanManuallyVerify() {
        return get(CAN_MANUALLY_VERIFY);
    }

    public boolean isSmsEnabled() {
        return get(SMS_ENABLED);
    }

    public boolean isVerified() {
        return get(VERIFIED);
    }

    public void setCanManuallyVerify(final boolean canManuallyVerify) {
        set(CAN_MANUALLY_VERIFY, canManuallyVerify);
    }

    public void setSmsEnabled(final boolean smsEnabled) {
        set(SMS_ENABLED, smsEnabled);
    }

    public void setVerified(final boolean verified) {
        set(VERIFIED, verified);
    }
}
