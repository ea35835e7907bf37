/*
 * Adds to the detailed custom field view the set of transfer types tied to the field, kept under
 * TRANSFER_TYPES.
 */
package org.alnovel.model.banking.transactionfields;

import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * Value object for transaction custom field detailed.
 */
public class TransactionCustomFieldDetailedVO extends CustomFieldDetailedVO {

    private static final long serialVersionUID = 1L;

    /**
     * This is a Set, so each TransferTypeVO appears at most once, as defined by that type's
     * equality.
     */
    public static final SetProperty<TransferTypeVO, TransactionCustomFieldDetailedVO> TRANSFER_TYPES = new SetProperty<TransferTypeVO, TransactionCustomFieldDetailedVO>("transferTypes", TransferTypeVO.class, TransactionCustomFieldDetailedVO.class);

    public Set<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }
}
