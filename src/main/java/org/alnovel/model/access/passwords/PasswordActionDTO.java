/*
 * Carries the parameters of an action on one user's password: which password type and which user
 * it targets. Both values are kept behind the TYPE and USER property constants, which the getters
 * and setters pass to the inherited get and set instead of using plain fields.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * Parameters of an action on a password.
 */
public class PasswordActionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant pairs the stored name with the value class and the owning class, and is the
     * only key the accessors use.
     */
    public static final BasicProperty<PasswordTypeVO, PasswordActionDTO> TYPE = new BasicProperty<PasswordTypeVO, PasswordActionDTO>("type", PasswordTypeVO.class,
            PasswordActionDTO.class);
    public static final BasicProperty<BasicUserVO, PasswordActionDTO> USER = new BasicProperty<BasicUserVO, PasswordActionDTO>("user", BasicUserVO.class,
            PasswordActionDTO.class);

    public PasswordTypeVO getType() {
        return get(TYPE);
    }

    public BasicUserVO getUser() {
        return get(USER);
    }

    public void setType(final PasswordTypeVO type) {
        set(TYPE, type);
    }

    public void setUser(final BasicUserVO user) {
        set(USER, user);
    }
}
