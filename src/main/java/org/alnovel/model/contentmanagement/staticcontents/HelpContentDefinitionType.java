package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * How a help content is defined: the original help, the one inherited from the parent configuration, or a custom one.
 */
public enum HelpContentDefinitionType implements HasMessageKey {

    /**
     * Each constant holds the message key for its display label, which getMessageKey returns
     * unchanged.
     */
    ORIGINAL(ContentManagementKeys.StaticContents.HELP_DEFINITION_ORIGINAL),
    INHERIT(ContentManagementKeys.StaticContents.HELP_DEFINITION_INHERIT),
    CUSTOM(ContentManagementKeys.StaticContents.HELP_DEFINITION_CUSTOM);

    private final MessageKey messageKey;

    private HelpContentDefinitionType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
