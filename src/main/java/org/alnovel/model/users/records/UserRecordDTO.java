/*
 * Carries the user a record belongs to on top of what RecordDTO holds. The user is stored through
 * the USER property, so getUser and setUser always read and write the same key.
 */
package org.alnovel.model.users.records;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Holds the fields of a record of a user.
 */
public class UserRecordDTO extends RecordDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, UserRecordDTO> USER = new BasicProperty<UserVO, UserRecordDTO>("user", UserVO.class, UserRecordDTO.class);

    public UserVO getUser() {
        return get(USER);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
