/*
 * Spring service that creates, reads, searches, validates, saves and removes groups of four kinds
 * (group sets, admin groups, member groups and broker groups) on top of the generic CRUD base
 * class, whose hooks it overrides. Entities and DTOs are paired through a static two-way class
 * map, and newEntity picks the concrete class from the requested nature. Access checks combine
 * session permissions with the groups the session can reach through groupsHandler; a user group
 * also counts as reachable through its group set. The save and remove hooks keep configurations,
 * admin product permissions and group set membership in step. They also schedule clears of the
 * group, product, configuration and request caches.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.core.types.dsl.NumberExpression;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BrokerGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.MemberGroup;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroup;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.networks.NetworkOrderBy;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupDTO;
import org.alnovel.model.users.groups.AdminGroupData;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.BrokerGroupDTO;
import org.alnovel.model.users.groups.GroupDTO;
import org.alnovel.model.users.groups.GroupData;
import org.alnovel.model.users.groups.GroupProductsCollections;
import org.alnovel.model.users.groups.GroupSearchData;
import org.alnovel.model.users.groups.GroupSetDTO;
import org.alnovel.model.users.groups.GroupSetData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.MemberGroupDTO;
import org.alnovel.model.users.groups.UserGroupDTO;
import org.alnovel.model.users.groups.UserGroupData;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The generic parameters bind the entity BasicGroup, its query root, DTO, edit data and nature
 * enum to the CRUD base, and the constructor passes the matching class objects and query root.
 */
@Service
public class GroupServiceImpl extends CRUDServiceImpl<BasicGroup, QBasicGroup, BasicGroupDTO, BasicGroupData, BasicGroupNature> implements GroupServiceLocal {

    /**
     * Two-way map between each concrete group entity class and its DTO class, returned to the base
     * through subClassMappings; being bidirectional, each entity class pairs with one DTO class
     * and the reverse, so a new group kind needs one more put here.
     */
    private static final BidiMap<Class<? extends BasicGroup>, Class<? extends BasicGroupDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();

    static {
        SUBCLASS_MAPPINGS.put(GroupSet.class, GroupSetDTO.class);
        SUBCLASS_MAPPINGS.put(AdminGroup.class, AdminGroupDTO.class);
        SUBCLASS_MAPPINGS.put(MemberGroup.class, MemberGroupDTO.class);
        SUBCLASS_MAPPINGS.put(BrokerGroup.class, BrokerGroupDTO.class);
    }

    @Autowired
    private ProductsGroupServiceLocal   groupProductsService;
    @Autowired
    private UserGroupServiceLocal       userGroupService;
    @Autowired
    private ConfigurationServiceLocal   configurationService;
    @Autowired
    private ProductServiceLocal         productService;
    /**
     * Used only by createNetworkAdmins, which persists the group directly instead of going through
     * the save path of this service.
     */
    @Autowired
    private RawEntityManagerHandler     rawEntityManagerHandler;
    @Autowired
    private NetworkServiceLocal         networkService;
    @Autowired
    private CacheHandler                cacheHandler;

    public GroupServiceImpl() {
        super(BasicGroup.class, QBasicGroup.basicGroup, BasicGroupDTO.class);
    }

