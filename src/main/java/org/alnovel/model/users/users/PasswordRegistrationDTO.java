/*
 * Carries one password entered at registration: its type, the value and its confirmation, whether
 * to assign it and whether to force a change. Values go through static descriptors passed to the
 * inherited get and set. Nothing here compares value with confirmationValue, so that match is left
 * to whoever handles the DTO.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * A password given at registration.
 */
public class PasswordRegistrationDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<PasswordTypeVO, PasswordRegistrationDTO> TYPE = new BasicProperty<PasswordTypeVO, PasswordRegistrationDTO>("type",
            PasswordTypeVO.class, PasswordRegistrationDTO.class);
    public static final BasicProperty<String, PasswordRegistrationDTO> VALUE = new BasicProperty<String, PasswordRegistrationDTO>("value", String.class,
            PasswordRegistrationDTO.class);
    public static final BasicProperty<String, PasswordRegistrationDTO> CONFIRMATION_VALUE = new BasicProperty<String, PasswordRegistrationDTO>("confirmationValue",
            String.class, PasswordRegistrationDTO.class);
    /**
     * ASSIGN and FORCE_CHANGE both pass false as their last argument, but only isAssign unboxes to
     * a primitive. isForceChange and setForceChange use Boolean, so a caller may pass null to
     * setForceChange and must handle whatever Boolean isForceChange returns.
     */
    public static final BasicProperty<Boolean, PasswordRegistrationDTO> ASSIGN = new BasicProperty<Boolean, PasswordRegistrationDTO>("assign", Boolean.class,
            PasswordRegistrationDTO.class, false);
    public static final BasicProperty<Boolean, PasswordRegistrationDTO> FORCE_CHANGE = new BasicProperty<Boolean, PasswordRegistrationDTO>("forceChange",
            Boolean.class, PasswordRegistrationDTO.class, false);

    public String getConfirmationValue() {
        return get(CONFIRMATION_VALUE);
    }

    public PasswordTypeVO getType() {
        return get(TYPE);
    }

    public String getValue() {
        return get(VALUE);
    }

    public boolean isAssign() {
        return get(ASSIGN);
    }

    public Boolean isForceChange() {
        return get(FORCE_CHANGE);
    }

    public void setAssign(final boolean assign) {
        set(ASSIGN, assign);
    }

    public void setConfirmationValue(final String confirmationValue) {
        set(CONFIRMATION_VALUE, confirmationValue);
    }

    public void setForceChange(final Boolean forceChange) {
        set(FORCE_CHANGE, forceChange);
    }

    public void setType(final PasswordTypeVO type) {
        set(TYPE, type);
    }

    public void setValue(final String value) {
        set(VALUE, value);
    }
}
