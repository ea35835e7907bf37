/*
 * Records one period during which a user had a given status: the status, the user who set it, the
 * start and end dates, and a comment. Every value is kept in the inherited Bean storage under one
 * of five property constants and is reached through the matching getter and setter.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for a period in which a user had a status.
 */
public class UserStatusLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserStatus, UserStatusLogVO> STATUS = new BasicProperty<UserStatus, UserStatusLogVO>("status", UserStatus.class,
            UserStatusLogVO.class);
    /**
     * Typed as BasicUserVO, so a UserVO or any other subclass of it can be stored as the user who
     * made the change.
     */
    public static final BasicProperty<BasicUserVO, UserStatusLogVO> BY = new BasicProperty<BasicUserVO, UserStatusLogVO>("by", BasicUserVO.class, UserStatusLogVO.class);
    /**
     * The start and end dates are two independent DateTime properties with separate setters, so
     * one can be set without the other.
     */
    public static final BasicProperty<DateTime, UserStatusLogVO> START_DATE = new BasicProperty<DateTime, UserStatusLogVO>("startDate", DateTime.class,
            UserStatusLogVO.class);
    public static final BasicProperty<DateTime, UserStatusLogVO> END_DATE = new BasicProperty<DateTime, UserStatusLogVO>("endDate", DateTime.class,
            UserStatusLogVO.class);
    public static final BasicProperty<String, UserStatusLogVO> COMMENT = new BasicProperty<String, UserStatusLogVO>("comment", String.class, UserStatusLogVO.class);

    public BasicUserVO getBy() {
        return get(BY);
    }

    public String getComment() {
        return get(COMMENT);
    }

    public DateTime getEndDate() {
        return get(END_DATE);
    }

    public DateTime getStartDate() {
        return get(START_DATE);
    }

    public UserStatus getStatus() {
        return get(STATUS);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public void setComment(final String comment) {
        set(COMMENT, comment);
    }

    public void setEndDate(final DateTime endDate) {
        set(END_DATE, endDate);
    }

    public void setStartDate(final DateTime startDate) {
        set(START_DATE, startDate);
    }

    public void setStatus(final UserStatus status) {
        set(STATUS, status);
    }
}
