/*
 * Configures the register SMS operation with one extra property, a GroupVO. It extends
 * SmsOperationConfigurationDTO directly rather than a password-carrying subclass.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.groups.GroupVO;

/**
 * The SMS operation which registers a user in a group.
 */
public class RegisterSmsOperationConfigurationDTO extends SmsOperationConfigurationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<GroupVO, RegisterSmsOperationConfigurationDTO> GROUP = new BasicProperty<GroupVO, RegisterSmsOperationConfigurationDTO>(
            "group", GroupVO.class, RegisterSmsOperationConfigurationDTO.class);

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }
}
