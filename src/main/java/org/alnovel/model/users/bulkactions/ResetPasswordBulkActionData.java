/*
 * Supplies a reset-password bulk action with the password types it can work on. They are kept as a
 * list through the inherited property store.
 */
package org.alnovel.model.users.bulkactions;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * Data for running a bulk action which resets a password of users.
 */
public class ResetPasswordBulkActionData extends BulkActionData {

    private static final long serialVersionUID = 1L;

    /**
     * Has the same element type as the passwordType property of ResetPasswordBulkActionDTO, which
     * holds only one.
     */
    public static final ListProperty<PasswordTypeVO, ResetPasswordBulkActionData> PASSWORD_TYPES = new ListProperty<PasswordTypeVO, ResetPasswordBulkActionData>("passwordTypes",
            PasswordTypeVO.class, ResetPasswordBulkActionData.class);

    public List<PasswordTypeVO> getPasswordTypes() {
        return get(PASSWORD_TYPES);
    }

    public void setPasswordTypes(final List<PasswordTypeVO> passwordTypes) {
        set(PASSWORD_TYPES, passwordTypes);
    }
}
