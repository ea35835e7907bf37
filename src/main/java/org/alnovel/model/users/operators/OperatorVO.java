/*
 * Adds to BasicUserVO a link to the owning user and a restricted flag, stored as Bean properties
 * under the USER and RESTRICTED keys.
 */
package org.alnovel.model.users.operators;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Value object for an operator.
 */
public class OperatorVO extends BasicUserVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, OperatorVO> USER = new BasicProperty<UserVO, OperatorVO>("user", UserVO.class, OperatorVO.class);
    /**
     * Declared with a trailing false. isRestricted unboxes the stored Boolean into a primitive
     * boolean.
     */
    public static final BasicProperty<Boolean, OperatorVO> RESTRICTED = new BasicProperty<Boolean, OperatorVO>("restricted", Boolean.class, OperatorVO.class, false);

    public OperatorVO() {
    }

    /**
     * Passes the id to the BasicUserVO constructor and sets nothing else, so USER and RESTRICTED
     * are left untouched.
     */
    public OperatorVO(final Long id) {
        super(id);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public boolean isRestricted() {
        return get(RESTRICTED);
    }

    public void setRestricted(final boolean restricted) {
        set(RESTRICTED, restricted);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
