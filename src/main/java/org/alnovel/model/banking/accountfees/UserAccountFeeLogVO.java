/*
 * Holds one user's outcome within an account fee log: the user, the amount and the
 * UserAccountFeeStatus. It extends EntityVO and keeps these values through the inherited get and
 * set.
 */
package org.alnovel.model.banking.accountfees;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Value object for user account fee log.
 */
public class UserAccountFeeLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, UserAccountFeeLogVO> AMOUNT = new BasicProperty<BigDecimal, UserAccountFeeLogVO>("amount", BigDecimal.class, UserAccountFeeLogVO.class);
    /**
     * These statuses are the keys counted in AccountFeeLogData.USERS_BY_STATUS and the values
     * UserAccountFeeLogQuery.STATUSES filters on.
     */
    public static final BasicProperty<UserAccountFeeStatus, UserAccountFeeLogVO> STATUS = new BasicProperty<UserAccountFeeStatus, UserAccountFeeLogVO>("status", UserAccountFeeStatus.class, UserAccountFeeLogVO.class);
    public static final BasicProperty<UserVO, UserAccountFeeLogVO> USER = new BasicProperty<UserVO, UserAccountFeeLogVO>("user", UserVO.class, UserAccountFeeLogVO.class);

    /**
     * Amount is a BigDecimal, matching the fee-level amounts.
     */
    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public UserAccountFeeStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final UserAccountFeeStatus status) {
        set(STATUS, status);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
