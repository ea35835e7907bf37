/*
 * Represents one result row of a user-with-balance search: a user with custom fields, extended
 * with the account balance, its balance level and three dates. All five values go through the
 * inherited get and set keyed by static BasicProperty descriptors, with no fields declared here.
 * The dates are single DateTime values, while the matching criteria in UserWithBalanceQuery are
 * DatePeriodDTO periods.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for user with balance.
 */
public class UserWithBalanceVO extends UserWithFieldsVO {

    private static final long serialVersionUID = 1L;

    /**
     * Balance is a BigDecimal, so exact decimal amounts are kept; compare balances with compareTo,
     * because equals also checks scale and treats 2.0 and 2.00 as different.
     */
    public static final BasicProperty<BigDecimal, UserWithBalanceVO> BALANCE = new BasicProperty<BigDecimal, UserWithBalanceVO>("balance", BigDecimal.class, UserWithBalanceVO.class);
    /**
     * BalanceLevel is also the key type of the per-level summaries in UsersWithBalancesOverview.
     */
    public static final BasicProperty<BalanceLevel, UserWithBalanceVO> BALANCE_LEVEL = new BasicProperty<BalanceLevel, UserWithBalanceVO>("balanceLevel", BalanceLevel.class, UserWithBalanceVO.class);
    public static final BasicProperty<DateTime, UserWithBalanceVO> LAST_INCOMING_TRANSFER_DATE = new BasicProperty<DateTime, UserWithBalanceVO>("lastIncomingTransferDate", DateTime.class, UserWithBalanceVO.class);
    public static final BasicProperty<DateTime, UserWithBalanceVO> LAST_OUTGOING_TRANSFER_DATE = new BasicProperty<DateTime, UserWithBalanceVO>("lastOutgoingTransferDate", DateTime.class, UserWithBalanceVO.class);
    public static final BasicProperty<DateTime, UserWithBalanceVO> NEGATIVE_SINCE = new BasicProperty<DateTime, UserWithBalanceVO>("negativeSince", DateTime.class, UserWithBalanceVO.class);

    public BigDecimal getBalance() {
        return get(BALANCE);
    }

    public void setBalance(final BigDecimal balance) {
        set(BALANCE, balance);
    }

    public BalanceLevel getBalanceLevel() {
        return get(BALANCE_LEVEL);
    }

    public void setBalanceLevel(final BalanceLevel balanceLevel) {
        set(BALANCE_LEVEL, balanceLevel);
    }

    public DateTime getLastIncomingTransferDate() {
        return get(LAST_INCOMING_TRANSFER_DATE);
    }

    public void setLastIncomingTransferDate(final DateTime lastIncomingTransferDate) {
        set(LAST_INCOMING_TRANSFER_DATE, lastIncomingTransferDate);
    }

    public DateTime getLastOutgoingTransferDate() {
        return get(LAST_OUTGOING_TRANSFER_DATE);
    }

    public void setLastOutgoingTransferDate(final DateTime lastOutgoingTransferDate) {
        set(LAST_OUTGOING_TRANSFER_DATE, lastOutgoingTransferDate);
    }

    public DateTime getNegativeSince() {
        return get(NEGATIVE_SINCE);
    }

    public void setNegativeSince(final DateTime negativeSince) {
        set(NEGATIVE_SINCE, negativeSince);
    }
}
