/*
 * Groups the phone settings that apply to a user into one bean: the country, two example number
 * strings, and flags for extensions, SMS and always showing the international number form.
 * PhoneData holds one of these under its configuration property, and every accessor here just
 * passes its constant to the inherited get or set.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The phone configuration in effect for a user.
 */
public class PhoneConfigurationData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The three String constants take only a name, value type and owner, while the Boolean flags
     * below add a trailing false argument.
     */
    public static final BasicProperty<String, PhoneConfigurationData> COUNTRY = new BasicProperty<String, PhoneConfigurationData>("country", String.class,
            PhoneConfigurationData.class);
    /**
     * The example strings are stored exactly as set; this class does no formatting, checking or
     * normalization of them.
     */
    public static final BasicProperty<String, PhoneConfigurationData> MOBILE_EXAMPLE = new BasicProperty<String, PhoneConfigurationData>("mobileExample",
            String.class, PhoneConfigurationData.class);
    public static final BasicProperty<String, PhoneConfigurationData> LAND_LINE_EXAMPLE = new BasicProperty<String, PhoneConfigurationData>("landLineExample",
            String.class, PhoneConfigurationData.class);
    /**
     * Each flag here is read by an is-getter that unboxes into a primitive boolean, so a null from
     * get would raise NullPointerException.
     */
    public static final BasicProperty<Boolean, PhoneConfigurationData> EXTENSION_ENABLED = new BasicProperty<Boolean, PhoneConfigurationData>("extensionEnabled",
            Boolean.class, PhoneConfigurationData.class, false);
    public static final BasicProperty<Boolean, PhoneConfigurationData> SMS_ENABLED = new BasicProperty<Boolean, PhoneConfigurationData>("smsEnabled", Boolean.class,
            PhoneConfigurationData.class, false);
    /**
     * Kept apart from the country setting: nothing in this class ties the international-number
     * flag to whether a country is set.
     */
    public static final BasicProperty<Boolean, PhoneConfigurationData> ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER =
            new BasicProperty<Boolean, PhoneConfigurationData>("alwaysShowInternationalPhoneNumber", Boolean.class, PhoneConfigurationData.class, false);

    /**
     * Returns the stored country string as is; there is no fallback when it was never set.
     */
    public String getCountry() {
        return get(COUNTRY);
    }

    public String getLandLineExample() {
        return get(LAND_LINE_EXAMPLE);
    }

    public String getMobileExample() {
        return get(MOBILE_EXAMPLE);
    }

    public boolean isAlwaysShowInternationalPhoneNumber() {
        return get(ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER);
    }

    public boolean isExtensionEnabled() {
        return get(EXTENSION_ENABLED);
    }

    public boolean isSmsEnabled() {
        return get(SMS_ENABLED);
    }

    /**
     * Setters box their primitive argument into the Boolean the constant declares before storing
     * it.
     */
    public void setAlwaysShowInternationalPhoneNumber(final boolean alwaysShowInternationalPhoneNumber) {
        set(ALWAYS_SHOW_INTERNATIONAL_PHONE_NUMBER, alwaysShowInternationalPhoneNumber);
    }

    public void setCountry(final String country) {
        set(COUNTRY, country);
    }

    public void setExtensionEnabled(final boolean extensionEnabled) {
        set(EXTENSION_ENABLED, extensionEnabled);
    }

    public void setLandLineExample(final String landLineExample) {
        set(LAND_LINE_EXAMPLE, landLineExample);
    }

    public void setMobileExample(final String mobileExample) {
        set(MOBILE_EXAMPLE, mobileExample);
    }

    public void setSmsEnabled(final boolean smsEnabled) {
        set(SMS_ENABLED, smsEnabled);
    }
}
