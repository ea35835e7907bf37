/*
 * Form data for editing a transfer filter, built on EntityData with TransferFilterDTO as its type
 * argument, and carrying the list of transfer types an editor can choose from.
 */
package org.alnovel.model.banking.transferfilters;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Data for transfer filter.
 */
public class TransferFilterData extends EntityData<TransferFilterDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * A ListProperty of candidate choices, while the DTO keeps the chosen types in a set.
     */
    public static final ListProperty<TransferTypeVO, TransferFilterData> TRANSFER_TYPES = new ListProperty<TransferTypeVO, TransferFilterData>("transferTypes", TransferTypeVO.class, TransferFilterData.class);

    public List<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    public void setTransferTypes(final List<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }
}
