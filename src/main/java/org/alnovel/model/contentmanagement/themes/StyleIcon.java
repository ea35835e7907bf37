/*
 * Names the checkbox and radio button icons of the main web theme, one per checked or unchecked
 * state and per enabled, focused or disabled look. Each constant carries a message key for its
 * label and, through varargs, the StyleIconColor roles it uses in order. Checked icons have three
 * roles and unchecked ones two, and defaultColors() hands out a copy of that array so callers
 * cannot change the constant.
 */
package org.alnovel.model.contentmanagement.themes;

import java.util.Arrays;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Icons of the main web theme which are SVG images colored from the theme definitions. Each icon
 * has its colors, in the order they are replaced in the SVG.
 */
public enum StyleIcon implements ThemeImageEnum, HasMessageKey {

    /**
     * Border, background, mark: the focused and disabled variants swap the border role, and the
     * disabled ones also swap the mark.
     */
    CHECKBOX_CHECKED_ENABLED(ContentManagementKeys.Themes.STYLE_ICON_CHECKBOX_CHECKED_ENABLED, StyleIconColor.BORDER, StyleIconColor.BACKGROUND, StyleIconColor.MARK),
    CHECKBOX_CHECKED_FOCUSED(ContentManagementKeys.Themes.STYLE_ICON_CHECKBOX_CHECKED_FOCUSED, StyleIconColor.FOCUS_BORDER, StyleIconColor.BACKGROUND, StyleIconColor.MARK),
    CHECKBOX_CHECKED_DISABLED(ContentManagementKeys.Themes.STYLE_ICON_CHECKBOX_CHECKED_DISABLED, StyleIconColor.DISABLED_BORDER, StyleIconColor.BACKGROUND, StyleIconColor.DISABLED_MARK),
    /**
     * Unchecked icons omit the mark, so their arrays have length two.
     */
    CHECKBOX_UNCHECKED_ENABLED(ContentManagementKeys.Themes.STYLE_ICON_CHECKBOX_UNCHECKED_ENABLED, StyleIconColor.BORDER, StyleIconColor.BACKGROUND),
    CHECKBOX_UNCHECKED_FOCUSED(ContentManagementKeys.Themes.STYLE_ICON_CHECKBOX_UNCHECKED_FOCUSED, StyleIconColor.FOCUS_BORDER, StyleIconColor.BACKGROUND),
    CHECKBOX_UNCHECKED_DISABLED(ContentManagementKeys.Themes.STYLE_ICON_CHECKBOX_UNCHECKED_DISABLED, StyleIconColor.DISABLED_BORDER, StyleIconColor.BACKGROUND),
    RADIOBUTTON_CHECKED_ENABLED(ContentManagementKeys.Themes.STYLE_ICON_RADIOBUTTON_CHECKED_ENABLED, StyleIconColor.BORDER, StyleIconColor.BACKGROUND, StyleIconColor.MARK),
    RADIOBUTTON_CHECKED_FOCUSED(ContentManagementKeys.Themes.STYLE_ICON_RADIOBUTTON_CHECKED_FOCUSED, StyleIconColor.FOCUS_BORDER, StyleIconColor.BACKGROUND, StyleIconColor.MARK),
    RADIOBUTTON_CHECKED_DISABLED(ContentManagementKeys.Themes.STYLE_ICON_RADIOBUTTON_CHECKED_DISABLED, StyleIconColor.DISABLED_BORDER, StyleIconColor.BACKGROUND, StyleIconColor.DISABLED_MARK),
    RADIOBUTTON_UNCHECKED_ENABLED(ContentManagementKeys.Themes.STYLE_ICON_RADIOBUTTON_UNCHECKED_ENABLED, StyleIconColor.BORDER, StyleIconColor.BACKGROUND),
    RADIOBUTTON_UNCHECKED_FOCUSED(ContentManagementKeys.Themes.STYLE_ICON_RADIOBUTTON_UNCHECKED_FOCUSED, StyleIconColor.FOCUS_BORDER, StyleIconColor.BACKGROUND),
    RADIOBUTTON_UNCHECKED_DISABLED(ContentManagementKeys.Themes.STYLE_ICON_RADIOBUTTON_UNCHECKED_DISABLED, StyleIconColor.DISABLED_BORDER, StyleIconColor.BACKGROUND);

    private final MessageKey messageKey;
    private final StyleIconColor[] defaultColors;

    /**
     * The varargs array is kept as given; since only the enum constants call this private
     * constructor, nothing else holds a reference to it.
     */
    private StyleIcon(final MessageKey messageKey, final StyleIconColor... defaultColors) {
        this.messageKey = messageKey;
        this.defaultColors = defaultColors;
    }

    /**
     * The colors of this icon, used when no other colors are given
     */
    public StyleIconColor[] defaultColors() {
        // Returns a fresh copy on each call, for example a three-element array for
        // CHECKBOX_CHECKED_ENABLED, so changing the result leaves the constant intact.
        return Arrays.copyOf(defaultColors, defaultColors.length);
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
