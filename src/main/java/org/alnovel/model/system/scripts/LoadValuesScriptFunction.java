package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The functions of scripts which load custom field values: for editing an entity, or for filtering a search.
 */
public enum LoadValuesScriptFunction implements ScriptFunction {

    /**
     * ENTITY is required. FILTER is optional, so a script need not support loading values for a
     * search.
     */
    ENTITY(true, SystemKeys.Scripts.FUNCTION_ENTITY),
    FILTER(false, SystemKeys.Scripts.FUNCTION_FILTER);

    private final boolean required;
    private final MessageKey messageKey;

    private LoadValuesScriptFunction(final boolean required, final MessageKey messageKey) {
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
