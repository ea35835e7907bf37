/*
 * Lists the 21 rich text editor toolbar icons, each paired with a message key from
 * ContentManagementKeys.Themes; getMessageKey returns the key fixed when the constant was created.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The icons of the rich text editor toolbar, whose images may be customized per theme.
 */
public enum ToolbarIcon implements ThemeImageEnum, HasMessageKey {

    /**
     * Constants are declared in alphabetical order, which is also the order values() returns, so
     * inserting a new icon out of place changes the order any iteration over values() sees.
     */
    BACKGROUND_COLOR(ContentManagementKeys.Themes.TOOLBAR_ICON_BACKGROUND_COLOR),
    BOLD(ContentManagementKeys.Themes.TOOLBAR_ICON_BOLD),
    CREATE_LINK(ContentManagementKeys.Themes.TOOLBAR_ICON_CREATE_LINK),
    DECREASE_SIZE(ContentManagementKeys.Themes.TOOLBAR_ICON_DECREASE_SIZE),
    EDIT_HTML(ContentManagementKeys.Themes.TOOLBAR_ICON_EDIT_HTML),
    FONT(ContentManagementKeys.Themes.TOOLBAR_ICON_FONT),
    FOREGROUND_COLOR(ContentManagementKeys.Themes.TOOLBAR_ICON_FOREGROUND_COLOR),
    INCREASE_SIZE(ContentManagementKeys.Themes.TOOLBAR_ICON_INCREASE_SIZE),
    INDENT(ContentManagementKeys.Themes.TOOLBAR_ICON_INDENT),
    INSERT_IMAGE(ContentManagementKeys.Themes.TOOLBAR_ICON_INSERT_IMAGE),
    ITALIC(ContentManagementKeys.Themes.TOOLBAR_ICON_ITALIC),
    JUSTIFY_CENTER(ContentManagementKeys.Themes.TOOLBAR_ICON_JUSTIFY_CENTER),
    JUSTIFY_LEFT(ContentManagementKeys.Themes.TOOLBAR_ICON_JUSTIFY_LEFT),
    JUSTIFY_RIGHT(ContentManagementKeys.Themes.TOOLBAR_ICON_JUSTIFY_RIGHT),
    ORDERED_LIST(ContentManagementKeys.Themes.TOOLBAR_ICON_ORDERED_LIST),
    OUTDENT(ContentManagementKeys.Themes.TOOLBAR_ICON_OUTDENT),
    REMOVE_FORMAT(ContentManagementKeys.Themes.TOOLBAR_ICON_REMOVE_FORMAT),
    REMOVE_LINK(ContentManagementKeys.Themes.TOOLBAR_ICON_REMOVE_LINK),
    STRIKE_THROUGH(ContentManagementKeys.Themes.TOOLBAR_ICON_STRIKE_THROUGH),
    UNDERLINE(ContentManagementKeys.Themes.TOOLBAR_ICON_UNDERLINE),
    UNORDERED_LIST(ContentManagementKeys.Themes.TOOLBAR_ICON_UNORDERED_LIST);

    /**
     * Final and assigned once per constant by the private constructor, so an icon's key cannot
     * change at runtime.
     */
    private final MessageKey messageKey;

    private ToolbarIcon(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Satisfies HasMessageKey by returning the stored key as declared; nothing is computed.
     */
    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
