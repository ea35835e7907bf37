/*
 * Works out which user groups, group sets and admin groups a session, or a given group with its
 * products, may access, search, browse or view, and shapes group lists for display. Most lookups
 * go through rawGetAccessibleBasicGroups. It builds a group's raw accessible set from its
 * products' accessibility settings and caches the set under the group id plus the product ids.
 * doFlatten then expands group sets into their member groups, optionally keeping the sets and
 * disabled groups. The cache field is assigned only in initialize, so raw lookups for a group with
 * an id need that post-construct step first. sortHierarchy converts entities through VO_MAPPINGS
 * and orders them with GroupComparator.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QGroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.groups.UserGroupDTO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation for {@link GroupsHandler}
 */
@Component
public class GroupsHandlerImpl extends BaseNetworkedHandlerImpl implements GroupsHandler {

    static {
        // Registers the entity-to-VO types in the inherited VO_MAPPINGS; sortHierarchy passes this
        // map to the conversion handler, so each group set or group becomes the matching VO
        // subtype.
        VO_MAPPINGS.put(GroupSet.class, GroupSetVO.class);
        VO_MAPPINGS.put(AdminGroup.class, AdminGroupVO.class);
        VO_MAPPINGS.put(UserGroup.class, UserGroupVO.class);
    }

    /**
     * Orders groups without a group set first, by name; then each group set, followed by the
     * groups inside it. Example: top group "M", set "A" holding group "Z" and set "B" sort as M,
     * A, Z, B. Groups in different sets are ordered by their sets' names, which keeps a set's
     * groups together.
     */
    private static class GroupComparator implements Comparator<BasicGroupVO> {
        private final static GroupComparator INSTANCE = new GroupComparator();

        @Override
        public int compare(final BasicGroupVO o1, final BasicGroupVO o2) {
            // Equal objects must always return zero
            if (o1.equals(o2)) {
                return 0;
            }

            final boolean o1IsGroup = o1 instanceof GroupVO;
            final boolean o2IsGroup = o2 instanceof GroupVO;
            // Only user group VOs carry a group set, so gs1 and gs2 stay null for admin groups and
            // for group sets themselves.
            final GroupSetVO gs1 = o1 instanceof UserGroupVO ? ((UserGroupVO) o1).getGroupSet() : null;
            final GroupSetVO gs2 = o2 instanceof UserGroupVO ? ((UserGroupVO) o2).getGroupSet() : null;
            final boolean o1IsTopGroup = o1IsGroup && gs1 == null;
            final boolean o2IsTopGroup = o2IsGroup && gs2 == null;

            if (o1IsTopGroup && !o2IsTopGroup) {
                return -1;
            }
            if (o2IsTopGroup && !o1IsTopGroup) {
                return 1;
            }
            if (o1IsTopGroup && o2IsTopGroup) {
                return compareNames(o1, o2);
            }

            // Reached when at least one side is a group inside a set and the two are not in the
            // same set. Example: set A against group Z of set A gives -1, because o1 equals gs2.
            if ((o1IsGroup || o2IsGroup) && (gs1 == null || !gs1.equals(gs2))) {
                if (o1.equals(gs2)) {
                    return -1;
                } else if (o2.equals(gs1)) {
                    return 1;
                } else if (o1IsGroup && o2IsGroup) {
                    // Two groups in different sets compare by their set names, so all groups of
                    // set "A" come before any group of set "B".
                    return compareNames(gs1, gs2);
                } else if (!o1IsGroup) {
                    return compareNames(o1, gs2);
                } else {
                    return compareNames(gs1, o2);
                }
            }

            // Covers two group sets, and two groups of the same set, which compare by their own
            // names.
            return compareNames(o1, o2);
        }

        /**
         * A null VO counts as a null name; when the first name is null the pair is treated as
         * equal.
         */
        private int compareNames(final BasicGroupVO o1, final BasicGroupVO o2) {
            final String name1 = o1 == null ? null : o1.getName();
            final String name2 = o2 == null ? null : o2.getName();
            return name1 == null ? 0 : name1.compareTo(name2);
        }

    }

