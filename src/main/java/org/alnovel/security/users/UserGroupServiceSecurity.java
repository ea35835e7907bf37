/*
 * Checks group permissions over the target user before delegating group changes and group data to
 * the local group service. Changing a group requires USER_GROUP_MANAGE. Reading the change data
 * requires USER_GROUP_VIEW, and without manage the list of possible new groups is emptied, so the
 * caller sees the current data but no choices.
 */
package org.alnovel.security.users;

import java.util.Collections;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.users.UserGroupServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserGroupService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link UserGroupService}
 */
@Security
public class UserGroupServiceSecurity extends BaseServiceSecurity implements UserGroupService {

    @Autowired
    private UserGroupServiceLocal userGroupService;

    @Override
    public Long changeGroup(final ChangeGroupDTO dto) {
        BasicUser user = getUser(dto.getUser());
        permission(user).user(Permission.USER_GROUP_MANAGE).check();
        return userGroupService.changeGroup(dto);
    }

    @Override
    public ChangeGroupData getChangeGroupData(final UserLocatorVO locator) {
        BasicUser user = getUser(locator);
        permission(user).user(Permission.USER_GROUP_VIEW).check();
        ChangeGroupData data = userGroupService.getChangeGroupData(locator);
        // Example: a viewer with USER_GROUP_VIEW but not USER_GROUP_MANAGE receives the data with
        // an empty list of possible groups.
        if (!permission(user).user(Permission.USER_GROUP_MANAGE).granted()) {
            data.setPossibleNewGroups(Collections.emptyList());
        }
        return data;
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
