/*
 * Extends MenuGroupVO with an ENTRIES list of MenuEntryVO values, so a group and its entries
 * travel in one object. Since MenuGroupVO is itself a MenuEntryVO, the list's element type also
 * admits other groups.
 */
package org.alnovel.model.contentmanagement.contentitems;

import java.util.List;

import org.alnovel.model.ListProperty;

/**
 * Menu group VO which also carries its entries.
 */
public class MenuGroupDetailedVO extends MenuGroupVO {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<MenuEntryVO, MenuGroupDetailedVO> ENTRIES =
            new ListProperty<MenuEntryVO, MenuGroupDetailedVO>("entries", MenuEntryVO.class, MenuGroupDetailedVO.class);

    public MenuGroupDetailedVO() {
    }

    public MenuGroupDetailedVO(final Long id) {
        super(id);
    }

    public List<MenuEntryVO> getEntries() {
        return get(ENTRIES);
    }

    public void setEntries(final List<MenuEntryVO> entries) {
        set(ENTRIES, entries);
    }
}
