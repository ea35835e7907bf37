package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of user interface a theme is for.
 */
public enum ThemeType implements HasMessageKey {

    MAIN_WEB(true, ContentManagementKeys.Themes.TYPE_MAIN_WEB),
    MOBILE(true, ContentManagementKeys.Themes.TYPE_MOBILE),
    /**
     * Pay themes have no images, so ThemeImageType.isSupported returns false for every image type,
     * CUSTOM included.
     */
    PAY(false, ContentManagementKeys.Themes.TYPE_PAY);

    private final boolean supportImages;
    private final MessageKey messageKey;

    private ThemeType(final boolean supportImages, final MessageKey messageKey) {
        this.supportImages = supportImages;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Whether themes of this type have images, which can be customized
     */
    public boolean supportImages() {
        return supportImages;
    }
}