    @Autowired
    private CacheHandler cacheHandler;

    /**
     * Maps a group id plus its product ids to that group's raw accessible groups; it is filled
     * lazily by rawGetAccessibleBasicGroups and obtained from cacheHandler in initialize.
     */
    private Cache<GroupsCacheKey, AccessorCacheValue> cache;

    @Override
    public boolean canAccessAdminGroups() {
        // Null group and products make the raw lookup fall back to the current session's
        // accessible groups; group sets are expanded and disabled groups dropped before looking
        // for an admin group.
        return canAccessAdminGroups(doGetAccessibleGroups(false, false, null, null));
    }

    @Override
    public boolean canAccessAdminGroups(final User user) {
        return canAccessAdminGroups(getAccessibleGroups(user));
    }

    @Override
    public List<BasicGroupVO> filterOutEmptyGroupVOSets(final List<? extends BasicGroupVO> basicGroupVOs) {
        // Expects a hierarchy-sorted list, such as sortHierarchy's output, where each set is
        // directly followed by its groups.
        if (CollectionHelper.isEmpty(basicGroupVOs)) {
            return Collections.emptyList();
        }
        final List<BasicGroupVO> groupVOs = new ArrayList<BasicGroupVO>(basicGroupVOs.size());

        BasicGroupVO previous = null;
        // Each element is added only once the next one is seen: a set is skipped when the next
        // element is also a set. Example: [SetA, SetB, g1] yields [SetB, g1].
        for (final BasicGroupVO basicGroupVO : basicGroupVOs) {
            if (previous != null && (!(previous instanceof GroupSetVO) || !(basicGroupVO instanceof GroupSetVO))) {
                groupVOs.add(previous);
            }
            previous = basicGroupVO;
        }

        // The last element is kept only if it is a group, because a trailing set has no groups
        // after it. Example: [g1, SetA] yields [g1].
        if (previous instanceof GroupVO) {
            groupVOs.add(previous);
        }

        return groupVOs;
    }

    @Override
    public Set<Group> flatten(final Collection<? extends BasicGroup> basicGroups) {
        return doFlatten(basicGroups, false);
    }

    @Override
    public Set<Group> flattenIds(final Collection<Long> basicGroupIds) {
        // A null id collection stays null, and flatten then returns an empty set through
        // doFlatten's empty check.
        final Set<BasicGroup> basicGroups = basicGroupIds == null ? null : conversionHandler.convertSet(BasicGroup.class, basicGroupIds);
        return flatten(basicGroups);
    }

    @Override
    public Set<Group> flattenVOs(final Collection<? extends BasicGroupVO> basicGroupVOs) {
        final Set<BasicGroup> basicGroups = basicGroupVOs == null ? null : conversionHandler.convertSet(BasicGroup.class, basicGroupVOs);
        return flatten(basicGroups);
    }

    @Override
    public Set<Group> flattenVOs(final Collection<? extends BasicGroupVO> basicGroupVOs, final boolean includeDisabledGroups) {
        final Set<BasicGroup> basicGroups = basicGroupVOs == null ? null : conversionHandler.convertSet(BasicGroup.class, basicGroupVOs);
        return doFlatten(basicGroups, includeDisabledGroups);
    }

    @Override
    public Set<BasicGroup> getAccessibleBasicGroups() {
        final SessionData sessionData = getSessionData();
        // A system session uses the session's own accessible groups unflattened: disabled groups
        // are removed, and group sets and other non-Group entries are kept as they are.
        if (sessionData.isSystem()) {
            // Exclude disabled groups
            final Set<BasicGroup> groups = new HashSet<BasicGroup>();
            for (final BasicGroup basicGroup : sessionData.getAccessibleBasicGroups()) {
                if (basicGroup instanceof Group) {
                    final Group group = (Group) basicGroup;
                    if (group.isEnabled()) {
                        groups.add(group);
                    }
                } else {
                    groups.add(basicGroup);
                }
            }
            return groups;
        }
        return getAccessibleBasicGroups(sessionData.getGroup(), sessionData.getProducts());
    }

