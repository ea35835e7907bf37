/*
 * Maps each scope constant to the message key used to show its name, so that every scope can be
 * labelled through HasMessageKey.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The scopes of custom operations: what they run for, and where they are shown.
 */
public enum CustomOperationScope implements HasMessageKey {

    /**
     * Adding a constant here also needs a case in getMessageKey. Without one, the new constant
     * falls through to the internal-scope key.
     */
    SYSTEM, USER, CONTACT, CONTACT_INFO, ADVERTISEMENT, RECORD, TRANSFER, BULK_ACTION, MENU, INTERNAL;

    @Override
    public MessageKey getMessageKey() {
        switch (this) {
            case SYSTEM:
                return SystemKeys.Operations.SCOPE_SYSTEM;
            case USER:
                return SystemKeys.Operations.SCOPE_USER;
            case CONTACT:
                return SystemKeys.Operations.SCOPE_CONTACT;
            case CONTACT_INFO:
                return SystemKeys.Operations.SCOPE_CONTACT_INFO;
            case ADVERTISEMENT:
                return SystemKeys.Operations.SCOPE_ADVERTISEMENT;
            case RECORD:
                return SystemKeys.Operations.SCOPE_RECORD;
            case TRANSFER:
                return SystemKeys.Operations.SCOPE_TRANSFER;
            case BULK_ACTION:
                return SystemKeys.Operations.SCOPE_BULK_ACTION;
            case MENU:
                return SystemKeys.Operations.SCOPE_MENU;
            // Among the current constants only INTERNAL reaches this branch. It is also the
            // fallback for any constant added later without a case of its own.
            default:
                return SystemKeys.Operations.SCOPE_INTERNAL;
        }
    }
}
