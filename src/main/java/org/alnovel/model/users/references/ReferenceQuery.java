/*
 * Query parameters shared by the searches of general references and transaction feedbacks, held as
 * named properties on the inherited QueryParameters base rather than as Java fields. Each public
 * static BasicProperty names one parameter and its value type, and every accessor is a thin call
 * to the inherited get or set with that key. Subclasses such as TransactionFeedbackQuery add their
 * own keys alongside these, and all of them are kept in the same inherited storage.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters common to general references and transaction feedbacks.
 */
public abstract class ReferenceQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * OWNER and USER both hold a UserVO but under different names ("owner" and "user"), so each
     * getter returns only what was set under its own key.
     */
    public static final BasicProperty<UserVO, ReferenceQuery> OWNER = new BasicProperty<UserVO, ReferenceQuery>("owner", UserVO.class, ReferenceQuery.class);
    public static final BasicProperty<ReferenceType, ReferenceQuery> REFERENCE_TYPE = new BasicProperty<ReferenceType, ReferenceQuery>("referenceType",
            ReferenceType.class, ReferenceQuery.class);
    public static final BasicProperty<ReferenceLevel, ReferenceQuery> REFERENCE_LEVEL = new BasicProperty<ReferenceLevel, ReferenceQuery>("referenceLevel",
            ReferenceLevel.class, ReferenceQuery.class);
    public static final BasicProperty<DatePeriodDTO, ReferenceQuery> PERIOD = new BasicProperty<DatePeriodDTO, ReferenceQuery>("period", DatePeriodDTO.class,
            ReferenceQuery.class);
    /**
     * Unlike the other keys, this one is built with an extra false argument, and it is read
     * through a primitive boolean accessor.
     */
    public static final BasicProperty<Boolean, ReferenceQuery> LAST_30_DAYS = new BasicProperty<Boolean, ReferenceQuery>("last30Days", Boolean.class,
            ReferenceQuery.class, false);
    public static final BasicProperty<UserVO, ReferenceQuery> USER = new BasicProperty<UserVO, ReferenceQuery>("user", UserVO.class, ReferenceQuery.class);

    public UserVO getOwner() {
        return get(OWNER);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public ReferenceLevel getReferenceLevel() {
        return get(REFERENCE_LEVEL);
    }

    public ReferenceType getReferenceType() {
        return get(REFERENCE_TYPE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    /**
     * Converts the stored Boolean to a primitive boolean on return. Setting PERIOD does not touch
     * this flag, nor does this flag touch PERIOD: both keys are kept side by side.
     */
    public boolean isLast30Days() {
        return get(LAST_30_DAYS);
    }

    public void setLast30Days(final boolean last30Days) {
        set(LAST_30_DAYS, last30Days);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }

    public void setReferenceLevel(final ReferenceLevel referenceLevel) {
        set(REFERENCE_LEVEL, referenceLevel);
    }

    public void setReferenceType(final ReferenceType referenceType) {
        set(REFERENCE_TYPE, referenceType);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