    @Override
    public Set<BasicGroup> getAccessibleBasicGroups(final BasicGroup basicGroup, final ProductsAccessor products) {
        // Keeps group sets next to their expanded groups and drops disabled groups.
        return doGetAccessibleBasicGroups(true, false, basicGroup, products);
    }

    @Override
    public Set<BasicGroup> getAccessibleBasicUserGroups() {
        final Set<BasicGroup> result = getAccessibleBasicGroups();
        // Removes admin groups in place from the freshly built set.
        filterOutAdminGroups(result);
        return result;
    }

    @Override
    public Set<Group> getAccessibleGroups() {
        return doGetAccessibleGroups(false, false, null, null);
    }

    @Override
    public Set<Group> getAccessibleGroups(final User user) {
        // The user's group and products accessor drive the cached raw lookup; sets are expanded
        // but not kept, and disabled groups are dropped.
        return doGetAccessibleGroups(false, false, user.getGroup(), productsHandler.getAccessor(user));
    }

    @Override
    public Set<Role> getAccessibleGroupsRoles() {
        final Set<Role> roles = new HashSet<Role>();
        for (final Group group : getAccessibleGroups()) {
            roles.add(group.getRole());
        }
        return roles;
    }

    @Override
    public Set<UserGroup> getAccessibleUserGroups() {
        final Set<Group> groups = doGetAccessibleGroups(false, false, null, null);
        filterOutAdminGroups(groups);
        // The double cast reinterprets the same set without copying; after admin groups are
        // removed, the remaining Group elements are handed out as UserGroup.
        return (Set<UserGroup>) (Set<?>) groups;
    }

    @Override
    public Set<UserGroup> getAccessibleUserGroups(final User user) {
        final Set<Group> groups = doGetAccessibleGroups(false, false, user.getGroup(), productsHandler.getAccessor(user));
        filterOutAdminGroups(groups);
        return (Set<UserGroup>) (Set<?>) groups;
    }

    @Override
    public List<AdminGroup> getAdminGroups() {
        final QAdminGroup g = QAdminGroup.adminGroup;
        // All admin groups, whether enabled or not, ordered by name ascending.
        return from(g)
                .orderBy(g.name.asc())
                .list(g);
    }

    @Override
    public Set<BasicGroup> getAllAccessibleBasicGroups() {
        final SessionData sessionData = getSessionData();
        if (sessionData.isSystem()) {
            // System sessions get a plain copy of the session's accessible groups, with nothing
            // expanded or filtered.
            return new HashSet<BasicGroup>(sessionData.getAccessibleBasicGroups());
        }
        // Since system sessions have returned above, disabled groups are included here exactly
        // when the session is an admin; group sets are kept.
        return doGetAccessibleBasicGroups(true, sessionData.isSystem() || sessionData.isAdmin(), sessionData.getGroup(), sessionData.getProducts());
    }

    @Override
    public Set<BasicGroup> getAllAccessibleBasicUserGroups() {
        final Set<BasicGroup> result = getAllAccessibleBasicGroups();
        filterOutAdminGroups(result);
        return result;
    }

    @Override
    public Set<Group> getAllAccessibleGroups() {
        // Like getAccessibleGroups, but disabled groups are kept.
        return doGetAccessibleGroups(false, true, null, null);
    }

    @Override
    public List<BasicGroup> getBasicGroups() {
        final QBasicGroup bg = QBasicGroup.basicGroup;
        // Group sets are always returned and other groups only when enabled, so enabled admin
        // groups appear here; getBasicUserGroups removes them.
        return from(bg)
                .where(bg.nature.eq(BasicGroupNature.GROUP_SET).or(bg.enabled.isTrue()))
                .list(bg);
    }

    @Override
    public List<BasicGroup> getBasicUserGroups() {
        final List<BasicGroup> result = getBasicGroups();
        filterOutAdminGroups(result);
        return result;
    }

