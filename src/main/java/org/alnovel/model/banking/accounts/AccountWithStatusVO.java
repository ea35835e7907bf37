/*
 * Extends an account with currency by adding a received amount, an unlimited flag and a nested
 * AccountStatusVO that holds the balance figures. Unlike its parents it declares no constructor,
 * so only the implicit no-argument one exists. An instance therefore starts empty and is filled
 * afterwards, for example by AccountVO.copyPropertiesTo.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * Value object for account with status.
 */
public class AccountWithStatusVO extends AccountWithCurrencyVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BigDecimal, AccountWithStatusVO> RECEIVED = new BasicProperty<BigDecimal, AccountWithStatusVO>("received", BigDecimal.class, AccountWithStatusVO.class);
    /**
     * One property whose value is a whole AccountStatusVO, reached through getStatus and then that
     * object's own getters.
     */
    public static final BasicProperty<AccountStatusVO, AccountWithStatusVO> STATUS = new BasicProperty<AccountStatusVO, AccountWithStatusVO>("status", AccountStatusVO.class, AccountWithStatusVO.class);
    /**
     * Gets the same false argument as ACTIVE and is read through a primitive-boolean getter.
     */
    public static final BasicProperty<Boolean, AccountWithStatusVO> UNLIMITED = new BasicProperty<Boolean, AccountWithStatusVO>("unlimited", Boolean.class, AccountWithStatusVO.class, false);

    public BigDecimal getReceived() {
        return get(RECEIVED);
    }

    public void setReceived(final BigDecimal received) {
        set(RECEIVED, received);
    }

    public AccountStatusVO getStatus() {
        return get(STATUS);
    }

    public void setStatus(final AccountStatusVO status) {
        set(STATUS, status);
    }

    public boolean isUnlimited() {
        // The stored Boolean is unboxed, so null here would throw NullPointerException.
        return get(UNLIMITED);
    }

    public void setUnlimited(final boolean unlimited) {
        set(UNLIMITED, unlimited);
    }
}
