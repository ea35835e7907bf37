/*
 * Lists the two functions of an inbound SMS script with their message keys and required flags,
 * read through the ScriptFunction methods.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The functions of inbound SMS scripts.
 */
public enum InboundSmsScriptFunction implements ScriptFunction {

    /**
     * RESOLVE_SMS_DATA is the one required function; GENERATE_RESPONSE passes false, so required()
     * returns false for it.
     */
    RESOLVE_SMS_DATA(true, SystemKeys.Scripts.FUNCTION_RESOLVE_SMS_DATA),
    GENERATE_RESPONSE(false, SystemKeys.Scripts.FUNCTION_GENERATE_RESPONSE);

    private final boolean required;
    private final MessageKey messageKey;

    private InboundSmsScriptFunction(final boolean required, final MessageKey messageKey) {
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