    /**
     * Counts users of the group whose status is anything but REMOVED, and the enabled flag may
     * change only when that count is zero; e.g. two active users and one removed give 2 and return
     * false, while a group holding only removed users returns true.
     */
    @Override
    public boolean canChangeEnabled(final Group group) {
        final QUser u = QUser.user;
        final int count = from(u).where(u.group().eq(group).and(u.status.ne(UserStatus.REMOVED))).count();
        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Full user configuration manage permission grants management of any group; otherwise the
     * narrower accessible groups permission covers only groups passing isAccessible, and with
     * neither the answer is false.
     */
    @Override
    public boolean canManage(final BasicGroup group) {
        final SessionData sessionData = getSessionData();
        if (sessionData.hasPermission(Permission.USER_CONFIGURATION_MANAGE)) {
            return true;
        }
        if (sessionData.hasPermission(Permission.ACCESSIBLE_GROUPS_MANAGE) && isAccessible(group)) {
            return true;
        }
        return false;
    }

    /**
     * Same shape as canManage, using the view permissions instead of the manage ones.
     */
    @Override
    public boolean canView(final BasicGroup group) {
        final SessionData sessionData = getSessionData();
        if (sessionData.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
            return true;
        }
        if (sessionData.hasPermission(Permission.ACCESSIBLE_GROUPS_VIEW) && isAccessible(group)) {
            return true;
        }
        return false;
    }

    /**
     * Converts both VOs to entities and assigns the configuration; for a group set the change is
     * pushed to each member user group that inherits its configuration, while members with their
     * own configuration keep it.
     */
    @Override
    public void changeConfiguration(final BasicGroupVO basicGroupVO, final ConfigurationVO configurationVO) {
        final BasicGroup group = conversionHandler.convert(BasicGroup.class, basicGroupVO);
        final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
        group.setConfiguration(configuration);

        if (group instanceof GroupSet) {
            // Also configure all groups that inherit their configurations
            final Set<UserGroup> subGroups = ((GroupSet) group).getGroups();
            for (final UserGroup g : subGroups) {
                if (g.isInheritsConfiguration()) {
                    g.setConfiguration(configuration);
                }
            }
        } else if (group instanceof UserGroup) {
            final UserGroup userGroup = (UserGroup) group;
            // The setter at the top has already run when this throws, so the rejection relies on
            // the exception stopping the flush below.
            if (userGroup.isInheritsConfiguration()) {
                // An user group cannot have its configuration changed when inheriting from group set
                throw new IllegalArgumentException();
            }
        }

        // The flush writes the changes before the request data and configuration accessor caches
        // are scheduled for clearing, so accessors built afterwards see the new configuration.
        flush();
        cacheHandler.scheduleClear(CacheType.REQUEST_DATA);
        cacheHandler.scheduleClear(CacheType.CONFIGURATION_ACCESSOR);
    }

    /**
     * Builds the admin group a new network starts with: a name from a message key with the network
     * name, a fixed internal name, NETWORK admin type and the network's default configuration. The
     * admin product is created before persisting, so the group is stored with its product already
     * attached.
     */
    @Override
    public AdminGroup createNetworkAdmins(final Network network) throws FrameworkException {
        final AdminGroup group = new AdminGroup();
        group.setName(message(UsersKeys.Groups.NAME_DEFAULT_FOR_NETWORK, network.getName()));
        group.setInternalName("networkAdmins");
        group.setAdminType(AdminGroupType.NETWORK);
        group.setNetwork(network);
        group.setConfiguration(network.getDefaultConfiguration());
        group.setAdminProduct(productService.createAdminProduct(group));
        rawEntityManagerHandler.persist(group);
        return group;
    }

    /**
     * Resolves the effective configuration through the accessor for the group. Only callers with
     * user configuration manage permission also get the choices, built as the entries of list()
     * that also occur among the converted listAll() results; retainAll compares by equals, so an
     * entry with no equal in listAll() is dropped.
     */
    @Override
    public ActiveConfigurationForGroupsData getActiveConfiguration(final BasicGroupVO basicGroupVO) throws EntityNotFoundException {
        final BasicGroup basicGroup = conversionHandler.convert(BasicGroup.class, basicGroupVO);
        final ConfigurationAccessor accessor = configurationHandler.getAccessor(basicGroup);
        final ActiveConfigurationForGroupsData data = configurationService.toActiveConfiguration(ActiveConfigurationForGroupsData.class, accessor);
        data.setBasicGroup(conversionHandler.convert(BasicGroupVO.class, basicGroup));
        if (hasPermission(Permission.USER_CONFIGURATION_MANAGE)) {
            final List<ConfigurationDetailedVO> allConfigurations = conversionHandler.convertList(ConfigurationDetailedVO.class, configurationService.listAll());
            final List<ConfigurationDetailedVO> visibleConfigs = new ArrayList<ConfigurationDetailedVO>(configurationService.list());
            visibleConfigs.retainAll(allConfigurations);
            data.setPossibleConfigurations(visibleConfigs);
        }
        return data;
    }

    /**
     * Matches on the configuration reference stored on each group, so inheriting user groups match
     * too once onBeforeSave has copied their set's configuration; results are sorted by name
     * hierarchy ascending.
     */
    @Override
    public List<BasicGroup> getGroupsUsingConfiguration(final Configuration configuration) throws FrameworkException {
        return from().where($.configuration().eq(configuration)).orderBy($.nameHierarchy().asc()).list($);
    }

    /**
     * Matches groups whose products collection holds the given product, sorted the same way as
     * getGroupsUsingConfiguration.
     */
    @Override
    public List<BasicGroup> getGroupsUsingProduct(final Product product) {
        return from().where($.products.contains(product)).orderBy($.nameHierarchy().asc()).list($);
    }

    /**
     * Create and remove flags are set to true unconditionally here; the group set list feeds the
     * search filter and the query starts from QueryHelper defaults.
     */
    @Override
    public GroupSearchData getSearchData() {
        final GroupSearchData data = new GroupSearchData();
        data.setCanCreateNew(true);
        data.setCanRemove(true);
        data.setGroupSets(conversionHandler.convertList(GroupSetVO.class, groupsHandler.getGroupSets()));
        final BasicGroupQuery query = QueryHelper.newQuery(BasicGroupQuery.class);
        data.setQuery(query);
        return data;
    }

    /**
     * With no network in the session it looks for the GLOBAL admin group that has no network;
     * inside a network it looks for that network's NETWORK admin group, the kind
     * createNetworkAdmins makes. singleResult expects at most one match for either filter.
     */
    @Override
    public AdminGroup getSystemAdmins() throws FrameworkException {
        final Network network = getSessionData().getNetwork();
        final QAdminGroup g = QAdminGroup.adminGroup;
        final DBQuery<?> query = from(g);
        if (network == null) {
            query.where(g.network().isNull(), g.adminType.eq(AdminGroupType.GLOBAL));
        } else {
            query.where(g.network().eq(network), g.adminType.eq(AdminGroupType.NETWORK));
        }
        return query.singleResult(g);
    }

    /**
     * For a single group the answer is whether its users collection is non-empty; for a group set,
     * whether any user group belonging to the set has users. Any other kind, such as an admin
     * group that is not a Group subclass, gives false.
     */
    @Override
    public Boolean hasUsers(final BasicGroup basicGroup) {
        if (basicGroup instanceof Group) {
            final QGroup g = QGroup.group;
            final Group group = (Group) basicGroup;
            return from(g).where(g.eq(group), g.users.isNotEmpty()).hasResults();
        } else if (basicGroup instanceof GroupSet) {
            final QUserGroup g = QUserGroup.userGroup;
            final GroupSet groupSet = (GroupSet) basicGroup;
            return from(g).where(g.groupSet().eq(groupSet), g.users.isNotEmpty()).hasResults();
        } else {
            return false;
        }
    }

    /**
     * Same filters and order as search, but returns entities without paging.
     */
    @Override
    public Collection<BasicGroup> listEntities(final BasicGroupQuery params) {
        final DBQuery<?> query = getSearchQuery(params);
        return query.list(BasicGroup.class, $);
    }

    /**
     * Each nature maps to one entity class, and an unknown nature throws. Groups, but not group
     * sets, start enabled; every new group starts with the default configuration, which
     * onBeforeSave replaces for a user group that inherits from a group set.
     */
    @Override
    public BasicGroup newEntity(final BasicGroupNature nature) {
        final BasicGroup result;
        switch (nature) {
            case GROUP_SET:
                result = new GroupSet();
                break;
            case ADMIN_GROUP:
                result = new AdminGroup();
                break;
            case BROKER_GROUP:
                result = new BrokerGroup();
                break;
            case MEMBER_GROUP:
                result = new MemberGroup();
                break;
            default:
                throw new IllegalArgumentException("Invalid group nature " + nature);
        }
        if (result instanceof Group) {
            ((Group) result).setEnabled(true);
        }
        result.setConfiguration(configurationHandler.getDefault());
        return result;
    }

    /**
     * Runs the shared search query, then converts the page with the VO class mappings from
     * GroupsHandler, so each row becomes the VO type matching its entity class.
     */
    @Override
    public Page<BasicGroupVO> search(final BasicGroupQuery params) {
        final DBQuery query = getSearchQuery(params);
        return conversionHandler.convertPage((Map) GroupsHandler.VO_MAPPINGS, query.page(params, $));
    }

    /**
     * Only admin groups get extra handling. For a stored one, the can-register-networks flag is
     * read back from whether its admin product holds NETWORKS_REGISTER, the permission onAfterSave
     * writes from that flag; a new admin group has no product yet, so the flag stays as converted.
     */
    @Override
    public BasicGroupDTO toDTO(final BasicGroup entity) {
        final BasicGroupDTO dto = super.toDTO(entity);
        if (!(entity instanceof Group) || !(dto instanceof AdminGroupDTO)) {
            return dto;
        }
        final AdminGroup admin = (AdminGroup) entity;
        final AdminGroupDTO adminDTO = (AdminGroupDTO) dto;
        if (admin.isPersistent()) {
            adminDTO.setCanRegisterNetworks(admin.getAdminProduct().getPermissions().contains(Permission.NETWORKS_REGISTER));
        }
        return dto;
    }

    /**
     * Group sets return unchanged after the base conversion; groups are cast to Group and only
     * admin groups get further handling.
     */
    @Override
    public BasicGroup toEntity(final BasicGroupDTO dto) {
        final BasicGroup entity = super.toEntity(dto);
        if (!(dto instanceof GroupDTO)) {
            return entity;
        }
        final GroupDTO groupDTO = (GroupDTO) dto;
        final Group group = (Group) entity;
        if (group instanceof AdminGroup) {
            final AdminGroupDTO adminDTO = (AdminGroupDTO) groupDTO;
            // When the limit is switched off, the maximum is cleared on the DTO and the entity so
            // that no old value is kept.
            if (!adminDTO.isLimitMaxManagedNetworks()) {
                adminDTO.setMaxManagedNetworks(null);
                ((AdminGroup) group).setMaxManagedNetworks(null);
            }
        }
        return entity;
    }

    /**
     * Before the base removal, the group is detached from the user registration groups of broker
     * products and member products, so no product keeps pointing at a removed group.
     */
    @Override
    protected void doRemove(final BasicGroup entity, final boolean flush) {
        productService.removeAllRelationships(BrokerProductDTO.USER_REGISTRATION_GROUPS, entity);
        productService.removeAllRelationships(MemberProductDTO.USER_REGISTRATION_GROUPS, entity);
        super.doRemove(entity, flush);
    }

    /**
     * Builds the edit screen data. Group sets list their member groups sorted. Admin groups get
     * the user groups, the admin groups and, outside a network, networks and configurations. User
     * groups get the accessible groups and the group sets they may choose. Stored groups then add
     * products and the configuration tree path; new groups get every configuration, and new user
     * groups also get each group set's configuration.
     */
    @Override
    protected BasicGroupData getData(final BasicGroup basicGroup) {
        BasicGroupData data;
        if (basicGroup instanceof GroupSet) {
            final GroupSet groupSet = (GroupSet) basicGroup;
            final GroupSetData groupSetData = new GroupSetData();
            final List<GroupVO> groups = conversionHandler.convertList(GroupVO.class, groupSet.getGroups());
            groupSetData.setGroups(CollectionHelper.sort(groups));
            data = groupSetData;
        } else {
            final Group group = (Group) basicGroup;
            final GroupData groupData;
            if (group instanceof AdminGroup) {
                final AdminGroupData adminData = new AdminGroupData();

                // Admin groups work with the basic user groups (user groups and group sets) and the admin groups
                final List<BasicGroupVO> userGroups = groupsHandler.sortHierarchy(groupsHandler.getBasicUserGroups());
                adminData.setUserGroups(userGroups);
                adminData.setAdminGroups(conversionHandler.convertList(AdminGroupVO.class, groupsHandler.getAdminGroups()));
                // Networks and configurations are offered only when no network is in the session;
                // the unlimited query with returnDisabled loads every network, disabled ones
                // included, ordered by name.
                if (getSessionData().getNetwork() == null) {
                    final NetworkQuery query = new NetworkQuery();
                    query.setUnlimited();
                    query.setOrderBy(NetworkOrderBy.NAME);
                    query.setReturnDisabled(true);
                    adminData.setNetworks(networkService.search(query).getPageItems());
                    adminData.setConfigurations(configurationService.list());
                }

                groupData = adminData;
            } else {
                final UserGroup userGroup = (UserGroup) group;
                final UserGroupData userData = new UserGroupData();

                final List<BasicGroupVO> activeGroups = groupsHandler.sortHierarchy(groupsHandler.getAccessibleBasicUserGroups());
                userData.setUserGroups(activeGroups);

                // A group whose group set has products cannot have its group set changed
                if (userGroup.getGroupSet() != null && CollectionHelper.isNotEmpty(userGroup.getGroupSet().getProducts())) {
                    userData.setCanChangeGroupset(false);
                    // Only the current group set is offered, as a one-element list, matching the
                    // validator rule that rejects a group set change here.
                    userData.setGroupSets(Arrays.asList(conversionHandler.convert(GroupSetVO.class, userGroup.getGroupSet())));
                } else {
                    userData.setCanChangeGroupset(true);
                    userData.setGroupSets(conversionHandler.convertList(GroupSetVO.class, groupsHandler.getGroupSets()));
                }

                // Searches all groups of the same nature without a page limit, and for a stored
                // group drops the group itself from that list by id.
                final BasicGroupQuery query = new BasicGroupQuery();
                query.setUnlimited();
                query.setNatures(Collections.singleton(group.getNature()));
                final List<GroupVO> groupsAfterExpiration = (List) search(query).getPageItems();
                if (group.isPersistent()) {
                    groupsAfterExpiration.remove(new GroupVO(group.getId()));
                }

                groupData = userData;
            }

            // Enabling may be toggled only while canChangeEnabled finds no non-removed user in the
            // group.
            groupData.setCanChangeEnable(canChangeEnabled(group));
            groupData.setDto(toDTO(group));
            data = groupData;
        }

        data.setDto(toDTO(basicGroup));
        // Editability follows system configuration manage permission, while canManage checks user
        // configuration permissions.
        data.setEditable(hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE));

        // Stored groups show their products and the tree path of the configuration the accessor
        // reports as effective.
        if (basicGroup.isPersistent()) {
            data.setProducts((GroupProductsCollections) groupProductsService.getData(basicGroup));
            final ConfigurationAccessor accessor = configurationHandler.getAccessor(basicGroup);
            final List<Configuration> configurationTreePath = configurationService.getConfigurationTreePath(accessor.getConfiguration());
            data.setConfigurationHierarchy(conversionHandler.convertList(ConfigurationVO.class, configurationTreePath));
        } else {
            // New group - set the possible configurations
            data.setPossibleConfigurations(conversionHandler.convertList(ConfigurationDetailedVO.class, configurationService.listAll()));
            if (basicGroup instanceof UserGroup) {
                // When a user group is new, provide the configurations for its possible group sets, so the user can see what configuration is effective when different group
                // sets are selected
                final List<GroupSet> groupSets = groupsHandler.getGroupSets();
                // Sized to the number of group sets because each one gets exactly one entry keyed
                // by its id.
                final Map<Long, ConfigurationDetailedVO> groupSetConfigurations = new HashMap<Long, ConfigurationDetailedVO>(groupSets.size());
                final Configuration defaultConfiguration = configurationHandler.getDefault();
                for (final GroupSet groupSet : groupSets) {
                    Configuration configuration = groupSet.getConfiguration();
                    // A group set without its own configuration is shown the default one; e.g.
                    // group set 7 with none maps 7 to the converted default configuration.
                    if (configuration == null) {
                        configuration = defaultConfiguration;
                    }
                    groupSetConfigurations.put(groupSet.getId(), conversionHandler.convert(ConfigurationDetailedVO.class, configuration));
                }
                ((UserGroupData) data).setGroupSetConfigurations(groupSetConfigurations);
            }
        }
        return data;
    }

