/*
 * Adds to ExtensionPointDTO a set of BasicGroupVO groups restricting the point to users in them.
 * The ad, phone, record, user address and user extension point DTOs extend it, while the group
 * choices for editing come as a list in ExtensionPointWithGroupData.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.Set;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * An extension point restricted to users in some groups.
 */
public class ExtensionPointWithGroupDTO extends ExtensionPointDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<BasicGroupVO, ExtensionPointWithGroupDTO> GROUPS = new SetProperty<BasicGroupVO, ExtensionPointWithGroupDTO>(
            "groups", BasicGroupVO.class, ExtensionPointWithGroupDTO.class);

    public Set<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }
}
