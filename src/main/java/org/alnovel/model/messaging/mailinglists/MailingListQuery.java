/*
 * Holds filters for searching mailing lists: a group, a date period, a MailingListType and a user.
 * Each is kept in a BasicProperty descriptor and reached through the get and set inherited from
 * QueryParameters.
 */
package org.alnovel.model.messaging.mailinglists;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Query parameters for mailing lists.
 */
public class MailingListQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * A single BasicGroupVO, unlike the Set of groups a detailed mailing list holds in TO_GROUPS.
     */
    public static final BasicProperty<BasicGroupVO, MailingListQuery> GROUP = new BasicProperty<BasicGroupVO, MailingListQuery>("group", BasicGroupVO.class,
            MailingListQuery.class);
    /**
     * Period is a DatePeriodDTO, while the dates on MailingListVO are single DateTime values.
     */
    public static final BasicProperty<DatePeriodDTO, MailingListQuery> PERIOD = new BasicProperty<DatePeriodDTO, MailingListQuery>("period", DatePeriodDTO.class,
            MailingListQuery.class);
    /**
     * Narrows by MailingListType, EMAIL or SMS; as an object reference it can also be null.
     */
    public static final BasicProperty<MailingListType, MailingListQuery> TYPE = new BasicProperty<MailingListType, MailingListQuery>("type", MailingListType.class,
            MailingListQuery.class);
    /**
     * A single UserVO, of the same type as the sender in MailingListVO.SENT_BY.
     */
    public static final BasicProperty<UserVO, MailingListQuery> USER = new BasicProperty<UserVO, MailingListQuery>("user", UserVO.class, MailingListQuery.class);

    public BasicGroupVO getGroup() {
        return get(GROUP);
    }

    public DatePeriodDTO getPeriod() {
        return get(PERIOD);
    }

    public MailingListType getType() {
        return get(TYPE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setGroup(final BasicGroupVO group) {
        set(GROUP, group);
    }

    public void setPeriod(final DatePeriodDTO period) {
        set(PERIOD, period);
    }

    public void setType(final MailingListType type) {
        set(TYPE, type);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
