/*
 * Describes a user's phones for listing and the actions allowed on them. It holds the phones
 * themselves, limits for each phone nature, and a set of permission flags. Every value is set
 * separately by whoever builds the object, and nothing here derives the flags from the phones or
 * the limits, so they can disagree unless the producer keeps them consistent.
 */
package org.alnovel.model.users.phones;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * Data for listing the phones of a user.
 */
public class PhoneListData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Landline and mobile phones share this one list; each PhoneVO carries its own nature, which
     * callers must read to tell them apart.
     */
    public static final ListProperty<PhoneVO, PhoneListData> PHONES = new ListProperty<PhoneVO, PhoneListData>("phones", PhoneVO.class, PhoneListData.class);
    /**
     * The maxima use Integer constants with a trailing 0 argument, and their getters unbox to int.
     */
    public static final BasicProperty<Integer, PhoneListData> MAX_LAND_LINE_PHONES = new BasicProperty<Integer, PhoneListData>("maxLandLinePhones", Integer.class,
            PhoneListData.class, 0);
    public static final BasicProperty<Integer, PhoneListData> MAX_MOBILE_PHONES = new BasicProperty<Integer, PhoneListData>("maxMobilePhones", Integer.class,
            PhoneListData.class, 0);
    public static final BasicProperty<Boolean, PhoneListData> MANAGES_PHONES = new BasicProperty<Boolean, PhoneListData>("managesPhones", Boolean.class,
            PhoneListData.class, false);
    /**
     * Stored independently of the maxima and the phone list. For example, with maxMobilePhones 2
     * and two MOBILE entries in phones, isCanCreateMobilePhone still returns whatever was last
     * set, since no code here counts phones against the limit.
     */
    public static final BasicProperty<Boolean, PhoneListData> CAN_CREATE_LANDLINE_PHONE = new BasicProperty<Boolean, PhoneListData>("canCreateLandlinePhone",
            Boolean.class, PhoneListData.class, false);
    public static final BasicProperty<Boolean, PhoneListData> CAN_CREATE_MOBILE_PHONE = new BasicProperty<Boolean, PhoneListData>("canCreateMobilePhone",
            Boolean.class, PhoneListData.class, false);
    /**
     * smsEnabled, canEnableForSms and canVerify are three separate flags; setting one leaves the
     * others unchanged.
     */
    public static final BasicProperty<Boolean, PhoneListData> SMS_ENABLED = new BasicProperty<Boolean, PhoneListData>("smsEnabled", Boolean.class,
            PhoneListData.class, false);
    public static final BasicProperty<Boolean, PhoneListData> CAN_ENABLE_FOR_SMS = new BasicProperty<Boolean, PhoneListData>("canEnableForSms", Boolean.class,
            PhoneListData.class, false);
    public static final BasicProperty<Boolean, PhoneListData> CAN_VERIFY = new BasicProperty<Boolean, PhoneListData>("canVerify", Boolean.class, PhoneListData.class,
            false);

    public int getMaxLandLinePhones() {
        // Unboxes the stored Integer; getMaxMobilePhones does the same.
        return get(MAX_LAND_LINE_PHONES);
    }

    public int getMaxMobilePhones() {
        return get(MAX_MOBILE_PHONES);
    }

    public List<PhoneVO> getPhones() {
        // Returns the list held under PHONES; any ordering is whatever the setter received.
        return get(PHONES);
    }

    public boolean isCanCreateLandlinePhone() {
        // All boolean getters in this class unbox the stored Boolean into a primitive.
        return get(CAN_CREATE_LANDLINE_PHONE);
    }

    public boolean isCanCreateMobilePhone() {
        return get(CAN_CREATE_MOBILE_PHONE);
    }

    public boolean isCanEnableForSms() {
        return get(CAN_ENABLE_FOR_SMS);
    }

    public boolean isCanVerify() {
        return get(CAN_VERIFY);
    }

    public boolean isManagesPhones() {
        return get(MANAGES_PHONES);
    }

    public boolean isSmsEnabled() {
        return get(SMS_ENABLED);
    }

    public void setCanCreateLandlinePhone(final boolean canCreateLandlinePhone) {
        set(CAN_CREATE_LANDLINE_PHONE, canCreateLandlinePhone);
    }

    public void setCanCreateMobilePhone(final boolean canCreateMobilePhone) {
        set(CAN_CREATE_MOBILE_PHONE, canCreateMobilePhone);
    }

    public void setCanEnableForSms(final boolean canEnableForSms) {
        set(CAN_ENABLE_FOR_SMS, canEnableForSms);
    }

    public void setCanVerify(final boolean canVerify) {
        set(CAN_VERIFY, canVerify);
    }

    public void setManagesPhones(final boolean managesPhones) {
        set(MANAGES_PHONES, managesPhones);
    }

    /**
     * The int argument is boxed into the Integer the constant declares; no range check is made, so
     * negative limits are stored as given.
     */
    public void setMaxLandLinePhones(final int maxLandLinePhones) {
        set(MAX_LAND_LINE_PHONES, maxLandLinePhones);
    }

    public void setMaxMobilePhones(final int maxMobilePhones) {
        set(MAX_MOBILE_PHONES, maxMobilePhones);
    }

    /**
     * Replaces the whole list under PHONES; there is no method here to add or remove a single
     * phone.
     */
    public void setPhones(final List<PhoneVO> phones) {
        set(PHONES, phones);
    }

    public void setSmsEnabled(final boolean smsEnabled) {
        set(SMS_ENABLED, smsEnabled);
    }
}
