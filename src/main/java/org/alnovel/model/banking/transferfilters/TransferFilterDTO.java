/*
 * A transfer filter configuration that links one account type to a set of transfer types. Both
 * values go through the inherited get and set using the static property constants.
 */
package org.alnovel.model.banking.transferfilters;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * Data transfer object for transfer filter.
 */
public class TransferFilterDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountTypeVO, TransferFilterDTO> ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, TransferFilterDTO>("accountType", AccountTypeVO.class, TransferFilterDTO.class);
    /**
     * A SetProperty, so a transfer type appears at most once in the filter and the set's order is
     * not part of the data.
     */
    public static final SetProperty<TransferTypeVO, TransferFilterDTO> TRANSFER_TYPES = new SetProperty<TransferTypeVO, TransferFilterDTO>("transferTypes", TransferTypeVO.class, TransferFilterDTO.class);

    public AccountTypeVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public void setAccountType(final AccountTypeVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }

    public Set<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }
}
