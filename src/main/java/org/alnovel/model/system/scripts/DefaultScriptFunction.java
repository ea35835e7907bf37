/*
 * Has one constant, for scripts with a single function, and gives it a message key and a required
 * flag read through the ScriptFunction methods.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The functions of the scripts whose type has a single function.
 */
public enum DefaultScriptFunction implements ScriptFunction {

    /**
     * DEFAULT uses the same message key, SystemKeys.Scripts.FUNCTION_DEFAULT, as
     * CustomOperationScriptFunction.DEFAULT.
     */
    DEFAULT(true, SystemKeys.Scripts.FUNCTION_DEFAULT);

    private final boolean required;
    private final MessageKey messageKey;

    private DefaultScriptFunction(final boolean required, final MessageKey messageKey) {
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