    @Override
    public Set<BasicGroup> getDefaultGroupFilter() {
        final SessionData sessionData = getSessionData();
        // System and guest sessions get an empty default filter.
        if (sessionData.isSystem() || sessionData.isGuest()) {
            return Collections.emptySet();
        }
        return getDefaultGroupFilter(sessionData.getGroup(), sessionData.getProducts());
    }

    @Override
    public Set<BasicGroup> getDefaultGroupFilter(final BasicGroup group, final ProductsAccessor products) {
        // Admins, and members whose product has no filter setting or includes ALL, default to
        // every accessible user group, normalized.
        final boolean admin = group instanceof AdminGroup;
        if (admin) {
            return normalize(getAccessibleBasicUserGroups());
        } else {
            final Set<GroupFilterDefault> groupFilterDefault = products.member().getGroupFilterDefault();
            if (CollectionHelper.isEmpty(groupFilterDefault) || groupFilterDefault.contains(GroupFilterDefault.ALL)) {
                return normalize(getAccessibleBasicUserGroups());
            } else {
                final Set<BasicGroup> result = new HashSet<BasicGroup>();
                // A group set is never added as the own group; OWN_GROUP_SET below covers it.
                if (!(group instanceof GroupSet) && groupFilterDefault.contains(GroupFilterDefault.OWN_GROUP)) {
                    result.add(group);
                }
                if (groupFilterDefault.contains(GroupFilterDefault.OWN_GROUP_SET)) {
                    final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
                    // A group outside any set, or one that is not a user group, stands in for its
                    // own set.
                    result.add(groupSet == null ? group : groupSet);
                }
                if (groupFilterDefault.contains(GroupFilterDefault.SPECIFIC)) {
                    result.addAll(products.member().getDefaultFilterGroups());
                }
                // Example: {SetA, g1 in SetA, g2 without a set} normalizes to {SetA, g2}.
                return normalize(result);
            }
        }
    }

    @Override
    public AdminGroup getGlobalAdministrators() {
        final QAdminGroup ag = QAdminGroup.adminGroup;
        // Looks up the admin group whose admin type is GLOBAL.
        return from(ag).where(ag.adminType.eq(AdminGroupType.GLOBAL))
                .singleResult(ag);
    }

    @Override
    public List<GroupSet> getGroupSets() {
        final QGroupSet gs = QGroupSet.groupSet;
        // Lists every group set through the EntityManagerHandler bean obtained from
        // InvocationContext; sets are not filtered by access here.
        final EntityManagerHandler entityManagerHandler = InvocationContext.bean(EntityManagerHandler.class);
        return entityManagerHandler.from(gs).list(gs);
    }

    @Override
    public List<InitialGroupVO> getPossiblePublicInitialGroups() {
        // Uses the configuration's possible initial groups, keeps the enabled ones, and converts
        // each to an InitialGroupVO.
        return getSessionData()
                .getConfiguration()
                .getPossibleInitialGroups()
                .stream()
                .filter(g -> g.isEnabled())
                .map(this::toInitialGroupVO)
                .collect(Collectors.toList());
    }

    @Override
    public Set<Group> getPossibleRegistrationGroups(final boolean onlyUserGroups, final boolean asMember) {
        final SessionData sessionData = getSessionData();
        Set<? extends Group> groups = null;

        if (sessionData.isSystem()) {
            // With includeGroupset false, sets themselves are not added, so the result is treated
            // as groups only.
            groups = (Set<? extends Group>) doFlatten(sessionData.getAccessibleBasicGroups(), false, false);
        } else if (sessionData.isAdmin()) {
            groups = getAccessibleGroups();
        } else if (sessionData.isBroker()) {
            final ProductsAccessor products = sessionData.getProducts();
            groups = asMember ? products.member().getUserRegistrationGroups() : products.broker().getUserRegistrationGroups();
            if (asMember) {
                groups.retainAll(getAccessibleGroups());
            }
        } else if (sessionData.isMember()) {
            groups = sessionData.getProducts().member().getUserRegistrationGroups();
            groups.retainAll(getAccessibleGroups());
        }
        if (groups != null) {
            // Applied to every branch: drops disabled groups, and also non-user groups when
            // onlyUserGroups is set.
            groups.removeIf(group -> !(group.isEnabled()) ||
                    (onlyUserGroups && !(group instanceof UserGroup))
            );
        }
        return groups == null ? Collections.emptySet() : (Set<Group>) groups;
    }

