/*
 * Bundles what is needed to change one user's status: the user, the current status, the statuses
 * that may be chosen next and the log of earlier changes. The two lists use list-valued property
 * descriptors. The user here is typed as UserVO, whereas ChangeUserStatusParams takes a
 * BasicUserVO plus a comment.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * Data for changing the status of a user.
 */
public class ChangeUserStatusData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, ChangeUserStatusData> USER = new BasicProperty<UserVO, ChangeUserStatusData>("user", UserVO.class,
            ChangeUserStatusData.class);
    public static final BasicProperty<UserStatus, ChangeUserStatusData> STATUS = new BasicProperty<UserStatus, ChangeUserStatusData>("status", UserStatus.class,
            ChangeUserStatusData.class);
    /**
     * Nothing here checks that this list excludes STATUS or that it is non-empty; the getter
     * returns whatever list was set. ProfileActionsData uses the same "possibleNewStatuses" key
     * and element type.
     */
    public static final ListProperty<UserStatus, ChangeUserStatusData> POSSIBLE_NEW_STATUSES = new ListProperty<UserStatus, ChangeUserStatusData>("possibleNewStatuses",
            UserStatus.class, ChangeUserStatusData.class);
    public static final ListProperty<UserStatusLogVO, ChangeUserStatusData> HISTORY = new ListProperty<UserStatusLogVO, ChangeUserStatusData>("history",
            UserStatusLogVO.class, ChangeUserStatusData.class);

    public List<UserStatusLogVO> getHistory() {
        return get(HISTORY);
    }

    public List<UserStatus> getPossibleNewStatuses() {
        return get(POSSIBLE_NEW_STATUSES);
    }

    public UserStatus getStatus() {
        return get(STATUS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setHistory(final List<UserStatusLogVO> history) {
        set(HISTORY, history);
    }

    public void setPossibleNewStatuses(final List<UserStatus> possibleNewStatuses) {
        set(POSSIBLE_NEW_STATUSES, possibleNewStatuses);
    }

    public void setStatus(final UserStatus status) {
        set(STATUS, status);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
