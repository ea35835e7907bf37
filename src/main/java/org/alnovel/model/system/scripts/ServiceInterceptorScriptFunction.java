/*
 * Lists the two functions a service interceptor script may define, each with a required flag and a
 * message key that the constructor sets once and the overridden accessors return.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The functions of service interceptor scripts: before and after the intercepted operation.
 */
public enum ServiceInterceptorScriptFunction implements ScriptFunction {

    /**
     * Both are optional, so a script may define either one, both or neither.
     */
    BEFORE(false, SystemKeys.Scripts.FUNCTION_BEFORE),
    AFTER(false, SystemKeys.Scripts.FUNCTION_AFTER);

    private final boolean required;
    private final MessageKey messageKey;

    private ServiceInterceptorScriptFunction(final boolean required, final MessageKey messageKey) {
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