    @Override
    public List<InitialGroupVO> getPossibleRegistrationInitialGroups(final boolean asMember) {
        // Admin groups stay in, because onlyUserGroups is false.
        return getPossibleRegistrationGroups(false, asMember)
                .stream()
                .map(this::toInitialGroupVO)
                .collect(Collectors.toList());
    }

    @Override
    public Set<BasicGroup> getSearchOnGroups() {
        final SessionData sessionData = getSessionData();
        // Guests use the configured search groups, and system sessions a copy of their accessible
        // groups; everyone else is resolved from their group and products.
        if (sessionData.isGuest()) {
            return sessionData.getConfiguration().getGroupsForUserSearch();
        } else if (sessionData.isSystem()) {
            return new HashSet<BasicGroup>(sessionData.getAccessibleBasicGroups());
        }
        return getSearchOnGroups(sessionData.getGroup(), sessionData.getProducts());
    }

    @Override
    public Set<BasicGroup> getSearchOnGroups(final BasicGroup group, final ProductsAccessor products) {
        // User groups follow the member product's search settings; any other group gets all its
        // accessible basic groups, with sets kept and disabled groups dropped.
        final boolean memberOrBroker = group instanceof UserGroup;
        if (memberOrBroker) {
            return resolveGroupsForMember(group, products, products.member().getSearchUsersOnGroups(), products.member().getGroupsForUserSearch());
        } else {
            return doGetAccessibleBasicGroups(true, false, group, products);
        }
    }

    @Override
    public Set<BasicGroup> getUserDirectoryOnGroups() {
        final SessionData sessionData = getSessionData();
        if (sessionData.isGuest()) {
            return sessionData.getConfiguration().getGroupsForUserDirectory();
        } else if (sessionData.isSystem()) {
            return new HashSet<BasicGroup>(sessionData.getAccessibleBasicGroups());
        }
        return getUserDirectoryOnGroups(sessionData.getGroup(), sessionData.getProducts());
    }

    @Override
    public Set<BasicGroup> getUserDirectoryOnGroups(final BasicGroup group, final ProductsAccessor products) {
        // Unlike search and view profile, this always uses product() settings, whatever the group
        // type, and admin groups are removed from the result.
        return resolveGroupsForMember(group, products, products.product().getUserDirectoryOnGroups(), products.product().getGroupsForUserDirectory());
    }

    @Override
    public Set<BasicGroup> getViewProfileOnGroups() {
        final SessionData sessionData = getSessionData();
        if (sessionData.isGuest()) {
            return sessionData.getConfiguration().getGroupsForViewProfile();
        } else if (sessionData.isSystem()) {
            return new HashSet<BasicGroup>(sessionData.getAccessibleBasicGroups());
        }
        return getViewProfileOnGroups(sessionData.getGroup(), sessionData.getProducts());
    }

    @Override
    public Set<BasicGroup> getViewProfileOnGroups(final BasicGroup group, final ProductsAccessor products) {
        final boolean memberOrBroker = group instanceof UserGroup;
        if (memberOrBroker) {
            return resolveGroupsForMember(group, products, products.member().getViewProfileOnGroups(), products.member().getGroupsForViewProfile());
        } else {
            // Non-user groups see every accessible basic group, with sets kept and disabled groups
            // dropped.
            return new HashSet<BasicGroup>(getAccessibleBasicGroups(group, products));
        }
    }

