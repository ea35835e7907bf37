/*
 * Manages networks on top of the generic CRUD base: looking up enabled and default networks,
 * searching with filters and ordering, building form data, and the save and remove hooks. A
 * creation with initial data first validates that data, then saves the network, then runs a
 * NetworkPopulator as the system inside the new network. In the save hooks a null current copy
 * marks a new network. On creation, onBeforeSave stamps the date, records a non-global registering
 * group and clears the default flag elsewhere; onAfterSave then creates the default configuration
 * and admins group and gives the network to the logged non-global admin group. Changes affecting
 * routing or configuration schedule clears of the request data, configuration accessor or products
 * accessor caches.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Predicate;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.logging.LoggingHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.networks.BasicNetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkDTO;
import org.alnovel.model.system.networks.NetworkData;
import org.alnovel.model.system.networks.NetworkInitialAdministrator;
import org.alnovel.model.system.networks.NetworkInitialDataDTO;
import org.alnovel.model.system.networks.NetworkInitialMessageCategory;
import org.alnovel.model.system.networks.NetworkOrderBy;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.networks.NetworkWithInitialDataData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.products.SpecificConfigurationAccess;
import org.alnovel.server.utils.CallableRunnable;
import org.alnovel.server.utils.ReservedUris;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link NetworkService}
 * 
 */
@Service
public class NetworkServiceImpl extends CRUDServiceImpl<Network, QNetwork, NetworkDTO, NetworkData, Void> implements NetworkServiceLocal {

    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private GroupServiceLocal groupService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    /**
     * Runs code under a given invocation context, used here to act as the system within a specific
     * network.
     */
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private LoggingHandler loggingHandler;
    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private LocalizationServiceLocal localizationService;
    @Autowired
    private LanguageServiceLocal languageService;
    /**
     * Builds NetworkPopulator instances with the network and initial data passed as constructor
     * arguments.
     */
    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private ServiceInterceptorServiceLocal serviceInterceptorService;

    public NetworkServiceImpl() {
        // Passes the entity class, its querydsl root and the DTO class to the generic base.
        super(Network.class, QNetwork.network, NetworkDTO.class);
    }

    /**
     * The initial data is validated before the network is saved. The network is then reloaded by
     * the new id, so the populator receives the stored entity, and that id is the result.
     */
    @Override
    public Long createWithData(final NetworkDTO dto, final NetworkInitialDataDTO data) throws FrameworkException {
        validate(data);
        final Long id = save(dto);
        final Network network = find(id);
        // The populator runs in a system context bound to the new network, and the lambda returns
        // the id as the call's result.
        return invokerHandler.runAs(InvocationContext.system(network), () -> {
            final NetworkPopulator populator = beanHandler.autowireWithArgs(NetworkPopulator.class, network, data);
            populator.populate();
            return id;
        });
    }

    /**
     * Returns null for a null VO, or for one with neither an id nor a non-blank internal name.
     * When both are given, the same row must match both: id 5 with name "abc" finds nothing unless
     * network 5 is named "abc". Only enabled networks qualify.
     */
    @Override
    public Network findEnabled(final NetworkVO networkVO) throws FrameworkException {
        if (networkVO == null) {
            return null;
        }
        // Query by id or by internal name (if available)
        final Long id = networkVO.getId();
        final String internalName = networkVO.getInternalName();
        if (id == null && StringHelper.isBlank(internalName)) {
            return null;
        }
        final DBQuery<?> query = rawEntityManagerHandler.from($);
        if (id != null) {
            query.where($.id.eq(id));
        }
        if (StringHelper.isNotBlank(internalName)) {
            query.where($.internalName.eq(internalName));
        }
        query.where($.enabled.isTrue());
        final Network network = query.requiredUniqueResult($);
        if (network == null) {
            // The exception carries the id, which is null when the lookup used only the internal
            // name.
            throw new EntityNotFoundException(entityClass, id);
        }
        return network;
    }

