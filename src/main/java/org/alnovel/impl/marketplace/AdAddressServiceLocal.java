/*
 * Local contract for ad addresses. On top of the public service and the generic CRUD operations,
 * it adds a way to null out the fields the configuration disables and to build the address list
 * from an ad entity.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdAddress;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.marketplace.addresses.AdAddressDataParams;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.users.addresses.IAddress;
import org.alnovel.services.marketplace.AdAddressService;

public interface AdAddressServiceLocal extends AdAddressService, CRUDServiceLocal<AdAddress, AdAddressDTO, AdAddressData, AdAddressDataParams> {

    void cleanDisabledAddressFields(IAddress address, ConfigurationAccessor configuration);

    AddressListData getAddressListData(BasicAd ad);

}