    @Override
    public Set<BasicGroup> getVisibleGroups(final GroupVisibility visibility) {
        // Null or NONE visibility yields an empty set.
        if (visibility == null || visibility == GroupVisibility.NONE) {
            return Collections.emptySet();
        } else {
            final Set<BasicGroup> basicGroups = getAccessibleBasicGroups();
            if (visibility == GroupVisibility.GROUP_SET) {
                // The TreeSet orders entries by BasicGroup's natural ordering. Accessible sets are
                // kept, and each user group is replaced by its set; groups without a set are
                // dropped.
                final Set<BasicGroup> groupSets = new TreeSet<BasicGroup>();
                for (final BasicGroup basicGroup : basicGroups) {
                    if (basicGroup instanceof GroupSet) {
                        groupSets.add(basicGroup);
                    } else if (basicGroup instanceof UserGroup) {
                        final GroupSet groupSet = ((UserGroup) basicGroup).getGroupSet();
                        if (groupSet != null) {
                            groupSets.add(groupSet);
                        }
                    }
                }
                return groupSets;
            } else {
                return basicGroups;
            }
        }
    }

    @PostConstruct
    public void initialize() {
        // Must run before any raw lookup for a group with an id, since that lookup reads this
        // cache.
        cache = cacheHandler.getCache(CacheType.GROUPS);
    }

    @Override
    public List<BasicGroupVO> sortHierarchy(final Collection<? extends BasicGroup> groups) {
        // The raw Map cast lets VO_MAPPINGS be passed as the conversion mapping; each entity
        // becomes its mapped VO type.
        final List<BasicGroupVO> vos = conversionHandler.convertList((Map) VO_MAPPINGS, groups);
        Collections.sort(vos, GroupComparator.INSTANCE);
        return vos;
    }

    private boolean canAccessAdminGroups(final Collection<Group> accessibleGroups) {
        // Returns true on the first admin group found; an empty collection gives false.
        for (final Group group : accessibleGroups) {
            if (group instanceof AdminGroup) {
                return true;
            }
        }
        return false;
    }

    private Set<Group> doFlatten(final Collection<? extends BasicGroup> basicGroups, final boolean includeDisabledGroups) {
        final Set<Group> result = new HashSet<Group>();
        // With includeGroupset false, sets are replaced by their groups and never added
        // themselves, so each element is cast to Group.
        for (final BasicGroup bg : doFlatten(basicGroups, includeDisabledGroups, false)) {
            result.add((Group) bg);
        }
        return result;
    }

    /**
     * Example: {SetA(g1 enabled, g2 disabled), g3 disabled} with includeDisabled false and
     * includeGroupset true gives {SetA, g1}. A null or empty input gives an immutable empty set.
     */
    private Set<? extends BasicGroup> doFlatten(final Collection<? extends BasicGroup> basicGroups, final boolean includeDisabled, final boolean includeGroupset) {
        // No groups?
        if (CollectionHelper.isEmpty(basicGroups)) {
            return Collections.emptySet();
        }

        final Set<BasicGroup> groups = new HashSet<BasicGroup>();
        for (final BasicGroup basicGroup : basicGroups) {
            if (basicGroup instanceof GroupSet) {
                if (includeGroupset) {
                    groups.add(basicGroup);
                }
                final GroupSet groupSet = (GroupSet) basicGroup;
                // Only the direct groups of a set are added, each filtered by its own enabled
                // flag.
                for (final UserGroup groupOfGroupset : groupSet.getGroups()) {
                    if (includeDisabled || groupOfGroupset.isEnabled()) {
                        groups.add(groupOfGroupset);
                    }
                }
            } else {
                // Only Group instances can be disabled; other non-set basic groups are always
                // kept.
                final boolean isDisabledGroup = basicGroup instanceof Group && !((Group) basicGroup).isEnabled();
                if (isDisabledGroup && !includeDisabled) {
                    continue;
                }
                groups.add(basicGroup);
            }
        }
        return groups;
    }

    private Set<BasicGroup> doGetAccessibleBasicGroups(final boolean includeGroupsets, final boolean includeDisabled, final BasicGroup basicGroup, final ProductsAccessor products) {
        // The result is always a new HashSet, including the empty case, so callers like
        // filterOutAdminGroups can remove from it without changing the collection the raw lookup
        // returned.
        final Collection<? extends BasicGroup> raw = rawGetAccessibleBasicGroups(basicGroup, products);
        if (CollectionHelper.isEmpty(raw)) {
            return new HashSet<BasicGroup>();
        }
        return new HashSet<BasicGroup>(doFlatten(raw, includeDisabled, includeGroupsets));
    }