    /**
     * Prefills the basic data from the current configuration with customizeLocalization off, so a
     * new network starts with the configuration's country, language and time zone. The network
     * form data comes from getDataForNew with no params, and every language is offered.
     */
    @Override
    public NetworkWithInitialDataData getDataForNewWithData() throws FrameworkException {
        final ConfigurationAccessor configuration = getConfiguration();

        final BasicNetworkInitialDataDTO basicData = new BasicNetworkInitialDataDTO();
        basicData.setCustomizeLocalization(false);
        basicData.setCountry(configuration.getCountry());
        basicData.setLanguage(conversionHandler.convert(LanguageVO.class, configuration.getLanguage()));
        basicData.setTimeZoneId(configuration.getTimeZoneId());

        final NetworkWithInitialDataData data = new NetworkWithInitialDataData();
        data.setNetworkData(getDataForNew(null));
        data.setBasicData(basicData);

        // Localization options are resolved for the configuration's country and time zone,
        // matching the prefilled values.
        data.setLocalizationData(localizationService.getLocalizationData(
                configuration.getCountry(), configuration.getTimeZoneId()));

        data.setLanguages(conversionHandler.convertList(LanguageVO.class, languageService.list()));
        return data;
    }

    /**
     * Both conditions apply, so a default network that is disabled is not returned; onBeforeSave
     * keeps the default flag on a single network whenever a default one is saved.
     */
    @Override
    public Network getDefault() {
        return from($).where($.defaultNetwork.isTrue(), $.enabled.isTrue()).singleResult($);
    }

    /**
     * Builds the full initial data from the basic data. Account and message category names are
     * localized in the chosen language: the customized one when customizeLocalization is on,
     * otherwise the configuration's language. Initial credit and default credit limit start at
     * zero.
     */
    @Override
    public NetworkInitialDataDTO getInitialData(final BasicNetworkInitialDataDTO basicData) throws FrameworkException {
        validate(basicData);

        final boolean customizeLocalization = basicData.isCustomizeLocalization();
        final ConfigurationAccessor configuration = getConfiguration();
        final Language language = customizeLocalization ? conversionHandler.convert(Language.class, basicData.getLanguage()) : configuration.getLanguage();

        // The conversion copies the basic fields into the wider DTO, which the setters below then
        // complete.
        final NetworkInitialDataDTO initialData = conversionHandler.convert(NetworkInitialDataDTO.class, basicData);

        initialData.setAccountAdminsSpecificConfigurationAccess(SpecificConfigurationAccess.MANAGE_CONTENT);
        initialData.setAdministrator(NetworkInitialAdministrator.NETWORK);
        initialData.setUnlimitedAccount(message(language, GeneralKeys.InitialData.ACCOUNT_TYPE_DEBIT));
        initialData.setSystemAccount(message(language, GeneralKeys.InitialData.ACCOUNT_TYPE_ORGANIZATION));
        initialData.setAdditionalSystemAccount(message(language, GeneralKeys.InitialData.ACCOUNT_TYPE_COMMUNITY));
        initialData.setUserAccount(message(language, GeneralKeys.InitialData.ACCOUNT_TYPE_MEMBER));
        initialData.setInitialCredit(BigDecimal.ZERO);
        initialData.setDefaultCreditLimit(BigDecimal.ZERO);
        initialData.setCreateSampleStaticContent(true);
        initialData.setCreateAdCategories(true);

        // A set, so two categories whose messages resolve to the same text end up as one entry.
        initialData.setMessageCategories(new HashSet<String>());
        for (final NetworkInitialMessageCategory category : NetworkInitialMessageCategory.values()) {
            initialData.getMessageCategories().add(message(language, category.getMessageKey()));
        }

        return initialData;
    }

    /**
     * Only an administrator whose session is outside any network gets a list; every other caller
     * gets null. A global admin sees all enabled networks, while any other admin sees only those
     * managed by their own group. The list is unlimited and sorted by name.
     */
    @Override
    public List<NetworkVO> getManagedNetworks() throws FrameworkException {
        if (isAdmin() && getSessionData().getNetwork() == null) {
            final NetworkQuery networkQuery = new NetworkQuery();
            networkQuery.setUnlimited();
            networkQuery.setOrderBy(NetworkOrderBy.NAME);
            if (!isGlobalAdmin()) {
                final AdminGroupVO adminGroup = conversionHandler.convert(AdminGroupVO.class, getLoggedUser().getGroup());
                networkQuery.setManagedByGroup(adminGroup);
            }
            return search(networkQuery).getPageItems();
        }
        return null;
    }

