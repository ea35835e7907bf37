/*
 * Bundles a configuration, the MenuEntryVO entries listed for it and an editable flag, in the same
 * shape as BannersListData but for menu entries. Because MenuGroupVO and MenuItemVO extend
 * MenuEntryVO, the list's element type admits groups and items alike.
 */
package org.alnovel.model.contentmanagement.contentitems;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Data for listing the menu entries of a configuration.
 */
public class MenuEntriesListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, MenuEntriesListData> CONFIGURATION =
            new BasicProperty<ConfigurationVO, MenuEntriesListData>("configuration", ConfigurationVO.class, MenuEntriesListData.class);
    /**
     * The ListProperty is keyed menuEntries and typed by its element class MenuEntryVO rather than
     * by List.
     */
    public static final ListProperty<MenuEntryVO, MenuEntriesListData> MENU_ENTRIES =
            new ListProperty<MenuEntryVO, MenuEntriesListData>("menuEntries", MenuEntryVO.class, MenuEntriesListData.class);
    public static final BasicProperty<Boolean, MenuEntriesListData> EDITABLE =
            new BasicProperty<Boolean, MenuEntriesListData>("editable", Boolean.class, MenuEntriesListData.class, false);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public List<MenuEntryVO> getMenuEntries() {
        return get(MENU_ENTRIES);
    }

    /**
     * isEditable unboxes get's Boolean into a primitive boolean; EDITABLE alone carries a trailing
     * false argument.
     */
    public boolean isEditable() {
        return get(EDITABLE);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setMenuEntries(final List<MenuEntryVO> menuEntries) {
        set(MENU_ENTRIES, menuEntries);
    }
}
