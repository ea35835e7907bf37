/*
 * Manages user addresses as a CRUD service. It builds validators from the address configuration of
 * a user or group, and reads address lists and screen data with visibility and permission flags.
 * Its save and remove hooks enforce the address rules. On save, a new address is refused at the
 * product maximum, disabled fields are cleared, and one default address is kept by adjusting the
 * user's other addresses. On remove, the last required address is protected and the default moves
 * to another address. The public appendValidations is shared by getValidator and by the private
 * overload that resolveValidator uses.
 */
package org.alnovel.impl.users;

import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.AddressConfiguration;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUserAddress;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.LocalizationServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.Property;
import org.alnovel.model.ValidationException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointEvent;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;
import org.alnovel.model.users.addresses.IAddress;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserAddressServiceImpl extends CRUDServiceImpl<UserAddress, QUserAddress, UserAddressDTO, UserAddressData, UserAddressDataParams> implements
		UserAddressServiceLocal {

	@Autowired
	private LocalizationServiceLocal localizationService;
	@Autowired
	private ProfileFieldHandler profileFieldHandler;
	@Autowired
	private ConfigurationServiceLocal configurationService;

	/**
	 * Passes the entity class, query root and DTO class that the CRUD base uses for its generic
	 * operations.
	 */
	public UserAddressServiceImpl() {
		super(UserAddress.class, QUserAddress.userAddress, UserAddressDTO.class);
	}

	/**
	 * The name is required only when nameRequired is set and the DTO is a GeoLocatedAddressDTO;
	 * every other rule covers only fields enabled in the configuration.
	 */
	@Override
	public void appendValidations(final Validator validator, AddressDTO address, final ConfigurationAccessor configuration, final boolean nameRequired) {
		if (nameRequired && address instanceof GeoLocatedAddressDTO) {
			validator.property(GeoLocatedAddressDTO.NAME, GeneralKeys.Ui.NAME).required();
		}

		// The loop runs over enabled fields only, so a field that is in the required set but not
		// enabled gets no rule at all.
		Set<AddressFields> enabledFields = configuration.getAddressConfiguration().getEnabledAddressFields();
		Set<AddressFields> requiredFields = configuration.getAddressConfiguration().getRequiredAddressFields();

		for (AddressFields field : enabledFields) {
			Property<String, AddressDTO> property = AddressHelper.getDTOPropertyForField(field);
			MessageKey key = AddressHelper.resolveKey(enabledFields, field);
			org.alnovel.impl.utils.validation.Property prop = validator.property(property, key);

			// Limit the word size of address fields
			prop.maxWordSize(100);

			if (requiredFields.contains(field)) {
				prop.required();
			}
			// A country value must be one of the codes from the localization service.
			if (field == AddressFields.COUNTRY) {
				prop.anyOf(localizationService.getCountryCodes());
			}
		}
	}

	/**
	 * Nulls every field the configuration does not enable; onBeforeSave calls this before each
	 * save.
	 */
	@Override
	public void cleanDisabledAddressFields(final IAddress address, final ConfigurationAccessor configuration) {
		AddressConfiguration addressConfiguration = configuration.getAddressConfiguration();

		Set<AddressFields> enabledAddressFields = addressConfiguration.getEnabledAddressFields();
		// The difference is all AddressFields constants minus the enabled set; for example, if
		// only COUNTRY is enabled, every other field is set to null.
		Sets.SetView<AddressFields> disabledAddressFields = Sets.difference(Sets.newHashSet(AddressFields.values()), enabledAddressFields);
		for (AddressFields f : disabledAddressFields) {
			AddressHelper.setValue(f, address, null);
		}
	}

	/**
	 * Filters by user, then optionally to non-hidden and to located addresses. Sorting on
	 * defaultAddress descending puts the default first, with the rest ordered by name.
	 */
	@Override
	public List<UserAddressVO> getAddresses(final User user, final boolean visibleOnly, final boolean locatedOnly) {
		DBQuery<?> query = from();
		QUserAddress $ = QUserAddress.userAddress;
		query.where($.user().eq(user));
		if (visibleOnly) {
			query.where($.hidden.eq(false));
		}
		if (locatedOnly) {
			query.where($.located.eq(true));
		}
		query.orderBy($.defaultAddress.desc(), $.name.asc());
		return query.list(UserAddressVO.class, $);
	}

	@Override
	public UserAddressListData getAddressListData(UserLocatorVO locator) {
		SessionData sessionData = getSessionData();

		UserAddressListData data = new UserAddressListData();
		User user = userLocatorHandler.locate(locator).getUser();

		// Hidden addresses are listed only when the profile field handler lets the caller view
		// them for this user.
		boolean includeHiddenAddresses = profileFieldHandler.canViewHidden(user);

		QUserAddress $ = QUserAddress.userAddress;

		DBQuery<?> query = from();
		// The user filter is added only when QueryHelper.useParameter accepts the user.
		if (QueryHelper.useParameter(user)) {
			query.where($.user().eq(user));
		}
		if (!includeHiddenAddresses) {
			query.where($.hidden.eq(false));
		}
		Set<ProfileFieldAction> actions = profileFieldHandler.getFieldActions(user, BasicProfileField.ADDRESS);
		boolean editable = actions.contains(ProfileFieldAction.EDIT);
		boolean managePrivacy = actions.contains(ProfileFieldAction.MANAGE_PRIVACY);
		query.orderBy($.defaultAddress.desc(), $.name.asc());
		data.setAddresses(query.list(UserAddressVO.class, $));
		// Creation is offered only to an editor whose user is still below the limit checked by
		// maxAddressesReached.
		data.setCanCreateAddress(editable && !maxAddressesReached(user));
		// The maximum is exposed only when the session manages this user.
		if (sessionData.manages(user)) {
			ProductAccessor product = productsHandler.getAccessor(user).product();
			data.setMaxAddresses(product.getMaxAddresses());
		}
		data.setManagesAddresses(editable);
		data.setCanManagePrivacy(managePrivacy);
		return data;
	}

	/**
	 * Scans the user's in-memory address set and returns the first one flagged as default, or null
	 * when the set is empty or none is flagged.
	 */
	@Override
	public UserAddress getDefaultUserAddress(final User user) throws FrameworkException {
		if (CollectionHelper.isNotEmpty(user.getAddresses())) {
			for (UserAddress address : user.getAddresses()) {
				if (address.isDefaultAddress()) {
					return address;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null when maps are disabled. Otherwise the data is converted from the configuration
	 * and, for a logged user, filled with all their addresses, hidden and unlocated ones included.
	 */
	@Override
	public SearchByDistanceData getSearchByDistanceData() throws FrameworkException {
		SessionData sessionData = getSessionData();
		ConfigurationAccessor configuration = sessionData.getConfiguration();
		User loggedUser = sessionData.getLoggedUser();

		if (!configuration.isUseMap()) {
			return null;
		}

		SearchByDistanceData data = conversionHandler.convert(SearchByDistanceData.class, configuration);

		if (loggedUser != null) {
			data.setAddresses(getAddresses(loggedUser, false, false));
		}
		if (loggedUser != null) {
			// Creating is allowed only with the edit action on addresses and a product limit above
			// zero. It is refused for a global user while the session has a network.
			data.setCanCreateAddresses(profileFieldHandler.isAllowed(loggedUser, BasicProfileField.ADDRESS, ProfileFieldAction.EDIT)
					&& sessionData.getProducts().product().getMaxAddresses() > 0 && !(loggedUser.isGlobal() && sessionData.getNetwork() != null));
		}

		return data;
	}

	/**
	 * Builds a fresh validator from the group's configuration, so the rules follow that group's
	 * enabled and required fields.
	 */
	@Override
	public Validator getValidator(final AddressDTO address, Group group, final boolean nameRequired) {
		Validator validator = new Validator();
		ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
		appendValidations(validator, address, configuration, nameRequired);
		return validator;
	}

	/**
	 * Unlike getAddresses, this returns entities and applies no hidden or located filter.
	 */
	@Override
	public List<UserAddress> listByUser(final User user) {
		QUserAddress $ = QUserAddress.userAddress;
		return from().where($.user().eq(user)).orderBy($.defaultAddress.desc(), $.name.asc()).list(UserAddress.class, $);
	}

	/**
	 * Loads the address to find its owner, then sets the default flag on each of that owner's
	 * addresses. The flag is true only for the matching id, and each address is persisted.
	 */
	@Override
	public void markAsDefault(final Long id) throws FrameworkException {
		QUserAddress $ = QUserAddress.userAddress;
		UserAddress userAddress = find(UserAddress.class, id);
		User user = userAddress.getUser();
		DBQuery<?> query = from();
		// The user filter is added only when QueryHelper.useParameter accepts the user.
		if (QueryHelper.useParameter(user)) {
			query.where($.user().eq(user));
		}
		List<UserAddress> addresses = query.list(UserAddress.class, $);
		for (UserAddress address : addresses) {
			if (address.getId().equals(id)) {
				address.setDefaultAddress(true);
			} else {
				address.setDefaultAddress(false);
			}
			persist(address);
		}
	}

	/**
	 * Compares against the user's in-memory address set. For example, a maximum of 2 with 2
	 * addresses gives true, and a maximum of 0 always gives true.
	 */
	@Override
	public boolean maxAddressesReached(final User user) throws FrameworkException {
		int maxAddresses = productsHandler.getAccessor(user).product().getMaxAddresses();
		if (maxAddresses <= user.getAddresses().size()) {
			return true;
		}
		return false;
	}

	/**
	 * Creates an unsaved address prefilled from the user's configuration. When params carry no
	 * user, a new user of the group is used instead.
	 */
	@Override
	public UserAddress newEntity(final UserAddressDataParams params) {
		User user = conversionHandler.convert(User.class, params.getUser());
		Group group = conversionHandler.convert(Group.class, params.getGroup());
		if (user == null) {
			user = new User(group);
		}

		ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

		UserAddress address = new UserAddress();
		address.setUser(user);
		address.setCity(configuration.getDefaultCity());
		address.setCountry(configuration.getCountry());
		address.setRegion(configuration.getDefaultRegion());
		// The address is hidden only when the configured default privacy is
		// HIDDEN_FOR_OTHER_USERS.
		address.setHidden(configuration.getDefaultAddressPrivacy() == UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS);

		// The suggested name is numbered from the user's stored addresses; see
		// getDefaultAddressName.
		if (params.isSuggestAddressName()) {
			address.setName(getDefaultAddressName(address));
		}

		return address;
	}

	/**
	 * Name words are capped at 50, tighter than the 100 applied to each address field in
	 * appendValidations.
	 */
	@Override
	protected void addCustomNameValidations(final org.alnovel.impl.utils.validation.Property name, final UserAddressDTO namedDTO) {
		// Limit the word size of the name
		name.maxWordSize(50);
	}

	@Override
	protected UserAddressData getData(final UserAddress userAddress) {
		User user = userAddress.getUser();
		ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

		UserAddressData data = new UserAddressData();
		data.setDto(toDTO(userAddress));
		data.setConfiguration(configurationService.toAddressConfiguration(configuration));
		Set<ProfileFieldAction> actions = profileFieldHandler.getFieldActions(user, BasicProfileField.ADDRESS);
		boolean canManagePrivacy = actions.contains(ProfileFieldAction.MANAGE_PRIVACY);
		data.setCanManagePrivacy(canManagePrivacy);
		// True when the caller may manage privacy but not edit, so only the hidden setting can
		// change.
		data.setCanOnlySetPrivate(!actions.contains(ProfileFieldAction.EDIT) && canManagePrivacy);

		return data;
	}

	/**
	 * Runs before deletion. It blocks the delete when addresses are enabled and required and this
	 * is the user's only stored address, then hands the default flag on if needed.
	 */
	@Override
	protected void onBeforeRemove(final UserAddress address) {
		// Validate if the user really can delete it
		User user = address.getUser();
		if (profileFieldHandler.isEnabled(user, BasicProfileField.ADDRESS)) {
			ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
			if (configuration.isRequiredAddress()) {
				// This counts stored rows, so a count of 1 means the address being removed is the
				// last one.
				long addrCount = getAddressCount(user);
				// If this is the last address and an address is required, it cannot be removed
				if (addrCount <= 1) {
					throw new ValidationException(new ValidationResult(translationHandler.message(UsersKeys.Addresses.CANNOT_DELETE)));
				}
			}
		}

		// Check if address being removed is the user's default address
		if (address.isDefaultAddress()) {
			// If so, set one of the remaining addresses as its default address
			Set<UserAddress> allAddresses = user.getAddresses();
			// Only the first other address yielded by the set becomes default, and the method
			// returns right after. The set's iteration order decides which one.
			for (UserAddress curr : allAddresses) {
				if (!curr.equals(address)) {
					curr.setDefaultAddress(true);
					return;
				}
			}
		}
	}

	/**
	 * Runs before each save, in order: the limit on new addresses, field cleanup, the
	 * single-default rule, location cleanup, and the first-address default. It always returns
	 * null.
	 */
	@Override
	protected Object onBeforeSave(final UserAddress address, final UserAddress currentCopy) {
		User user = address.getUser();

		// Validate if the user is allowed to have a new address
		if (address.isTransient()) {
			int maxAddresses = productsHandler.getAccessor(user).product().getMaxAddresses();
			long count = getAddressCount(user);
			// For example, a maximum of 3 with 3 stored addresses throws MaxItemsException(3). The
			// new address is not counted because it is not yet stored.
			if (count >= maxAddresses) {
				throw new MaxItemsException(maxAddresses);
			}
		}

		// Clean disabled address fields
		cleanDisabledAddressFields(address, configurationHandler.getAccessor(user));

		// Keep a single default address
		if (address.isDefaultAddress()) {
			// The address is set as default
			// Remove the previous default
			Set<UserAddress> allAddresses = user.getAddresses();
			// Clears the flag on every other address of the user that still has it.
			for (UserAddress curr : allAddresses) {
				if (curr.isDefaultAddress() && !curr.equals(address)) {
					curr.setDefaultAddress(false);
				}
			}
		} else {
			// A non-default address becomes default when no other address of the user is default,
			// so clearing the flag on the only default is undone.
			boolean hasDefault = false;
			Set<UserAddress> allAddresses = user.getAddresses();
			for (UserAddress curr : allAddresses) {
				if (curr.isDefaultAddress() && !curr.equals(address)) {
					hasDefault = true;
					break;
				}
			}

			// If no other default address was set, then set this one as the default address
			// This ensures that the user always has a default address
			address.setDefaultAddress(!hasDefault);
		}

		// Remove the geolocation from non-located addresses
		if (!address.isLocated()) {
			// An address that is not located keeps no coordinates.
			address.setLocation(null);
		}

		// Set the address as default if it is the first one the user has
		if (address.isTransient()) {
			// A first address, with 0 stored, is made default whatever its flag was.
			long count = getAddressCount(user);
			if (count == 0) {
				address.setDefaultAddress(true);
			}
		}

		return null;
	}

	/**
	 * Registers the path from an address through its user to the network.
	 */
	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.user().network());
	}

	/**
	 * Maps the CRUD operation to the UserAddressExtensionPointEvent constant of the same name. The
	 * accessor is filtered by the user's group and passes the address as the "address" attribute.
	 */
	@Override
	protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final UserAddress address) {
		UserAddressExtensionPointEvent event;
		try {
			// valueOf throws when no constant has that name; that case returns null, so no
			// extension point runs.
			event = UserAddressExtensionPointEvent.valueOf(operation.name());
		} catch (Exception e) {
			// No event is associated with the operation
			return null;
		}
		return extensionPointService.newAccessor(event, new ExtensionPointFilter(address.getUser().getGroup())).attribute("address", address);
	}

	/**
	 * Name, hidden and default are logged with labels, while user, location and located are left
	 * out.
	 */
	@Override
	protected EntityLogDescriptor resolveLogDescriptor(final UserAddress address) {
		EntityLogDescriptor log = new EntityLogDescriptor(resolveDTOType(address))
				.property(UserAddressDTO.NAME, GeneralKeys.Ui.NAME)
				.property(UserAddressDTO.HIDDEN, UsersKeys.Addresses.HIDDEN)
				.property(UserAddressDTO.DEFAULT_ADDRESS, UsersKeys.Addresses.DEFAULT)
				.ignore(UserAddressDTO.USER)
				.ignore(UserAddressDTO.LOCATION)
				.ignore(UserAddressDTO.LOCATED);

		// Only log fields that are enabled
		Set<AddressFields> enabledFields = configurationHandler.getAccessor(address.getUser()).getAddressConfiguration().getEnabledAddressFields();
		// Each AddressFields constant is logged with its label when enabled for the user's
		// configuration, and ignored otherwise.
		for (AddressFields field : AddressFields.values()) {
			Property<String, AddressDTO> property = AddressHelper.getDTOPropertyForField(field);
			MessageKey key = AddressHelper.resolveKey(enabledFields, field);
			boolean enabled = enabledFields.contains(field);
			log.propertyOrIgnore(property, key, enabled);
		}
		return log;
	}

	/**
	 * The user is required only for a new DTO. Field rules are added only when the DTO's user
	 * converts to a non-null User.
	 */
	@Override
	protected Validator resolveValidator(final UserAddressDTO dto) {
		User user = conversionHandler.convert(User.class, dto.getUser());
		Validator validator = new Validator();
		if (dto.isTransient()) {
			validator.property(UserAddressDTO.USER, UsersKeys.Addresses.USER).required();
		}
		// Only validate the address fields when there is a user
		if (user != null) {
			appendValidations(validator, dto, user);
		}
		return validator;
	}

	/**
	 * Password confirmation is asked for only when the address belongs to the logged user.
	 */
	@Override
	protected boolean shouldCheckConfirmationPassword(final UserAddress entity, final CRUDOperation operation) {
		return entity.getUser().equals(getLoggedUser());
	}

	/**
	 * Uses the user's configuration and never requires a name. Located addresses must also carry a
	 * valid latitude and longitude.
	 */
	private void appendValidations(final Validator validator, final UserAddressDTO address, final User user) {
		appendValidations(validator, address, configurationHandler.getAccessor(user), false);

		// Latitude and longitude
		if (address.isLocated()) {
			validator.property(UserAddressDTO.LOCATION, UsersKeys.Addresses.LOCATION).required().latLong();
		}
	}

	/**
	 * Counts the user's stored addresses in the database, not the in-memory set.
	 */
	private long getAddressCount(final User user) {
		QUserAddress $ = QUserAddress.userAddress;
		DBQuery<?> dbquery = from();
		dbquery.where($.user().eq(user));
		return dbquery.count();
	}

	/**
	 * Numbers the suggested name by stored count plus one. A user with 2 addresses gets 3, and an
	 * address with no user gets 1.
	 */
	private String getDefaultAddressName(final UserAddress address) {
		if (address.getUser() == null) {
			return message(UsersKeys.Addresses.DEFAULT_ADDRESS_NAME, 1);
		}

		QUserAddress qa = QUserAddress.userAddress;
		DBQuery<?> q = from(qa);
		q.where(qa.user().eq(address.getUser()));
		long count = q.count();
		return message(UsersKeys.Addresses.DEFAULT_ADDRESS_NAME, count + 1);
	}

}