    /**
     * Only global admins get the list of admin groups to filter by. The default query includes
     * disabled networks, unlike the search default.
     */
    @Override
    public NetworkSearchData getSearchData() {
        final NetworkSearchData data = new NetworkSearchData();
        if (isGlobalAdmin()) {
            final BasicGroupQuery query = new BasicGroupQuery();
            query.setUnlimited();
            query.setNatures(Collections.singleton(BasicGroupNature.ADMIN_GROUP));
            // The query is limited to the admin group nature, which is what makes treating the
            // items as AdminGroupVO hold.
            final List<AdminGroupVO> groups = (List) groupService.search(query).getPageItems();
            data.setGroups(groups);
        }
        final NetworkQuery query = QueryHelper.newQuery(NetworkQuery.class);
        query.setReturnDisabled(true);
        data.setQuery(query);
        return data;
    }

    /**
     * A new network starts enabled. It becomes the default only when no network exists yet, so the
     * first network created is the default.
     */
    @Override
    public Network newEntity(final Void params) {
        final Network network = new Network();
        network.setEnabled(true);
        network.setDefaultNetwork(!hasNetworks());
        return network;
    }

    /**
     * Appends the network's internal name, or "global" when there is no network, to the root URL
     * of the global default configuration. With root R, network "abc" gives R/abc. A null VO, or
     * one with neither id nor name, gives R/global.
     */
    @Override
    public String resolveNetworkUrl(final NetworkVO networkVO) throws FrameworkException {
        final Network network = networkVO == null ? null : findEnabled(networkVO);
        final Configuration globalDefault = configurationHandler.getGlobalDefault();
        final String networkInternalName = network == null ? "global" : network.getInternalName();
        return configurationHandler.getAccessor(globalDefault).getRootUrl() + "/" + networkInternalName;
    }

