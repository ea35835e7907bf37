/*
 * Manages system configurations, which form a tree: each configuration has a parent and sets of
 * defined and locked property names. Properties a configuration does not define are cleared on
 * save, and getData reads the inherited values from the parent's accessor. Saves pass through the
 * CRUDServiceImpl hooks in this order: resolveValidator checks the DTO, toEntity rebuilds the
 * entity while keeping stored passwords, onBeforeSave normalises properties, root URL and path,
 * and onAfterSave propagates root URLs and schedules reindexing. Read paths convert entities or
 * accessors to DTOs and view data, hiding passwords and the map server API key. Locale defaults
 * come from formatting a fixed date with the JDK's short formats.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.SetPath;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.contentmanagement.QTheme;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.AddressConfiguration;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ConfigurationGuestProfileField;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QConfigurationGuestProfileField;
import org.alnovel.entities.system.SmtpConfiguration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.logging.LoggingHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.contentmanagement.themes.ThemeUsage;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.AccountNumberConfigurationDTO;
import org.alnovel.model.system.configurations.ActiveChannelConfigurationData;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationGuestProfileFieldDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.configurations.CustomSessionConfigurationDTO;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.model.system.configurations.DictionaryVO;
import org.alnovel.model.system.configurations.LinkGenerationConfigurationDTO;
import org.alnovel.model.system.configurations.OutboundSmsConfigurationDTO;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.configurations.SmtpConfigurationDTO;
import org.alnovel.model.system.configurations.UserFormatConfigurationDTO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.server.utils.ReservedUris;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Binds the generic CRUD base to Configuration entities. The protected methods below override
 * CRUDServiceImpl hooks, and the public methods serve other services through
 * ConfigurationServiceLocal.
 */
