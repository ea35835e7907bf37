/*
 * Records one entry of an access client's history: a status, a time and the user who acted.
 * Entries are EntityVO objects with their own id, and AccessClientData carries them as its logs
 * list.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for an access client log.
 */
public class AccessClientLogVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as BasicUserVO rather than the UserVO that AccessClientDTO uses for the owning user.
     */
    public static final BasicProperty<BasicUserVO, AccessClientLogVO> BY = new BasicProperty<BasicUserVO, AccessClientLogVO>("by", BasicUserVO.class,
            AccessClientLogVO.class);
    /**
     * Time of the entry, held in the project's DateTime type like the activation date of the
     * client.
     */
    public static final BasicProperty<DateTime, AccessClientLogVO> DATE = new BasicProperty<DateTime, AccessClientLogVO>("date", DateTime.class, AccessClientLogVO.class);
    public static final BasicProperty<AccessClientStatus, AccessClientLogVO> STATUS = new BasicProperty<AccessClientStatus, AccessClientLogVO>("status",
            AccessClientStatus.class, AccessClientLogVO.class);

    public BasicUserVO getBy() {
        return get(BY);
    }

    public DateTime getDate() {
        return get(DATE);
    }

    public AccessClientStatus getStatus() {
        return get(STATUS);
    }

    public void setBy(final BasicUserVO by) {
        set(BY, by);
    }

    public void setDate(final DateTime date) {
        set(DATE, date);
    }

    public void setStatus(final AccessClientStatus status) {
        set(STATUS, status);
    }
}
