/*
 * Carries a requested status change: the user, the new status and a free-text comment. The user is
 * typed as BasicUserVO, while ChangeUserStatusData holds a UserVO, so values moved between the two
 * must fit the narrower type.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The fields used to change the status of a user.
 */
public class ChangeUserStatusParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicUserVO, ChangeUserStatusParams> USER = new BasicProperty<BasicUserVO, ChangeUserStatusParams>("user", BasicUserVO.class,
            ChangeUserStatusParams.class);
    public static final BasicProperty<UserStatus, ChangeUserStatusParams> STATUS = new BasicProperty<UserStatus, ChangeUserStatusParams>("status", UserStatus.class,
            ChangeUserStatusParams.class);
    /**
     * No presence or length check is made here. Whatever string was set, including an empty one,
     * is what getComment returns.
     */
    public static final BasicProperty<String, ChangeUserStatusParams> COMMENT = new BasicProperty<String, ChangeUserStatusParams>("comment", String.class,
            ChangeUserStatusParams.class);

    public String getComment() {
        return get(COMMENT);
    }

    public UserStatus getStatus() {
        return get(STATUS);
    }

    public BasicUserVO getUser() {
        return get(USER);
    }

    public void setComment(final String comment) {
        set(COMMENT, comment);
    }

    public void setStatus(final UserStatus status) {
        set(STATUS, status);
    }

    public void setUser(final BasicUserVO user) {
        set(USER, user);
    }
}
