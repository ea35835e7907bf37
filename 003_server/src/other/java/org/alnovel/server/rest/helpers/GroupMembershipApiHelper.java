/*
 * Converts group-membership data between REST model types and server value objects. In one
 * direction it turns a user identifier and request parameters into a change request; in the other
 * it builds the membership view with current group, status, group sets, possible new groups and
 * history. User, status and group conversions are delegated to UsersApiHelper, UserStatusApiHelper
 * and GroupsApiHelper, and history entries go through toGroupMembershipLog.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;

import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.UserGroupLogVO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.ChangeGroupMembershipParams;
import org.alnovel.server.rest.model.GroupMembershipData;
import org.alnovel.server.rest.model.GroupMembershipLog;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GroupMembershipApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private UserStatusApiHelper userStatusApiHelper;

    /**
     * The user comes from the separate string argument and the group from the params, each turned
     * into a VO by ModelHelper.voFromString; the comment is copied unchanged.
     */
    public ChangeGroupDTO toChangeGroupDTO(final String user, final ChangeGroupMembershipParams params) {
        final ChangeGroupDTO result = new ChangeGroupDTO();
        result.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        result.setGroup(ModelHelper.voFromString(BasicGroupVO.class, params.getGroup()));
        result.setComment(params.getComment());
        return result;
    }

    /**
     * Serves both user and operator membership data. Only ChangeGroupData supplies group sets, so
     * for ChangeOperatorGroupData, or any other subtype, groupSets stays null. Any other subtype
     * also leaves user null when toUser is called.
     */
    public GroupMembershipData toGroupMembershipData(final BasicChangeGroupData vo) {
        final GroupMembershipData result = new GroupMembershipData();

        BasicUserVO user = null;
        List<GroupSetVO> groupSets = null;

        if (vo instanceof ChangeGroupData) {
            final ChangeGroupData data = (ChangeGroupData) vo;
            user = data.getUser();
            groupSets = data.getGroupSets();
        } else if (vo instanceof ChangeOperatorGroupData) {
            final ChangeOperatorGroupData data = (ChangeOperatorGroupData) vo;
            user = data.getOperator();
        }
        result.setUser(usersApiHelper.toUser(user));
        result.setStatus(userStatusApiHelper.toUserStatusEnum(vo.getStatus()));
        result.setGroup(groupsApiHelper.toGroup(vo.getCurrentGroup()));
        // A null group-set list is set on the result explicitly as null, so operator data has no
        // group-set list. User data instead gets each set added as a reference through
        // apiHelper.toReference.
        if (groupSets == null) {
            result.setGroupSets(null);
        } else {
            groupSets.stream()
                    .map(apiHelper::toReference)
                    .forEach(result.getGroupSets()::add);
        }
        // Possible new groups and logs both go through CollectionHelper.orEmpty, so a null list
        // adds nothing.
        CollectionHelper.orEmpty(vo.getPossibleNewGroups()).stream()
                .map(groupsApiHelper::toGroup)
                .forEach(result.getPossibleNewGroups()::add);
        CollectionHelper.orEmpty(vo.getLogs()).stream()
                .map(this::toGroupMembershipLog)
                .forEach(result.getHistory()::add);
        return result;
    }

    /**
     * The period is built from the log's start and end dates together. The acting user and the
     * group are converted by the user and group helpers.
     */
    public GroupMembershipLog toGroupMembershipLog(final UserGroupLogVO vo) {
        final GroupMembershipLog result = new GroupMembershipLog();
        result.setBy(usersApiHelper.toUser(vo.getBy()));
        result.setGroup(groupsApiHelper.toGroup(vo.getGroup()));
        result.setPeriod(apiHelper.toDatePeriod(vo.getStartDate(), vo.getEndDate()));
        result.setComment(vo.getComment());
        return result;
    }
}
