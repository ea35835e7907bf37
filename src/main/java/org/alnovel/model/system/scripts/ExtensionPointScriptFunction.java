/*
 * Lists the two functions an extension point script may define, each giving its message key and
 * whether it is required through the ScriptFunction methods.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The functions of extension point scripts.
 */
public enum ExtensionPointScriptFunction implements ScriptFunction {

    /**
     * Both constants pass false, so required() returns false for every function of this enum.
     */
    VALIDATED(false, SystemKeys.Scripts.FUNCTION_VALIDATED),
    SAVED(false, SystemKeys.Scripts.FUNCTION_SAVED);

    private final boolean required;
    private final MessageKey messageKey;

    private ExtensionPointScriptFunction(final boolean required, final MessageKey messageKey) {
        this.required = required;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey messageKey() {
        return messageKey;
    }

    @Override
    public boolean required() {
        return required;
    }
}
