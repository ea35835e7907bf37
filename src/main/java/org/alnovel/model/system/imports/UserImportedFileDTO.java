/*
 * Adds to the generic imported file the group the imported users go into, held as the GROUP
 * property and read or written through its getter and setter.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.groups.GroupVO;

/**
 * An imported file of users, who are created in a group.
 */
public class UserImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<GroupVO, UserImportedFileDTO> GROUP = new BasicProperty<GroupVO, UserImportedFileDTO>(
            "group", GroupVO.class, UserImportedFileDTO.class);

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }
}
