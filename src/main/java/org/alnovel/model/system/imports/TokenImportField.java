/*
 * Each constant pairs a column name string with a message key, both final and set once in the
 * private constructor, and getName and getMessageKey return them to meet ImportField.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The columns of the tokens import.
 */
public enum TokenImportField implements ImportField {

    /**
     * The name strings match the constants in camel case, for example ACTIVATION_DEADLINE gives
     * activationDeadline; values() returns the constants in the order declared here.
     */
    USER("user", SystemKeys.Imports.FIELD_TOKEN_USER),
    TYPE("type", SystemKeys.Imports.FIELD_TOKEN_TYPE),
    VALUE("value", SystemKeys.Imports.FIELD_TOKEN_VALUE),
    ACTIVATE_NOW("activateNow", SystemKeys.Imports.FIELD_TOKEN_ACTIVATE_NOW),
    ACTIVATION_DEADLINE("activationDeadline", SystemKeys.Imports.FIELD_TOKEN_ACTIVATION_DEADLINE),
    EXPIRY("expiry", SystemKeys.Imports.FIELD_TOKEN_EXPIRY);

    private final String name;
    private final MessageKey messageKey;

    private TokenImportField(final String name, final MessageKey messageKey) {
        this.name = name;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    @Override
    public String getName() {
        return name;
    }
}
