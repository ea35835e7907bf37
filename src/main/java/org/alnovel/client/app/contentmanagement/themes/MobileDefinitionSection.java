/*
 * Groups the theme's ThemeDefinition constants into eight named sections, each keeping its
 * definitions in the order written and a translatable heading key. A caller can walk values() to
 * lay out one section per constant, read definitions() for the entries inside it, and label it
 * through getMessageKey(). The static import lets the constant lists name definitions unqualified.
 */
package org.alnovel.client.app.contentmanagement.themes;

import static org.alnovel.model.contentmanagement.themes.ThemeDefinition.*;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

public enum MobileDefinitionSection implements HasMessageKey {
    GENERAL(USER_ICON_COLOR, USER_BACKGROUND_COLOR, MAIN_BACKGROUND_COLOR, BOXHEADER_BACKGROUND_COLOR,
	    BOXHEADER_TEXT_COLOR, BOX_BORDER_COLOR),

    TOPBAR(TOPBAR_ICON_COLOR, TOPBAR_BACKGROUND_COLOR, TOPBAR_TEXT_COLOR, TOPBAR_BORDER_COLOR,
	    TOPBAR_SEPARATOR_COLOR),

    LOGIN(SHOW_LOGIN_IMAGE, LOGIN_IMAGE_ALIGN, LOGIN_BACKGROUND_COLOR, LOGIN_CONTENT_COLOR,
	    LOGIN_TOPBAR_ICON_COLOR, LOGIN_LINK_TEXT_COLOR, LOGIN_TEXT_ACTIVE_COLOR,
	    LOGIN_ACTION_BACKGROUND_COLOR, LOGIN_ACTION_BACKGROUND_ACTIVE_COLOR,
	    LOGIN_ACTION_TEXT_COLOR, LOGIN_INPUT_ACTION_COLOR, LOGIN_PLACEHOLDER_COLOR,
	    LOGIN_INPUT_TEXT_COLOR, LOGIN_INPUT_LINE_COLOR, LOGIN_INPUT_LINE_FOCUS_COLOR),

    HOME(HOME_BACKGROUND_COLOR, HOME_COLOR),

    TEXT(BASE_TEXT_COLOR, HEADER_TEXT_COLOR, TITLE_TEXT_COLOR),

    BUTTONS(OPTION_BACKGROUND_COLOR, OPTION_BACKGROUND_ACTIVE_COLOR, OPTION_TEXT_COLOR,
	    ACTION_BACKGROUND_COLOR, ACTION_BACKGROUND_ACTIVE_COLOR, ACTION_TEXT_COLOR,
	    SECONDARY_BACKGROUND_COLOR, SECONDARY_BACKGROUND_ACTIVE_COLOR, SECONDARY_TEXT_COLOR,
	    MENU_BACKGROUND_COLOR, MENU_BACKGROUND_ACTIVE_COLOR, MENU_TEXT_COLOR, MENU_ICON_COLOR),

    INPUT(INPUT_LINE_COLOR, INPUT_LINE_FOCUS_COLOR, CHECKRADIO_COLOR),

    LIST(ROW_BACKGROUND_ACTIVE_COLOR, ROW_ICON_COLOR, ROW_ICON_BACKGROUND_COLOR);

    private final ThemeDefinition[] definitions;

    /**
     * Varargs keeps each constant's declaration a plain list, and the array is stored as passed,
     * so definitions() yields entries in exactly the order written above; for example, HOME gives
     * HOME_BACKGROUND_COLOR then HOME_COLOR.
     */
    private MobileDefinitionSection(ThemeDefinition... definitions) {
	this.definitions = definitions;

    }

    public ThemeDefinition[] definitions() {
	return definitions;
    }

    @Override
    public MessageKey getMessageKey() {

	// Each of the eight constants has a case here, so the trailing null is reached only if a
	// constant is added without its own case, and callers would then get a null key.
	switch (this) {
	    case GENERAL:
		return ContentManagementKeys.Themes.SECTION_GENERAL;
	    case TOPBAR:
		return ContentManagementKeys.Themes.SECTION_TOPBAR;
	    case LOGIN:
		return ContentManagementKeys.Themes.SECTION_LOGIN;
	    case HOME:
		return ContentManagementKeys.Themes.SECTION_HOME;
	    case TEXT:
		return ContentManagementKeys.Themes.SECTION_TEXT;
	    case BUTTONS:
		return ContentManagementKeys.Themes.SECTION_BUTTON;
	    case INPUT:
		return ContentManagementKeys.Themes.SECTION_INPUT;
	    case LIST:
		return ContentManagementKeys.Themes.SECTION_LIST;
	}

	return null;
    }

}
