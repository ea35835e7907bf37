/*
 * Search parameters for transfer filters, built on QueryParameters. They can constrain the account
 * type on the from side, on the to side, and as owner, and can also constrain the owner's account
 * type nature. Each criterion is a separate property reached through the inherited get and set;
 * this class neither combines them nor checks them against each other.
 */
package org.alnovel.model.banking.transferfilters;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Query parameters for searching transfer filter.
 */
public class TransferFilterQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * From, to and owner account types are three independent criteria, each its own AccountTypeVO
     * property.
     */
    public static final BasicProperty<AccountTypeVO, TransferFilterQuery> FROM_ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, TransferFilterQuery>("fromAccountType", AccountTypeVO.class, TransferFilterQuery.class);
    public static final BasicProperty<AccountTypeVO, TransferFilterQuery> OWNER_ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, TransferFilterQuery>("ownerAccountType", AccountTypeVO.class, TransferFilterQuery.class);
    /**
     * An AccountTypeNature value, kept apart from OWNER_ACCOUNT_TYPE, so a query can set either
     * one, both or neither.
     */
    public static final BasicProperty<AccountTypeNature, TransferFilterQuery> OWNER_ACCOUNT_TYPE_NATURE = new BasicProperty<AccountTypeNature, TransferFilterQuery>("ownerAccountTypeNature", AccountTypeNature.class, TransferFilterQuery.class);
    public static final BasicProperty<AccountTypeVO, TransferFilterQuery> TO_ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, TransferFilterQuery>("toAccountType", AccountTypeVO.class, TransferFilterQuery.class);

    public AccountTypeVO getFromAccountType() {
        return get(FROM_ACCOUNT_TYPE);
    }

    public void setFromAccountType(final AccountTypeVO fromAccountType) {
        set(FROM_ACCOUNT_TYPE, fromAccountType);
    }

    public AccountTypeVO getOwnerAccountType() {
        return get(OWNER_ACCOUNT_TYPE);
    }

    public void setOwnerAccountType(final AccountTypeVO ownerAccountType) {
        set(OWNER_ACCOUNT_TYPE, ownerAccountType);
    }

    public AccountTypeNature getOwnerAccountTypeNature() {
        return get(OWNER_ACCOUNT_TYPE_NATURE);
    }

    public void setOwnerAccountTypeNature(final AccountTypeNature ownerAccountTypeNature) {
        set(OWNER_ACCOUNT_TYPE_NATURE, ownerAccountTypeNature);
    }

    public AccountTypeVO getToAccountType() {
        return get(TO_ACCOUNT_TYPE);
    }

    public void setToAccountType(final AccountTypeVO toAccountType) {
        set(TO_ACCOUNT_TYPE, toAccountType);
    }
}
