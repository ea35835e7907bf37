/*
 * Adds to TransferTypeData the list of destination account types for a new transfer type, which
 * EditTransferTypeData does not carry; the list is held under the destinationAccountTypes
 * descriptor in the inherited property store.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Data for new transfer type.
 */
public class NewTransferTypeData extends TransferTypeData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<AccountTypeVO, NewTransferTypeData> DESTINATION_ACCOUNT_TYPES = new ListProperty<AccountTypeVO, NewTransferTypeData>("destinationAccountTypes", AccountTypeVO.class, NewTransferTypeData.class);

    public List<AccountTypeVO> getDestinationAccountTypes() {
        return get(DESTINATION_ACCOUNT_TYPES);
    }

    public void setDestinationAccountTypes(final List<AccountTypeVO> destinationAccountTypes) {
        set(DESTINATION_ACCOUNT_TYPES, destinationAccountTypes);
    }
}
