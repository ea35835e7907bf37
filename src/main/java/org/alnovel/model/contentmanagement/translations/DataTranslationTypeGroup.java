/*
 * Lists nine groups, each paired with a message key fixed at construction and returned by
 * getMessageKey.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Groups of {@link DataTranslationType}s, by the module of their entities.
 */
public enum DataTranslationTypeGroup implements HasMessageKey {

    /**
     * Declaration order is values() order, and DataTranslationType declares its constants grouped
     * in this same order, from ACCESS first to CUSTOM_OPERATIONS last.
     */
    ACCESS(ContentManagementKeys.Translations.DATA_GROUP_ACCESS),
    BANKING(ContentManagementKeys.Translations.DATA_GROUP_BANKING),
    USERS(ContentManagementKeys.Translations.DATA_GROUP_USERS),
    MARKETPLACE(ContentManagementKeys.Translations.DATA_GROUP_MARKETPLACE),
    RECORDS(ContentManagementKeys.Translations.DATA_GROUP_RECORDS),
    CONTENT_MANAGEMENT(ContentManagementKeys.Translations.DATA_GROUP_CONTENT_MANAGEMENT),
    SYSTEM_TEXTS(ContentManagementKeys.Translations.DATA_GROUP_SYSTEM_TEXTS),
    MESSAGES(ContentManagementKeys.Translations.DATA_GROUP_MESSAGES),
    CUSTOM_OPERATIONS(ContentManagementKeys.Translations.DATA_GROUP_CUSTOM_OPERATIONS);

    /**
     * Final, so a group's key cannot be reassigned after class initialization.
     */
    private final MessageKey messageKey;

    private DataTranslationTypeGroup(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
