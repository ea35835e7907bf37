/*
 * Converts a basic group from the internal model into the REST Group, mapping its nature to a
 * GroupKind and, for user groups only, recording its group set by internal name or id.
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
     * The value object must be non-null. The group set is filled only for a UserGroupVO; for any
     * other group it stays unset.
     */
    public Group toGroup(final BasicGroupVO vo) {
        final Group group = apiHelper.newEntity(Group.class, vo);
        group.setKind(toGroupKindEnum(vo.getNature()));

        if (vo instanceof UserGroupVO) {
            final GroupSetVO groupSet = ((UserGroupVO) vo).getGroupSet();
            group.setGroupSet(ModelHelper.internalNameOrId(groupSet));
        }
        return group;
    }

    /**
     * A null nature, or one not handled by the switch, gives a null kind.
     */
    public GroupKind toGroupKindEnum(final BasicGroupNature nature) {
        if (nature != null) {
            switch (nature) {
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