    /**
     * Removal can change both the group list and the products reachable through groups, so both
     * caches are scheduled for clearing.
     */
    @Override
    protected void onAfterRemove(final BasicGroup entity) {
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
        cacheHandler.scheduleClear(CacheType.GROUPS);
    }

    /**
     * A null currentCopy is treated as a new group, and only then is the groups cache cleared. On
     * an update, a group that was enabled in the current copy and is now disabled is removed from
     * the configuration service through removeGroup.
     */
    @Override
    protected void onAfterSave(final BasicGroup entity, final BasicGroup currentCopy, final Object dataFromOnBeforeSave) {
        if (currentCopy != null) {
            if (entity instanceof Group) {
                final Group group = (Group) entity;
                final Group currentGroup = (Group) currentCopy;
                if (!group.isEnabled() && currentGroup.isEnabled()) {
                    // A group was disabled
                    configurationService.removeGroup(group);
                }
            }
        } else {
            cacheHandler.scheduleClear(CacheType.GROUPS);
        }

        if (entity instanceof UserGroup) {
            final UserGroup group = (UserGroup) entity;

            final GroupSet groupSet = group.getGroupSet();
            // Keeps the group set's member collection in step with the group's own reference,
            // adding the group when it is missing.
            if (groupSet != null && !groupSet.getGroups().contains(group)) {
                groupSet.getGroups().add(group);
            }
        } else if (entity instanceof AdminGroup && entity.isGlobal()) {
            final AdminGroup group = (AdminGroup) entity;

            // Admin product must have the register network permission?
            final Set<Permission> permissions = group.getAdminProduct().getPermissions();
            CollectionHelper.addOrRemove(permissions, Permission.NETWORKS_REGISTER, group.isCanRegisterNetworks());

            // Admin product must have the manage specific networks permission?
            final boolean canManageSpecificNetworks = CollectionHelper.isNotEmpty(group.getManagedNetworks());
            CollectionHelper.addOrRemove(permissions, Permission.SPECIFIC_NETWORKS_MANAGE, canManageSpecificNetworks);

            cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
        }
    }

