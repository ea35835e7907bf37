/*
 * Lists the four functions a session handling script may define, each fixing in its constructor
 * whether scripts must define it and which message key labels it.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The functions of session handling scripts.
 */
public enum SessionHandlingScriptFunction implements ScriptFunction {

    /**
     * RESOLVE is the only required function; LOGIN, LOGOUT and SEARCH may be left out.
     */
    RESOLVE(true, SystemKeys.Scripts.FUNCTION_RESOLVE),
    LOGIN(false, SystemKeys.Scripts.FUNCTION_LOGIN),
    LOGOUT(false, SystemKeys.Scripts.FUNCTION_LOGOUT),
    SEARCH(false, SystemKeys.Scripts.FUNCTION_SEARCH);

    private final boolean required;
    private final MessageKey messageKey;

    private SessionHandlingScriptFunction(final boolean required, final MessageKey messageKey) {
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
