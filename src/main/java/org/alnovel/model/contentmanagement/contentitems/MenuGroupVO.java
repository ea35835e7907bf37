/*
 * VO for a menu group that adds a MenuGroupPosition to MenuEntryVO. It is the type that
 * MenuEntryVO.GROUP points to and the base of MenuGroupDetailedVO.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * VO for menu groups.
 */
public class MenuGroupVO extends MenuEntryVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<MenuGroupPosition, MenuGroupVO> POSITION =
            new BasicProperty<MenuGroupPosition, MenuGroupVO>("position", MenuGroupPosition.class, MenuGroupVO.class);

    public MenuGroupVO() {
    }

    public MenuGroupVO(final Long id) {
        super(id);
    }

    public MenuGroupPosition getPosition() {
        return get(POSITION);
    }

    public void setPosition(final MenuGroupPosition position) {
        set(POSITION, position);
    }
}