    /**
     * Refuses removal of a group with users or with entries in the group history log, and of a
     * group set that still has member groups. The last step nulls the group set of every user
     * group still pointing at this set, found by query rather than through the set's in-memory
     * collection.
     */
    @Override
    protected void onBeforeRemove(final BasicGroup basicGroup) {
        if (basicGroup instanceof Group) {
            final Group group = (Group) basicGroup;

            // Check if it has users (even removed)
            if (hasUsers(group) || userGroupService.existsInGroupHistoryLog(group.getId())) {
                final String message = message(UsersKeys.Groups.VALIDATE_GROUP_NOT_REMOVABLE);
                final ValidationResult validationResult = new ValidationResult(message);
                throw new ValidationException(validationResult);
            }
        }

        if (basicGroup instanceof GroupSet) {
            final GroupSet groupSet = (GroupSet) basicGroup;
            if (CollectionHelper.isNotEmpty(groupSet.getGroups())) {
                final String message = message(UsersKeys.Groups.VALIDATE_GROUPSET_NOT_REMOVABLE);
                final ValidationResult validationResult = new ValidationResult(message);
                throw new ValidationException(validationResult);
            }
        }

        if (basicGroup instanceof GroupSet) {
            // make null groups that use this group set to remove
            final GroupSet groupSet = (GroupSet) basicGroup;
            final QUserGroup ug = QUserGroup.userGroup;
            final List<UserGroup> groupsWithThisGroupset = from(ug).where(ug.groupSet().eq(groupSet)).list(ug);
            for (final UserGroup groupWithGroupsetToNull : groupsWithThisGroupset) {
                groupWithGroupsetToNull.setGroupSet(null);
            }
        }
    }

