/*
 * Form data for a menu group, adding only a MenuGroupPosition, HORIZONTAL_MENU or HOME, to the
 * nature, group and icon inherited from MenuEntryDTO.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * DTO for menu groups.
 */
public class MenuGroupDTO extends MenuEntryDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<MenuGroupPosition, MenuGroupDTO> POSITION =
            new BasicProperty<MenuGroupPosition, MenuGroupDTO>("position", MenuGroupPosition.class, MenuGroupDTO.class);

    public MenuGroupPosition getPosition() {
        return get(POSITION);
    }

    public void setPosition(final MenuGroupPosition position) {
        set(POSITION, position);
    }
}
