/*
 * Holds a user linked by a custom field value: the full UserVO sits under the USER property,
 * beside the id, name and internal name kept by LinkedEntityVO.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * A user linked by a custom field value.
 */
public class LinkedUserVO extends LinkedEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed key through which getUser and setUser store the user.
     */
    public static final BasicProperty<UserVO, LinkedUserVO> USER = new BasicProperty<UserVO, LinkedUserVO>("user", UserVO.class, LinkedUserVO.class);

    public LinkedUserVO() {
    }

    public LinkedUserVO(final Long id) {
        super(id);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