    /**
     * Always returns null. For admin groups it assigns or renames the product and clears network
     * limits where they do not apply; for user groups it applies configuration inheritance and
     * clears the move settings when they are off. It ends by filling any missing configuration.
     */
    @Override
    protected Object onBeforeSave(final BasicGroup group, final BasicGroup currentCopy) {
        if (group instanceof AdminGroup) {
            final AdminGroup adminGroup = (AdminGroup) group;
            // A new admin group must arrive without an admin type; typed admin groups are built by
            // code such as createNetworkAdmins, which persists directly.
            if (currentCopy == null) {
                // Ensure the group type is blank
                if (adminGroup.getAdminType() != null) {
                    throw new IllegalActionException();
                }

                // Assign the admin product
                final AdminProduct product = productService.createAdminProduct(adminGroup);
                // The product is created and attached before the entity is saved, so onAfterSave
                // and toDTO can rely on getAdminProduct for stored admin groups.
                adminGroup.setAdminProduct(product);
            } else {

                // Ensure the admin product has the same name as the group
                adminGroup.getAdminProduct().setName(adminGroup.getName());
            }

            // Managed networks only apply to global admins that are not system admins
            if (!adminGroup.isGlobal() || adminGroup.getAdminType() != null) {
                // E.g. a network-level admin group, or a global one with a type, has both the
                // managed networks and their maximum cleared.
                adminGroup.setManagedNetworks(null);
                adminGroup.setMaxManagedNetworks(null);
            }
        }

        if (group instanceof UserGroup) {
            final UserGroup userGroup = (UserGroup) group;
            // Inheriting the group set configuration?
            if (userGroup.getGroupSet() != null && userGroup.isInheritsConfiguration()) {
                // The set's configuration is copied at save time and may be null here; the default
                // step below then fills it.
                userGroup.setConfiguration(userGroup.getGroupSet().getConfiguration());
            }
            if (!userGroup.isMoveUsersAutomatically()) {
                // Clear possibly set properties
                userGroup.setMoveUsersAfterPeriod(null);
                userGroup.setMoveUsersToGroup(null);
            }
        }

        // When no configuration is set
        if (group.getConfiguration() == null) {
            // Falls back to the configuration configurationHandler chooses for this group.
            final Configuration configuration = configurationHandler.getForGroup(group);
            group.setConfiguration(configuration);
        }

        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the network property of the group query root with the registry.
        networkPathRegistry.register($.network());
    }

