/*
 * Base DTO extended by MenuGroupDTO and MenuItemDTO, adding to ContentItemDTO a MenuEntryNature, a
 * parent group and an icon string, all held through the inherited get and set.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * Base DTO for menu entries.
 */
public class MenuEntryDTO extends ContentItemDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<MenuEntryNature, MenuEntryDTO> NATURE =
            new BasicProperty<MenuEntryNature, MenuEntryDTO>("nature", MenuEntryNature.class, MenuEntryDTO.class);
    /**
     * GROUP here is typed MenuEntryVO, while MenuEntryVO.GROUP is typed MenuGroupVO, so the DTO
     * accepts the broader type.
     */
    public static final BasicProperty<MenuEntryVO, MenuEntryDTO> GROUP =
            new BasicProperty<MenuEntryVO, MenuEntryDTO>("group", MenuEntryVO.class, MenuEntryDTO.class);
    public static final BasicProperty<String, MenuEntryDTO> ICON = new BasicProperty<String, MenuEntryDTO>("icon", String.class, MenuEntryDTO.class);

    public MenuEntryVO getGroup() {
        return get(GROUP);
    }

    public String getIcon() {
        return get(ICON);
    }

    public MenuEntryNature getNature() {
        return get(NATURE);
    }

    public void setGroup(final MenuEntryVO group) {
        set(GROUP, group);
    }

    public void setIcon(final String icon) {
        set(ICON, icon);
    }

    public void setNature(final MenuEntryNature nature) {
        set(NATURE, nature);
    }
}
