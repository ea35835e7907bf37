/*
 * Carries the address settings for a user: which AddressFields are enabled and which are required,
 * whether an address is required at all, whether a map is used, and a default country. Values are
 * held behind static property descriptors and read and written through the inherited get and set.
 */
package org.alnovel.model.users.addresses;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * The address configuration in effect for a user: which address fields are enabled or required.
 */
public class AddressConfigurationData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Both lists hold AddressFields constants and are set independently by separate setters.
     */
    public static final ListProperty<AddressFields, AddressConfigurationData> ENABLED_ADDRESS_FIELDS = new ListProperty<AddressFields, AddressConfigurationData>("enabledAddressFields",
            AddressFields.class, AddressConfigurationData.class);
    public static final ListProperty<AddressFields, AddressConfigurationData> REQUIRED_ADDRESS_FIELDS = new ListProperty<AddressFields, AddressConfigurationData>("requiredAddressFields",
            AddressFields.class, AddressConfigurationData.class);
    /**
     * REQUIRED_ADDRESS and USE_MAP unbox to primitive booleans in their getters, so neither may be
     * null; both descriptors carry false as their extra argument.
     */
    public static final BasicProperty<Boolean, AddressConfigurationData> REQUIRED_ADDRESS = new BasicProperty<Boolean, AddressConfigurationData>("requiredAddress",
            Boolean.class, AddressConfigurationData.class, false);
    public static final BasicProperty<Boolean, AddressConfigurationData> USE_MAP = new BasicProperty<Boolean, AddressConfigurationData>("useMap", Boolean.class,
            AddressConfigurationData.class, false);
    /**
     * The default country is a plain string; no country type or check is applied here.
     */
    public static final BasicProperty<String, AddressConfigurationData> DEFAULT_COUNTRY = new BasicProperty<String, AddressConfigurationData>("defaultCountry",
            String.class, AddressConfigurationData.class);

    public String getDefaultCountry() {
        return get(DEFAULT_COUNTRY);
    }

    public List<AddressFields> getEnabledAddressFields() {
        return get(ENABLED_ADDRESS_FIELDS);
    }

    public List<AddressFields> getRequiredAddressFields() {
        return get(REQUIRED_ADDRESS_FIELDS);
    }

    public boolean isRequiredAddress() {
        return get(REQUIRED_ADDRESS);
    }

    public boolean isUseMap() {
        return get(USE_MAP);
    }

    public void setDefaultCountry(final String defaultCountry) {
        set(DEFAULT_COUNTRY, defaultCountry);
    }

    /**
     * Stores the given list, leaving REQUIRED_ADDRESS_FIELDS unchanged.
     */
    public void setEnabledAddressFields(final List<AddressFields> enabledAddressFields) {
        set(ENABLED_ADDRESS_FIELDS, enabledAddressFields);
    }

    public void setRequiredAddress(final boolean requiredAddress) {
        set(REQUIRED_ADDRESS, requiredAddress);
    }

    public void setRequiredAddressFields(final List<AddressFields> requiredAddressFields) {
        set(REQUIRED_ADDRESS_FIELDS, requiredAddressFields);
    }

    public void setUseMap(final boolean useMap) {
        set(USE_MAP, useMap);
    }
}
