/*
 * Abstract layer of the transaction queries that adds an account-type set filter to the filters
 * inherited from AbstractTransQuery.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Query parameters for searching base transaction.
 */
public abstract class BaseTransactionQuery extends AbstractTransQuery {

    private static final long serialVersionUID = 1L;

    /**
     * A set filter holding AccountTypeVO objects, stored through SetProperty like the other set
     * filters.
     */
    public static final SetProperty<AccountTypeVO, BaseTransactionQuery> ACCOUNT_TYPES = new SetProperty<AccountTypeVO, BaseTransactionQuery>("accountTypes", AccountTypeVO.class, BaseTransactionQuery.class);

    public Set<AccountTypeVO> getAccountTypes() {
        return get(ACCOUNT_TYPES);
    }

    public void setAccountTypes(final Set<AccountTypeVO> accountTypes) {
        set(ACCOUNT_TYPES, accountTypes);
    }
}
