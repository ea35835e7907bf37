/*
 * Holds the fields shared by group forms that have an enabled flag and an initial user status. The
 * status field is bound and configured here but not added, so subclasses decide where it appears;
 * the enabled field is added at once.
 */
package org.alnovel.client.app.users.groups;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.GroupData;
import org.alnovel.model.users.groups.UserGroupDTO;
import org.alnovel.model.users.users.UserStatus;

/**
 * Base form for groups with an enabled flag and an initial user status.
 */
public abstract class GroupForm extends BasicGroupForm {

    private BooleanField enabled;
    protected SingleSelectionField<UserStatus> initialUserStatus = bind(UserGroupDTO.INITIAL_USER_STATUS,
            new SingleSelectionField<UserStatus>(message(UsersKeys.Groups.INITIAL_USER_STATUS)));

    public GroupForm(final GroupData data) {
        super(data);
        initialUserStatus.setRequired(true);
        // Only these three statuses can be chosen, and a value is required.
        initialUserStatus.setOptions(Arrays.asList(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED));
        enabled = bind(UserGroupDTO.ENABLED, new BooleanField(message(UsersKeys.Groups.ENABLED)));
        add(enabled);
        // When the data says the enabled flag can't be changed, the field stays bound and visible
        // but becomes read-only.
        if (!data.isCanChangeEnable()) {
            setReadOnly(enabled, true);
        }
    }

}
