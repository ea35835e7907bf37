/*
 * Moves users between groups and keeps a dated history of their group membership. changeGroup
 * validates the request against the candidate groups from getPossibleNewGroups and refuses removed
 * users, the same group, admin to non-admin moves (or the reverse) and moves across networks. It
 * then fires the change-group extension point validation, disconnects the user, sets the new
 * group, adjusts accounts and reindexes. Finally it closes the latest history entry and opens a
 * new one. getChangeGroupData returns the same candidate list together with the history, newest
 * first.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BrokerGroup;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.MemberGroup;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserGroupLog;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupLogVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserGroupServiceImpl extends BaseServiceImpl implements UserGroupServiceLocal {

    @Autowired
    private AccountServiceLocal accountService;

    @Autowired
    private ConnectedUserServiceLocal connectedUserService;

    @Autowired
    private ExtensionPointServiceLocal extensionPointService;

    @Autowired
    private UserValidationServiceLocal userValidationService;

    @Override
    public Long changeGroup(ChangeGroupDTO dto) {
        // Validation runs first: the validator limits the new group to the candidates minus group
        // sets and blocks moving a global administrator or the last network administrator.
        validate(resolveValidator(dto), dto);
        User user = conversionHandler.convert(User.class, dto.getUser());
        if (user == null || user.isRemoved()) {
            throw new IllegalActionException();
        }
        Group oldGroup = user.getGroup();
        Group newGroup = conversionHandler.convert(Group.class, dto.getGroup());
        // oldGroup must be non-null here, since equals is called on it.
        if (oldGroup.equals(newGroup)) {
            throw new IllegalActionException();
        }
        // The administrator group can never be changed to a normal group, and vice-versa
        boolean adminOldGroup = oldGroup.getNature() == BasicGroupNature.ADMIN_GROUP;
        boolean adminNewGroup = newGroup.getNature() == BasicGroupNature.ADMIN_GROUP;
        // Example: moving from an admin group to a member group compares true with false and is
        // refused.
        if (adminOldGroup != adminNewGroup) {
            throw new IllegalActionException();
        }
        // The network must be the same
        if (!ObjectHelper.equalsOrBothNull(oldGroup.getNetwork(), newGroup.getNetwork())) {
            throw new IllegalActionException();
        }
        // Only the broker-to-member direction is checked; an individual broker product on the user
        // blocks the move, while other product kinds do not.
        if (oldGroup instanceof BrokerGroup && newGroup instanceof MemberGroup) {
            // It cannot be possible to move a broker (having a broker individual product) to member
            for (Product product : user.getProducts()) {
                if (product instanceof BrokerProduct) {
                    throw new ValidationException(message(UsersKeys.Users.ERROR_MOVE_BROKER_TO_MEMBER_GROUP_WITH_INDIVIDUAL_PRODUCT));
                }
            }
        }

        // Fire the extension point
        ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(UserExtensionPointEvent.CHANGE_GROUP // just get the extension points for the old group
                , new ExtensionPointFilter(oldGroup)).attribute("user", user).attribute("oldGroup", oldGroup).attribute("newGroup", newGroup).attribute("comments", dto.getComment());
        // Extension points are filtered by the old group only; fireValidated runs before any state
        // changes, so if it throws the user keeps the old group.
        extensionPoints.fireValidated();

        connectedUserService.disconnectUserAndOperators(user);

        // Set the group, adjust accounts, and re-index
        user.setGroup(newGroup);
        // Accounts are adjusted and the user reindexed only after setGroup, so both calls receive
        // the user already in the new group.
        accountService.adjustAccounts(user);
        userValidationService.reindex(user);

        Date now = new Date();
        // This must run before createGroupHistoryLog; otherwise the entry just persisted, which
        // also starts at now, could be returned and closed. The closed end and the new start share
        // the same instant, so periods meet without a gap.
        UserGroupLog lastLog = getLastLog(user);
        if (lastLog != null) {
            lastLog.setEndDate(now);
        }
        UserGroupLog log = createGroupHistoryLog(user, now, dto.getComment());

        // fireSaved runs after the new entry is persisted, and the id returned is that entry's id.
        extensionPoints.fireSaved();

        return log.getId();
    }

    @Override
    public UserGroupLog createInitialGroupHistoryLog(User user) {
        // The initial entry starts at the user's creation date rather than now, with a fixed
        // localized comment.
        String comment = message(UsersKeys.Users.INITIAL_LOG_DESCRIPTION);
        return createGroupHistoryLog(user, user.getCreationDate(), comment);
    }

    @Override
    public boolean existsInGroupHistoryLog(Long groupId) {
        QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        // Counts every entry that ever pointed at the group, whether open or closed.
        long count = from(ugl).where(ugl.group().id.eq(groupId)).count();
        if (count > 0) {
            return true;
        }
        return false;
    }

    @Override
    public ChangeGroupData getChangeGroupData(UserLocatorVO locator) {
        // Removed users are still described, with no candidate groups, because
        // getPossibleNewGroups returns an empty list for them.
        User user = userLocatorHandler.locate(locator).getUser();
        List<BasicGroupVO> possibleNewGroups = getPossibleNewGroups(user);
        List<UserGroupLog> logs = getUserGroupLogs(user);
        ChangeGroupData result = new ChangeGroupData();
        result.setUser(conversionHandler.convert(UserVO.class, user));
        result.setRemoved(user.isRemoved());
        result.setCurrentGroup(conversionHandler.convert(GroupVO.class, user.getGroup()));
        result.setPossibleNewGroups(possibleNewGroups);
        result.setLogs(conversionHandler.convertList(UserGroupLogVO.class, logs));
        return result;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QUserGroupLog.userGroupLog.user().network());
    }

    /**
     * Records the user's current group, so callers must set the new group before calling; the end
     * date stays unset until the next change.
     */
    private UserGroupLog createGroupHistoryLog(User user, Date startDate, String comment) {
        UserGroupLog log = new UserGroupLog();
        log.setComment(comment);
        log.setGroup(user.getGroup());
        log.setStartDate(startDate);
        log.setBy(getLoggedUser());
        log.setUser(user);
        persist(log);
        return log;
    }

    private UserGroupLog getLastLog(User user) {
        List<UserGroupLog> list = getUserGroupLogs(user);
        if (CollectionHelper.isEmpty(list)) {
            return null;
        }
        // The list is ordered newest start date first, so first is the latest entry; with an empty
        // history null is returned and nothing is closed.
        return CollectionHelper.first(list);
    }

    private List<BasicGroupVO> getPossibleNewGroups(User user) {
        // Removed users and global administrators get no candidate groups at all.
        if (user.isRemoved() || user.isGlobalAdmin()) {
            return Collections.emptyList();
        }
        Group currentGroup = user.getGroup();
        boolean currentGroupIsAdmin = currentGroup.getNature() == BasicGroupNature.ADMIN_GROUP;
        Set<BasicGroup> groups = groupsHandler.getAccessibleBasicGroups();
        Set<BasicGroup> possibleNewGroups = new HashSet<BasicGroup>();
        Set<BasicGroup> groupSets = new HashSet<BasicGroup>();
        for (BasicGroup basicGroup : groups) {
            boolean groupIsAdmin = basicGroup.getNature() == BasicGroupNature.ADMIN_GROUP;
            // Candidates keep the admin nature of the current group and exclude the current group
            // itself.
            if (currentGroupIsAdmin != groupIsAdmin) {
                continue;
            }
            if (currentGroup.equals(basicGroup)) {
                continue;
            }
            possibleNewGroups.add(basicGroup);
            // Always add the parent group set, if any
            if (basicGroup instanceof UserGroup) {
                GroupSet groupSet = ((UserGroup) basicGroup).getGroupSet();
                if (groupSet != null) {
                    groupSets.add(groupSet);
                }
            }
        }
        possibleNewGroups.addAll(groupSets);
        List<BasicGroupVO> result = groupsHandler.sortHierarchy(possibleNewGroups);
        return groupsHandler.filterOutEmptyGroupVOSets(result);
    }

    private List<UserGroupLog> getUserGroupLogs(User user) {
        QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        // Newest first; getLastLog relies on this order.
        return from(ugl).where(ugl.user().eq(user)).orderBy(ugl.startDate.desc()).list(ugl);
    }

    private Validator resolveValidator(final ChangeGroupDTO dto) {
        Validator validator = new Validator();
        validator.property(ChangeGroupDTO.USER, UsersKeys.Users.USER).required();
        org.alnovel.impl.utils.validation.Property group = validator.property(ChangeGroupDTO.GROUP, UsersKeys.Groups.CHANGE_GROUP_NEW_GROUP).required();
        // Without a user in the DTO, the group is only required, not restricted to candidates, and
        // no general check is added.
        final User user = conversionHandler.convert(User.class, dto.getUser());
        if (user != null) {
            List<BasicGroupVO> possibleNewGroups = getPossibleNewGroups(user);
            // Do not list group sets as possible target groups
            possibleNewGroups.removeIf(vo -> vo instanceof GroupSetVO);
            group.anyOf(possibleNewGroups);
        }
        validator.property(ChangeGroupDTO.COMMENT, UsersKeys.Groups.CHANGE_GROUP_COMMENT);

        if (user != null) {
            // If the current group is global or last network admin, then the admin is not allowed to change the group.
            validator.general(object -> {
                // The check reads the user's current group, before any change is applied.
                Group oldGroup = user.getGroup();
                // Ensure there will be a global administrator
                if (oldGroup instanceof AdminGroup) {
                    AdminGroup adminOldGroup = (AdminGroup) oldGroup;
                    // A member of a global admin group can never be moved through this service.
                    if (adminOldGroup.getAdminType() == AdminGroupType.GLOBAL) {
                        return new ValidationError(UsersKeys.Groups.CHANGE_GROUP_VALIDATION_NO_GLOBAL_ADMIN);
                    } else if (adminOldGroup.getAdminType() == AdminGroupType.NETWORK) {
                        // Ensure there will be a network administrator
                        QUser u = QUser.user;
                        // Counts non-removed users in the old network admin group, including the
                        // one being moved; a count of 1 means the move would leave none.
                        int numberOfAdmins = from(u).where(
                                u.group().eq(oldGroup),
                                u.status.ne(UserStatus.REMOVED)).count();
                        if (numberOfAdmins == 1) {
                            return new ValidationError(UsersKeys.Groups.CHANGE_GROUP_VALIDATION_NO_LAST_ADMIN);
                        }
                    }
                }
                return null;
            });
        }
        return validator;
    }
}
