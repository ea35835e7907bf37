/*
 * Adds a UserLocatorVO to the token action parameters; NFCTagInitializeDTO and
 * NFCTagPersonalizeDTO extend it.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters of an action on a token of a user.
 */
public class TokenActionWithUserDTO extends TokenActionDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserLocatorVO, TokenActionWithUserDTO> USER = new BasicProperty<UserLocatorVO, TokenActionWithUserDTO>("user",
            UserLocatorVO.class, TokenActionWithUserDTO.class);

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
