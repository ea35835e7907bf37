/*
 * Wraps a MenuEntryDTO through EntityData and adds two lists, MenuEntryVO groups and
 * CustomOperationVO entries, plus a url string. All three are read and written through the
 * inherited get and set under descriptors owned by MenuEntryData.
 */
package org.alnovel.model.contentmanagement.contentitems;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Data for editing a menu entry.
 */
public class MenuEntryData extends EntityData<MenuEntryDTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<MenuEntryVO, MenuEntryData> GROUPS =
            new ListProperty<MenuEntryVO, MenuEntryData>("groups", MenuEntryVO.class, MenuEntryData.class);
    public static final ListProperty<CustomOperationVO, MenuEntryData> CUSTOM_OPERATIONS =
            new ListProperty<CustomOperationVO, MenuEntryData>("customOperations", CustomOperationVO.class, MenuEntryData.class);
    /**
     * This URL belongs to the data wrapper and is a distinct descriptor from MenuItemDTO.URL on
     * the entry itself; the two have different owners.
     */
    public static final BasicProperty<String, MenuEntryData> URL = new BasicProperty<String, MenuEntryData>("url", String.class, MenuEntryData.class);

    public List<CustomOperationVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public List<MenuEntryVO> getGroups() {
        return get(GROUPS);
    }

    public String getUrl() {
        return get(URL);
    }

    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setGroups(final List<MenuEntryVO> groups) {
        set(GROUPS, groups);
    }

    public void setUrl(final String url) {
        set(URL, url);
    }
}