    @Override
    public Page<NetworkVO> search(final NetworkQuery params) {
        final DBQuery<?> query = from();
        // Limits come from the query params passed to page below, not from a global maximum.
        query.setIgnoreMaxResults(true);
        if (QueryHelper.useParameter(params.getName())) {
            query.where($.name.containsIgnoreCase(params.getName()));
        }
        if (QueryHelper.useParameter(params.getInternalName())) {
            query.where($.internalName.containsIgnoreCase(params.getInternalName()));
        }
        // Disabled networks are excluded unless returnDisabled is set.
        if (!params.isReturnDisabled()) {
            query.where($.enabled.isTrue());
        }
        if (params.isDefaultOnly()) {
            query.where($.defaultNetwork.isTrue());
        }
        final AdminGroup managedByGroup = conversionHandler.convert(AdminGroup.class, params.getManagedByGroup());
        // The group filter is skipped for a null or global group, so a global group does not
        // narrow the results.
        if (managedByGroup != null && managedByGroup.getAdminType() != AdminGroupType.GLOBAL) {
            final QAdminGroup g = QAdminGroup.adminGroup;
            // Adds the admin group as a second query source and keeps only networks contained in
            // that group's managedNetworks.
            query.from(g).where(g.eq(managedByGroup),g.managedNetworks.contains($));
        }

        // Without an explicit order, DATE is used: newest networks first, with ties broken by
        // name.
        final NetworkOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), NetworkOrderBy.DATE);
        switch (orderBy) {
            case DATE:
                query.orderBy($.creationDate.desc(), $.name.asc());
                break;
            case NAME:
                query.orderBy($.name.asc());
                break;
        }
        return query.page(NetworkVO.class, params,$);
    }

    /**
     * The parent configuration is filled only for persistent networks, taken as the parent of the
     * network's default configuration.
     */
    @Override
    public NetworkDTO toDTO(final Network entity) {
        final NetworkDTO dto = super.toDTO(entity);
        if (dto.isPersistent()) {
            dto.setParentConfiguration(conversionHandler.convert(ConfigurationDetailedVO.class, entity.getDefaultConfiguration().getParent()));
        }
        return dto;
    }

    /**
     * The internal name cannot equal any reserved URI, since resolveNetworkUrl uses it as a path
     * segment after the root URL.
     */
    @Override
    protected void addCustomInternalNameValidations(final Property internalName, final NetworkDTO dto) {
        internalName.noneOf(ReservedUris.all());
    }

    /**
     * Builds the form data. The session group is cast to AdminGroup, so the caller must be an
     * administrator. Global admins choose among all configurations and managing groups. Other
     * admins see only the configurations their group may use as parents, sorted by hierarchy.
     */
    @Override
    protected NetworkData getData(final Network network) {
        final NetworkData data = new NetworkData();
        data.setDto(toDTO(network));

        final SessionData sessionData = getSessionData();
        final AdminGroup group = (AdminGroup) sessionData.getGroup();
        if (sessionData.isGlobalAdmin()) {
            // Works on a copy so that adding the current group does not change the entity's own
            // set; the logged global admin's group is always among the offered options.
            final Set<AdminGroup> managedByGroups = new HashSet<AdminGroup>(network.getManagedByGroups());
            managedByGroups.add(group);
            data.setManagedByGroups(conversionHandler.convertList(AdminGroupVO.class, CollectionHelper.sort(managedByGroups)));
            data.setConfigurations(configurationService.list());
        } else {
            final List<Configuration> configurations = configurationService.sortByHierarchy(group.getPossibleParentConfigurations());
            data.setConfigurations(conversionHandler.convertList(ConfigurationDetailedVO.class, configurations));

            // When creating and there is a single possible parent configuration, use it as default
            if (network.isTransient() && CollectionHelper.size(configurations) == 1) {
                data.getDto().setParentConfiguration(CollectionHelper.first(data.getConfigurations()));
            }
        }

        // Only a stored network can have service interceptors to report on.
        if (network.isPersistent()) {
            data.setHasEnabledServiceInterceptors(serviceInterceptorService.hasEnabledInterceptors(network));
        }

        return data;
    }

    /**
     * Always required, as the internal name forms the network's URL segment.
     */
    @Override
    protected boolean isEntityInternalNameRequired() {
        return true;
    }

    /**
     * After removal, the logged admin's non-global group drops the network from its managed set.
     * When that set becomes empty, the group's admin product loses the specific-networks
     * permission and the products accessor cache is scheduled for clearing. A logged user is
     * assumed to belong to an admin group.
     */
    @Override
    protected void onAfterRemove(final Network network) {
        invalidateRequestDataCache();
        final SessionData sessionData = getSessionData();
        final BasicUser user = sessionData.getLoggedBasicUser();

        // Remove the managed network from the specific network admins
        if (user != null) {
            final AdminGroup group = (AdminGroup) user.getUser().getGroup();
            if (group.getAdminType() != AdminGroupType.GLOBAL) {
                final Set<Network> managedNetworks = group.getManagedNetworks();
                managedNetworks.remove(network);
                if (managedNetworks.isEmpty()) {
                    group.getAdminProduct().getPermissions().remove(Permission.SPECIFIC_NETWORKS_MANAGE);
                    cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
                }
            }
        }
    }

    @Override
    protected void onAfterSave(final Network network, final Network currentCopy, final Object dataFromOnBeforeSave) {
        // A null current copy means the network was just created.
        if (currentCopy == null) {
            // Creating the default configuration
            final Configuration configuration = configurationService.createDefaultForNetwork(network);
            // Each new network gets its own default configuration, created before the admins
            // group.
            network.setDefaultConfiguration(configuration);

            // Creating the default network admins group
            invokerHandler.runAs(InvocationContext.system(network), new CallableRunnable() {
                @Override
                public void run() {
                    final AdminGroup administrators = groupService.createNetworkAdmins(network);
                    network.setAdministrators(administrators);
                }
            });

            final SessionData sessionData = getSessionData();
            final BasicUser user = sessionData.getLoggedBasicUser();
            if (user != null) {
                final AdminGroup group = (AdminGroup) user.getUser().getGroup();
                if (group.getAdminType() != AdminGroupType.GLOBAL) {
                    final Set<Network> managedNetworks = group.getManagedNetworks();

                    // Add the managed network to the specific network admins
                    if (managedNetworks.isEmpty()) {
                        group.getAdminProduct().getPermissions().add(Permission.SPECIFIC_NETWORKS_MANAGE);
                        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
                    }
                    managedNetworks.add(network);
                }
            }
            invalidateRequestDataCache();

            // Admins are notified only on creation, after the caches are scheduled for clearing.
            notificationHandler.admin().networkCreated(network);
        } else {
            final boolean internalNameChanged = !ObjectHelper.equalsOrBothNull(network.getInternalName(), currentCopy.getInternalName());
            // XOR is true only when the flag flipped: true ^ false is true, while true ^ true is
            // false.
            final boolean defaultChanged = network.isDefaultNetwork() ^ currentCopy.isDefaultNetwork();
            final boolean enabledChanged = network.isEnabled() ^ currentCopy.isEnabled();
            if (defaultChanged) {
                // Invalidate the loggers of the network
                final String logDir = configurationHandler.getAccessor(network.getDefaultConfiguration()).getLogDir();
                loggingHandler.invalidateLoggers(logDir, currentCopy.getInternalName());
            }
            // Any of these three changes affects how requests resolve to networks, so the request
            // data cache is cleared.
            if (internalNameChanged || defaultChanged || enabledChanged) {
                invalidateRequestDataCache();
            }
            if (defaultChanged || enabledChanged) {
                cacheHandler.scheduleClear(CacheType.CONFIGURATION_ACCESSOR);
            }

        }
    }

    /**
     * On creation, stamps the creation date and records the logged admin's group as registering
     * group when that group is not global. Always returns null, so onAfterSave receives no extra
     * data.
     */
    @Override
    protected Object onBeforeSave(final Network network, final Network currentCopy) {
        if (currentCopy == null) {
            network.setCreationDate(new Date());
            final SessionData sessionData = getSessionData();
            final BasicUser basicUser = sessionData.getLoggedBasicUser();
            if (basicUser != null) {
                final AdminGroup group = (AdminGroup) basicUser.getUser().getGroup();
                if (group.getAdminType() != AdminGroupType.GLOBAL) {
                    network.setRegisteredByGroup(group);
                }
            }
        }
        if (network.isDefaultNetwork()) {
            // Only one network can be the default: unset the flag on the others
            for (final Network current : from($).where($.defaultNetwork.isTrue()).list($)) {
                if (!current.equals(network)) {
                    current.setDefaultNetwork(false);
                }
            }
        }
        return null;
    }

    /**
     * Networks add no mappings to the registry.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {

    }

    /**
     * A default network cannot be disabled. For a new network created outside a system session by
     * a non-global admin, the group's network quota is enforced. The parent configuration is also
     * required and must be one of the group's possible parents.
     */
    @Override
    protected Validator resolveValidator(final NetworkDTO dto) {
        final Validator validator = new Validator();
        if (dto.isDefaultNetwork() && !dto.isEnabled()) {
            validator.general(GeneralValidations.invalid(SystemKeys.Networks.ERROR_CANNOT_DISABLE_DEFAULT));
        }
        final SessionData sessionData = getSessionData();
        if (dto.isTransient() && !sessionData.isSystem()) {
            final BasicUser user = sessionData.getLoggedBasicUser();
            final AdminGroup group = (AdminGroup) user.getUser().getGroup();
            if (group.getAdminType() != AdminGroupType.GLOBAL) {
                final Integer maxManagedNetworks = group.getMaxManagedNetworks();
                // A limit of zero is exceeded at once. Otherwise the current count is compared: a
                // limit of 3 with 3 managed networks is exceeded. A null limit means there is no
                // limit.
                boolean exceeded = maxManagedNetworks != null && maxManagedNetworks.intValue() == 0;
                if (!exceeded) {
                    final int actual = group.getManagedNetworks().size();
                    exceeded = maxManagedNetworks != null && actual >= maxManagedNetworks.intValue();
                }
                if (exceeded) {
                    validator.general(GeneralValidations.invalid(SystemKeys.Networks.ERROR_MAXIMUM_MANAGED_NETWORKS, maxManagedNetworks));
                }
                validator.property(NetworkDTO.PARENT_CONFIGURATION, SystemKeys.Networks.PARENT_CONFIGURATION).required().entity(Configuration.class, new BaseEntityValidation<Configuration>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final Configuration configuration) {
                        // The entity validation accepts only configurations in the group's set of
                        // possible parent configurations.
                        return group.getPossibleParentConfigurations().contains(configuration);
                    }
                });
            }
        }

        return validator;
    }

    private boolean hasNetworks() {
        // True as soon as any network row exists, disabled ones included.
        return from($).hasResults();
    }

    private void invalidateRequestDataCache() {
        cacheHandler.scheduleClear(CacheType.REQUEST_DATA);
    }

    /**
     * Localization fields are checked only when customizing; the time zone is optional but, when
     * given, must be a known id. The administrator, currency and account checks apply only to the
     * full NetworkInitialDataDTO, so getInitialData validates just the localization part.
     */
    private void validate(final BasicNetworkInitialDataDTO basicData) {
        final Validator validator = new Validator();
        if (basicData.isCustomizeLocalization()) {
            validator.property(NetworkInitialDataDTO.LANGUAGE, SystemKeys.Configurations.DEFAULT_LANGUAGE).required();
            validator.property(NetworkInitialDataDTO.COUNTRY, SystemKeys.Configurations.COUNTRY).required().anyOf(localizationService.listCountryCodes());
            validator.property(NetworkInitialDataDTO.TIME_ZONE_ID, SystemKeys.Configurations.TIME_ZONE_ID).anyOf(localizationService.listTimeZoneIds());
        }
        if (basicData instanceof NetworkInitialDataDTO) {
            final NetworkInitialDataDTO data = (NetworkInitialDataDTO) basicData;
            // Administrator fields are validated only when an administrator option is set.
            if (data.getAdministrator() != null) {
                validator.property(NetworkInitialDataDTO.ADMIN_NAME, UsersKeys.Users.NAME).required().length(5, 100).maxWordSize(50);
                validator.property(NetworkInitialDataDTO.ADMIN_USERNAME, UsersKeys.Users.USERNAME).required().length(3, 20);
                validator.property(NetworkInitialDataDTO.ADMIN_EMAIL, UsersKeys.Users.EMAIL).required().email();

                // Password rules follow the channel's access password type and also receive the
                // chosen admin username.
                final PasswordType passwordType = getSessionData().getChannelConfiguration().getAccessPassword();
                final Property password = validator.property(NetworkInitialDataDTO.ADMIN_PASSWORD, UsersKeys.Users.PASSWORD).required();
                passwordService.addValidations(password, null, data.getAdminUsername(), passwordType);
                final String adminPassword = data.getAdminPassword();
                // The confirmation is checked only against a non-blank password. anyOf with that
                // single value means it must equal the password exactly.
                if (StringHelper.isNotBlank(adminPassword)) {
                    validator.property(NetworkInitialDataDTO.ADMIN_CONFIRM_PASSWORD, UsersKeys.Users.CONFIRM_PASSWORD).required().anyOf(adminPassword);
                }
            }
            validator.property(NetworkInitialDataDTO.CURRENCY_NAME, GeneralKeys.InitialData.CURRENCY_NAME).required().maxLength(100);
            validator.property(NetworkInitialDataDTO.CURRENCY_SYMBOL, GeneralKeys.InitialData.CURRENCY_SYMBOL).required().maxLength(19);
            // The unlimited and additional system account names are optional, but limited to 100
            // characters when given.
            validator.property(NetworkInitialDataDTO.UNLIMITED_ACCOUNT, GeneralKeys.InitialData.UNLIMITED_ACCOUNT).maxLength(100);
            validator.property(NetworkInitialDataDTO.SYSTEM_ACCOUNT, GeneralKeys.InitialData.SYSTEM_ACCOUNT).required().maxLength(100);
            validator.property(NetworkInitialDataDTO.ADDITIONAL_SYSTEM_ACCOUNT, GeneralKeys.InitialData.ADDITIONAL_SYSTEM_ACCOUNT).maxLength(100);
            validator.property(NetworkInitialDataDTO.USER_ACCOUNT, GeneralKeys.InitialData.USER_ACCOUNT).required().maxLength(100);
        }
        validate(validator, basicData);
    }
}
