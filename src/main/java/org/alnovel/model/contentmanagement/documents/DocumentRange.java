/*
 * A two-valued choice between shared and individual document searches. Each constant stores its
 * message key from ContentManagementKeys.Documents and returns it from getMessageKey.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Whether shared documents or the individual documents of a user are searched.
 */
public enum DocumentRange implements HasMessageKey {

    SHARED(ContentManagementKeys.Documents.RANGE_SHARED),
    INDIVIDUAL(ContentManagementKeys.Documents.RANGE_INDIVIDUAL);

    private final MessageKey messageKey;

    /**
     * Enum constructors are always private, so the modifier here adds nothing.
     */
    private DocumentRange(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
