/*
 * Names the two users of a general reference as UserLocatorVO values, not the UserVO that
 * ReferenceDTO uses. FROM_USER and TO_USER are separate constants of the same type, so swapping
 * the setter calls reverses the direction without any compile-time error.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters used to get the data for giving or editing a general reference.
 */
public class GeneralReferenceDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserLocatorVO, GeneralReferenceDataParams> FROM_USER = new BasicProperty<UserLocatorVO, GeneralReferenceDataParams>("fromUser",
            UserLocatorVO.class, GeneralReferenceDataParams.class);
    public static final BasicProperty<UserLocatorVO, GeneralReferenceDataParams> TO_USER = new BasicProperty<UserLocatorVO, GeneralReferenceDataParams>("toUser",
            UserLocatorVO.class, GeneralReferenceDataParams.class);

    public UserLocatorVO getFromUser() {
        return get(FROM_USER);
    }

    public UserLocatorVO getToUser() {
        return get(TO_USER);
    }

    public void setFromUser(final UserLocatorVO fromUser) {
        set(FROM_USER, fromUser);
    }

    public void setToUser(final UserLocatorVO toUser) {
        set(TO_USER, toUser);
    }
}
