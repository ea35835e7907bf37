/*
 * Lists the four functions a custom operation script may define, each with whether it is required
 * and the message key naming it, read through the ScriptFunction methods.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The functions of custom operation scripts.
 */
public enum CustomOperationScriptFunction implements ScriptFunction {

    /**
     * Only DEFAULT passes true, so required() returns true for it alone, and false for PRE_RUN,
     * CALLBACK and AVAILABILITY.
     */
    DEFAULT(true, SystemKeys.Scripts.FUNCTION_DEFAULT),
    PRE_RUN(false, SystemKeys.Scripts.FUNCTION_PRE_RUN),
    CALLBACK(false, SystemKeys.Scripts.FUNCTION_CALLBACK),
    AVAILABILITY(false, SystemKeys.Scripts.FUNCTION_AVAILABILITY);

    private final boolean required;
    private final MessageKey messageKey;

    private CustomOperationScriptFunction(final boolean required, final MessageKey messageKey) {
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
