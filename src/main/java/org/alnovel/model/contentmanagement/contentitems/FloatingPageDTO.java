package org.alnovel.model.contentmanagement.contentitems;

/**
 * DTO for floating pages: menu items with content which are not shown in the menu.
 */
public class FloatingPageDTO extends MenuItemDTO {

    /**
     * Adds no properties; it carries everything declared on MenuItemDTO.
     */
    private static final long serialVersionUID = 1L;
}
