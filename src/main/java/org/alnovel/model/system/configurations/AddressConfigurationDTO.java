/*
 * Describes address-field rules as two sets of the same AddressFields type, each read and written
 * through the inherited get and set using its descriptor constant.
 */
package org.alnovel.model.system.configurations;

import java.util.Set;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.addresses.AddressFields;

/**
 * The address fields which are enabled and which are required.
 */
public class AddressConfigurationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<AddressFields, AddressConfigurationDTO> ENABLED_ADDRESS_FIELDS = new SetProperty<AddressFields, AddressConfigurationDTO>(
            "enabledAddressFields", AddressFields.class, AddressConfigurationDTO.class);
    /**
     * Written independently of the enabled set, so nothing in this class keeps a required field
     * among the enabled ones; a field may sit in either set, in both or in neither.
     */
    public static final SetProperty<AddressFields, AddressConfigurationDTO> REQUIRED_ADDRESS_FIELDS = new SetProperty<AddressFields, AddressConfigurationDTO>(
            "requiredAddressFields", AddressFields.class, AddressConfigurationDTO.class);

    public Set<AddressFields> getEnabledAddressFields() {
        return get(ENABLED_ADDRESS_FIELDS);
    }

    public Set<AddressFields> getRequiredAddressFields() {
        return get(REQUIRED_ADDRESS_FIELDS);
    }

    public void setEnabledAddressFields(final Set<AddressFields> enabledAddressFields) {
        set(ENABLED_ADDRESS_FIELDS, enabledAddressFields);
    }

    public void setRequiredAddressFields(final Set<AddressFields> requiredAddressFields) {
        set(REQUIRED_ADDRESS_FIELDS, requiredAddressFields);
    }
}
