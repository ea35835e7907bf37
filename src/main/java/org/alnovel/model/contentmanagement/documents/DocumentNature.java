/*
 * Lists three document natures. Each constant stores a message key from
 * ContentManagementKeys.Documents, fixed when the constant is built and returned by getMessageKey.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible natures of documents.
 */
public enum DocumentNature implements HasMessageKey {

    STATIC(ContentManagementKeys.Documents.NATURE_STATIC),
    DYNAMIC(ContentManagementKeys.Documents.NATURE_DYNAMIC),
    /**
     * The order of the constants fixes their ordinal values, so reordering them changes ordinal
     * and compareTo results.
     */
    USER(ContentManagementKeys.Documents.NATURE_USER);

    private final MessageKey messageKey;

    private DocumentNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
