/*
 * Converts group VOs into REST Group entities and maps group natures to GroupKind constants.
 * GroupMembershipApiHelper uses toGroup for current, possible and logged groups.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Group;
import org.alnovel.server.rest.model.GroupKind;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GroupsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    /**
     * Null gives null. Only a UserGroupVO carries a group set, and its group-set field is filled
     * from ModelHelper.internalNameOrId of that set; other groups leave the field unset.
     */
    public Group toGroup(final BasicGroupVO vo) {
        if (vo == null) {
            return null;
        }
        final Group result = apiHelper.newEntity(Group.class, vo);
        result.setKind(toGroupKindEnum(vo.getNature()));
        if (vo instanceof UserGroupVO) {
            final GroupSetVO groupSet = ((UserGroupVO) vo).getGroupSet();
            result.setGroupSet(ModelHelper.internalNameOrId(groupSet));
        }
        return result;
    }

    /**
     * Maps each nature to the constant of the same name; null or an unlisted nature gives null.
     */
    public GroupKind toGroupKindEnum(final BasicGroupNature vo) {
        if (vo != null) {
            switch (vo) {
                case GROUP_SET:
                    return GroupKind.GROUP_SET;
                case ADMIN_GROUP:
                    return GroupKind.ADMIN_GROUP;
                case BROKER_GROUP:
                    return GroupKind.BROKER_GROUP;
                case MEMBER_GROUP:
                    return GroupKind.MEMBER_GROUP;
            }
        }
        return null;
    }
}