@Service
public class ConfigurationServiceImpl extends
		CRUDServiceImpl<Configuration, QConfiguration, ConfigurationDTO, ConfigurationData, ConfigurationVO> implements
		ConfigurationServiceLocal {

	/**
	 * Maps each property that must be filled to the message key that labels it in validation
	 * errors. resolveValidator marks an entry required only when the edited configuration is the
	 * global default or defines that property, so a value left to be inherited is never forced.
	 */
	private static final Map<Property<?, ?>, MessageKey> REQUIRED_PROPERTIES = new HashMap<Property<?, ?>, MessageKey>();

	static {
		REQUIRED_PROPERTIES.put(ConfigurationDTO.APPLICATION_NAME, SystemKeys.Configurations.APPLICATION_NAME);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.APPLICATION_USERNAME, SystemKeys.Configurations.APPLICATION_USERNAME);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.ROOT_URL, SystemKeys.Configurations.ROOT_URL);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.ALLOW_ACCESS_MODE, SystemKeys.Configurations.ALLOW_ACCESS_MODE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.AUTOCOMPLETE_RESULTS, SystemKeys.Configurations.AUTOCOMPLETE_RESULTS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_RESULTS, SystemKeys.Configurations.MAX_RESULTS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.USER_FORMAT_CONFIGURATION, SystemKeys.Configurations.USER_FORMAT);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.DEFAULT_LANGUAGE, SystemKeys.Configurations.DEFAULT_LANGUAGE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.COUNTRY, SystemKeys.Configurations.COUNTRY);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.NUMBER_FORMAT, SystemKeys.Configurations.NUMBER_FORMAT);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.DATE_FORMAT, SystemKeys.Configurations.DATE_FORMAT);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.DISTANCE_UNIT, SystemKeys.Configurations.DISTANCE_UNIT);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_RESULTS_ON_MAP, SystemKeys.Configurations.MAX_RESULTS_ON_MAP);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.DEFAULT_MAP_ZOOM_WEB, SystemKeys.Configurations.DEFAULT_MAP_ZOOM_WEB);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.DEFAULT_MAP_ZOOM_MOBILE,
				SystemKeys.Configurations.DEFAULT_MAP_ZOOM_MOBILE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.TIME_FORMAT, SystemKeys.Configurations.TIME_FORMAT);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.LIST_SEPARATOR, SystemKeys.Configurations.LIST_SEPARATOR);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.TIME_ZONE_ID, SystemKeys.Configurations.TIME_ZONE_ID);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_UPLOAD_SIZE, SystemKeys.Configurations.MAX_UPLOAD_SIZE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_USER_TEMP_IMAGES, SystemKeys.Configurations.MAX_USER_TEMP_IMAGES);
		REQUIRED_PROPERTIES
				.put(ConfigurationDTO.MAX_GUEST_TEMP_IMAGES, SystemKeys.Configurations.MAX_GUEST_TEMP_IMAGES);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_IMAGE_DIMENSIONS, SystemKeys.Configurations.MAX_IMAGE_DIMENSIONS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_MEDIUM_THUMB_DIMENSIONS, SystemKeys.Configurations.MAX_MEDIUM_THUMB_DIMENSIONS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_SMALL_THUMB_DIMENSIONS, SystemKeys.Configurations.MAX_SMALL_THUMB_DIMENSIONS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_PNG_SIZE, SystemKeys.Configurations.MAX_PNG_SIZE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.JPEG_QUALITY, SystemKeys.Configurations.JPEG_QUALITY);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.USERS_MENU_TYPE, SystemKeys.Configurations.USERS_MENU_TYPE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.GUESTS_MENU_TYPE, SystemKeys.Configurations.GUESTS_MENU_TYPE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.LOG_DIR, SystemKeys.Configurations.LOG_DIR);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_FILES_PER_LOG, SystemKeys.Configurations.MAX_FILES_PER_LOG);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_LOG_FILE_SIZE, SystemKeys.Configurations.MAX_LOG_FILE_SIZE);
	}
	
	/**
	 * These properties are skipped by the generic conversion in both directions and are filled by
	 * hand in anyToDTO and toEntity. Passwords must not reach the DTO. Dictionaries are plain
	 * names on the entity but DictionaryVO objects on the DTO. Profile fields go through
	 * profileFieldHandler. The API key is written only when the DTO flags it as set.
	 */
	private static final Object[] EXCLUDED_PROPERTIES_FROM_CONVERSION = new Object[] {
		ConfigurationDTO.SMTP_CONFIGURATION, ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, 
		ConfigurationDTO.GUEST_PROFILE_FIELDS, ConfigurationDTO.DICTIONARIES, 
		ConfigurationDTO.MAP_SERVER_API_KEY , ConfigurationDTO.PROFILE_FIELDS_IN_ACCOUNT};

	/**
	 * Upper bound on the profile fields in both the user format and the user short format,
	 * enforced with maxElements in resolveValidator.
	 */
	private static final int MAX_USER_FORMAT_FIELDS = 5;
	/**
	 * Upper limit for the MAX_RESULTS property; resolveValidator pairs it with a lower limit of 40
	 * when that property is defined.
	 */
	private static final int MAX_RESULTS = 99999;

	/**
	 * Orders dictionaries by label, with an entry labelled unaccent always first. For example,
	 * labels [pt, unaccent, en] sort to [unaccent, en, pt]. listDictionaries fills blank labels
	 * before sorting with this comparator.
	 */
	private static class DictionaryComparator implements Comparator<DictionaryVO> {
		private static final DictionaryComparator INSTANCE = new DictionaryComparator();

		/**
		 * Two unaccent labels compare equal, and whichever single side is unaccent sorts first.
		 * All other pairs use plain, case-sensitive String ordering.
		 */
		@Override
		public int compare(final DictionaryVO o1, final DictionaryVO o2) {
			String l1 = o1.getLabel();
			String l2 = o2.getLabel();
			if (l1.equals("unaccent")) {
				return l2.equals("unaccent") ? 0 : -1;
			} else if (l2.equals("unaccent")) {
				return +1;
			} else {
				return l1.compareTo(l2);
			}
		}
	}

	@Autowired
	private ChannelServiceLocal channelService;
	@Autowired
	private GroupServiceLocal groupService;
	@Autowired
	private AdCustomFieldServiceLocal adCustomFieldService;
	@Autowired
	private LanguageServiceLocal languageService;
	@Autowired
	private NetworkServiceLocal networkService;
	@Autowired
	private LocalizationServiceLocal localizationService;
	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;
	@Autowired
	private LoggingHandler loggingHandler;
	@Autowired
	private CacheHandler cacheHandler;
	@Autowired
	private UserCustomFieldServiceLocal userCustomFieldService;
	@Autowired
	private CustomScriptServiceLocal customScriptService;
	@Autowired
	private NativeQueryHandler nativeQueryHandler;
	@Autowired
	private BackgroundTaskHandler backgroundTaskHandler;
	@Autowired
	private AlnovelProperties alnovelProperties;

	public ConfigurationServiceImpl() {
		super(Configuration.class, QConfiguration.configuration, ConfigurationDTO.class);
	}

	/**
	 * Clearing is scheduled rather than done at once. onBeforeSave, onAfterRemove and removeGroup
	 * call this so that accessors cached with old values are discarded.
	 */
	@Override
	public void clearAccessorCache() {
		cacheHandler.scheduleClear(CacheType.CONFIGURATION_ACCESSOR);
	}

	/**
	 * Builds and persists the default configuration of a network and marks it with the NETWORK
	 * default type. The name is the localised default-network message cut to 100 characters.
	 * onBeforeSave is run by hand with a null current copy, so its creation branch applies. The
	 * entity is then persisted directly through rawEntityManagerHandler.
	 */
	@Override
	public Configuration createDefaultForNetwork(final Network network) throws FrameworkException {
		Configuration configuration = new Configuration();

		// A network without its own parent configuration is placed under the default from
		// configurationHandler.
		Configuration parent = network.getParentConfiguration();
		if (parent == null) {
			parent = configurationHandler.getDefault();
		}
		configuration.setParent(parent);

		configuration.setNetwork(network);
		configuration.setName(StringHelper.truncate(message(SystemKeys.Configurations.DEFAULT_FOR_NETWORK,
				network.getName()), 100));
		configuration.setInternalName("networkDefault");
		configuration.setDefaultType(DefaultConfigurationType.NETWORK);
		// Starts with just unaccent, because onBeforeSave marks DICTIONARIES as defined for any
		// configuration with a default type.
		configuration.setDictionaries(CollectionHelper.asSet("unaccent"));
		// Must run before persist. It creates the defined and locked sets, adds DICTIONARIES as
		// the only defined property, and clears every other configurable property. It also stamps
		// the image and sitemap dates, copies the parent's root URL and strips its trailing
		// slashes.
		onBeforeSave(configuration, null);
		rawEntityManagerHandler.persist(configuration);

		return configuration;
	}

	/**
	 * Resolves the VO to its entity, asks configurationHandler for that entity's accessor and
	 * delegates to toActiveConfiguration.
	 */
	@Override
	public ActiveConfigurationData getActiveConfiguration(final ConfigurationVO configurationVO) {
		Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
		ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);
		return toActiveConfiguration(ActiveConfigurationData.class, accessor);
	}

	@Override
	public List<Configuration> getConfigurationTreePath(final Configuration configuration) {
		// The list from getAncestors is changed in place. Global entries are removed for
		// non-global users, and the list is then reversed before it is returned.
		List<Configuration> configurationTreePath = configurationHandler.getAncestors(configuration);
		if (!getLoggedUser().isGlobal()) {
			// Network admins should not see global configurations
			configurationTreePath.removeIf(NetworkedEntity::isGlobal);
		}
		Collections.reverse(configurationTreePath);
		return configurationTreePath;
	}

	@Override
	public ConfigurationVO getDefault() throws FrameworkException {
		return conversionHandler.convert(ConfigurationVO.class, configurationHandler.getDefault());
	}

	/**
	 * Converts whatever listVisible returns, so the same permission and network rules apply to
	 * this list.
	 */
	@Override
	public List<ConfigurationDetailedVO> list() throws FrameworkException {
		return conversionHandler.convertList(ConfigurationDetailedVO.class, listVisible());
	}

	/**
	 * Lists every configuration regardless of network or permissions, sorted ascending by
	 * nameHierarchy.
	 */
	@Override
	public List<Configuration> listAll() {
		return from().orderBy($.nameHierarchy().asc()).list($);
	}

	/**
	 * Maps the usage to the matching theme column. Usages other than LOGGED_USERS, GUESTS and
	 * MOBILE return an empty list without running a query.
	 */
	@Override
	public List<Configuration> listByThemeUsage(final Theme theme, final ThemeUsage usage) throws FrameworkException {
		QTheme property;
		switch (usage) {
			case LOGGED_USERS:
				property = $.usersTheme();
				break;
			case GUESTS:
				property = $.guestsTheme();
				break;
			case MOBILE:
				property = $.mobileTheme();
				break;
			default:
				// Other usages are not bound to configurations
				return Collections.emptyList();
			
		}
		return from().where(property.eq(theme)).orderBy($.nameHierarchy().asc()).list($);
	}

	@Override
	public List<Configuration> listVisible() throws FrameworkException {
		SessionData sessionData = getSessionData();
		// Inside a network, users without SYSTEM_CONFIGURATION_VIEW get only the configurations
		// their admin product lets them manage. A session without a network falls through to the
		// query even without the permission, and then sees the configurations that have no
		// network.
		if (!sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) && sessionData.getNetwork() != null) {
			return sessionData.getProducts().admin().getManageConfigurations();
		}
		Network network = sessionData.getNetwork();
		return from().where(network == null ? $.network().isNull() : $.network().eq(network)).orderBy(
				$.nameHierarchy().asc()).list($);
	}

	/**
	 * Creates an unsaved configuration under the given parent. An IllegalArgumentException is
	 * raised when the VO converts to no entity, since a new configuration must have a parent,
	 * which resolveValidator also requires.
	 */
	@Override
	public Configuration newEntity(final ConfigurationVO parentVO) {
		Configuration parent = conversionHandler.convert(Configuration.class, parentVO);
		if (parent == null) {
			throw new IllegalArgumentException();
		}
		Configuration configuration = new Configuration();
		configuration.setParent(parent);
		return configuration;
	}

	/**
	 * Removes a group from the five group sets of every configuration that holds it; groups that
	 * are not UserGroup instances are ignored. possibleInitialGroups is a set of user groups, and
	 * the double cast lets removeFromGroup treat it like the basic group paths. The |= operator
	 * records whether any set changed, so the cache is cleared once and only when needed.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void removeGroup(final Group group) {
		if (group instanceof UserGroup) {
			boolean changed = false;
			UserGroup userGroup = (UserGroup) group;
			changed |= removeFromGroup(userGroup, $.groupsForUserSearch);
			changed |= removeFromGroup(userGroup, $.groupsForViewProfile);
			changed |= removeFromGroup(userGroup, $.groupsForUserDirectory);
			// The initial groups path is handled as a path of basic groups
			changed |= removeFromGroup(userGroup,
					(SetPath<BasicGroup, QBasicGroup>) (SetPath<?, ?>) $.possibleInitialGroups);
			changed |= removeFromGroup(userGroup, $.visibleAdGroups);
			if (changed) {
				clearAccessorCache();
			}
		}
	}

	/**
	 * Writes one property through a bean wrapper under the name derived from the query path, then
	 * records it as defined. Without that record, onBeforeSave would clear the value again on the
	 * next save.
	 */
	@Override
	public <T> void setConfiguration(final Configuration configuration, final Path<T> path, final T value) {
		BeanWrapper bean = InvocationContext.wrap(configuration);
		String propertyName = PropertyHelper.getPropertyName(path);
		bean.setPropertyValue(propertyName, value);
		configuration.getDefinedProperties().add(propertyName);
	}

	/**
	 * Builds a Locale from the language template's ISO code and the given country, then derives
	 * the number, date and time formats from it.
	 */
	@Override
	public void setLocalization(final Configuration configuration, final Language language, final String country,
			final String timeZoneId) throws FrameworkException {
		BuiltinLanguage builtinLanguage = language.getTemplate();
		Locale locale = new Locale(builtinLanguage.getIsoLanguage(), country);

		setConfiguration(configuration, $.country, country);
		setConfiguration(configuration, $.defaultLanguage(), language);
		setConfiguration(configuration, $.timeZoneId, timeZoneId);

		// Set the number / date formats by default, according to the selected
		// language and country
		setConfiguration(configuration, $.numberFormat, resolveNumberFormat(locale));
		setConfiguration(configuration, $.dateFormat, resolveDateFormat(locale));
		setConfiguration(configuration, $.timeFormat, resolveTimeFormat(locale));
		// Runs after the number format has been set, because it reads that format back. Comma as
		// decimal gives a semicolon list separator; any other number format gives a comma.
		setConfiguration(configuration, $.listSeparator,
				configuration.getNumberFormat() == NumberFormat.COMMA_AS_DECIMAL ? ListSeparator.SEMI_COLON
						: ListSeparator.COMMA);
	}

	/**
	 * Reloads the given configurations in nameHierarchy order. An empty input returns an empty
	 * list without running an IN query.
	 */
	@Override
	public List<Configuration> sortByHierarchy(final Collection<Configuration> configurations)
			throws FrameworkException {
		if (CollectionHelper.isEmpty(configurations)) {
			return Collections.emptyList();
		}
		return rawEntityManagerHandler.from($).where($.in(configurations)).orderBy($.nameHierarchy().asc()).list($);
	}

	/**
	 * Builds the view of the effective settings of one configuration. The generic conversion
	 * copies from the accessor but leaves out dictionaries and the API key, which are replaced
	 * below. The method then adds the tree path, the groups using the configuration, the channel
	 * settings, the selected dictionaries, the guest and account profile fields and the country
	 * name. SMTP and SMS passwords are nulled, and the API key becomes a set or not-set flag.
	 */
	@Override
	public <T extends ActiveConfigurationData> T toActiveConfiguration(final Class<T> dataType,
			final ConfigurationAccessor accessor) throws FrameworkException {
        Configuration configuration = accessor.getConfiguration();
		T data = conversionHandler.convertExcluding(dataType, accessor, ActiveConfigurationData.DICTIONARIES,
				ActiveConfigurationData.MAP_SERVER_API_KEY);
		List<Configuration> configurationTreePath = getConfigurationTreePath(configuration);
		data.setConfigurationTreePath(conversionHandler.convertList(ConfigurationVO.class, configurationTreePath));

		data.setForGuests(configuration.isForGuests());
		data.setUsedByGroups(conversionHandler.convertList(BasicGroupVO.class,
				groupService.getGroupsUsingConfiguration(configuration)));

		// Hide the smtp and outbound sms passwords
		SmtpConfigurationDTO smtp = data.getSmtpConfiguration();
		// The DTOs converted from the accessor may still carry passwords; nulling them keeps the
		// secrets out of the returned data.
		if (smtp != null) {
			smtp.setPassword(null);
		}
		OutboundSmsConfigurationDTO sms = data.getOutboundSmsConfiguration();
		if (sms != null) {
			sms.setPassword(null);
		}

		// Hide the map server api key
		data.setMapServerApiKeySet(StringHelper.isNotBlank(configuration.getMapServerApiKey()));

		// Only channels for which the accessor returns a channel configuration are included. Each
		// entry gets its channel VO attached.
		List<Channel> channels = channelService.listAll();
		List<ActiveChannelConfigurationData> channelConfigurations = new ArrayList<ActiveChannelConfigurationData>();
		for (Channel channel : channels) {
			ChannelConfiguration channelConfiguration = accessor.getChannelConfiguration(channel);
			if (channelConfiguration == null) {
				continue;
			}
			ActiveChannelConfigurationData activeChannelConfData = conversionHandler.convert(
					ActiveChannelConfigurationData.class, channelConfiguration);
			activeChannelConfData.setChannel(conversionHandler.convert(ChannelVO.class, channel));
			channelConfigurations.add(activeChannelConfData);
		}
		data.setChannelConfigurations(channelConfigurations);

		// Check which dictionaries are used in the current configuration
		List<DictionaryVO> dictionaries = listDictionaries();
		final Set<String> selectedDictionaries = accessor.getDictionaries();
		// Keeps the database dictionaries whose names the accessor has selected. The list stays in
		// DictionaryComparator order because removeIf preserves order.
		dictionaries.removeIf(dictionary -> !selectedDictionaries.contains(dictionary.getDictionary()));
		data.setDictionaries(dictionaries);

		data.setGuestProfileFields(toGuestProfileFieldsDTOs(accessor.getGuestProfileFields()));

		// Replaces the values from the generic conversion with their VO forms through
		// profileFieldHandler.
		data.setProfileFieldsInAccount(profileFieldHandler.toVOs(data.getProfileFieldsInAccount()));
		data.setProfileFieldInAccountTitle(profileFieldHandler.toVO(data.getProfileFieldInAccountTitle()));
		// After this line the country field holds the localised country name, not the code.
		data.setCountry(localizationService.getCountryName(data.getCountry()));

		return data;
	}

	/**
	 * Converts the accessor first and then fills in the address configuration, so address settings
	 * overwrite same-named values. The enabled and required field lists are sorted, and the
	 * default country is the accessor's country.
	 */
	@Override
	public AddressConfigurationData toAddressConfiguration(final ConfigurationAccessor accessor)
			throws FrameworkException {
		AddressConfigurationData data = conversionHandler.convert(AddressConfigurationData.class, accessor);
		conversionHandler.fill(accessor.getAddressConfiguration(), data);
		CollectionHelper.sort(data.getEnabledAddressFields());
		CollectionHelper.sort(data.getRequiredAddressFields());

		data.setDefaultCountry(accessor.getCountry());
		return data;
	}

	@Override
	public ConfigurationDTO toDTO(final Configuration configuration) {
		return anyToDTO(configuration);
	}

	/**
	 * Rebuilds the entity from a DTO. The DTO never carries stored passwords, since anyToDTO
	 * excludes them. So for an existing configuration the current SMTP and SMS passwords are read
	 * first and written back unless the DTO marks a new one as set. The excluded properties are
	 * then filled by hand.
	 */
	@Override
	public Configuration toEntity(final ConfigurationDTO dto) {
		String smtpPassword = null;
		String outboundSmsPassword = null;
		if (dto.isPersistent()) {
			// When persistent, fetch the current passwords, which are kept
			// unless new ones are set
			Configuration configuration = find(dto.getId());
			SmtpConfiguration smtpConfiguration = configuration.getSmtpConfiguration();
			smtpPassword = smtpConfiguration == null ? null : smtpConfiguration.getPassword();

			OutboundSmsConfiguration outboundSmsConfiguration = configuration.getOutboundSmsConfiguration();
			outboundSmsPassword = outboundSmsConfiguration == null ? null : outboundSmsConfiguration.getPassword();
		}

		// The generic conversion skips EXCLUDED_PROPERTIES_FROM_CONVERSION; every one of them is
		// set explicitly below.
		final Configuration configuration = super.toEntity(dto);

		// Leaves the key untouched unless the DTO flags it as set. Because toActiveConfiguration
		// sends only a flag, an unchanged form does not wipe the stored key.
		if (dto.isMapServerApiKeySet()) {
			configuration.setMapServerApiKey(dto.getMapServerApiKey());
		}

		SmtpConfigurationDTO smtpConfigurationDTO = dto.getSmtpConfiguration();
		if (smtpConfigurationDTO != null) {
			SmtpConfiguration smtpConfiguration = conversionHandler.convertExcluding(SmtpConfiguration.class,
					smtpConfigurationDTO, SmtpConfigurationDTO.PASSWORD);
			// If isPasswordSet is false, the stored password is kept. If it is true, the stored
			// one is replaced by the DTO's value, even when that value is null.
			if (smtpConfigurationDTO.isPasswordSet()) {
				smtpPassword = smtpConfigurationDTO.getPassword();
			}
			smtpConfiguration.setPassword(smtpPassword);
			configuration.setSmtpConfiguration(smtpConfiguration);
		}

		OutboundSmsConfigurationDTO outboundSmsConfigurationDTO = dto.getOutboundSmsConfiguration();
		if (outboundSmsConfigurationDTO != null) {
			OutboundSmsConfiguration outboundSmsConfiguration = conversionHandler.convertExcluding(
					OutboundSmsConfiguration.class, outboundSmsConfigurationDTO, OutboundSmsConfigurationDTO.PASSWORD);
			if (outboundSmsConfigurationDTO.isPasswordSet()) {
				outboundSmsPassword = outboundSmsConfigurationDTO.getPassword();
			}
			outboundSmsConfiguration.setPassword(outboundSmsPassword);
			// Script parameters are dropped when no script is selected.
			if (outboundSmsConfiguration.getScript() == null) {
				outboundSmsConfiguration.setScriptParameters(null);
			}
			if (outboundSmsConfiguration.isAsciiOnly()) {
				// When sending ASCII only, just force a value to the encoding field
				outboundSmsConfiguration.setEncoding("UTF-8");
			}
			configuration.setOutboundSmsConfiguration(outboundSmsConfiguration);
		}

		// Each guest field DTO becomes an entity that points back at this configuration. Its
		// profile field is converted separately, because the generic conversion excludes it.
		Set<ConfigurationGuestProfileField> guestProfileFields = CollectionHelper.orEmpty(dto.getGuestProfileFields())
				.stream().map(gpfDTO -> {
					ConfigurationGuestProfileField guestProfileField = conversionHandler.convertExcluding(
							ConfigurationGuestProfileField.class, gpfDTO, ConfigurationGuestProfileFieldDTO.PROFILE_FIELD);

					guestProfileField.setConfiguration(configuration);
					guestProfileField.setProfileField(profileFieldHandler.toEntity(gpfDTO.getProfileField()));
					return guestProfileField;
				}).collect(Collectors.toSet());
		configuration.setGuestProfileFields(guestProfileFields);

		List<ProfileField> profileFieldsInAccount = profileFieldHandler.toEntities(dto.getProfileFieldsInAccount());
		configuration.setProfileFieldsInAccount(new HashSet<>(profileFieldsInAccount));
		// Passes the title value through profileFieldHandler.toEntity and stores the result back
		// on the configuration.
		configuration.setProfileFieldInAccountTitle(profileFieldHandler.toEntity(configuration
				.getProfileFieldInAccountTitle()));

		// Convert the list of dictionaries to a Set<String>
		if (configuration.getDefaultType() != null) {
			// Only configurations with a default type keep dictionaries, and onBeforeSave nulls
			// them on all others. For example, DTO dictionaries with names unaccent and pt become
			// the name set {unaccent, pt}. A null DTO list gives an empty set.
			Set<String> dictionaries = new HashSet<String>();
			if (dto.getDictionaries() != null) {
				for (DictionaryVO dictionary : dto.getDictionaries()) {
					dictionaries.add(dictionary.getDictionary());
				}
			}
			configuration.setDictionaries(dictionaries);
		}

		return configuration;
	}

	/**
	 * SMS counts as enabled only when an outbound SMS configuration exists and is enabled. The
	 * mobile and landline examples both use the accessor's country and its
	 * always-show-international setting.
	 */
	@Override
	public PhoneConfigurationData toPhoneConfiguration(final ConfigurationAccessor accessor)
			throws FrameworkException {
		PhoneConfigurationData data = conversionHandler.convert(PhoneConfigurationData.class, accessor);
		OutboundSmsConfiguration outboundSmsConfiguration = accessor.getOutboundSmsConfiguration();
		data.setSmsEnabled(outboundSmsConfiguration != null && outboundSmsConfiguration.isEnabled());
		data.setMobileExample(PhoneNumberHelper.getExampleNumber(PhoneNature.MOBILE, accessor.getCountry(),
				accessor.isAlwaysShowInternationalPhoneNumber()));
		data.setLandLineExample(PhoneNumberHelper.getExampleNumber(PhoneNature.LANDLINE, accessor.getCountry(),
				accessor.isAlwaysShowInternationalPhoneNumber()));
		data.setExtensionEnabled(accessor.isLandLineEnableExtension());
		return data;
	}

	/**
	 * Stamps the current time on this configuration and, recursively, on every descendant.
	 */
	@Override
	public void updateSitemapLastModified(final Configuration configuration) throws FrameworkException {
		setSitemapLastModified(configuration, new Date());
	}

	/**
	 * Builds the data for the edit screen. It holds the DTO, the parent accessor's values as
	 * inheritedDTO, and the option lists: groups, languages, scripts, profile fields and custom
	 * fields. Possible parents are listed only for a transient configuration. Account number and
	 * session scripts and dictionaries are offered only when the configuration has a default type,
	 * since onBeforeSave clears those properties on all others.
	 */
	@Override
	protected ConfigurationData getData(final Configuration configuration) {
		ConfigurationData data = new ConfigurationData();
		Configuration parent = configuration.getParent();
		data.setDto(toDTO(configuration));

		// Set the inherited values
		Network network = configuration.getNetwork();
		ConfigurationDTO inheritedDTO = null;
		if (parent != null) {
			ConfigurationAccessor parentAccessor = configurationHandler.getAccessor(parent);
			inheritedDTO = anyToDTO(parentAccessor);
			data.setInheritedDTO(inheritedDTO);
			String parentRootUrl = inheritedDTO.getRootUrl();
			// When the parent uses the global root url, derive the inherited one from the network
			String globalRootUrl = configurationHandler.getGlobalDefault().getRootUrl();
			// When the parent still uses the global root URL, the inherited URL gets the network's
			// internal name as a suffix. A configuration without a network gets /global instead
			// when a default network exists. Example: global root R/ with network internal name
			// sales gives R/sales. With no network and no default network, R/ becomes R.
			String inheritedRootUrl;
			if (globalRootUrl.equals(parentRootUrl)) {
				String suffix = "";
				if (network == null) {
					boolean hasDefaultNetwork = networkService.getDefault() != null;
					if (hasDefaultNetwork) {
						suffix = "/global";
					}
				} else {
					suffix = "/" + network.getInternalName();
				}
				inheritedRootUrl = StringHelper.removeEnd(globalRootUrl, "/") + suffix;
			} else {
				inheritedRootUrl = parentRootUrl;
			}
			data.setInheritedRootUrl(inheritedRootUrl);
		}

		// Set transient-only data
		if (configuration.isTransient()) {
			// Possible parents
			data.setParents(conversionHandler.convertList(ConfigurationVO.class, listAll()));
		}

		data.setAdFieldsVisibleToGuests(adCustomFieldService.list());
		data.setProfileFields(profileFieldHandler.toVOs(profileFieldHandler.getAllProfileFields()));
		data.setForGuests(configuration.isForGuests());

		// Visible groups
		List<BasicGroupVO> visibleGroups = groupsHandler.sortHierarchy(groupsHandler.getAccessibleBasicUserGroups());
		// Only basic user groups accessible to the logged user are offered.
		data.setVisibleGroups(visibleGroups);

		// Possible initial groups
		BasicGroupQuery possibleInitialGroupsQuery = new BasicGroupQuery();
		// The initial group search has no page limit and covers member and broker groups. Its
		// results are then cut to those also in the visible groups.
		possibleInitialGroupsQuery.setUnlimited();
		possibleInitialGroupsQuery.setNatures(CollectionHelper.asSet(BasicGroupNature.MEMBER_GROUP,
				BasicGroupNature.BROKER_GROUP));
		List<GroupVO> possibleInitialGroups = (List) groupService.search(possibleInitialGroupsQuery).getPageItems();
		possibleInitialGroups.retainAll(visibleGroups);
		data.setPossibleInitialGroups(possibleInitialGroups);

		// Languages
		List<Language> languages = languageService.listAll();
		data.setLanguages(conversionHandler.convertList(LanguageVO.class, languages));
		languages.removeIf(language -> !ObjectHelper.equalsOrBothNull(language.getNetwork(), network));
		data.setNetworkLanguages(conversionHandler.convertList(LanguageVO.class, languages));

		// Localization data
		final String selectedCountryCode = configuration.getDefinedProperties().contains(
				ConfigurationDTO.COUNTRY.getName()) ? configuration.getCountry()
				: inheritedDTO == null ? null : inheritedDTO.getCountry();
		final String selectedTimeZoneId = configuration.getDefinedProperties().contains(
				ConfigurationDTO.TIME_ZONE_ID.getName()) ? configuration.getTimeZoneId()
				: inheritedDTO == null ? null : inheritedDTO.getTimeZoneId();
		// Country and time zone each take this configuration's own value when that property is
		// defined. Otherwise they take the parent's effective value, or null when there is no
		// parent.
		data.setLocalizationData(localizationService.getLocalizationData(selectedCountryCode, selectedTimeZoneId));

		// SMS Scripts
		data.setSmsScripts(conversionHandler.convertList(CustomScriptVO.class,
				customScriptService.listByType(ScriptType.OUTBOUND_SMS)));

		// Link generation Scripts
		data.setLinkGenerationScripts(conversionHandler.convertList(CustomScriptVO.class,
				customScriptService.listByType(ScriptType.LINK_GENERATION)));

		// Only available in global or network configurations
		if (configuration.getDefaultType() != null) {
			// Account Number generation Scripts
			data.setAccountNumberScripts(conversionHandler.convertList(CustomScriptVO.class,
					customScriptService.listByType(ScriptType.ACCOUNT_NUMBER_GENERATION)));
			// Custom session scripts
			data.setCustomSessionScripts(conversionHandler.convertList(CustomScriptVO.class,
					customScriptService.listByType(ScriptType.SESSION_HANDLING)));

			// Database dictionaries
			data.setDictionaries(listDictionaries());
		}
		
		// Properties filled for persistent configurations
		if (configuration.isPersistent()) {
			data.setGlobalDefault(configuration.getDefaultType() == DefaultConfigurationType.GLOBAL);
			data.setNetworkDefault(configuration.getDefaultType() == DefaultConfigurationType.NETWORK);
			// Logging fields are shown for network defaults and for configurations without a
			// network.
			data.setShowLoggingFields(data.isNetworkDefault() || network == null);
			data.setUsedByGroups(conversionHandler.convertList(BasicGroupVO.class,
					groupService.getGroupsUsingConfiguration(configuration)));
		}
		// Only enumerated user custom fields can serve as the map directory field, which is the
		// same rule resolveValidator applies.
		List<UserCustomField> mapDirectoryFields = new ArrayList<UserCustomField>();
		for (UserCustomField field : userCustomFieldService.listAll()) {
			if (field.getType().isEnumerated()) {
				mapDirectoryFields.add(field);
			}
		}
		data.setMapDirectoryFields(conversionHandler.convertList(CustomFieldVO.class, mapDirectoryFields));
		// Tells the screen the log directory is fixed when the application properties set one.
		data.setFixedLogDir(StringHelper.isNotBlank(alnovelProperties.getLogDir()));
		
		return data;
	}

	/**
	 * Both directions use the same exclusion list, so a property added there must be handled in
	 * both anyToDTO and toEntity.
	 */
	@Override
	protected Object[] getExcludedPropertiesToDTO(final Configuration entity) {
		return EXCLUDED_PROPERTIES_FROM_CONVERSION;
	}

	@Override
	protected Object[] getExcludedPropertiesToEntity(final ConfigurationDTO dto) {
		return EXCLUDED_PROPERTIES_FROM_CONVERSION;
	}

	/**
	 * A removed configuration can no longer back cached accessors or request data, so both caches
	 * are scheduled for clearing.
	 */
	@Override
	protected void onAfterRemove(final Configuration entity) {

		// Clear the accessor and request data caches
		clearAccessorCache();
		cacheHandler.scheduleClear(CacheType.REQUEST_DATA);
	}

	/**
	 * Does work only on updates, when currentCopy is not null. Loggers of the old log directory
	 * are invalidated. A change of root URL, path or defineRootUrl clears request data and pushes
	 * the root URL down to children. For default configurations, a change in the dictionary set
	 * schedules a reindex.
	 */
	@Override
	protected void onAfterSave(final Configuration configuration, final Configuration currentCopy,
			final Object dataFromOnBeforeSave) {
		if (currentCopy != null) {
			// Invalidate the loggers of the previous log dir
			if (StringHelper.isNotBlank(currentCopy.getLogDir())) {
				loggingHandler.invalidateLoggers(currentCopy.getLogDir(), null);
			}

			// Clear request data if the root url / path was modified and update
			// children root urls
			if (!ObjectHelper.equalsOrBothNull(configuration.getRootUrl(), currentCopy.getRootUrl())
					|| !ObjectHelper.equalsOrBothNull(configuration.getPath(), currentCopy.getPath())
					|| configuration.isDefineRootUrl() != currentCopy.isDefineRootUrl()) {
				cacheHandler.scheduleClear(CacheType.REQUEST_DATA);
				updateRootUrl(configuration);
			}

			// Reindex the database if the dictionaries were changed
			if (configuration.getDefaultType() != null && !CollectionUtils.isEqualCollection(configuration.getDictionaries(), currentCopy.getDictionaries())) {
				// Global configurations reindex under the context global, and network
				// configurations under their network id. The same key detects a task already
				// pending, which fails the save with a ValidationException rather than queueing a
				// second one.
				String context = configuration.isGlobal() ? "global" : configuration.getNetwork().getId().toString();
				if (backgroundTaskHandler.isScheduledOrRunning(ReindexNetworkBackgroundTask.class, context)) {
					throw new ValidationException(message(SystemKeys.Configurations.DICTIONARIES_ERROR_PENDING));
				} else {
					backgroundTaskHandler.schedule(ReindexNetworkBackgroundTask.class, context);
				}
			}

		}
	}

	/**
	 * Normalises a configuration before it is stored and passes no data on to onAfterSave. The
	 * defined set is cut to the configurable properties, and the locked set to the defined ones.
	 * Properties for default configurations only are stripped from the others, dependent
	 * properties are dropped when their base is missing, and every undefined property is cleared.
	 * The root URL and path are then cleaned. On update it also restores groups the user cannot
	 * see and clears the accessor cache.
	 */
	@Override
	protected Object onBeforeSave(final Configuration configuration, final Configuration currentCopy) {
		// Ensure both sets exist
		if (configuration.getLockedProperties() == null) {
			configuration.setLockedProperties(new HashSet<String>());
		}
		if (configuration.getDefinedProperties() == null) {
			configuration.setDefinedProperties(new HashSet<String>());
		}

		// Ensure nothing else is set
		Set<String> lockedProperties = configuration.getLockedProperties();
		Set<String> definedProperties = configuration.getDefinedProperties();
		Set<String> configurableProperties = configurationHandler.getConfigurableProperties();
		// Order matters here: the locked set is narrowed after the defined set, so it stays a
		// subset of it. Example: defined {a, b, x} with x not configurable, and locked {b, x},
		// become defined {a, b} and locked {b}.
		definedProperties.retainAll(configurableProperties);
		lockedProperties.retainAll(definedProperties);

		// These properties can only be defined in global or network default configurations
		if (configuration.getDefaultType() == null) {
			// Configurations without a default type cannot hold these values, so each is removed
			// from both sets and nulled. Default configurations always define DICTIONARIES, and no
			// configuration can lock it.
			definedProperties.remove(ConfigurationDTO.EMAIL_UNIQUE.getName());
			lockedProperties.remove(ConfigurationDTO.EMAIL_UNIQUE.getName());
			configuration.setEmailUnique(null);

			definedProperties.remove(ConfigurationDTO.MOBILE_UNIQUE.getName());
			lockedProperties.remove(ConfigurationDTO.MOBILE_UNIQUE.getName());
			configuration.setMobileUnique(null);

			definedProperties.remove(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION.getName());
			lockedProperties.remove(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION.getName());
			configuration.setAccountNumberConfiguration(null);

			definedProperties.remove(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION.getName());
			lockedProperties.remove(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION.getName());
			configuration.setCustomSessionConfiguration(null);

			definedProperties.remove(ConfigurationDTO.DICTIONARIES.getName());
			configuration.setDictionaries(null);
		} else {
			definedProperties.add(ConfigurationDTO.DICTIONARIES.getName());
		}

		// Dictionaries can never be 'locked'
		lockedProperties.remove(ConfigurationDTO.DICTIONARIES.getName());

		if (currentCopy == null) {
			// Creation

			// Initialize images and sitemap last modified date
			Date now = new Date();
			configuration.setImagesLastModified(now);
			configuration.setSitemapLastModified(now);
		} else {
			// Update

			// clear the accessor cache
			clearAccessorCache();

			// Only global default configuration are always fully defined
			DefaultConfigurationType defaultType = currentCopy.getDefaultType();
			// The type is read from the stored copy. The global default ends up defining every
			// configurable property, so the clearing loop below never empties any of its values.
			if (defaultType == DefaultConfigurationType.GLOBAL) {
				definedProperties.addAll(configurableProperties);
			}

			// Keep the configured groups which are not visible to the logged user
			Set<BasicGroup> visibleGroups = groupsHandler.getAccessibleBasicUserGroups();

			// Users edit only groups they can see, so stored groups outside their view are added
			// back. Example: stored {A, B}, visible {A} and submitted {} give {B}.
			if (definedProperties.contains(ConfigurationDTO.GROUPS_FOR_USER_SEARCH.getName())) {
				Set<BasicGroup> invisibleForLoggedUser = new HashSet<BasicGroup>(currentCopy.getGroupsForUserSearch());
				invisibleForLoggedUser.removeAll(visibleGroups);
				configuration.getGroupsForUserSearch().addAll(invisibleForLoggedUser);
			}
			if (definedProperties.contains(ConfigurationDTO.GROUPS_FOR_VIEW_PROFILE.getName())) {
				Set<BasicGroup> invisibleForLoggedUser = new HashSet<BasicGroup>(currentCopy.getGroupsForViewProfile());
				invisibleForLoggedUser.removeAll(visibleGroups);
				configuration.getGroupsForViewProfile().addAll(invisibleForLoggedUser);
			}
			if (definedProperties.contains(ConfigurationDTO.GROUPS_FOR_USER_DIRECTORY.getName())) {
				Set<BasicGroup> invisibleForLoggedUser = new HashSet<BasicGroup>(currentCopy.getGroupsForUserDirectory());
				invisibleForLoggedUser.removeAll(visibleGroups);
				configuration.getGroupsForUserDirectory().addAll(invisibleForLoggedUser);
			}
			// Initial groups are user groups, so the visible basic groups are flattened before
			// they are subtracted.
			if (definedProperties.contains(ConfigurationDTO.POSSIBLE_INITIAL_GROUPS.getName())) {
				Set<UserGroup> invisibleForLoggedUser = new HashSet<UserGroup>(currentCopy.getPossibleInitialGroups());
				invisibleForLoggedUser.removeAll(groupsHandler.flatten(visibleGroups));
				configuration.getPossibleInitialGroups().addAll(invisibleForLoggedUser);
			}
			if (definedProperties.contains(ConfigurationDTO.VISIBLE_AD_GROUPS.getName())) {
				Set<BasicGroup> invisibleForLoggedUser = new HashSet<BasicGroup>(currentCopy.getVisibleAdGroups());
				invisibleForLoggedUser.removeAll(visibleGroups);
				configuration.getVisibleAdGroups().addAll(invisibleForLoggedUser);
			}

			if (defaultType != null) {
				// Default configurations have no path
				configuration.setPath(null);
			}

			// These locks are added after the earlier narrowing, so they hold even though that
			// narrowing would not have allowed them otherwise.
			if (defaultType == DefaultConfigurationType.GLOBAL) {
				// These properties are always locked in the global default
				lockedProperties.add(ConfigurationDTO.ROOT_URL.getName());
				lockedProperties.add(ConfigurationDTO.ENABLE_TASKS_LOG.getName());
				lockedProperties.add(ConfigurationDTO.MAX_LOG_ENTRIES.getName());
			}
		}

		// Some properties depends on others to be defined
		if (!definedProperties.contains(ConfigurationDTO.GROUPS_FOR_USER_SEARCH.getName())) {
			// Handles dependent settings. The community menu label needs the user search groups.
			// The ad viewing, web shop and marketplace label settings need the visible ad groups.
			// Email validation is dropped when email is defined as not required, meaning false or
			// null.
			definedProperties.remove(ConfigurationDTO.COMMUNITY_MENU_LABEL.getName());
		}
		if (!definedProperties.contains(ConfigurationDTO.VISIBLE_AD_GROUPS.getName())) {
			definedProperties.remove(ConfigurationDTO.ALLOW_VIEW_USER_AD.getName());
			definedProperties.remove(ConfigurationDTO.ALLOW_VIEW_USER_WEB_SHOP.getName());
			definedProperties.remove(ConfigurationDTO.MARKETPLACE_MENU_LABEL.getName());
		}
		if (definedProperties.contains(ConfigurationDTO.EMAIL_REQUIRED.getName())
				&& !Boolean.TRUE.equals(configuration.getEmailRequired())) {
			definedProperties.remove(ConfigurationDTO.EMAIL_VALIDATION.getName());
		}

		// Required address fields must be a subset of the enabled ones
		if (definedProperties.contains(ConfigurationDTO.ADDRESS_CONFIGURATION.getName())) {
			// Required address fields are cut to the enabled ones. Example: enabled {a, b} and
			// required {b, c} leave required {b}.
			AddressConfiguration addressConfiguration = configuration.getAddressConfiguration();
			addressConfiguration.getRequiredAddressFields().retainAll(addressConfiguration.getEnabledAddressFields());
		}

		BeanWrapper bean = InvocationContext.wrap(configuration);

		// Ensure all non-defined properties are properly cleared
		for (String name : configurableProperties) {
			// Each undefined configurable property is reset so no stale value remains. Collections
			// are emptied in place, and writable single values get CoercionHelper's result for
			// null of their type. Names the bean lacks are skipped, and read-only single values
			// are left as they are.
			if (!definedProperties.contains(name)) {
				Class<?> type = bean.getPropertyType(name);
				if (type == null) {
					// Ignore non-existing properties
					continue;
				} 
				if (Collection.class.isAssignableFrom(type)) {
					Collection<?> collection = (Collection<?>) bean.getPropertyValue(name);
					if (collection != null) {
						collection.clear();
					}
				} else if (bean.isWritableProperty(name)) {
					bean.setPropertyValue(name, CoercionHelper.coerce(type, null));
				}
			}
		}

		// The account number field is never kept as a guest profile field, and
		// toGuestProfileFieldsDTOs leaves it out too.
		configuration.getGuestProfileFields().removeIf(pf -> BasicProfileField.ACCOUNT_NUMBER.equals(pf.getProfileField()));
		
		Configuration parent = configuration.getParent();
		String rootUrl = configuration.getRootUrl();
		// A configuration that does not define its root URL takes its parent's stored one. The
		// loop then strips every trailing forward or back slash, so R// becomes R.
		if (parent != null && !configuration.isDefineRootUrl()) {
			// Inherit the root url from the parent when not defined
			rootUrl = parent.getRootUrl();
		}

		// Clean trailing slashes on root url
		while (rootUrl.endsWith("/") || rootUrl.endsWith("\\")) {
			rootUrl = rootUrl.substring(0, rootUrl.length() - 1);
		}
		configuration.setRootUrl(rootUrl);

		// Default configurations never have a path. For other configurations, all forward and back
		// slashes are removed from the path.
		if (configuration.getDefaultType() != null) {
			// Default configurations have no path
			configuration.setPath(null);
		} else {
			// Any slash or backslash is removed from the configuration path
			configuration.setPath(StringUtils.replaceChars(configuration.getPath(), "/\\", ""));
		}

		// Update the sitemap last modified date when the configuration is created or
		// its application name or description changes
		if (currentCopy == null
				|| !ObjectHelper.equalsOrBothNull(configuration.getApplicationName(), currentCopy.getApplicationName())
				|| !ObjectHelper.equalsOrBothNull(configuration.getApplicationDescription(),
						currentCopy.getApplicationDescription())) {
			// The new date cascades to all descendants through updateSitemapLastModified.
			updateSitemapLastModified(configuration);
		}

		return null;
	}

	/**
	 * Calls size() on each lazy collection of the stored copy so its contents are loaded.
	 * onBeforeSave and onAfterSave later read these group, property and dictionary sets from the
	 * copy.
	 */
	@Override
	protected void preProcessCurrentCopy(final ConfigurationDTO dto, final Configuration currentCopy) {
		// Ensure all lazy associations are loaded
		currentCopy.getGroupsForUserSearch().size();
		currentCopy.getGroupsForViewProfile().size();
		currentCopy.getGroupsForUserDirectory().size();
		currentCopy.getPossibleInitialGroups().size();
		currentCopy.getDefinedProperties().size();
		currentCopy.getLockedProperties().size();
		currentCopy.getDictionaries().size();
	}

	/**
	 * Registers the query paths that lead from configurations, channel configurations and guest
	 * profile fields to their network.
	 */
	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.network());
		networkPathRegistry.register(QChannelConfiguration.channelConfiguration.configuration().network());
		networkPathRegistry.register(QConfigurationGuestProfileField.configurationGuestProfileField.configuration()
				.network(), true);
	}

	/**
	 * Builds the rules for saving a DTO. Most rules apply only to properties in the DTO's defined
	 * set. The global default must also meet the required-property, root URL, SMTP, email name and
	 * log entry rules whatever it defines. The parent comes from the stored configuration on
	 * update and from the DTO on insert, and its accessor supplies fallbacks for the map checks.
	 */
	@Override
	protected Validator resolveValidator(final ConfigurationDTO dto) {
		Validator validator = new Validator();
		validator.property(ConfigurationDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);

		// Existing configurations take their parent from the database and ignore any parent given
		// in the DTO.
		Configuration currentConfiguration = dto.isTransient() ? null : find(dto.getId());
		Configuration parent = null;
		if (currentConfiguration == null) {
			// It's insert mode: the parent should be informed
			Long parentId = EntityVO.getId(dto.getParent());
			if (parentId != null) {
				parent = rawEntityManagerHandler.find(Configuration.class, parentId);
			}
		} else {
			parent = currentConfiguration.getParent();
		}
		// Read from the stored entity, so a configuration being inserted is never treated as the
		// global default.
		boolean globalDefault = currentConfiguration != null
				&& currentConfiguration.getDefaultType() == DefaultConfigurationType.GLOBAL;

		org.alnovel.impl.utils.validation.Property parentProperty = validator.property(ConfigurationDTO.PARENT,
				SystemKeys.Configurations.PARENT);
		if (dto.isTransient()) {
			parentProperty.required();
		}

		validator.property(ConfigurationDTO.APPLICATION_NAME, SystemKeys.Configurations.APPLICATION_NAME).maxLength(
				100);
		validator.property(ConfigurationDTO.APPLICATION_DESCRIPTION,
				SystemKeys.Configurations.APPLICATION_DESCRIPTION).maxLength(300);
		validator.property(ConfigurationDTO.APPLICATION_USERNAME, SystemKeys.Configurations.APPLICATION_USERNAME)
				.maxLength(100);

		validator.property(ConfigurationDTO.TIME_ZONE_ID, SystemKeys.Configurations.TIME_ZONE_ID).anyOf(
				localizationService.listTimeZoneIds());

		// Validations within defined properties
		Set<String> definedProperties = dto.getDefinedProperties();
		// A null set behaves as if nothing is defined.
		if (definedProperties == null) {
			definedProperties = Collections.emptySet();
		}

		for (Map.Entry<Property<?, ?>, MessageKey> entry : REQUIRED_PROPERTIES.entrySet()) {
			if (globalDefault || definedProperties.contains(entry.getKey().getName())) {
				validator.property(entry.getKey(), entry.getValue()).required();
			}
		}
		validator.property(ConfigurationDTO.COUNTRY, SystemKeys.Configurations.COUNTRY).anyOf(
				localizationService.listCountryCodes());

		if (definedProperties.contains(ConfigurationDTO.MAX_RESULTS.getName())) {
			org.alnovel.impl.utils.validation.Property maxResultsProp = validator.property(ConfigurationDTO.MAX_RESULTS,
					SystemKeys.Configurations.MAX_RESULTS);
			maxResultsProp.lessEquals(MAX_RESULTS);
			maxResultsProp.greaterEquals(40);
		}
		if (globalDefault) {
			validator.property(ConfigurationDTO.MAX_LOG_ENTRIES, SystemKeys.Configurations.MAX_LOG_ENTRIES).between(0,
					1000 * 1000).required();
		}

		ConfigurationAccessor parentAccessor = configurationHandler.getAccessor(parent);

		// Map results cannot exceed max results. The bound is the DTO's max when given, otherwise
		// the parent's effective value, and zero adds no rule. Example: a DTO max of 100 caps map
		// results at 100.
		if (definedProperties.contains(ConfigurationDTO.MAX_RESULTS_ON_MAP.getName())) {
			int maxResults = 0;
			if (dto.getMaxResults() != null) {
				maxResults = dto.getMaxResults();
			} else if (parent != null) {
				maxResults = parentAccessor.getMaxResults();
			}
			if (maxResults != 0) {
				validator.property(ConfigurationDTO.MAX_RESULTS_ON_MAP, SystemKeys.Configurations.MAX_RESULTS_ON_MAP)
						.lessEquals(maxResults);
			}
		}

		if (definedProperties.contains(ConfigurationDTO.DEFAULT_MAP_LOCATION.getName())) {
			validator.property(ConfigurationDTO.DEFAULT_MAP_LOCATION, SystemKeys.Configurations.DEFAULT_MAP_LOCATION)
					.latLong();
		}

		if (definedProperties.contains(ConfigurationDTO.DEFAULT_MAP_ZOOM_WEB.getName())) {
			validator.property(ConfigurationDTO.DEFAULT_MAP_ZOOM_WEB, SystemKeys.Configurations.DEFAULT_MAP_ZOOM_WEB)
					.between(0, 20);
		}

		if (definedProperties.contains(ConfigurationDTO.DEFAULT_MAP_ZOOM_MOBILE.getName())) {
			validator.property(ConfigurationDTO.DEFAULT_MAP_ZOOM_MOBILE,
					SystemKeys.Configurations.DEFAULT_MAP_ZOOM_MOBILE).between(0, 20);
		}

		if (definedProperties.contains(ConfigurationDTO.MAP_DIRECTORY_FIELD.getName())) {
			validator.property(ConfigurationDTO.MAP_DIRECTORY_FIELD, SystemKeys.Configurations.MAP_DIRECTORY_FIELD)
			.entity(UserCustomField.class, new BaseEntityValidation<UserCustomField>() {
				@Override
				protected boolean isValid(final Object object, final Object property,
						final UserCustomField entity) {
					return entity.getType().isEnumerated();
				}
			});
		}

		if (definedProperties.contains(ConfigurationDTO.ADS_RESULT_TYPE.getName())) {
			validator.property(ConfigurationDTO.ADS_RESULT_TYPE, SystemKeys.Configurations.ADS_RESULT_TYPE).add(
					(object, property, value) -> {
						// Because && binds before ||, a map result type fails when the DTO
						// explicitly sets useMap to false, or whenever the parent's effective
						// useMap is false. It fails in the second case even if the DTO enables
						// maps.
						if (dto.getAdsResultType() == ResultType.MAP) {
							if (dto.getUseMap() != null && !dto.getUseMap() || !parentAccessor.isUseMap()) {
								return new ValidationError(SystemKeys.Configurations.INVALID_AD_MAP_RESULT_TYPE);
							}
						}
						return null;
					});
		}

		if (definedProperties.contains(ConfigurationDTO.USERS_RESULT_TYPE.getName())) {
			validator.property(ConfigurationDTO.USERS_RESULT_TYPE, SystemKeys.Configurations.USERS_RESULT_TYPE).add(
					(object, property, value) -> {
						if (dto.getUsersResultType() == ResultType.MAP) {
							if (dto.getUseMap() != null && !dto.getUseMap() || !parentAccessor.isUseMap()) {
								return new ValidationError(SystemKeys.Configurations.INVALID_USER_MAP_RESULT_TYPE);
							}
						}
						return null;
					});
		}

		// Rejects two allowed languages that share a builtin template, and any language from a
		// network other than the session's. Each check reports at most one error.
		if (definedProperties.contains(ConfigurationDTO.ALLOWED_LANGUAGES.getName())) {
			// Check for repeated languages
			Set<BuiltinLanguage> templates = new HashSet<BuiltinLanguage>();
			Set<Language> languages = conversionHandler.convertSet(Language.class, dto.getAllowedLanguages());
			org.alnovel.impl.utils.validation.Property allowedLanguages = validator.property(
					ConfigurationDTO.ALLOWED_LANGUAGES, SystemKeys.Configurations.ALLOWED_LANGUAGES);
			for (Language language : languages) {
				if (!templates.add(language.getTemplate())) {
					// This builtin language is duplicate
					allowedLanguages.invalid(SystemKeys.Configurations.ERROR_DUPLICATE_LOCALE_IN_ALLOWED_LANGUAGES);
					break;
				}
			}

			// Check that the languages belong to the current network
			Network network = getSessionData().getNetwork();
			for (Language language : languages) {
				if (!ObjectHelper.equalsOrBothNull(language.getNetwork(), network)) {
					allowedLanguages.invalid();
					break;
				}
			}
		}

		org.alnovel.impl.utils.validation.Property rootUrlProperty = validator.property(ConfigurationDTO.ROOT_URL,
				SystemKeys.Configurations.ROOT_URL);
		rootUrlProperty.url();
		// The root URL must always be a valid URL. It is also required for the global default and
		// for configurations that define their own.
		if (globalDefault || dto.isDefineRootUrl()) {
			rootUrlProperty.required();
		}

		// The whole root URL or path must be unique
		org.alnovel.impl.utils.validation.Property pathProperty = validator.property(ConfigurationDTO.PATH,
				SystemKeys.Configurations.PATH).regex("^[\\w\\.\\-\\+\\/]+$").noneOf(
				ReservedUris.all());
		String path = dto.getPath();
		// The path must match word characters, dots, dashes, plus signs and slashes, and must not
		// be a reserved URI. Uniqueness is checked against configurations that define their own
		// root URL, with the same root URL and the same path or no path. The current configuration
		// is excluded when it is persistent. The error goes on the root URL when the path is blank
		// and on the path otherwise.
		if (!globalDefault && (dto.isDefineRootUrl() || StringHelper.isNotBlank(path))) {
			String rootUrl = dto.isDefineRootUrl() ? dto.getRootUrl() : parent.getRootUrl();
			DBQuery<?> uniqueQuery = rawEntityManagerHandler.from($).where(
						$.rootUrl.eq(rootUrl),
						path == null ? $.path.isNull() : $.path.eq(path),
						$.defineRootUrl.isTrue(),
						dto.isPersistent() ? $.id.ne(dto.getId()) : $.id.isNotNull());
			if (StringHelper.isBlank(path)) {
				rootUrlProperty.unique(uniqueQuery);
			} else {
				pathProperty.unique(uniqueQuery);
			}
		}

		// JPEG quality is checked between 0 and 100 whether or not it is defined.
		validator.property(ConfigurationDTO.JPEG_QUALITY, SystemKeys.Configurations.JPEG_QUALITY).between(0, 100);

		// Each user format, when defined, needs a separator and its profile fields, with at most
		// MAX_USER_FORMAT_FIELDS of them.
		if (definedProperties.contains(ConfigurationDTO.USER_FORMAT_CONFIGURATION.getName())) {
			org.alnovel.impl.utils.validation.Property userFormatProp = validator.property(
					ConfigurationDTO.USER_FORMAT_CONFIGURATION, SystemKeys.Configurations.USER_FORMAT);
			userFormatProp.nested(UserFormatConfigurationDTO.SEPARATOR,
					SystemKeys.Configurations.USER_FORMAT_SEPARATOR).required();
			userFormatProp.nested(UserFormatConfigurationDTO.PROFILE_FIELDS,
					SystemKeys.Configurations.USER_FORMAT_FIELDS).required().maxElements(MAX_USER_FORMAT_FIELDS);
		}

		if (definedProperties.contains(ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION.getName())) {
			org.alnovel.impl.utils.validation.Property userShortFormatProp = validator.property(
					ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION, SystemKeys.Configurations.USER_SHORT_FORMAT);
			userShortFormatProp.nested(UserFormatConfigurationDTO.SEPARATOR,
					SystemKeys.Configurations.USER_FORMAT_SEPARATOR).required();
			userShortFormatProp.nested(UserFormatConfigurationDTO.PROFILE_FIELDS,
					SystemKeys.Configurations.USER_FORMAT_FIELDS).required().maxElements(MAX_USER_FORMAT_FIELDS);
		}

		AccountNumberConfigurationDTO accountNumberConfiguration = dto.getAccountNumberConfiguration();
		// An enabled account number configuration must point to an account number generation
		// script when a script is given, and its mask goes through a mask check.
		if (definedProperties.contains(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION.getName())
				&& accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
				
			validator.property(
				NestedProperty.nested(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION,
					AccountNumberConfigurationDTO.SCRIPT), SystemKeys.Configurations.ACCOUNT_NUMBER_SCRIPT).entity(
					CustomScript.class,
					new BaseEntityValidation<CustomScript>() {

						@Override
						protected boolean isValid(final Object object, final Object property,
								final CustomScript entity) {
							if (entity.getType() == ScriptType.ACCOUNT_NUMBER_GENERATION) {
								return true;
							}
							return false;
						}

				});
			validator.property(
					NestedProperty.nested(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION,
						AccountNumberConfigurationDTO.MASK), SystemKeys.Configurations.ACCOUNT_NUMBER_MASK).mask(2);
				
		}
		
		CustomSessionConfigurationDTO customSessionConfiguration = dto.getCustomSessionConfiguration();
		// Unlike the account number setting, an enabled custom session configuration requires a
		// script, and that script must be of the session handling type.
		if (definedProperties.contains(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION.getName())
				&& customSessionConfiguration != null && customSessionConfiguration.isEnabled()) {
			validator.property(
					NestedProperty.nested(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION, 
							CustomSessionConfigurationDTO.SCRIPT), SystemKeys.Configurations.CUSTOM_SESSION_SCRIPT).required().entity(
					CustomScript.class, new BaseEntityValidation<CustomScript>() {
						@Override
						protected boolean isValid(final Object object, final Object property,
								final CustomScript entity) {
							if (entity.getType() == ScriptType.SESSION_HANDLING) {
								return true;
							}
							return false;
						}
					});
		}

		LinkGenerationConfigurationDTO linkGenerationConfiguration = dto.getLinkGenerationConfiguration();
		if (definedProperties.contains(ConfigurationDTO.LINK_GENERATION_CONFIGURATION.getName())
				&& linkGenerationConfiguration != null) {
			validator.property(
					NestedProperty.nested(ConfigurationDTO.LINK_GENERATION_CONFIGURATION, LinkGenerationConfigurationDTO.SCRIPT),
					SystemKeys.Configurations.LINK_GENERATION_SCRIPT).entity(CustomScript.class,
							new BaseEntityValidation<CustomScript>() {
								@Override
								protected boolean isValid(final Object object, final Object property,
										final CustomScript entity) {
									if (entity.getType() == ScriptType.LINK_GENERATION) {
										return true;
									}
									return false;
								}
							});
		}

		// The SMTP host must be an internet address, the port a positive non-zero integer and the
		// sender address an email.
		if (globalDefault || definedProperties.contains(ConfigurationDTO.SMTP_CONFIGURATION.getName())) {			
			validator.property(
					NestedProperty.nested(ConfigurationDTO.SMTP_CONFIGURATION, SmtpConfigurationDTO.HOST),
					SystemKeys.Configurations.SMTP_HOST).required().internetAddress();
			validator.property(
					NestedProperty.nested(ConfigurationDTO.SMTP_CONFIGURATION, SmtpConfigurationDTO.PORT),
					SystemKeys.Configurations.SMTP_PORT).required().positiveIntegerNonZero();
			validator.property(
					NestedProperty.nested(ConfigurationDTO.SMTP_CONFIGURATION, SmtpConfigurationDTO.FROM_ADDRESS),
					SystemKeys.Configurations.SMTP_FROM_ADDRESS).required().email();
		}

		if (globalDefault || definedProperties.contains(ConfigurationDTO.EMAIL_NAME.getName())) {
			validator.property(ConfigurationDTO.EMAIL_NAME, SystemKeys.Configurations.EMAIL_NAME).required();
		}

		OutboundSmsConfigurationDTO outboundSmsConfiguration = dto.getOutboundSmsConfiguration();
		// For enabled outbound SMS, the gateway URL is required when no script is set. With a
		// script, the script must be an outbound SMS script instead. The encoding must be a valid
		// character encoding and is required unless the setting is ASCII only, where toEntity
		// forces UTF-8.
		if (definedProperties.contains(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION.getName())
				&& outboundSmsConfiguration != null && outboundSmsConfiguration.isEnabled()) {
			org.alnovel.impl.utils.validation.Property gatewayUrl = validator.property(
					NestedProperty.nested(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION,
							OutboundSmsConfigurationDTO.GATEWAY_URL), SystemKeys.Configurations.SMS_GATEWAY_URL).url();

			if (outboundSmsConfiguration.getScript() == null) {
				gatewayUrl.required();
			} else {
				validator.property(
						NestedProperty.nested(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION,
								OutboundSmsConfigurationDTO.SCRIPT), SystemKeys.Configurations.SMS_SCRIPT).entity(
						CustomScript.class, new BaseEntityValidation<CustomScript>() {
							@Override
							protected boolean isValid(final Object object, final Object property,
									final CustomScript entity) {
								if (entity.getType() == ScriptType.OUTBOUND_SMS) {
									return true;
								}
								return false;
							}
						});
			}
			org.alnovel.impl.utils.validation.Property encoding = validator.property(NestedProperty.nested(
					ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, OutboundSmsConfigurationDTO.ENCODING),
					SystemKeys.Configurations.SMS_ENCODING).characterEncoding();
			if (!outboundSmsConfiguration.isAsciiOnly()) {
				// encoding is required when it is not forced to ASCII
				encoding.required();
			}
			validator.property(
					NestedProperty.nested(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION,
							OutboundSmsConfigurationDTO.MAX_MESSAGES_PER_MONTH),
					SystemKeys.Configurations.SMS_MAX_MESSAGES_PER_MONTH).positiveOrZero();
		}

		// Only stored default configurations check dictionaries. The value is required, and each
		// entry must be non-null and name a dictionary that the database lists.
		if (currentConfiguration != null && currentConfiguration.getDefaultType() != null) {
			validator.property(ConfigurationDTO.DICTIONARIES, SystemKeys.Configurations.DICTIONARIES).required()
					.add(new BasePropertyValidation() {
						@Override
						protected boolean isValid(final Object object, final Object property, final Object value) {
							@SuppressWarnings("unchecked")
							Set<DictionaryVO> dictionaries = (Set<DictionaryVO>) value;
							if (dictionaries != null) {
								Set<String> valid = new HashSet<String>();
								for (DictionaryVO dictionary : nativeQueryHandler.listDictionaries()) {
									valid.add(dictionary.getDictionary());
								}
								for (DictionaryVO dictionary : dictionaries) {
									if (dictionary == null || !valid.contains(dictionary.getDictionary())) {
										return false;
									}
								}
							}
							return true;
						}
					});
		}
		
		// Address and image fields cannot be used as the account title or among the account
		// profile fields.
		validator.property(ConfigurationDTO.PROFILE_FIELD_IN_ACCOUNT_TITLE, SystemKeys.Configurations.PROFILE_FIELDS_ACCOUNT_TITLE)
			.noneOf(BasicProfileField.ADDRESS, BasicProfileField.IMAGE);

		validator.property(ConfigurationDTO.PROFILE_FIELDS_IN_ACCOUNT, SystemKeys.Configurations.PROFILE_FIELDS_IN_ACCOUNT)
			.noneOf(BasicProfileField.ADDRESS, BasicProfileField.IMAGE);
		
		return validator;
	}

	/**
	 * Returns a DTO from a configuration or a configuration accessor
	 */
	@SuppressWarnings("unchecked")
	private ConfigurationDTO anyToDTO(final Object object) {
		// Works on either a Configuration or a ConfigurationAccessor by reading properties by name
		// through a bean wrapper, so both types must expose the same names. SMTP and SMS settings
		// are copied without passwords, and a blank SMS encoding is shown as UTF-8. Guest profile
		// fields are listed only when that property is defined, and are null otherwise.
		ConfigurationDTO dto = conversionHandler.convertExcluding(ConfigurationDTO.class, object,
				EXCLUDED_PROPERTIES_FROM_CONVERSION);

		BeanWrapper bean = InvocationContext.wrap(object);
		SmtpConfiguration smtpConfiguration = (SmtpConfiguration) bean
				.getPropertyValue(ConfigurationDTO.SMTP_CONFIGURATION.getName());
		if (smtpConfiguration != null) {
			SmtpConfigurationDTO smtpConfigurationDTO = conversionHandler.convertExcluding(SmtpConfigurationDTO.class,
					smtpConfiguration, SmtpConfigurationDTO.PASSWORD);
			dto.setSmtpConfiguration(smtpConfigurationDTO);
		}

		OutboundSmsConfiguration outboundSmsConfiguration = (OutboundSmsConfiguration) bean
				.getPropertyValue(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION.getName());
		if (outboundSmsConfiguration != null) {
			OutboundSmsConfigurationDTO smsConfigurationDTO = conversionHandler.convertExcluding(
					OutboundSmsConfigurationDTO.class, outboundSmsConfiguration, OutboundSmsConfigurationDTO.PASSWORD);
			dto.setOutboundSmsConfiguration(smsConfigurationDTO);
			if (StringHelper.isBlank(smsConfigurationDTO.getEncoding())) {
				smsConfigurationDTO.setEncoding("UTF-8");
			}
		}

		if (dto.getDefinedProperties().contains(ConfigurationDTO.GUEST_PROFILE_FIELDS.getName())) {
			Collection<ConfigurationGuestProfileField> configurationGuestProfileFields = 
					(Collection<ConfigurationGuestProfileField>) bean.getPropertyValue(ConfigurationDTO.GUEST_PROFILE_FIELDS.getName());
			List<ConfigurationGuestProfileFieldDTO> guestProfileFields = toGuestProfileFieldsDTOs(configurationGuestProfileFields);
			dto.setGuestProfileFields(guestProfileFields);
		} else {
			dto.setGuestProfileFields(null);
		}
		
		Collection<ProfileField> profileFieldsInAccount = (Collection<ProfileField>) bean.getPropertyValue(ConfigurationDTO.PROFILE_FIELDS_IN_ACCOUNT.getName());
		dto.setProfileFieldsInAccount(new HashSet<>(profileFieldHandler.toVOs(profileFieldsInAccount)));

		// Only global and network default configurations have dictionaries
		boolean hasDictionaries = true;
		if (object instanceof Configuration) {
			if (((Configuration) object).getDefaultType() == null) {
				hasDictionaries = false;
			}
		}

		if (hasDictionaries) {
			Set<DictionaryVO> dictionaries = new HashSet<DictionaryVO>();
			Collection<String> selectedDictionaries = (Collection<String>) bean
					.getPropertyValue(ConfigurationDTO.DICTIONARIES.getName());
			for (DictionaryVO dictionary : listDictionaries()) {
				if (selectedDictionaries.contains(dictionary.getDictionary())) {
					dictionaries.add(dictionary);
				}
			}
			dto.setDictionaries(dictionaries);
		}

		return dto;
	}

	/**
	 * Converts the first guest setting for the given field, with its profile field as a VO. It
	 * returns null when no setting matches.
	 */
	private ConfigurationGuestProfileFieldDTO getGuestProfileField(final ProfileField field,
			final Collection<ConfigurationGuestProfileField> guestProfileFields) {
		return CollectionHelper.orEmpty(guestProfileFields)
			.stream()
				.filter(pf -> field.equals(pf.getProfileField()))
					.findFirst()
						.map(pf -> {
							ConfigurationGuestProfileFieldDTO dto = conversionHandler.convertExcluding(
									ConfigurationGuestProfileFieldDTO.class, pf, 
									ConfigurationGuestProfileFieldDTO.PROFILE_FIELD);
							dto.setProfileField(profileFieldHandler.toVO(pf.getProfileField()));
							return dto;
						}).orElseGet(() -> null);
	}

	/**
	 * Fills blank labels before sorting. unaccent gets the localised default label. A two-letter
	 * name that matches a BuiltinLanguage constant once upper-cased gets that language's display
	 * name. Every other name keeps its dictionary name as the label.
	 */
	private List<DictionaryVO> listDictionaries() {
		List<DictionaryVO> dictionaries = nativeQueryHandler.listDictionaries();
		for (DictionaryVO dictionary : dictionaries) {
			if (StringHelper.isBlank(dictionary.getLabel())) {
				String dic = dictionary.getDictionary(), label = dic;
				if ("unaccent".equals(dic)) {
					label = message(SystemKeys.Configurations.DICTIONARIES_DEFAULT);
				} else if (dic.length() == 2) {
					// Use the builtin language label
					try {
						// valueOf throws for names that are not constants. The empty catch then
						// leaves the label as the dictionary name.
						BuiltinLanguage lang = BuiltinLanguage.valueOf(dic.toUpperCase());
						label = lang.getDisplayName();
					} catch (Exception e) {
					}
				}
				dictionary.setLabel(label);
			}
		}
		Collections.sort(dictionaries, DictionaryComparator.INSTANCE);
		return dictionaries;
	}

	/**
	 * Finds the configurations whose set at this path contains the group and removes the group
	 * from each through the bean wrapper. It returns whether any configuration matched.
	 */
	@SuppressWarnings("unchecked")
	private boolean removeFromGroup(final UserGroup group, final SetPath<BasicGroup, QBasicGroup> path) {
		List<Configuration> configurations = from().where(path.contains(group)).list($);
		String name = PropertyHelper.getPropertyName(path);
		for (Configuration config : configurations) {
			Set<? extends BasicGroup> groups = (Set<? extends BasicGroup>) InvocationContext.wrap(config).getPropertyValue(name);
			groups.remove(group);
		}
		return !configurations.isEmpty();
	}

	/**
	 * Formats 31 December 2000 in the locale's short style; Calendar months are zero-based, so 11
	 * is December. Whitespace is removed, and the order comes from where 00, 12 and 31 appear.
	 * Example: 12/31/00 gives separator /, month at 0, day at 3 and year at 6, so MDY. Likewise
	 * 31.12.00 gives DMY.
	 */
	private DateFormat resolveDateFormat(final Locale locale) {
		String formattedDate = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, locale)
				.format(new GregorianCalendar(2000, 11, 31).getTime()).replaceAll("\\s+", "");
		// Captures the first non-word character as the separator
		Pattern pattern = Pattern.compile("\\w+([^\\w]).*");
		Matcher matcher = pattern.matcher(formattedDate);
		char separator;
		// The regex captures the first non-word character after the leading run of word
		// characters. When there is none, a dash is used.
		if (matcher.find()) {
			separator = matcher.group(1).charAt(0);
		} else {
			separator = '-';
		}
		int yearPos = formattedDate.indexOf("00");
		int monthPos = formattedDate.indexOf("12");
		int dayPos = formattedDate.indexOf("31");
		String order;
		// A missing part gives YMD, and so does year before month, without checking the day.
		// Otherwise month before day gives MDY and anything else gives DMY. An unsupported
		// combination falls back to YMD_DASH.
		if (yearPos < 0 || monthPos < 0 || dayPos < 0) {
			order = "YMD";
		} else if (yearPos < monthPos) {
			order = "YMD";
		} else if (monthPos < dayPos) {
			order = "MDY";
		} else {
			order = "DMY";
		}
		try {
			return DateFormat.forOrderAndSeparator(order, separator);
		} catch (Exception e) {
			return DateFormat.YMD_DASH;
		}
	}

	/**
	 * The locale's decimal separator picks the format. If fromDecimalSeparator throws for that
	 * character, period as decimal is used.
	 */
	private NumberFormat resolveNumberFormat(final Locale locale) {
		DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols(locale);
		try {
			return NumberFormat.fromDecimalSeparator(decimalSymbols.getDecimalSeparator());
		} catch (Exception e) {
			return NumberFormat.PERIOD_AS_DECIMAL;
		}
	}

	/**
	 * Formats 16:15; a 24-hour locale shows 16 while a 12-hour locale shows 4 with a day-period
	 * marker, so the presence of 16 decides.
	 */
	private TimeFormat resolveTimeFormat(final Locale locale) {
		String formattedDate = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, locale)
				.format(new GregorianCalendar(2000, 11, 31, 16, 15).getTime()).replaceAll("\\s+", "");
		boolean is24h = formattedDate.contains("16");
		return is24h ? TimeFormat.H24 : TimeFormat.H12;
	}

	/**
	 * Recurses through getChildren, so the whole subtree shares one timestamp.
	 */
	private void setSitemapLastModified(final Configuration configuration, final Date date) {
		configuration.setSitemapLastModified(date);
		for (Configuration child : configuration.getChildren()) {
			setSitemapLastModified(child, date);
		}
	}

	/**
	 * Yields one DTO per profile field known to profileFieldHandler, in that order, skipping the
	 * account number. Each DTO is the stored setting when one exists, otherwise an empty DTO that
	 * holds only the field.
	 */
	private List<ConfigurationGuestProfileFieldDTO> toGuestProfileFieldsDTOs(final Collection<ConfigurationGuestProfileField> guestProfileFields) {
		List<ConfigurationGuestProfileFieldDTO> result = new ArrayList<>();
		for (ProfileField field : profileFieldHandler.getAllProfileFields()) {
			if(BasicProfileField.ACCOUNT_NUMBER.equals(field)) {
				continue;
			}

			ConfigurationGuestProfileFieldDTO dto = getGuestProfileField(field, guestProfileFields);
			if (dto == null) {
				dto = new ConfigurationGuestProfileFieldDTO();
				dto.setProfileField(profileFieldHandler.toVO(field));
			}
			result.add(dto);
		}
		return result;
	}
	
	/**
	 * Copies the root URL to children that do not define their own and recurses only into them. A
	 * child that defines its own root URL stops the propagation for its whole subtree.
	 */
	private void updateRootUrl(final Configuration configuration) {
		for (Configuration child : configuration.getChildren()) {
			if (!child.isDefineRootUrl()) {
				child.setRootUrl(configuration.getRootUrl());
				updateRootUrl(child);
			}
		}
	}

}
