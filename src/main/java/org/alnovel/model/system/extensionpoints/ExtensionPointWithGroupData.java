/*
 * Extends the editing data with the BasicGroupVO groups that can be picked for
 * ExtensionPointWithGroupDTO.GROUPS, held as a List while the chosen groups are a Set on the DTO.
 * RecordExtensionPointData builds on it to add record types.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for editing an extension point restricted to groups: the groups to choose from.
 */
public class ExtensionPointWithGroupData extends ExtensionPointData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<BasicGroupVO, ExtensionPointWithGroupData> GROUPS = new ListProperty<BasicGroupVO, ExtensionPointWithGroupData>(
            "groups", BasicGroupVO.class, ExtensionPointWithGroupData.class);

    public List<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }
}
