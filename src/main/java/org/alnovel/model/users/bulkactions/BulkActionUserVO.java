/*
 * Holds the result of a bulk action for one user: the user, a BulkActionUserStatus, a message and
 * a flag about an error stack trace. Each getter and setter reads or writes its value through the
 * inherited get and set. These are keyed by the static BasicProperty descriptors, each of which
 * pairs a property name with its value type and this owning class.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Value object for the outcome of a bulk action for a user.
 */
public class BulkActionUserVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, BulkActionUserVO> USER = new BasicProperty<UserVO, BulkActionUserVO>("user", UserVO.class, BulkActionUserVO.class);
    public static final BasicProperty<BulkActionUserStatus, BulkActionUserVO> STATUS = new BasicProperty<BulkActionUserStatus, BulkActionUserVO>("status",
            BulkActionUserStatus.class, BulkActionUserVO.class);
    public static final BasicProperty<String, BulkActionUserVO> MESSAGE = new BasicProperty<String, BulkActionUserVO>("message", String.class, BulkActionUserVO.class);
    /**
     * Unlike the other properties of this class, this one is declared with a trailing false and is
     * read through a primitive getter.
     */
    public static final BasicProperty<Boolean, BulkActionUserVO> HAS_ERROR_STACK_TRACE = new BasicProperty<Boolean, BulkActionUserVO>("hasErrorStackTrace",
            Boolean.class, BulkActionUserVO.class, false);

    public String getMessage() {
        return get(MESSAGE);
    }

    public BulkActionUserStatus getStatus() {
        return get(STATUS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    /**
     * Unboxes the stored Boolean, so a null from get would throw NullPointerException.
     */
    public boolean isHasErrorStackTrace() {
        return get(HAS_ERROR_STACK_TRACE);
    }

    public void setHasErrorStackTrace(final boolean hasErrorStackTrace) {
        set(HAS_ERROR_STACK_TRACE, hasErrorStackTrace);
    }

    public void setMessage(final String message) {
        set(MESSAGE, message);
    }

    public void setStatus(final BulkActionUserStatus status) {
        set(STATUS, status);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
