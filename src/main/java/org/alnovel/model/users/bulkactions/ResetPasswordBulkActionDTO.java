/*
 * Names the password type that a reset-password bulk action resets. It adds this type, stored
 * through the PASSWORD_TYPE descriptor, to the shared BulkActionDTO properties.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * A bulk action which resets a password of users.
 */
public class ResetPasswordBulkActionDTO extends BulkActionDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Holds a single PasswordTypeVO, so one action names one password type.
     */
    public static final BasicProperty<PasswordTypeVO, ResetPasswordBulkActionDTO> PASSWORD_TYPE = new BasicProperty<PasswordTypeVO, ResetPasswordBulkActionDTO>("passwordType",
            PasswordTypeVO.class, ResetPasswordBulkActionDTO.class);

    public PasswordTypeVO getPasswordType() {
        return get(PASSWORD_TYPE);
    }

    public void setPasswordType(final PasswordTypeVO passwordType) {
        set(PASSWORD_TYPE, passwordType);
    }
}
