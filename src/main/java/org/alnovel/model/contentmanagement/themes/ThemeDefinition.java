/*
 * Lists every setting a theme can customize as enum constants. Each carries the theme type owning
 * it, its kind of value, a default value string, a label key and an optional description key. The
 * constructor only stores these five, so every rule about a definition lives in its constant's
 * arguments. values(ThemeType) scans all constants in declaration order and keeps those of one
 * theme type. Other code refers to constants directly: ThemeDTO keys its definition map by them,
 * and StyleIconColor takes its base colors from four of them.
 */
package org.alnovel.model.contentmanagement.themes;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The definitions a theme may customize. Each belongs to a {@link ThemeType}, and becomes a LESS
 * variable named after the constant, for example <code>BODY_BACKGROUND</code> becomes
 * <code>@body-background</code>. Values are stored as strings: colors as <code>#rrggbb</code>,
 * booleans as <code>true</code> or <code>false</code>, and enumerated values by their camelized name.
 */
public enum ThemeDefinition implements HasMessageKey {

    /**
     * The constants from here through TILED_RESULT_TITLE, 32 in all, belong to MAIN_WEB, so
     * values(ThemeType.MAIN_WEB) returns exactly them in this order; moving a constant within the
     * group changes that order. Color defaults are lowercase #rrggbb strings.
     */
    BODY_BACKGROUND(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#f0f0f0", ContentManagementKeys.Themes.DEFINITION_BODY_BACKGROUND, null),
    /**
     * TEXT is the base color of StyleIconColor MARK and DISABLED_MARK; with this default,
     * DISABLED_MARK raises each 0x33 = 51 component by (255 - 51) * 50 / 100 = 102 to 153, giving
     * #999999.
     */
    TEXT(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#333333", ContentManagementKeys.Themes.DEFINITION_TEXT, null),
    LINK(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#1f6fb2", ContentManagementKeys.Themes.DEFINITION_LINK, null),
    TITLE(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#1f4f7f", ContentManagementKeys.Themes.DEFINITION_TITLE, null),
    /**
     * One of six constants with a description key; the rest pass null, which getDescription
     * returns as is. BOOLEAN defaults are the strings true or false.
     */
    SHOW_BORDER_ON_MAIN_SECTION(ThemeType.MAIN_WEB, ThemeDefinitionType.BOOLEAN, "true", ContentManagementKeys.Themes.DEFINITION_SHOW_BORDER_ON_MAIN_SECTION, ContentManagementKeys.Themes.DEFINITION_SHOW_BORDER_ON_MAIN_SECTION_DESCRIPTION),
    MAIN_SECTION_BORDER(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#cccccc", ContentManagementKeys.Themes.DEFINITION_MAIN_SECTION_BORDER, null),
    MAIN_SECTION_BACKGROUND(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_MAIN_SECTION_BACKGROUND, null),
    BOX_BACKGROUND(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_BOX_BACKGROUND, null),
    BOX_BORDER(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#d9d9d9", ContentManagementKeys.Themes.DEFINITION_BOX_BORDER, null),
    INNER_BOX_BACKGROUND(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#f7f7f7", ContentManagementKeys.Themes.DEFINITION_INNER_BOX_BACKGROUND, null),
    INNER_BOX_BORDER(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#e0e0e0", ContentManagementKeys.Themes.DEFINITION_INNER_BOX_BORDER, null),
    TAB_BACKGROUND(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#e8e8e8", ContentManagementKeys.Themes.DEFINITION_TAB_BACKGROUND, null),
    /**
     * BAR_SIZE is used only here and by FOOTER_SIZE, both defaulting to medium; like the other
     * enumerated defaults, this string takes the form ThemeDefinitionType documents for its kind.
     */
    HORIZONTAL_MENU_SIZE(ThemeType.MAIN_WEB, ThemeDefinitionType.BAR_SIZE, "medium", ContentManagementKeys.Themes.DEFINITION_HORIZONTAL_MENU_SIZE, null),
    HORIZONTAL_MENU_BACKGROUND_TOP(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#3a7bbf", ContentManagementKeys.Themes.DEFINITION_HORIZONTAL_MENU_BACKGROUND_TOP, null),
    HORIZONTAL_MENU_BACKGROUND_BOTTOM(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_HORIZONTAL_MENU_BACKGROUND_BOTTOM, null),
    HORIZONTAL_MENU_SELECTED_BACKGROUND_TOP(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_HORIZONTAL_MENU_SELECTED_BACKGROUND_TOP, null),
    HORIZONTAL_MENU_SELECTED_BACKGROUND_BOTTOM(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#1f4f7f", ContentManagementKeys.Themes.DEFINITION_HORIZONTAL_MENU_SELECTED_BACKGROUND_BOTTOM, null),
    /**
     * The only GRADIENT definition in the enum; it also carries a description key.
     */
    HORIZONTAL_MENU_STYLE(ThemeType.MAIN_WEB, ThemeDefinitionType.GRADIENT, "gradient", ContentManagementKeys.Themes.DEFINITION_HORIZONTAL_MENU_STYLE, ContentManagementKeys.Themes.DEFINITION_HORIZONTAL_MENU_STYLE_DESCRIPTION),
    HORIZONTAL_MENU_ICON(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_HORIZONTAL_MENU_ICON, null),
    MENU_ITEM_HOVER(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#e6eef7", ContentManagementKeys.Themes.DEFINITION_MENU_ITEM_HOVER, null),
    SHOW_BORDER_ON_LEFT_MENU(ThemeType.MAIN_WEB, ThemeDefinitionType.BOOLEAN, "true", ContentManagementKeys.Themes.DEFINITION_SHOW_BORDER_ON_LEFT_MENU, null),
    /**
     * STATUS_MENU is a COLOR that also carries a description key.
     */
    STATUS_MENU(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#1f4f7f", ContentManagementKeys.Themes.DEFINITION_STATUS_MENU, ContentManagementKeys.Themes.DEFINITION_STATUS_MENU_DESCRIPTION),
    FOOTER_BACKGROUND(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#e8e8e8", ContentManagementKeys.Themes.DEFINITION_FOOTER_BACKGROUND, null),
    FOOTER_BORDER(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#cccccc", ContentManagementKeys.Themes.DEFINITION_FOOTER_BORDER, null),
    FOOTER_SIZE(ThemeType.MAIN_WEB, ThemeDefinitionType.BAR_SIZE, "medium", ContentManagementKeys.Themes.DEFINITION_FOOTER_SIZE, null),
    /**
     * FIELD_BACKGROUND, FIELD_BORDER and FIELD_FOCUS_BORDER are the base colors of StyleIconColor
     * BACKGROUND, BORDER with DISABLED_BORDER, and FOCUS_BORDER, so changing these defaults
     * changes the default style icon colors too.
     */
    FIELD_BACKGROUND(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_FIELD_BACKGROUND, null),
    /**
     * With this default, DISABLED_BORDER turns each 0xaa = 170 component into 170 + (255 - 170) *
     * 50 / 100 = 170 + 42 = 212, that is d4, giving #d4d4d4; integer division drops the half.
     */
    FIELD_BORDER(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#aaaaaa", ContentManagementKeys.Themes.DEFINITION_FIELD_BORDER, null),
    FIELD_FOCUS_BORDER(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#3a7bbf", ContentManagementKeys.Themes.DEFINITION_FIELD_FOCUS_BORDER, null),
    BUTTON_BACKGROUND(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#3a7bbf", ContentManagementKeys.Themes.DEFINITION_BUTTON_BACKGROUND, null),
    BUTTON_FOCUS_BACKGROUND(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_BUTTON_FOCUS_BACKGROUND, null),
    DATA_TABLE_HEADER(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#e0e8f0", ContentManagementKeys.Themes.DEFINITION_DATA_TABLE_HEADER, null),
    TILED_RESULT_TITLE(ThemeType.MAIN_WEB, ThemeDefinitionType.COLOR, "#1f4f7f", ContentManagementKeys.Themes.DEFINITION_TILED_RESULT_TITLE, ContentManagementKeys.Themes.DEFINITION_TILED_RESULT_TITLE_DESCRIPTION),
    /**
     * From here through ROW_ICON_BACKGROUND_COLOR, 50 constants belong to MOBILE. Several names
     * resemble main web ones, such as BOX_BORDER_COLOR beside BOX_BORDER, but they are separate
     * constants with separate map entries and defaults.
     */
    USER_ICON_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_USER_ICON_COLOR, null),
    USER_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_USER_BACKGROUND_COLOR, null),
    MAIN_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#f0f0f0", ContentManagementKeys.Themes.DEFINITION_MAIN_BACKGROUND_COLOR, null),
    BOXHEADER_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_BOXHEADER_BACKGROUND_COLOR, null),
    BOXHEADER_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#333333", ContentManagementKeys.Themes.DEFINITION_BOXHEADER_TEXT_COLOR, null),
    BOX_BORDER_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#d9d9d9", ContentManagementKeys.Themes.DEFINITION_BOX_BORDER_COLOR, null),
    TOPBAR_ICON_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_TOPBAR_ICON_COLOR, null),
    TOPBAR_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_TOPBAR_BACKGROUND_COLOR, null),
    TOPBAR_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_TOPBAR_TEXT_COLOR, null),
    TOPBAR_BORDER_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#1f4f7f", ContentManagementKeys.Themes.DEFINITION_TOPBAR_BORDER_COLOR, null),
    TOPBAR_SEPARATOR_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#1f4f7f", ContentManagementKeys.Themes.DEFINITION_TOPBAR_SEPARATOR_COLOR, null),
    /**
     * A BOOLEAN with a description key, one of four BOOLEAN definitions in the enum.
     */
    SHOW_LOGIN_IMAGE(ThemeType.MOBILE, ThemeDefinitionType.BOOLEAN, "true", ContentManagementKeys.Themes.DEFINITION_SHOW_LOGIN_IMAGE, ContentManagementKeys.Themes.DEFINITION_SHOW_LOGIN_IMAGE_DESCRIPTION),
    /**
     * The only ALIGN definition; its default center is a plain string like the other enumerated
     * defaults.
     */
    LOGIN_IMAGE_ALIGN(ThemeType.MOBILE, ThemeDefinitionType.ALIGN, "center", ContentManagementKeys.Themes.DEFINITION_LOGIN_IMAGE_ALIGN, null),
    LOGIN_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_LOGIN_BACKGROUND_COLOR, null),
    LOGIN_CONTENT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_LOGIN_CONTENT_COLOR, null),
    LOGIN_TOPBAR_ICON_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_LOGIN_TOPBAR_ICON_COLOR, null),
    LOGIN_LINK_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_LOGIN_LINK_TEXT_COLOR, null),
    LOGIN_TEXT_ACTIVE_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_LOGIN_TEXT_ACTIVE_COLOR, null),
    LOGIN_ACTION_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_LOGIN_ACTION_BACKGROUND_COLOR, null),
    LOGIN_ACTION_BACKGROUND_ACTIVE_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#f0f0f0", ContentManagementKeys.Themes.DEFINITION_LOGIN_ACTION_BACKGROUND_ACTIVE_COLOR, null),
    LOGIN_ACTION_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_LOGIN_ACTION_TEXT_COLOR, null),
    LOGIN_INPUT_ACTION_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_LOGIN_INPUT_ACTION_COLOR, null),
    /**
     * LOGIN_PLACEHOLDER_COLOR and LOGIN_INPUT_LINE_COLOR share the default #c8d7e6, but each is
     * stored and customized on its own.
     */
    LOGIN_PLACEHOLDER_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#c8d7e6", ContentManagementKeys.Themes.DEFINITION_LOGIN_PLACEHOLDER_COLOR, null),
    LOGIN_INPUT_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_LOGIN_INPUT_TEXT_COLOR, null),
    LOGIN_INPUT_LINE_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#c8d7e6", ContentManagementKeys.Themes.DEFINITION_LOGIN_INPUT_LINE_COLOR, null),
    LOGIN_INPUT_LINE_FOCUS_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_LOGIN_INPUT_LINE_FOCUS_COLOR, null),
    HOME_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_HOME_BACKGROUND_COLOR, null),
    HOME_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_HOME_COLOR, null),
    BASE_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#333333", ContentManagementKeys.Themes.DEFINITION_BASE_TEXT_COLOR, null),
    HEADER_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#333333", ContentManagementKeys.Themes.DEFINITION_HEADER_TEXT_COLOR, null),
    TITLE_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_TITLE_TEXT_COLOR, null),
    OPTION_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_OPTION_BACKGROUND_COLOR, null),
    OPTION_BACKGROUND_ACTIVE_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#f0f0f0", ContentManagementKeys.Themes.DEFINITION_OPTION_BACKGROUND_ACTIVE_COLOR, null),
    OPTION_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#333333", ContentManagementKeys.Themes.DEFINITION_OPTION_TEXT_COLOR, null),
    ACTION_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_ACTION_BACKGROUND_COLOR, null),
    ACTION_BACKGROUND_ACTIVE_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#1f4f7f", ContentManagementKeys.Themes.DEFINITION_ACTION_BACKGROUND_ACTIVE_COLOR, null),
    ACTION_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_ACTION_TEXT_COLOR, null),
    SECONDARY_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#f0f0f0", ContentManagementKeys.Themes.DEFINITION_SECONDARY_BACKGROUND_COLOR, null),
    SECONDARY_BACKGROUND_ACTIVE_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#d9d9d9", ContentManagementKeys.Themes.DEFINITION_SECONDARY_BACKGROUND_ACTIVE_COLOR, null),
    SECONDARY_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#333333", ContentManagementKeys.Themes.DEFINITION_SECONDARY_TEXT_COLOR, null),
    MENU_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_MENU_BACKGROUND_COLOR, null),
    MENU_BACKGROUND_ACTIVE_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#f0f0f0", ContentManagementKeys.Themes.DEFINITION_MENU_BACKGROUND_ACTIVE_COLOR, null),
    MENU_TEXT_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#333333", ContentManagementKeys.Themes.DEFINITION_MENU_TEXT_COLOR, null),
    MENU_ICON_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_MENU_ICON_COLOR, null),
    INPUT_LINE_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#999999", ContentManagementKeys.Themes.DEFINITION_INPUT_LINE_COLOR, null),
    INPUT_LINE_FOCUS_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_INPUT_LINE_FOCUS_COLOR, null),
    CHECKRADIO_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_CHECKRADIO_COLOR, null),
    ROW_BACKGROUND_ACTIVE_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#f0f0f0", ContentManagementKeys.Themes.DEFINITION_ROW_BACKGROUND_ACTIVE_COLOR, null),
    ROW_ICON_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#ffffff", ContentManagementKeys.Themes.DEFINITION_ROW_ICON_COLOR, null),
    ROW_ICON_BACKGROUND_COLOR(ThemeType.MOBILE, ThemeDefinitionType.COLOR, "#2a5f96", ContentManagementKeys.Themes.DEFINITION_ROW_ICON_BACKGROUND_COLOR, null),
    /**
     * The last four constants belong to PAY, and ThemeType.PAY reports no image support, so a PAY
     * theme's customization here is these four values. MATERIAL_PALLETE defaults are uppercase
     * constant names such as LIGHT_BLUE, not lowercase camelized ones.
     */
    MATERIAL_PRIMARY(ThemeType.PAY, ThemeDefinitionType.MATERIAL_PALLETE, "BLUE", ContentManagementKeys.Themes.DEFINITION_MATERIAL_PRIMARY, null),
    MATERIAL_ACCENT(ThemeType.PAY, ThemeDefinitionType.MATERIAL_PALLETE, "LIGHT_BLUE", ContentManagementKeys.Themes.DEFINITION_MATERIAL_ACCENT, null),
    MATERIAL_WARN(ThemeType.PAY, ThemeDefinitionType.MATERIAL_PALLETE, "RED", ContentManagementKeys.Themes.DEFINITION_MATERIAL_WARN, null),
    /**
     * MATERIAL_DARK is the only BOOLEAN defaulting to false and the last constant, so its line
     * ends the constant list with a semicolon.
     */
    MATERIAL_DARK(ThemeType.PAY, ThemeDefinitionType.BOOLEAN, "false", ContentManagementKeys.Themes.DEFINITION_MATERIAL_DARK, ContentManagementKeys.Themes.DEFINITION_MATERIAL_DARK_DESCRIPTION);

    /**
     * Returns the definitions of the given theme type, in declaration order
     */
    public static ThemeDefinition[] values(final ThemeType themeType) {
        // Builds a fresh list on each call by scanning all 86 constants; for PAY the result is
        // MATERIAL_PRIMARY, MATERIAL_ACCENT, MATERIAL_WARN and MATERIAL_DARK.
        final List<ThemeDefinition> result = new ArrayList<ThemeDefinition>();
        for (final ThemeDefinition definition : values()) {
            // Identity comparison suffices for enum constants; a null argument matches no
            // constant, since each has a non-null theme type, and yields an empty array.
            if (definition.themeType == themeType) {
                result.add(definition);
            }
        }
        // The array is sized to the match count, so toArray fills it instead of allocating
        // another, and each call returns a new array that callers may change without affecting
        // later calls.
        return result.toArray(new ThemeDefinition[result.size()]);
    }

    /**
     * Set once per constant and never changed: themeType decides which values(ThemeType) call
     * returns the constant, and type decides the form of defaultValue and of stored values.
     */
    private final ThemeType themeType;
    private final ThemeDefinitionType type;
    private final String defaultValue;
    /**
     * messageKey is the label key that getMessageKey reports; description is null except on the
     * six constants that pass one.
     */
    private final MessageKey messageKey;
    private final MessageKey description;

    /**
     * Stores the arguments without checking them, so whoever adds a constant must keep
     * defaultValue in the form its type expects and pass a non-null themeType for
     * values(ThemeType) to find it.
     */
    private ThemeDefinition(final ThemeType themeType, final ThemeDefinitionType type, final String defaultValue, final MessageKey messageKey,
            final MessageKey description) {
        this.themeType = themeType;
        this.type = type;
        this.defaultValue = defaultValue;
        this.messageKey = messageKey;
        this.description = description;
    }

    /**
     * The value used when a theme doesn't customize this definition
     */
    public String defaultValue() {
        // Returns the raw default string; colors come back as #rrggbb text, not as parsed
        // components.
        return defaultValue;
    }

    /**
     * The key of a text explaining this definition, or null when the label says enough
     */
    public MessageKey getDescription() {
        // Non-null only for SHOW_BORDER_ON_MAIN_SECTION, HORIZONTAL_MENU_STYLE, STATUS_MENU,
        // TILED_RESULT_TITLE, SHOW_LOGIN_IMAGE and MATERIAL_DARK.
        return description;
    }

    /**
     * Implements HasMessageKey with the label key passed as the fourth constructor argument.
     */
    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * The type of theme this definition belongs to
     */
    public ThemeType themeType() {
        // Never null for any constant declared here.
        return themeType;
    }

    /**
     * The kind of value of this definition
     */
    public ThemeDefinitionType type() {
        // Returns a ThemeDefinitionType, not a ThemeType; themeType() gives the latter.
        return type;
    }
}
