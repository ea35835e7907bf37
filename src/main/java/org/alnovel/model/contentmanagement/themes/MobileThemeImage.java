/*
 * Names the images a mobile theme can hold, each with a message key for its label; it implements
 * ThemeImageEnum as StyleIcon does.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Images of mobile themes.
 */
public enum MobileThemeImage implements ThemeImageEnum, HasMessageKey {

    /**
     * Only one image, the login background, is defined.
     */
    LOGIN_BACKGROUND(ContentManagementKeys.Themes.MOBILE_IMAGE_LOGIN_BACKGROUND);

    private final MessageKey messageKey;

    private MobileThemeImage(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
