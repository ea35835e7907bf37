/*
 * Groups the main web theme definitions into five sections, each holding its ThemeDefinition
 * constants in the order declared here and naming itself through a content-management message key.
 * values() gives the sections in declaration order, and definitions() gives each section's
 * entries, so reordering constants here changes both orders.
 */
package org.alnovel.client.app.contentmanagement.themes;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Main web theme definition sections
 */
public enum MainWebDefinitionSection implements HasMessageKey {

    /**
     * General parameters
     */
    GENERAL(
            ThemeDefinition.BODY_BACKGROUND,
            ThemeDefinition.TEXT,
            ThemeDefinition.LINK,
            ThemeDefinition.TITLE),
    /**
     * Parameters for the main section
     */
    MAIN_SECTION(
            ThemeDefinition.SHOW_BORDER_ON_MAIN_SECTION,
            ThemeDefinition.MAIN_SECTION_BORDER,
            ThemeDefinition.MAIN_SECTION_BACKGROUND,
            ThemeDefinition.BOX_BACKGROUND,
            ThemeDefinition.BOX_BORDER,
            ThemeDefinition.INNER_BOX_BACKGROUND,
            ThemeDefinition.INNER_BOX_BORDER,
            ThemeDefinition.TAB_BACKGROUND),
    /**
     * Menu parameters
     */
    MENU(
            ThemeDefinition.HORIZONTAL_MENU_SIZE,
            ThemeDefinition.HORIZONTAL_MENU_BACKGROUND_TOP,
            ThemeDefinition.HORIZONTAL_MENU_BACKGROUND_BOTTOM,
            ThemeDefinition.HORIZONTAL_MENU_SELECTED_BACKGROUND_TOP,
            ThemeDefinition.HORIZONTAL_MENU_SELECTED_BACKGROUND_BOTTOM,
            ThemeDefinition.HORIZONTAL_MENU_STYLE,
            ThemeDefinition.HORIZONTAL_MENU_ICON,
            ThemeDefinition.MENU_ITEM_HOVER,
            ThemeDefinition.SHOW_BORDER_ON_LEFT_MENU,
            ThemeDefinition.STATUS_MENU),
    /** 
     * Footer parameters
     */
    FOOTER(
            ThemeDefinition.FOOTER_BACKGROUND,
            ThemeDefinition.FOOTER_BORDER,
            ThemeDefinition.FOOTER_SIZE),
    /**
     * Fields & data tables parameters
     */
    FIELDS(
            ThemeDefinition.FIELD_BACKGROUND,
            ThemeDefinition.FIELD_BORDER,
            ThemeDefinition.FIELD_FOCUS_BORDER,
            ThemeDefinition.BUTTON_BACKGROUND,
            ThemeDefinition.BUTTON_FOCUS_BACKGROUND,
            ThemeDefinition.DATA_TABLE_HEADER,
            ThemeDefinition.TILED_RESULT_TITLE);

    /**
     * definitions() returns this array itself, so a caller that changes its elements changes the
     * section for every later caller.
     */
    private final ThemeDefinition[] definitions;

    MainWebDefinitionSection(ThemeDefinition... definitions) {
        this.definitions = definitions;
    }

    public ThemeDefinition[] definitions() {
        return definitions;
    }

    @Override
    public MessageKey getMessageKey() {
        // Maps each section to its label key; the default null is returned only for a constant
        // with no case here, so a new section needs its own case to get a label.
        switch (this) {
            case GENERAL:
                return ContentManagementKeys.Themes.SECTION_GENERAL;
            case MAIN_SECTION:
                return ContentManagementKeys.Themes.SECTION_MAIN_SECTION;
            case MENU:
                return ContentManagementKeys.Themes.SECTION_MENU;
            case FOOTER:
                return ContentManagementKeys.Themes.SECTION_FOOTER;
            case FIELDS:
                return ContentManagementKeys.Themes.SECTION_FIELDS;
            default:
                return null;
        }
    }
}
