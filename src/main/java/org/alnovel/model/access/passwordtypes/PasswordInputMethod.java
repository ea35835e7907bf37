package org.alnovel.model.access.passwordtypes;

/**
 * Ways a password is typed.
 */
public enum PasswordInputMethod {

    /**
     * Chosen per password type through PasswordTypeDTO.INPUT_METHOD, which has no default.
     */
    TEXT_BOX,
    VIRTUAL_KEYBOARD;
}
