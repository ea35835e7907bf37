/*
 * Abstract data for editing an account type, adding lists of transfer filters and transfer types
 * to the common account type data. SystemAccountTypeData and UserAccountTypeData extend it, and
 * UserAccountTypeData adds account fees.
 */
package org.alnovel.model.banking.accounttypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Data for edit account type.
 */
public abstract class EditAccountTypeData extends AccountTypeData {

    private static final long serialVersionUID = 1L;

    /**
     * Both lists use ListProperty descriptors owned by this class, so any edit-data subclass
     * inherits them.
     */
    public static final ListProperty<TransferFilterVO, EditAccountTypeData> TRANSFER_FILTERS = new ListProperty<TransferFilterVO, EditAccountTypeData>("transferFilters", TransferFilterVO.class, EditAccountTypeData.class);
    public static final ListProperty<TransferTypeVO, EditAccountTypeData> TRANSFER_TYPES = new ListProperty<TransferTypeVO, EditAccountTypeData>("transferTypes", TransferTypeVO.class, EditAccountTypeData.class);

    public List<TransferFilterVO> getTransferFilters() {
        return get(TRANSFER_FILTERS);
    }

    public void setTransferFilters(final List<TransferFilterVO> transferFilters) {
        set(TRANSFER_FILTERS, transferFilters);
    }

    public List<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    public void setTransferTypes(final List<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }
}
