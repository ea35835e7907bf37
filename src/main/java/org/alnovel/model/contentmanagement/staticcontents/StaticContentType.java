/*
 * Names the three user interfaces that static contents are grouped by, each with a message key for
 * its label; every StaticContentNature constant points at one of these.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kind of user interface a static content belongs to.
 */
public enum StaticContentType implements HasMessageKey {

    /**
     * The main web holds the most natures, seven of them.
     */
    MAIN_WEB(ContentManagementKeys.StaticContents.TYPE_MAIN_WEB),
    MOBILE(ContentManagementKeys.StaticContents.TYPE_MOBILE),
    PAY(ContentManagementKeys.StaticContents.TYPE_PAY);

    private final MessageKey messageKey;

    private StaticContentType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