    /**
     * User and admin groups get the shared group rules plus their own; group sets get only the
     * description length rule; any other DTO kind gets null.
     */
    @Override
    protected Validator resolveValidator(final BasicGroupDTO dto) {
        if (dto instanceof UserGroupDTO) {
            return getUserGroupValidator((UserGroupDTO) dto);
        } else if (dto instanceof AdminGroupDTO) {
            return getAdminGroupValidator((AdminGroupDTO) dto);
        } else if (dto instanceof GroupSetDTO) {
            return getGroupSetValidator();
        }
        return null;
    }

    @Override
    protected BidiMap<Class<? extends BasicGroup>, Class<? extends BasicGroupDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Adds a rule that blocks disabling a stored group that is enabled in storage while
     * canChangeEnabled is false, that is, while it still has non-removed users. The initial user
     * status must be given and be ACTIVE, BLOCKED or DISABLED.
     */
    private void fillGroupValidator(final GroupDTO group, final Validator validator) {
        validator.general(object -> {
            final GroupDTO dto = (GroupDTO) object;
            if (dto.isPersistent()) {
                final Group storedVersion = find(Group.class, dto.getId());
                if (storedVersion.isEnabled() && !dto.isEnabled() && !canChangeEnabled(storedVersion)) {
                    return new ValidationError(UsersKeys.Groups.VALIDATE_NO_DISABLING);
                }

            }
            return null;
        });
        validator.property(GroupDTO.INITIAL_USER_STATUS, UsersKeys.Groups.INITIAL_USER_STATUS).required().anyOf(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED);

    }

