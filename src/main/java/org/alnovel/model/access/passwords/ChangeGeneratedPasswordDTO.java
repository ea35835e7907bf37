/*
 * Input for changing a password of a given password type together with a confirmation password.
 * Both are Bean properties accessed through the inherited get and set, as in
 * AccessClientActionParams, which also carries a confirmation password next to the thing acted on.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * Parameters to change a generated password.
 */
public class ChangeGeneratedPasswordDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Property name confirmationPassword matches the one used in AccessClientActionParams.
     */
    public static final BasicProperty<String, ChangeGeneratedPasswordDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, ChangeGeneratedPasswordDTO>(
            "confirmationPassword", String.class, ChangeGeneratedPasswordDTO.class);
    public static final BasicProperty<PasswordTypeVO, ChangeGeneratedPasswordDTO> TYPE = new BasicProperty<PasswordTypeVO, ChangeGeneratedPasswordDTO>("type",
            PasswordTypeVO.class, ChangeGeneratedPasswordDTO.class);

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public PasswordTypeVO getType() {
        return get(TYPE);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public void setType(final PasswordTypeVO type) {
        set(TYPE, type);
    }
}
