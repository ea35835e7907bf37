package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.GroupVisibility;

/**
 * Resolves the sets of groups a user may access, register into, search or view. Most methods come
 * as a pair: one without arguments and one taking a user or a group with a products accessor.
 */
public interface GroupsHandler {

    /**
     * Returns whether the logged user can access the admin groups
     */
    boolean canAccessAdminGroups();

    /**
     * Returns whether the given user can access the admin groups
     */
    boolean canAccessAdminGroups(User user);

    List<BasicGroupVO> filterOutEmptyGroupVOSets(List<? extends BasicGroupVO> groups);

    /**
     * Flattens the given groups, including them and their possible implicit results.
     */
    Set<Group> flatten(Collection<? extends BasicGroup> groups);

    /**
     * Flatten the set of given group ids
     */
    Set<Group> flattenIds(Collection<Long> ids);

    /**
     * Flattens the given groups, including them and their possible implicit results.
     */
    Set<Group> flattenVOs(Collection<? extends BasicGroupVO> groups);

    /**
     * The flag controls whether removed groups are left out of the flattened result.
     */
    Set<Group> flattenVOs(Collection<? extends BasicGroupVO> groups, boolean ignoreRemoved);

    /**
     * Returns the basic groups which the user can access
     */
    Set<BasicGroup> getAccessibleBasicGroups();

    /**
     * Same result as the no-argument variant, but computed for the given group and products
     * accessor.
     */
    Set<BasicGroup> getAccessibleBasicGroups(BasicGroup userGroup, ProductsAccessor productsAccessor);

    Set<BasicGroup> getAccessibleBasicUserGroups();

    Set<Group> getAccessibleGroups();

    Set<Group> getAccessibleGroups(User user);

    Set<Role> getAccessibleGroupsRoles();

    Set<UserGroup> getAccessibleUserGroups();

    Set<UserGroup> getAccessibleUserGroups(User user);

    /**
     * Returns the admin groups ordered by name
     */
    List<AdminGroup> getAdminGroups();

    /**
     * Returns all available BASIC groups, including those hidden from the user and those that the user may not have access
     */
    Set<BasicGroup> getAllAccessibleBasicGroups();

    Set<BasicGroup> getAllAccessibleBasicUserGroups();

    /**
     * Returns all available groups, including those hidden from the user and those that the user may not have access
     */
    Set<Group> getAllAccessibleGroups();

    /**
     * Returns all basic groups which are not removed, in hierarchical order
     */
    List<BasicGroup> getBasicGroups();

    /**
     * Same as {@link #getBasicGroups()} but only considering user groups
     */
    List<BasicGroup> getBasicUserGroups();

    /**
     * Returns the default group filter groups
     */
    Set<BasicGroup> getDefaultGroupFilter();

    /**
     * Overload taking the group and products accessor explicitly, like the other group-filter
     * overloads below.
     */
    Set<BasicGroup> getDefaultGroupFilter(final BasicGroup userGroup, final ProductsAccessor productsAccessor);

    /**
     * Returns the system group 'Global administrators'
     */
    AdminGroup getGlobalAdministrators();

    List<GroupSet> getGroupSets();

    /**
     * Returns the initial groups that can be set on public user registration
     */
    List<InitialGroupVO> getPossiblePublicInitialGroups();

    /**
     * Returns the set of possible groups to register a user. If no permission is granted, returns an empty set
     * @param includeAdmin if given, returns also admin groups
     * @param includeHidden if given, returns also hidden groups
     */
    Set<Group> getPossibleRegistrationGroups(boolean includeAdmin, boolean includeHidden);

    /**
     * Returns the initial groups that can be set on user registration
     * @param includeHidden if given, returns also hidden groups
     */
    List<InitialGroupVO> getPossibleRegistrationInitialGroups(boolean includeHidden);

    Set<BasicGroup> getSearchOnGroups();

    Set<BasicGroup> getSearchOnGroups(final BasicGroup userGroup, final ProductsAccessor productsAccessor);

    Set<BasicGroup> getUserDirectoryOnGroups();

    Set<BasicGroup> getUserDirectoryOnGroups(final BasicGroup userGroup, final ProductsAccessor productsAccessor);

    Set<BasicGroup> getViewProfileOnGroups();

    Set<BasicGroup> getViewProfileOnGroups(final BasicGroup userGroup, final ProductsAccessor productsAccessor);

    Set<BasicGroup> getVisibleGroups(GroupVisibility visibility);

    List<BasicGroupVO> sortHierarchy(Collection<? extends BasicGroup> groups);

    /**
     * The mappings from entity to VO classes
     */
    BidiMap<Class<? extends BasicGroup>, Class<? extends BasicGroupVO>> VO_MAPPINGS = new DualHashBidiMap<Class<? extends BasicGroup>, Class<? extends BasicGroupVO>>();
}
