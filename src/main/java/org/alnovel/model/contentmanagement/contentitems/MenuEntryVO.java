/*
 * VO counterpart of MenuEntryDTO carrying the nature, parent group and icon of a menu entry on top
 * of ContentItemVO, and the base of MenuGroupVO and MenuItemVO. Its GROUP descriptor is typed
 * MenuGroupVO, so getGroup returns the narrower group type. Since MenuGroupVO itself extends
 * MenuEntryVO, a group VO also has a group property of its own.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * Base VO for menu entries.
 */
public class MenuEntryVO extends ContentItemVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<MenuEntryNature, MenuEntryVO> NATURE =
            new BasicProperty<MenuEntryNature, MenuEntryVO>("nature", MenuEntryNature.class, MenuEntryVO.class);
    public static final BasicProperty<MenuGroupVO, MenuEntryVO> GROUP =
            new BasicProperty<MenuGroupVO, MenuEntryVO>("group", MenuGroupVO.class, MenuEntryVO.class);
    public static final BasicProperty<String, MenuEntryVO> ICON = new BasicProperty<String, MenuEntryVO>("icon", String.class, MenuEntryVO.class);

    public MenuEntryVO() {
    }

    public MenuEntryVO(final Long id) {
        super(id);
    }

    public MenuGroupVO getGroup() {
        return get(GROUP);
    }

    public String getIcon() {
        return get(ICON);
    }

    public MenuEntryNature getNature() {
        return get(NATURE);
    }

    public void setGroup(final MenuGroupVO group) {
        set(GROUP, group);
    }

    public void setIcon(final String icon) {
        set(ICON, icon);
    }

    public void setNature(final MenuEntryNature nature) {
        set(NATURE, nature);
    }
}