    private Set<Group> doGetAccessibleGroups(final boolean includeGroupsets, final boolean includeDisabled, final BasicGroup basicGroup, final ProductsAccessor products) {
        final Collection<? extends BasicGroup> raw = rawGetAccessibleBasicGroups(basicGroup, products);
        if (CollectionHelper.isEmpty(raw)) {
            return new HashSet<Group>();
        }
        // The cast reinterprets the flattened set as groups before it is copied.
        return new HashSet<Group>((Set<Group>) (Set<?>) doFlatten(raw, includeDisabled, includeGroupsets));
    }

    private void filterOutAdminGroups(final Collection<? extends BasicGroup> result) {
        // Removes in place, so the collection passed in must be mutable.
        result.removeIf(bg -> bg instanceof AdminGroup);
    }

    private Set<BasicGroup> normalize(final Collection<? extends BasicGroup> groups) {
        final Set<BasicGroup> result = new HashSet<BasicGroup>();
        // Sets are collected first so the second pass can test each group's set against them;
        // swapping the passes would keep groups whose set appears later.
        groups.stream()
                .filter(bg -> bg instanceof GroupSet)
                .forEach(bg -> result.add(bg));
        groups.stream()
                .filter(bg -> {
                    // Groups whose set is already present are dropped; sets pass again, but the
                    // HashSet ignores the duplicate.
                    final GroupSet groupSet = bg instanceof UserGroup ? ((UserGroup) bg).getGroupSet() : null;
                    if (groupSet != null && result.contains(groupSet)) {
                        return false;
                    }
                    return true;
                })
                .forEach(bg -> result.add(bg));
        return result;
    }

    private Collection<? extends BasicGroup> rawGetAccessibleBasicGroups(final BasicGroup basicGroup, final ProductsAccessor products) {
        // Without an id the session's accessible groups are returned directly and the cache is
        // bypassed.
        final Long groupId = SimpleEntity.getId(basicGroup);
        if (groupId == null) {
            return getSessionData().getAccessibleBasicGroups();
        }
        // Two lookups share a cache entry only when they have the same group id and the same set
        // of product ids.
        final Set<Long> productIds = SimpleEntity.getUniqueIds(products.getProducts());
        final GroupsCacheKey key = new GroupsCacheKey(groupId, productIds);
        // Runs only on a cache miss. A missing admin accessibility setting counts as NONE, which
        // adds no admin groups; SPECIFIC adds the configured admin groups and ALL loads every
        // admin group.
        final AccessorCacheValue cacheValue = cache.get(key, () -> {
            // Administrators
            final AdminGroupAccessibility adminGroupAccessibility = ObjectHelper.defaultValue(products.admin().getAdminGroupAccessibility(), AdminGroupAccessibility.NONE);
            final Set<BasicGroup> result = new HashSet<BasicGroup>();
            switch (adminGroupAccessibility) {
            case SPECIFIC:
                result.addAll(products.admin().getAccessibleAdminGroups());
                break;
            case ALL:
                final QAdminGroup ag = QAdminGroup.adminGroup;
                result.addAll(entityManagerHandler.selectFrom(ag).fetch());
                break;
            default:
            }

            // Users
            final Set<UserGroupAccessibility> userGroupAccessibility = products.product().getUserGroupAccessibility();
            // ALL loads every basic group that is not an admin group, sets and disabled groups
            // included; doFlatten filters them later.
            if (userGroupAccessibility.contains(UserGroupAccessibility.ALL)) {
                final QBasicGroup bg = QBasicGroup.basicGroup;
                result.addAll(entityManagerHandler.selectFrom(bg).where(bg.nature.ne(BasicGroupNature.ADMIN_GROUP)).fetch());
            } else {
                // Own
                if (((basicGroup instanceof Group) && (userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP) || userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP_SET))) || (basicGroup instanceof GroupSet && userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP_SET))) {
                    // The own group counts as accessible when it is a group with OWN_GROUP or
                    // OWN_GROUP_SET, or a group set with OWN_GROUP_SET.
                    result.add(basicGroup);
                }

                // Own group set
                if (userGroupAccessibility.contains(UserGroupAccessibility.OWN_GROUP_SET)) {
                    if (basicGroup instanceof UserGroup) {
                        final GroupSet groupSet = ((UserGroup) basicGroup).getGroupSet();
                        if (groupSet != null) {
                            // Adding the set lets doFlatten later expand it to all of its groups.
                            result.add(groupSet);
                        }
                    } else if (basicGroup instanceof GroupSet) {
                        result.add(basicGroup);
                    }
                }

                // Specific
                if (userGroupAccessibility.contains(UserGroupAccessibility.SPECIFIC)) {
                    // Configured groups may be sets or groups; doFlatten expands sets later.
                    result.addAll(products.product().getAccessibleUserGroups());
                }
            }

