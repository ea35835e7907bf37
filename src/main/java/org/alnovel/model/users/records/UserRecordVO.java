/*
 * Value object pairing a record with the user it belongs to. It adds a USER property on top of
 * RecordVO, and getUser and setUser both go through that one constant.
 */
package org.alnovel.model.users.records;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Value object for a record of a user.
 */
public class UserRecordVO extends RecordVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, UserRecordVO> USER = new BasicProperty<UserVO, UserRecordVO>("user", UserVO.class, UserRecordVO.class);

    public UserVO getUser() {
        return get(USER);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
