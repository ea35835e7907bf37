/*
 * Lists three places where a mobile page can be shown. Each constant holds a message key from
 * ContentManagementKeys.MobilePages, which getMessageKey returns.
 */
package org.alnovel.model.contentmanagement.mobilepages;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Where a mobile page is shown.
 */
public enum MobilePageShowInOption implements HasMessageKey {

    MOBILE_APP(ContentManagementKeys.MobilePages.SHOW_IN_MOBILE_APP),
    MOBILE_POS(ContentManagementKeys.MobilePages.SHOW_IN_MOBILE_POS),
    /**
     * MOBILE_APP_AND_MOBILE_POS is a constant of its own, not a combination of the other two, so
     * code that checks for MOBILE_APP alone will not match it.
     */
    MOBILE_APP_AND_MOBILE_POS(ContentManagementKeys.MobilePages.SHOW_IN_MOBILE_APP_AND_MOBILE_POS);

    private final MessageKey messageKey;

    private MobilePageShowInOption(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
