/*
 * Record of one group assignment of a user: the group, the BasicUserVO in BY, start and end
 * date-times and a comment, kept through descriptors on top of EntityVO. ChangeGroupData holds a
 * list of these as its logs.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for a change of the group of a user.
 */
public class UserGroupLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed GroupVO, so an entry names a user or administrator group, never a group set.
     */
    public static final BasicProperty<GroupVO, UserGroupLogVO> GROUP = new BasicProperty<GroupVO, UserGroupLogVO>("group", GroupVO.class, UserGroupLogVO.class);
    /**
     * Holds a BasicUserVO, a different type from the UserVO carried by ChangeGroupDTO.
     */
    public static final BasicProperty<BasicUserVO, UserGroupLogVO> BY = new BasicProperty<BasicUserVO, UserGroupLogVO>("by", BasicUserVO.class, UserGroupLogVO.class);
    /**
     * Start and end are separate DateTime fields written by their own setters; the class itself
     * does not relate them.
     */
    public static final BasicProperty<DateTime, UserGroupLogVO> START_DATE = new BasicProperty<DateTime, UserGroupLogVO>("startDate", DateTime.class,
            UserGroupLogVO.class);
    public static final BasicProperty<DateTime, UserGroupLogVO> END_DATE = new BasicProperty<DateTime, UserGroupLogVO>("endDate", DateTime.class, UserGroupLogVO.class);
    public static final BasicProperty<String, UserGroupLogVO> COMMENT = new BasicProperty<String, UserGroupLogVO>("comment", String.class, UserGroupLogVO.class);

    public BasicUserVO getBy() {
        return get(BY);
    }

    public String getComment() {
        return get(COMMENT);
    }

    public DateTime getEndDate() {
        return get(END_DATE);
    }

    public GroupVO getGroup() {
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

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }

    public void setStartDate(final DateTime startDate) {
        set(START_DATE, startDate);
    }
}
