/*
 * Holds the filter and sort criteria for a search over users and their account balances, added to
 * the user-search criteria it inherits. Each criterion is a static BasicProperty descriptor that
 * names the property, its value type and this owner class. Every getter and setter passes that
 * descriptor to the inherited get or set, so the class declares no instance fields of its own.
 * UserWithBalanceSearchData carries one instance of this query under its QUERY property.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * Query parameters for searching user with balance.
 */
public class UserWithBalanceQuery extends AbstractUserQuery {

    private static final long serialVersionUID = 1L;

    /**
     * The trailing false argument is given only to this Boolean property here; its getter returns
     * a primitive boolean, so whatever get yields is unboxed and a null would throw
     * NullPointerException.
     */
    public static final BasicProperty<Boolean, UserWithBalanceQuery> IGNORE_PROFILE_FIELDS_IN_LIST = new BasicProperty<Boolean, UserWithBalanceQuery>("ignoreProfileFieldsInList", Boolean.class, UserWithBalanceQuery.class, false);
    public static final BasicProperty<AccountTypeVO, UserWithBalanceQuery> ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, UserWithBalanceQuery>("accountType", AccountTypeVO.class, UserWithBalanceQuery.class);
    /**
     * Balance bounds are integer ranges, unlike the BigDecimal balance held on each
     * UserWithBalanceVO row; YELLOW_BALANCE_RANGE uses the same range type.
     */
    public static final BasicProperty<IntegerRangeDTO, UserWithBalanceQuery> BALANCE_RANGE = new BasicProperty<IntegerRangeDTO, UserWithBalanceQuery>("balanceRange", IntegerRangeDTO.class, UserWithBalanceQuery.class);
    /**
     * The three date criteria share the DatePeriodDTO type and parallel the DateTime properties of
     * the same meaning on UserWithBalanceVO.
     */
    public static final BasicProperty<DatePeriodDTO, UserWithBalanceQuery> LAST_INCOMING_TRANSFER = new BasicProperty<DatePeriodDTO, UserWithBalanceQuery>("lastIncomingTransfer", DatePeriodDTO.class, UserWithBalanceQuery.class);
    public static final BasicProperty<DatePeriodDTO, UserWithBalanceQuery> LAST_OUTGOING_TRANSFER = new BasicProperty<DatePeriodDTO, UserWithBalanceQuery>("lastOutgoingTransfer", DatePeriodDTO.class, UserWithBalanceQuery.class);
    public static final BasicProperty<DatePeriodDTO, UserWithBalanceQuery> NEGATIVE_SINCE = new BasicProperty<DatePeriodDTO, UserWithBalanceQuery>("negativeSince", DatePeriodDTO.class, UserWithBalanceQuery.class);
    /**
     * Holds one of the four UserWithBalanceOrderBy constants; this class picks none when it is
     * left unset.
     */
    public static final BasicProperty<UserWithBalanceOrderBy, UserWithBalanceQuery> ORDER_BY = new BasicProperty<UserWithBalanceOrderBy, UserWithBalanceQuery>("orderBy", UserWithBalanceOrderBy.class, UserWithBalanceQuery.class);
    public static final BasicProperty<IntegerRangeDTO, UserWithBalanceQuery> YELLOW_BALANCE_RANGE = new BasicProperty<IntegerRangeDTO, UserWithBalanceQuery>("yellowBalanceRange", IntegerRangeDTO.class, UserWithBalanceQuery.class);

    public boolean isIgnoreProfileFieldsInList() {
        // The stored Boolean is unboxed into the primitive return type on each call.
        return get(IGNORE_PROFILE_FIELDS_IN_LIST);
    }

    public void setIgnoreProfileFieldsInList(final boolean ignoreProfileFieldsInList) {
        set(IGNORE_PROFILE_FIELDS_IN_LIST, ignoreProfileFieldsInList);
    }

    public AccountTypeVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public void setAccountType(final AccountTypeVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }

    public IntegerRangeDTO getBalanceRange() {
        return get(BALANCE_RANGE);
    }

    public void setBalanceRange(final IntegerRangeDTO balanceRange) {
        set(BALANCE_RANGE, balanceRange);
    }

    public DatePeriodDTO getLastIncomingTransfer() {
        return get(LAST_INCOMING_TRANSFER);
    }

    public void setLastIncomingTransfer(final DatePeriodDTO lastIncomingTransfer) {
        set(LAST_INCOMING_TRANSFER, lastIncomingTransfer);
    }

    public DatePeriodDTO getLastOutgoingTransfer() {
        return get(LAST_OUTGOING_TRANSFER);
    }

    public void setLastOutgoingTransfer(final DatePeriodDTO lastOutgoingTransfer) {
        set(LAST_OUTGOING_TRANSFER, lastOutgoingTransfer);
    }

    public DatePeriodDTO getNegativeSince() {
        return get(NEGATIVE_SINCE);
    }

    public void setNegativeSince(final DatePeriodDTO negativeSince) {
        set(NEGATIVE_SINCE, negativeSince);
    }

    public UserWithBalanceOrderBy getOrderBy() {
        return get(ORDER_BY);
    }

    public void setOrderBy(final UserWithBalanceOrderBy orderBy) {
        set(ORDER_BY, orderBy);
    }

    /**
     * Same IntegerRangeDTO type as the default yellow range on
     * AccountTypeWithDefaultYellowBalanceRangeVO and UserAccountTypeDTO.
     */
    public IntegerRangeDTO getYellowBalanceRange() {
        return get(YELLOW_BALANCE_RANGE);
    }

    public void setYellowBalanceRange(final IntegerRangeDTO yellowBalanceRange) {
        set(YELLOW_BALANCE_RANGE, yellowBalanceRange);
    }
}
