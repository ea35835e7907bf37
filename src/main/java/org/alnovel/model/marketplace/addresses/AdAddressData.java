/*
 * Pairs an ad address, given as the AdAddressDTO type argument of EntityData, with the address
 * configuration an editing form needs. The configuration sits under CONFIGURATION in the inherited
 * store.
 */
package org.alnovel.model.marketplace.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.users.addresses.AddressConfigurationData;

/**
 * Data for editing an address of an advertisement.
 */
public class AdAddressData extends EntityData<AdAddressDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Same AddressConfigurationData type that AdDetailsData exposes as addressConfiguration.
     */
    public static final BasicProperty<AddressConfigurationData, AdAddressData> CONFIGURATION =
            new BasicProperty<AddressConfigurationData, AdAddressData>("configuration", AddressConfigurationData.class, AdAddressData.class);

    public AddressConfigurationData getConfiguration() {
        return get(CONFIGURATION);
    }

    public void setConfiguration(final AddressConfigurationData configuration) {
        set(CONFIGURATION, configuration);
    }
}