            return AccessorCacheValue.create(result);
        });
        // The cached value is unwrapped with the application context before being returned.
        return (Collection<? extends BasicGroup>) cacheValue.unwrap(getApplicationContext());
    }

    /**
     * Mirrors the user part of the raw lookup, but takes the OWN/SPECIFIC settings and specific
     * groups from the caller. ALL falls back to every accessible basic group. Otherwise the
     * collected groups are flattened with sets kept and disabled groups dropped.
     */
    private Set<BasicGroup> resolveGroupsForMember(final BasicGroup group, final ProductsAccessor products, final Set<UserGroupAccessibility> search, final Set<BasicGroup> specificGroups) {
        Set<BasicGroup> result;
        if (search.contains(UserGroupAccessibility.ALL)) {
            result = doGetAccessibleBasicGroups(true, false, group, products);
        } else {
            final Set<BasicGroup> basicGroups = new HashSet<BasicGroup>();
            // Own
            if (((group instanceof Group) && (search.contains(UserGroupAccessibility.OWN_GROUP) || search.contains(UserGroupAccessibility.OWN_GROUP_SET))) || (group instanceof GroupSet && search.contains(UserGroupAccessibility.OWN_GROUP_SET))) {
                basicGroups.add(group);
            }
            // Own group set
            if (search.contains(UserGroupAccessibility.OWN_GROUP_SET)) {
                final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
                // A grouped user group adds its set and a group set adds itself; a user group
                // without a set adds nothing here.
                if (groupSet != null || group instanceof GroupSet) {
                    basicGroups.add(groupSet == null ? group : groupSet);
                }
            }
            // Specific
            if (search.contains(UserGroupAccessibility.SPECIFIC)) {
                basicGroups.addAll(specificGroups);
            }
            result = (Set<BasicGroup>) (Set<?>) (doFlatten(basicGroups, false, true));
        }
        // In all search specific cases, admin groups must be removed
        filterOutAdminGroups(result);
        return result;
    }

    private InitialGroupVO toInitialGroupVO(final Group group) {
        // Every VO starts from the group id; the name and description come from translations only
        // for user groups.
        final InitialGroupVO vo = new InitialGroupVO(group.getId());
        if (group instanceof UserGroup) {
            final Map<String, String> values = dataTranslationHandler.getValues(group, true);
            final String name = values.get(UserGroupDTO.NAME.getName());
            final String initialGroupDisplayName = values.get(UserGroupDTO.INITIAL_GROUP_DISPLAY_NAME.getName());
            final String initialGroupDescription = values.get(UserGroupDTO.INITIAL_GROUP_DESCRIPTION.getName());
            // A blank translated initial display name falls back to the translated group name.
            vo.setName(StringHelper.isBlank(initialGroupDisplayName) ? name : initialGroupDisplayName);
            vo.setInternalName(group.getInternalName());
            vo.setDescription(initialGroupDescription);
        } else {
            // Other groups use their plain name and get no description.
            vo.setName(group.getName());
            vo.setInternalName(group.getInternalName());
        }
        return vo;
    }

}
