package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDWithConfirmationPasswordService;

/**
 * Service for user address operations
 */
public interface UserAddressService extends CRUDWithConfirmationPasswordService<UserAddressDTO, UserAddressData, UserAddressDataParams> {

    /**
     * Returns the address list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserAddressListData getAddressListData(UserLocatorVO locator);

    /**
     * Marks the user address as default
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void markAsDefault(Long addressId) throws FrameworkException;
}
