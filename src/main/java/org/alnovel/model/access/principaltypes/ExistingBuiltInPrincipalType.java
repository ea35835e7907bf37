package org.alnovel.model.access.principaltypes;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Built-in principal types.
 */
public enum ExistingBuiltInPrincipalType implements HasMessageKey {

    /**
     * The constants come before the static method and the fields, as Java requires in an enum
     * body.
     */
    USERNAME("username", "Login name", GeneralKeys.InitialData.PRINCIPAL_TYPE_USERNAME),
    EMAIL("email", "E-mail", GeneralKeys.InitialData.PRINCIPAL_TYPE_EMAIL),
    MOBILE_PHONE("mobilePhone", "Mobile phone", GeneralKeys.InitialData.PRINCIPAL_TYPE_MOBILE_PHONE),
    ACCOUNT_NUMBER("accountNumber", "Account number", GeneralKeys.InitialData.PRINCIPAL_TYPE_ACCOUNT_NUMBER);

    /**
     * Returns the built-in principal type with the given internal name, or null when none has it
     */
    public static ExistingBuiltInPrincipalType getByInternalName(final String internalName) {
        // This is a linear scan over the four constants. The match is exact and case sensitive,
        // and a null argument returns null because equals is called on the constant's name.
        for (final ExistingBuiltInPrincipalType type : values()) {
            if (type.internalName.equals(internalName)) {
                return type;
            }
        }
        return null;
    }

    private final String internalName;
    private final String displayName;
    private final MessageKey messageKey;

    private ExistingBuiltInPrincipalType(final String internalName, final String displayName, final MessageKey messageKey) {
        this.internalName = internalName;
        this.displayName = displayName;
        this.messageKey = messageKey;
    }

    /**
     * The name given to the principal type when it is created, before it is translated
     */
    public String getDisplayName() {
        return displayName;
    }

    public String getInternalName() {
        return internalName;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
