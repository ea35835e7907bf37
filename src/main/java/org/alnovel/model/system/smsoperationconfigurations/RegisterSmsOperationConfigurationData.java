/*
 * Adds to the SMS operation edit data the groups an editor may pick for the register operation,
 * kept under GROUPS and read or replaced by getGroups and setGroups.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Data for editing the register SMS operation: the groups to choose from.
 */
public class RegisterSmsOperationConfigurationData extends SmsOperationConfigurationData {

    private static final long serialVersionUID = 1L;

    /**
     * The GroupVO elements match the GROUP property of the register DTO.
     */
    public static final ListProperty<GroupVO, RegisterSmsOperationConfigurationData> GROUPS = new ListProperty<GroupVO, RegisterSmsOperationConfigurationData>(
            "groups", GroupVO.class, RegisterSmsOperationConfigurationData.class);

    public List<GroupVO> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final List<GroupVO> groups) {
        set(GROUPS, groups);
    }
}
