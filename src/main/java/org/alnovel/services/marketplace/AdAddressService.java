package org.alnovel.services.marketplace;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.marketplace.addresses.AdAddressDataParams;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for ad address operations
 */
public interface AdAddressService extends CRUDService<AdAddressDTO, AdAddressData, AdAddressDataParams> {

    /**
     * Returns the address list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AddressListData getAddressListData(BasicAdVO adVO) throws FrameworkException;
}
