/*
 * Holds the search criteria for transactions to authorize: account types, transfer types, a date
 * period and a user. It extends QueryParameters and adds these four criteria, kept in inherited
 * storage behind the descriptors. TransactionsToAuthorizeSearchData wraps an instance of it.
 */
package org.alnovel.model.banking.authorizations;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for searching transactions to authorize.
 */
public class TransactionsToAuthorizeQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Account types and transfer types are Sets, so each type appears at most once in a filter.
     */
    public static final SetProperty<AccountTypeVO, TransactionsToAuthorizeQuery> ACCOUNT_TYPES = new SetProperty<AccountTypeVO, TransactionsToAuthorizeQuery>("accountTypes", AccountTypeVO.class, TransactionsToAuthorizeQuery.class);
    /**
     * The period is a single DatePeriodDTO, not separate begin and end properties.
     */
    public static final BasicProperty<DatePeriodDTO, TransactionsToAuthorizeQuery> PERIOD = new BasicProperty<DatePeriodDTO, TransactionsToAuthorizeQuery>("period", DatePeriodDTO.class, TransactionsToAuthorizeQuery.class);
    public static final SetProperty<TransferTypeVO, TransactionsToAuthorizeQuery> TRANSFER_TYPES = new SetProperty<TransferTypeVO, TransactionsToAuthorizeQuery>("transferTypes", TransferTypeVO.class, TransactionsToAuthorizeQuery.class);
    /**
     * USER takes a full UserVO rather than an id.
     */
    public static final BasicProperty<UserVO, TransactionsToAuthorizeQuery> USER = new BasicProperty<UserVO, TransactionsToAuthorizeQuery>("user", UserVO.class, TransactionsToAuthorizeQuery.class);

    public Set<AccountTypeVO> getAccountTypes() {
        return get(ACCOUNT_TYPES);
    }

    public void setAccountTypes(final Set<AccountTypeVO> accountTypes) {
        set(ACCOUNT_TYPES, accountTypes);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }

    public Set<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