    /**
     * Network-related rules apply only when no network is in the session. With the limit on, the
     * maximum must be given and not negative, and the managed networks may number at most that
     * maximum; e.g. a limit of 3 rejects four networks. Permission to register networks requires
     * possible parent configurations.
     */
    private Validator getAdminGroupValidator(final AdminGroupDTO group) {
        final Validator validator = getBasicValidator();
        fillGroupValidator(group, validator);

        if (getSessionData().getNetwork() == null) {
            if (group.isLimitMaxManagedNetworks()) {
                final Integer maxManagedNetwords = group.getMaxManagedNetworks();
                if (maxManagedNetwords != null) {
                    validator.property(AdminGroupDTO.MANAGED_NETWORKS, UsersKeys.Groups.MANAGED_NETWORKS).maxElements(maxManagedNetwords);
                }
            }
            if (group.isLimitMaxManagedNetworks()) {
                validator.property(AdminGroupDTO.MAX_MANAGED_NETWORKS, UsersKeys.Groups.MAX_MANAGED_NETWORKS).required().positiveOrZero();
            }
            if (group.isCanRegisterNetworks()) {
                validator.property(AdminGroupDTO.POSSIBLE_PARENT_CONFIGURATIONS, UsersKeys.Groups.POSSIBLE_PARENT_CONFIGURATIONS).required();
            }
        }
        return validator;
    }

