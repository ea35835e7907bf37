/*
 * Lists the password types set up by default, each with an internal name, an untranslated display
 * name and the message key used to translate that name. The values are fixed at construction and
 * only read back through getters, with getMessageKey fulfilling HasMessageKey.
 */
package org.alnovel.model.access.passwordtypes;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Password types created by default.
 */
public enum DefaultPasswordType implements HasMessageKey {

    /**
     * Constructor arguments are, in order, the internal name, the display name and a message key
     * from GeneralKeys.InitialData.
     */
    LOGIN_PASSWORD("login", "Login password", GeneralKeys.InitialData.PASSWORD_TYPE_LOGIN_PASSWORD),
    TRANSACTION_PASSWORD("transaction", "Transaction password", GeneralKeys.InitialData.PASSWORD_TYPE_TRANSACTION_PASSWORD),
    PIN("pin", "PIN", GeneralKeys.InitialData.PASSWORD_TYPE_PIN),
    ONE_TIME_PASSWORD("oneTime", "One time password", GeneralKeys.InitialData.PASSWORD_TYPE_ONE_TIME_PASSWORD);

    private final String internalName;
    private final String displayName;
    private final MessageKey messageKey;

    private DefaultPasswordType(final String internalName, final String displayName, final MessageKey messageKey) {
        this.internalName = internalName;
        this.displayName = displayName;
        this.messageKey = messageKey;
    }

    /**
     * The name given to the password type when it is created, before it is translated
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * The internal name is a short code separate from the display name, such as pin for PIN or
     * oneTime for One time password.
     */
    public String getInternalName() {
        return internalName;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
