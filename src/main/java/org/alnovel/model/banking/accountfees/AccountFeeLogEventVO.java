/*
 * Records one event in an account fee log: the user who caused it, its date and its
 * AccountFeeLogEventType. It extends EntityVO and keeps its three values behind the static
 * descriptors used by the inherited get and set.
 */
package org.alnovel.model.banking.accountfees;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for account fee log event.
 */
public class AccountFeeLogEventVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicUserVO, AccountFeeLogEventVO> BY = new BasicProperty<BasicUserVO, AccountFeeLogEventVO>("by", BasicUserVO.class, AccountFeeLogEventVO.class);
    public static final BasicProperty<DateTime, AccountFeeLogEventVO> DATE = new BasicProperty<DateTime, AccountFeeLogEventVO>("date", DateTime.class, AccountFeeLogEventVO.class);
    /**
     * Four event types exist, pairing a start and a finish for a normal run and for a run that
     * recharges failed users.
     */
    public static final BasicProperty<AccountFeeLogEventType, AccountFeeLogEventVO> TYPE = new BasicProperty<AccountFeeLogEventType, AccountFeeLogEventVO>("type", AccountFeeLogEventType.class, AccountFeeLogEventVO.class);

    /**
     * Returns the acting user as a BasicUserVO, not the fuller UserVO used elsewhere in this
     * package.
     */
    public BasicUserVO getBy() {
        return get(BY);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public AccountFeeLogEventType getType() {
        return get(TYPE);
    }

    public void setType(final AccountFeeLogEventType type) {
        set(TYPE, type);
    }
}