    /**
     * Shared base for every validator here: the description may hold up to 4000 characters.
     */
    private Validator getBasicValidator() {
        final Validator validator = new Validator();
        validator.property(BasicGroupDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(4000);
        return validator;
    }

    private Validator getGroupSetValidator() {
        return getBasicValidator();
    }

    /**
     * Builds the query shared by search and listEntities from optional filters (group set, name,
     * natures and disabled state), restricts it to accessible groups without full view permission,
     * and sets a fixed order.
     */
    private DBQuery<?> getSearchQuery(final BasicGroupQuery params) {
        final SessionData sessionData = getSessionData();
        final DBQuery<?> query = from();
        final GroupSet groupSet = conversionHandler.convert(GroupSet.class, params.getGroupSet());
        if (groupSet != null) {
            final QUserGroup ug = QUserGroup.userGroup;
            // Correlated on the root, so a row matches when it is the group set itself or a user
            // group belonging to it.
            final DBQuery<?> sq = subQuery(ug).where(ug.eq($), ug.groupSet().eq(groupSet));
            query.where($.eq(groupSet).or(sq.exists()));
        }
        if (QueryHelper.useParameter(params.getName())) {
            query.where($.name.containsIgnoreCase(params.getName()));
        }
        if (CollectionHelper.isNotEmpty(params.getNatures())) {
            query.where($.nature.in(params.getNatures()));
        }
        if (params.isShowDisabled()) {
            // Disabled groups are the non group sets having enabled = false
            query.where($.nature.ne(BasicGroupNature.GROUP_SET).and($.enabled.isFalse()));
        } else {
            // Otherwise, only group sets and enabled groups
            query.where($.nature.eq(BasicGroupNature.GROUP_SET).or($.enabled.isTrue()));
        }

        // Without full user configuration view permission, only the basic groups accessible to the
        // session are returned.
        if (!sessionData.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
            query.where($.in(groupsHandler.getAccessibleBasicGroups()));
        }
        // System admin groups, meaning admin groups with a type, rank 1, other admin groups 2 and
        // the rest 3, then name hierarchy; e.g. a typed admin group named Z still precedes an
        // untyped admin group named A.
        query.orderBy(new CaseBuilder()
                // Order admin system groups first
                .when($.nature.eq(BasicGroupNature.ADMIN_GROUP).and($.adminType.isNotNull())).then(1)
                // Other admin groups second
                .when($.nature.eq(BasicGroupNature.ADMIN_GROUP)).then(2)
                // Other groups last
                .otherwise(3).asc(), $.nameHierarchy().asc());
        return query;
    }

    /**
     * Adds length limits for the initial display name (100) and description (4000), and the group
     * set change rule. With automatic moving on, it requires a non-zero positive period and a
     * target taken from the accessible user groups, minus this group when stored.
     */
    private Validator getUserGroupValidator(final UserGroupDTO group) {
        final Validator validator = getBasicValidator();
        fillGroupValidator(group, validator);
        validator.property(UserGroupDTO.INITIAL_GROUP_DISPLAY_NAME, UsersKeys.Groups.INITIAL_GROUP_DISPLAY_NAME).maxLength(100);
        validator.property(UserGroupDTO.INITIAL_GROUP_DESCRIPTION, UsersKeys.Groups.INITIAL_GROUP_DESCRIPTION).maxLength(4000);
        validator.general(object -> {
            final UserGroupDTO dto = (UserGroupDTO) object;
            if (dto.isPersistent()) {
                // A group whose group set has products cannot have its group set changed
                final UserGroup storedUserGroup = find(UserGroup.class, dto.getId());
                if (storedUserGroup.getGroupSet() != null && CollectionHelper.isNotEmpty(storedUserGroup.getGroupSet().getProducts())) {
                    // Clearing the group set counts as a change just as choosing a set with
                    // another id does.
                    final boolean groupChanged = dto.getGroupSet() == null || !dto.getGroupSet().getId().equals(storedUserGroup.getGroupSet().getId());
                    if (groupChanged) {
                        return new ValidationError(UsersKeys.Groups.VALIDATE_NO_GROUP_SET_CHANGE);
                    }
                }
            }
            return null;
        });
        if (group.isMoveUsersAutomatically()) {
            validator.property(UserGroupDTO.MOVE_USERS_AFTER_PERIOD, UsersKeys.Groups.MOVE_USERS_AFTER_PERIOD).required().positiveIntegerNonZero();
            final Set<UserGroup> userGroups = groupsHandler.getAccessibleUserGroups();
            if (group.isPersistent()) {
                final UserGroup storedVersion = find(UserGroup.class, group.getId());
                // Taking the stored group out of the candidates means a group cannot name itself
                // as the target for moving its users.
                userGroups.remove(storedVersion);
            }
            validator.property(UserGroupDTO.MOVE_USERS_TO_GROUP, UsersKeys.Groups.MOVE_USERS_TO_GROUP).required().anyOf(conversionHandler.convertList(GroupVO.class, userGroups));
        }

        return validator;
    }

    /**
     * A user group that is not directly accessible still counts when its group set is accessible;
     * group sets and admin groups must appear in the accessible set themselves.
     */
    private boolean isAccessible(final BasicGroup basicGroup) {
        final Set<BasicGroup> accessibleBasicGroups = groupsHandler.getAccessibleBasicGroups();
        boolean accessible = accessibleBasicGroups.contains(basicGroup);
        if (!accessible && basicGroup instanceof UserGroup) {
            accessible = accessibleBasicGroups.contains(((UserGroup) basicGroup).getGroupSet());
        }
        return accessible;
    }

}
