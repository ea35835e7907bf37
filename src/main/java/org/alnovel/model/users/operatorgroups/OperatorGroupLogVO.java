/*
 * Describes one operator group log entry: the OperatorGroupVO concerned, the BasicUserVO stored as
 * by, a start and an end DateTime, and a free-text comment. All five properties are declared
 * without a default and returned as object types. An unset property therefore yields whatever the
 * inherited get yields, rather than failing on unboxing.
 */
package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for a period in which an operator belonged to an operator group.
 */
public class OperatorGroupLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<OperatorGroupVO, OperatorGroupLogVO> GROUP = new BasicProperty<OperatorGroupVO, OperatorGroupLogVO>("group",
            OperatorGroupVO.class, OperatorGroupLogVO.class);
    public static final BasicProperty<BasicUserVO, OperatorGroupLogVO> BY = new BasicProperty<BasicUserVO, OperatorGroupLogVO>("by", BasicUserVO.class,
            OperatorGroupLogVO.class);
    /**
     * DateTime is the project's own org.alnovel.utils type, not java.time, so comparisons and
     * formatting go through that class.
     */
    public static final BasicProperty<DateTime, OperatorGroupLogVO> START_DATE = new BasicProperty<DateTime, OperatorGroupLogVO>("startDate", DateTime.class,
            OperatorGroupLogVO.class);
    public static final BasicProperty<DateTime, OperatorGroupLogVO> END_DATE = new BasicProperty<DateTime, OperatorGroupLogVO>("endDate", DateTime.class,
            OperatorGroupLogVO.class);
    public static final BasicProperty<String, OperatorGroupLogVO> COMMENT = new BasicProperty<String, OperatorGroupLogVO>("comment", String.class,
            OperatorGroupLogVO.class);

    /**
     * Returns the BasicUserVO held under by. That is a different type from the UserVO that
     * OperatorGroupDTO and OperatorGroupListData use for their user.
     */
    public BasicUserVO getBy() {
        return get(BY);
    }

    public String getComment() {
        return get(COMMENT);
    }

    public DateTime getEndDate() {
        return get(END_DATE);
    }

    public OperatorGroupVO getGroup() {
        return get(GROUP);
    }

    public DateTime getStartDate() {
        return get(START_DATE);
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

    public void setGroup(final OperatorGroupVO group) {
        set(GROUP, group);
    }

    public void setStartDate(final DateTime startDate) {
        set(START_DATE, startDate);
    }
}
