/*
 * Describes a password type that can be set at registration, together with whether the user can
 * change that password. Unlike PasswordRegistrationDTO, which also has a type, this class carries
 * no password values, only the type and this flag, both kept through static descriptors.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * Data about a password type which can be set at registration.
 */
public class PasswordRegistrationData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<PasswordTypeVO, PasswordRegistrationData> TYPE = new BasicProperty<PasswordTypeVO, PasswordRegistrationData>("type",
            PasswordTypeVO.class, PasswordRegistrationData.class);
    /**
     * Built with false as its last argument. isUserCanChangePassword unboxes get's result to a
     * primitive boolean, and the setter's primitive parameter cannot store null.
     */
    public static final BasicProperty<Boolean, PasswordRegistrationData> USER_CAN_CHANGE_PASSWORD = new BasicProperty<Boolean, PasswordRegistrationData>("userCanChangePassword",
            Boolean.class, PasswordRegistrationData.class, false);

    public PasswordTypeVO getType() {
        return get(TYPE);
    }

    public boolean isUserCanChangePassword() {
        return get(USER_CAN_CHANGE_PASSWORD);
    }

    public void setType(final PasswordTypeVO type) {
        set(TYPE, type);
    }

    public void setUserCanChangePassword(final boolean userCanChangePassword) {
        set(USER_CAN_CHANGE_PASSWORD, userCanChangePassword);
    }
}
