/*
 * Holds two inputs: a payer account type and a transfer type nature. Both are stored through the
 * inherited Bean get and set, keyed by the constants below. They use the same AccountTypeVO and
 * TransferTypeNature types as TransferTypeDTO.FROM and TransferTypeDTO.NATURE.
 */
package org.alnovel.model.banking.transfertypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Parameters for transfer type data.
 */
public class TransferTypeDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountTypeVO, TransferTypeDataParams> FROM_ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, TransferTypeDataParams>("fromAccountType", AccountTypeVO.class, TransferTypeDataParams.class);
    /**
     * A single nature, either PAYMENT or GENERATED, or null if never set.
     */
    public static final BasicProperty<TransferTypeNature, TransferTypeDataParams> NATURE = new BasicProperty<TransferTypeNature, TransferTypeDataParams>("nature", TransferTypeNature.class, TransferTypeDataParams.class);

    public AccountTypeVO getFromAccountType() {
        return get(FROM_ACCOUNT_TYPE);
    }

    public void setFromAccountType(final AccountTypeVO fromAccountType) {
        set(FROM_ACCOUNT_TYPE, fromAccountType);
    }

    public TransferTypeNature getNature() {
        return get(NATURE);
    }

    public void setNature(final TransferTypeNature nature) {
        set(NATURE, nature);
    }
}
