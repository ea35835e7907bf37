/*
 * Imports users from an uploaded file into one chosen user group, using a generic field-aware
 * import base class and an image-import contract. getAllowedImportFields builds the column names a
 * file may use for that group. validateImportedLine and processImportedLine both pass each line
 * through convertToDTO, which builds a UserRegistrationDTO from the line's basic values,
 * passwords, addresses, phones, custom fields and account settings. Validation checks that DTO and
 * an optional broker. Processing imports the user, links the broker and returns the new user's id.
 * processImportedImages attaches images to a stored user, and doFinishImport notifies admins when
 * the file's status is IMPORTED.
 */
package org.alnovel.impl.system;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.ImportedImage;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.ImportedLineValue;
import org.alnovel.entities.system.UserImportedFile;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.users.BrokeringServiceLocal;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProductsHandler;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.impl.users.UserImageServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.banking.accounts.UserRegistrationAccountConfigurationVO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.imports.UserGroupImportData;
import org.alnovel.model.system.imports.UserImportField;
import org.alnovel.model.system.imports.UserImportedFileDTO;
import org.alnovel.model.system.imports.UserImportedFileData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UserImportHandlerImpl
		extends
		BaseWithFieldsImportHandlerImpl<UserCustomField, UserCustomFieldValueDTO, UserImportedFileDTO, UserImportedFileData, UserImportedFile>
		implements ImportWithImageHandler<UserImportedFileDTO, UserImportedFileData, UserImportedFile> {

	/**
	 * A cell equal to this word, in any letter case, in an upper credit limit column gives an
	 * explicit null upper limit instead of a parsed amount.
	 */
	private static final String UNLIMITED_UPPER_CREDIT_LIMIT = "UNLIMITED";
	/**
	 * The NAME and USERNAME column names returned by getRequiredFields. The unmodifiable wrapper
	 * stops any caller from changing this shared set.
	 */
	private static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(
			UserImportField.NAME.getName(), UserImportField.USERNAME.getName()));
	@Autowired
	private GroupsHandler groupsHandler;
	@Autowired
	private BrokeringServiceLocal brokeringService;
	@Autowired
	private UserImageServiceLocal userImageService;
	@Autowired
	private ProductsHandler productsHandler;
	@Autowired
	private ProfileFieldHandler profileFieldHandler;
	@Autowired
	private UserAddressServiceLocal addressService;
	@Autowired
	private PhoneServiceLocal phoneService;
	@Autowired
	private UserServiceLocal userService;
	@Autowired
	private StoredFileHandler storedFileHandler;
	@Autowired
	private PasswordHandler passwordHandler;

	/**
	 * Gives the base class the custom field entity type and the value DTO type it builds for
	 * custom field columns.
	 */
	UserImportHandlerImpl() {
		super(UserCustomField.class, UserCustomFieldValueDTO.class);
	}

	/**
	 * Result order is: private custom-field columns, custom-field columns, basic columns, account
	 * columns for each named user account type, then password columns for each named password
	 * type. The unprefixed password columns are removed at the end unless exactly one password
	 * type applies.
	 */
	@Override
	public List<String> getAllowedImportFields(final UserImportedFile importedFile) {
		final List<String> result = new ArrayList<String>();
		final UserGroup group = importedFile.getGroup();

		// A throwaway User built for the file's group is used only to ask which profile fields are
		// enabled for that group.
		final List<ProfileField> enabledFields = profileFieldHandler.getEnabledProfileFields(new User(group));
		final List<UserCustomField> customFields = profileFieldHandler.getCustomFields(enabledFields);

		result.addAll(getPrivateImportFieldNames(customFields));
		result.addAll(getImportFieldNames(customFields));

		// Add the basic fields, filtering the not allowed ones
		for (final UserImportField importField : UserImportField.values()) {
			final BasicProfileField profileField = importField.getProfileField();
			// A column with no profile field is not tied to any profile setting, so it is always
			// offered. Other columns are offered only when their field is enabled.
			if (profileField == null || enabledFields.contains(profileField)) {
				result.add(importField.getName());
			}
		}

		// Add the account fields
		final ProductsAccessor products = productsHandler.getAccessor(group);
		final List<UserAccountType> userAccounts = products.member().getUserAccounts();
		for (final UserAccountType userAccountType : userAccounts) {
			final String internalName = userAccountType.getInternalName();
			if (StringHelper.isNotBlank(internalName)) {
				final List<UserImportField> prefixFields = UserImportField.getFieldsByPrefix(UserImportField
						.getAccountPrefix());
				for (final UserImportField f : prefixFields) {
					// Only the first dot is replaced, so the account's internal name becomes the
					// second segment. For example, a name of the form prefix.number with internal
					// name main becomes prefix.main.number. setAccountConfigurations later splits
					// names on this layout.
					final String fieldName = f.getName().replaceFirst("\\.",
							new StringBuilder(".").append(internalName).append(".").toString());
					result.add(fieldName);
				}
			}
		}

		// Keyed by the password types that can be set when registering by import in manual mode.
		// Only the keys are used here.
		final Map<PasswordType, Boolean> passwordTypesAtReg = passwordHandler.getPasswordTypesAtRegistration(group,
				UserRegistration.IMPORT, PasswordMode.MANUAL);
		for (final PasswordType type : passwordTypesAtReg.keySet()) {
			final String internalName = type.getInternalName();
			if (StringHelper.isNotBlank(internalName)) {
				final List<UserImportField> prefixFields = UserImportField.getFieldsByPrefix(UserImportField
						.getPasswordPrefix());
				for (final UserImportField f : prefixFields) {
					final String fieldName = f.getName().replaceFirst("\\.",
							new StringBuilder(".").append(internalName).append(".").toString());
					result.add(fieldName);
				}
			}
		}

		// With exactly one password type, a file can give a password without naming its type, so
		// the plain PASSWORD_DEFAULT, PASSWORD_VALUE and PASSWORD_FORCE_CHANGE columns stay.
		// setPasswords reads them only in that case, so they are dropped otherwise.
		if (passwordTypesAtReg.size() != 1) {
			result.remove(UserImportField.PASSWORD_DEFAULT.getName());
			result.remove(UserImportField.PASSWORD_VALUE.getName());
			result.remove(UserImportField.PASSWORD_FORCE_CHANGE.getName());
		}

		return result;
	}

	/**
	 * The DTO is always filled. The group choices are added only for a transient file that has not
	 * been saved yet. For a stored file, groups are left unset.
	 */
	@Override
	public UserImportedFileData getData(final UserImportedFile importedFile) {
		final UserImportedFileData data = new UserImportedFileData();

		// Set the dto
		data.setDto(conversionHandler.convert(UserImportedFileDTO.class, importedFile));

		if (importedFile.isTransient()) {
			final List<UserGroupImportData> groups = new ArrayList<UserGroupImportData>();
			for (final Group group : groupsHandler.getAccessibleGroups()) {
				// Admin groups are never offered as import targets.
				if (!group.getNature().equals(BasicGroupNature.ADMIN_GROUP)) {
					final UserGroupImportData groupData = new UserGroupImportData();
					groupData.setGroup(conversionHandler.convert(GroupVO.class, group));
					// True when the group's configuration lists IMPORTED_USERS among the email
					// validation cases. The client can then show that imported users must validate
					// their email.
					final boolean requiresEmailValidation = configurationHandler.getAccessor(group)
							.getEmailValidation().contains(EmailValidation.IMPORTED_USERS);
					groupData.setRequiresEmailValidation(requiresEmailValidation);
					groups.add(groupData);
				}
			}
			data.setGroups(groups);
			return data;
		}

		return data;
	}

	@Override
	public Class<UserImportedFile> getEntityClass() {
		return UserImportedFile.class;
	}

	@Override
	public ImportField getImagesColumn() {
		return UserImportField.IMAGES;
	}

	@Override
	public List<String> getKeywordFields() {
		return Arrays.asList(UserImportField.NAME.getName(), UserImportField.USERNAME.getName());
	}

	@Override
	public Set<String> getRequiredFields() {
		return REQUIRED_HEADERS;
	}

	/**
	 * A new list is built on each call, so callers may change it without affecting later calls.
	 */
	@Override
	public List<ImportField> getSearchImportedLineFields() {
		final List<ImportField> result = new ArrayList<ImportField>();
		result.add(UserImportField.NAME);
		result.add(UserImportField.USERNAME);
		return result;
	}

	/**
	 * No per-import context is kept. validateImportedLine and processImportedLine ignore the
	 * context they receive.
	 */
	@Override
	public Object instantiateContext() {
		return null;
	}

	/**
	 * Only the target group is taken from the DTO, converted from its value object to the entity.
	 */
	@Override
	public UserImportedFile newEntity(final UserImportedFileDTO dto) {
		final UserImportedFile userImportedFile = new UserImportedFile();
		userImportedFile.setGroup(conversionHandler.convert(UserGroup.class, dto.getGroup()));
		return userImportedFile;
	}

	/**
	 * Loads the user by the given id. Each image is converted without its "owner" property, its
	 * stored content is copied, and it is added to that user.
	 */
	@Override
	public void processImportedImages(final Long entityId, final List<ImportedImage> images) {
		final User user = find(User.class, entityId);
		for (final ImportedImage image : images) {
			final UserImage userImage = conversionHandler.convertExcluding(UserImage.class, image, "owner");
			storedFileHandler.copy(image, userImage);
			userImageService.addImage(user, userImage);
			// Keep only the base name of the imported file name
			userImage.setName(new File(image.getName()).getName());
		}
	}

	/**
	 * Rebuilds the DTO from the line in the same way as validateImportedLine, so both see
	 * identical data. The broker is added only after importUser returns the created user.
	 */
	@Override
	public Long processImportedLine(final ImportedLine importedLine, final Object object) {
		// Register the user
		final UserRegistrationDTO userDTO = convertToDTO(importedLine);
		final UserRegistrationResult result = userService.importUser(userDTO);

		// Add the broker
		final String brokerUsername = importedLine.getValue(UserImportField.BROKER);
		if (StringHelper.isNotBlank(brokerUsername)) {
			// Processing finds the broker by username. Validation finds it through locateUser with
			// the same cell value.
			final UserLocatorVO brokerLocator = new UserLocatorVO(UserLocatorVO.USERNAME, brokerUsername);
			final UserLocatorVO userLocator = new UserLocatorVO(result.getUser().getId());
			brokeringService.addBroker(userLocator, brokerLocator, true);
		}

		return result.getUser().getId();
	}

	/**
	 * Only the target group is required for the file itself. Line contents are checked per line in
	 * validateImportedLine.
	 */
	@Override
	public Validator resolveValidator(final UserImportedFileDTO dto) {
		final Validator validator = new Validator();
		validator.property(UserImportedFileDTO.GROUP, SystemKeys.Imports.GROUP).required();
		return validator;
	}

	/**
	 * Any ValidationException from userService.validate or the broker check reaches the caller and
	 * marks this line as invalid there.
	 */
	@Override
	public void validateImportedLine(final ImportedLine importedLine, final Object context) {
		final UserRegistrationDTO userDTO = convertToDTO(importedLine);
		userService.validate(userDTO, UserRegistration.IMPORT);

		final String brokerPrincipal = importedLine.getValue(UserImportField.BROKER);
		if (StringHelper.isNotBlank(brokerPrincipal)) {
			final User broker = (User) locateUser(brokerPrincipal);
			// A broker column that names a user who is inactive, or who is not a broker, rejects
			// the whole line.
			if (!broker.isActive() || !broker.isBroker()) {
				final String message = message(SystemKeys.Imports.ERROR_INVALID_BROKER);
				throw new ValidationException(message);
			}
		}
	}

	/**
	 * Admins are notified only for a file whose status is IMPORTED. Any other final status sends
	 * nothing.
	 */
	@Override
	protected void doFinishImport(final UserImportedFile importedFile) {
		if (importedFile.getStatus() == ImportedFileStatus.IMPORTED) {
			notificationHandler.admin().userImportRegistration(importedFile);
		}
	}

	/**
	 * The base handler's customFieldValueHandler sets the value. The field's private column then
	 * decides the hidden flag.
	 */
	@Override
	protected UserCustomFieldValueDTO getCustomFieldValueDto(final Object value, final UserCustomField field,
			final ImportedLine importedLine) {
		final UserCustomFieldValueDTO model = new UserCustomFieldValueDTO();
		customFieldValueHandler.setModelValue(field, value, model);

		// Set the private attribute
		final String privateImportFieldName = getPrivateImportFieldName(field);
		final String hidden = importedLine.getValue(privateImportFieldName);
		final Boolean hiddenBool = parseBoolean(hidden);
		// When parseBoolean yields null, the model keeps its default hidden flag.
		if (hiddenBool != null) {
			model.setHidden(hiddenBool);
		}

		return model;
	}

	/**
	 * The group must be set on the DTO before the address and phone steps, because they read it
	 * back through userDTO.getGroup().
	 */
	private UserRegistrationDTO convertToDTO(final ImportedLine importedLine) {
		// Retrieve the imported file and the group
		final UserImportedFile importedFile = (UserImportedFile) importedLine.getImportedFile();
		final UserGroup group = importedFile.getGroup();
		final GroupVO groupVO = conversionHandler.convert(GroupVO.class, group);

		// Create the user
		final UserRegistrationDTO userDTO = new UserRegistrationDTO();
		userDTO.setGroup(groupVO);
		// The file's send-activation-email flag is inverted, since the DTO stores the opposite
		// sense.
		userDTO.setSkipActivationEmail(!importedFile.isSendActivationEmail());
		userDTO.setName(importedLine.getValue(UserImportField.NAME));
		userDTO.setUsername(importedLine.getValue(UserImportField.USERNAME));
		userDTO.setEmail(importedLine.getValue(UserImportField.EMAIL));
		final String date = importedLine.getValue(UserImportField.CREATION_DATE);
		userDTO.setCreationDate(parseDateTime(date));

		final List<ImportedLineValue> values = importedLine.getValues();

		// Set the password values
		setPasswords(importedLine, userDTO, values, group);

		// Set the address values
		setAddressValues(userDTO, values);

		// Set the phone values
		setPhoneValues(userDTO, values);

		// Set the custom field values
		setCustomFieldValues(importedLine, userDTO);

		// The account configurations
		setAccountConfigurations(userDTO, importedLine);

		return userDTO;
	}

	/**
	 * assign is true for types whose values come from the file. It is false for the remaining
	 * registration password types that setPasswords adds without values.
	 */
	private PasswordRegistrationDTO createPasswordRegistrationDTO(final PasswordTypeVO passwordTypeVO,
			final boolean assign) {
		final PasswordRegistrationDTO dto = new PasswordRegistrationDTO();
		dto.setType(passwordTypeVO);
		dto.setAssign(assign);
		return dto;
	}

	/**
	 * Columns are grouped by the account's internal name, so several columns for one account fill
	 * a single configuration.
	 */
	private void setAccountConfigurations(final UserRegistrationDTO userDTO, final ImportedLine importedLine) {
		// Iterate over the accounts, creating the configurations
		final Map<String, UserRegistrationAccountConfigurationVO> accountConfigurations = new HashMap<String, UserRegistrationAccountConfigurationVO>();
		final Map<String, AccountType> accountTypes = new HashMap<String, AccountType>();
		final List<ImportedLineValue> values = importedLine.getValues();
		final Map<String, String> accountFields = ImportHelper.getFieldValuesForPrefix(values,
				UserImportField.getAccountPrefix());
		for (final String f : accountFields.keySet()) {
			// The key's second segment is the internal name and the third is the property. For
			// example, prefix.main.creditLimit gives internal name main and property
			// prefix.creditLimit, which is compared with the field names below.
			final String[] parts = f.split("\\.");
			final String internalName = parts[1];
			final String prop = UserImportField.getAccountPrefix() + "." + parts[2];

			UserRegistrationAccountConfigurationVO conf = accountConfigurations.get(internalName);
			// On the first column of an account, both limits start as taken from products. The
			// account type is looked up once by its internal name and cached in accountTypes for
			// later columns of that account.
			if (conf == null) {
				conf = new UserRegistrationAccountConfigurationVO();
				conf.setCreditLimitFromProducts(true);
				conf.setUpperCreditLimitFromProducts(true);
				accountConfigurations.put(internalName, conf);

				final AccountType accountType = entityManagerHandler.find(AccountType.class, internalName);
				conf.setAccountType(conversionHandler.convert(UserAccountTypeVO.class, accountType));
				accountTypes.put(internalName, accountType);
			}
			final AccountType accountType = accountTypes.get(internalName);
			final String value = accountFields.get(f);
			if (prop.equals(UserImportField.ACCOUNT_NUMBER.getName())) {
				conf.setAccountNumber(value);
			} else if (prop.equals(UserImportField.ACCOUNT_CREDIT_LIMIT.getName())) {
				// A non-null cell switches the account to an explicit limit, parsed as an amount
				// in the account type's currency.
				conf.setCreditLimitFromProducts(value == null);
				conf.setCreditLimit(parseAmount(value, accountType.getCurrency()).getAmount());
			} else if (prop.equals(UserImportField.ACCOUNT_UPPER_CREDIT_LIMIT.getName())) {
				conf.setUpperCreditLimitFromProducts(value == null);
				// For example, "Unlimited" upper-cases to UNLIMITED. It gives a null upper limit,
				// and because the value is non-null, the from-products flag is false.
				if (value != null && UNLIMITED_UPPER_CREDIT_LIMIT.equals(value.toUpperCase())) {
					conf.setUpperCreditLimit(null);
				} else {
					conf.setUpperCreditLimit(parseAmount(value, accountType.getCurrency()).getAmount());
				}
			}
		}
		// One configuration is made for each distinct internal name. HashMap iteration leaves the
		// list order unspecified.
		userDTO.setAccountConfigurations(new ArrayList<UserRegistrationAccountConfigurationVO>(accountConfigurations
				.values()));
	}

	/**
	 * Each address id found under the address prefix becomes one address. Ids whose columns are
	 * all blank are skipped.
	 */
	private void setAddressValues(final UserRegistrationDTO userDTO, final List<ImportedLineValue> values) {
		final UserAddressDataParams params = new UserAddressDataParams();
		params.setGroup(userDTO.getGroup());
		final List<String> addressIds = ImportHelper.getFieldIdsForPrefix(values, UserImportField.getAddressPrefix());
		int i = 0;
		final List<UserAddressDTO> addresses = new ArrayList<UserAddressDTO>();
		for (final String addressId : addressIds) {
			// i counts every id, skipped ones included, so default names follow the address's
			// position in the file. If the first address is blank and the second is filled, the
			// filled one gets the default name built with 2.
			i++;
			// Each address starts from the service's new-address data for the user's group, so
			// service defaults apply before the file's values.
			final UserAddressData addressData = addressService.getDataForNew(params);
			final UserAddressDTO addressDTO = addressData.getDto();
			final boolean areAllEmptyValues = ImportHelper.areAllEmptyValues(values, addressId,
					UserImportField.ADDRESS_LINE1, UserImportField.ADDRESS_LINE2, UserImportField.ADDRESS_NAME,
					UserImportField.ADDRESS_NEIGHBORHOOD, UserImportField.ADDRESS_POBOX, UserImportField.ADDRESS_ZIP,
					UserImportField.ADDRESS_CITY, UserImportField.ADDRESS_COUNTRY, UserImportField.ADDRESS_REGION,
					UserImportField.ADDRESS_BUILDING_NUMBER, UserImportField.ADDRESS_COMPLEMENT,
					UserImportField.ADDRESS_STREET);
			if (areAllEmptyValues) {
				// Skip this address if all the columns are blank
				continue;
			}
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_LINE1, addressDTO,
					UserAddressDTO.ADDRESS_LINE_1);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_LINE2, addressDTO,
					UserAddressDTO.ADDRESS_LINE_2);
			// The translated default name is passed as the fallback for the name column of this
			// address.
			final String addressDefaultName = translationHandler.message(
					UsersKeys.Addresses.DEFAULT_ADDRESS_NAME, i);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_NAME, addressDTO,
					UserAddressDTO.NAME, addressDefaultName);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_NEIGHBORHOOD, addressDTO,
					UserAddressDTO.NEIGHBORHOOD);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_POBOX, addressDTO,
					UserAddressDTO.PO_BOX);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_ZIP, addressDTO, UserAddressDTO.ZIP);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_CITY, addressDTO, UserAddressDTO.CITY);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_COUNTRY, addressDTO,
					UserAddressDTO.COUNTRY);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_REGION, addressDTO,
					UserAddressDTO.REGION);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_COMPLEMENT, addressDTO,
					UserAddressDTO.COMPLEMENT);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_STREET, addressDTO,
					UserAddressDTO.STREET);
			ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_BUILDING_NUMBER, addressDTO,
					UserAddressDTO.BUILDING_NUMBER);
			final String hidden = ImportHelper.getFieldValue(values, addressId, UserImportField.ADDRESS_PRIVATE);
			// As with custom fields, a null parse result keeps the DTO's default hidden flag.
			final Boolean hiddenBool = parseBoolean(hidden);
			if (hiddenBool != null) {
				addressDTO.setHidden(hiddenBool);
			}
			addresses.add(addressDTO);
		}
		userDTO.setAddresses(addresses);
	}

	/**
	 * Two modes. With exactly one registration password type and a value in the plain columns,
	 * that one type is assigned. Otherwise, passwords are read from columns named by each type's
	 * internal name.
	 */
	private void setPasswords(final ImportedLine importedLine, final UserRegistrationDTO userDTO,
			final List<ImportedLineValue> values, final UserGroup group) {

		final Map<PasswordType, Boolean> passwordTypesAtReg = passwordHandler.getPasswordTypesAtRegistration(group,
				UserRegistration.IMPORT, PasswordMode.MANUAL);

		boolean getPasswordByInternalName = true;

		if (passwordTypesAtReg.size() == 1) {
			// PASSWORD_DEFAULT wins, and PASSWORD_VALUE is read only when it is blank. If both are
			// blank, the per-internal-name mode runs instead.
			String value = importedLine.getValue(UserImportField.PASSWORD_DEFAULT);
			final Boolean forceChange = parseBoolean(importedLine.getValue(UserImportField.PASSWORD_FORCE_CHANGE));

			if (StringHelper.isBlank(value)) {
				value = importedLine.getValue(UserImportField.PASSWORD_VALUE);
			}
			if (StringHelper.isNotBlank(value)) {
				final PasswordType passwordType = passwordTypesAtReg.keySet().iterator().next();
				final PasswordRegistrationDTO dto = createPasswordRegistrationDTO(new PasswordTypeVO(
						passwordType.getId()), true);
				dto.setConfirmationValue(value);
				dto.setValue(value);
				// A force-change cell that is blank or cannot be parsed gives false.
				dto.setForceChange(Boolean.TRUE.equals(forceChange));
				userDTO.setPasswords(Lists.newArrayList(dto));
				getPasswordByInternalName = false;
			}
		}

		if (getPasswordByInternalName) {
			final Map<String, PasswordRegistrationDTO> passwords = new HashMap<String, PasswordRegistrationDTO>();
			final Map<String, String> passValues = ImportHelper.getFieldValuesForPrefix(values,
					UserImportField.getPasswordPrefix() + ".");
			for (final String f : passValues.keySet()) {
				// Here the key's first segment is the internal name and the second is the
				// property. A password type named in the file gets an assigned DTO even if it is
				// not among the registration types.
				final String[] parts = f.split("\\.");
				final String internalName = parts[0];
				final String prop = UserImportField.getPasswordPrefix() + "." + parts[1];

				PasswordRegistrationDTO dto = passwords.get(internalName);
				if (dto == null) {
					dto = createPasswordRegistrationDTO(new PasswordTypeVO(PasswordTypeVO.INTERNAL_NAME,
							internalName), true);
					passwords.put(internalName, dto);
					// Removing the named type from the key set means the final loop only adds
					// types that had no columns in this line.
					passwordTypesAtReg.keySet().removeIf(pt -> internalName.equals(pt.getInternalName()));
				}
				final String value = passValues.get(f);
				if (prop.equals(UserImportField.PASSWORD_VALUE.getName())) {
					dto.setValue(value);
					dto.setConfirmationValue(value);
				} else if (prop.equals(UserImportField.PASSWORD_FORCE_CHANGE.getName())) {
					final Boolean forceChangeBool = parseBoolean(value);
					if (forceChangeBool != null) {
						dto.setForceChange(forceChangeBool);
					}
				}
			}

			// Registration types not named in the file get an unassigned DTO by id. For example,
			// with types A and B and columns only for A, A is assigned with its value and B is
			// added unassigned.
			passwordTypesAtReg.keySet().forEach(
					pt -> passwords.put(
							pt.getInternalName(),
							createPasswordRegistrationDTO(new PasswordTypeVO(pt.getId()), false)));

			userDTO.setPasswords(Lists.newArrayList(passwords.values()));
		}
	}

	/**
	 * Landlines and mobiles follow the same steps: find the ids under the prefix, skip ids whose
	 * name and number are both blank, fill name, number and hidden, then store the list on the
	 * DTO.
	 */
	private void setPhoneValues(final UserRegistrationDTO userDTO, final List<ImportedLineValue> values) {

		/* *****************************
		 * Landline
		 * *****************************/
		final PhoneDataParams llParams = new PhoneDataParams();
		llParams.setNature(PhoneNature.LANDLINE);
		llParams.setGroup(userDTO.getGroup());
		final List<String> landlineIds = ImportHelper
				.getFieldIdsForPrefix(values, UserImportField.getLandlinePrefix());
		int i = 0;
		final List<LandLinePhoneDTO> landlines = new ArrayList<LandLinePhoneDTO>();
		for (final String landlineId : landlineIds) {
			// As with addresses, i counts skipped ids too, so default names follow position in the
			// file.
			i++;
			final boolean areAllEmptyValues = ImportHelper.areAllEmptyValues(values, landlineId,
					UserImportField.LANDLINE_NAME, UserImportField.LANDLINE_NUMBER);
			if (areAllEmptyValues) {
				// Skip this landline if all the columns are blank
				continue;
			}
			// Unlike addresses, new phone data is fetched only for non-blank entries. The cast
			// matches the LANDLINE nature set in llParams.
			final LandLinePhoneDTO phoneDTO = (LandLinePhoneDTO) phoneService.getDataForNew(llParams).getDto();
			final String defaultPhoneName = translationHandler.message(
					UsersKeys.Phones.LANDLINE_DEFAULT_NAME, i);
			ImportHelper.setFieldValue(values, landlineId, UserImportField.LANDLINE_NAME, phoneDTO,
					LandLinePhoneDTO.NAME, defaultPhoneName);
			ImportHelper.setFieldValue(values, landlineId, UserImportField.LANDLINE_NUMBER, phoneDTO,
					LandLinePhoneDTO.RAW_NUMBER);
			final String hidden = ImportHelper.getFieldValue(values, landlineId, UserImportField.LANDLINE_PRIVATE);
			final Boolean hiddenBool = parseBoolean(hidden);
			if (hiddenBool != null) {
				phoneDTO.setHidden(hiddenBool);
			}
			landlines.add(phoneDTO);
		}
		userDTO.setLandLinePhones(landlines);

		/* *****************************
		 * Mobile
		 * *****************************/
		final PhoneDataParams mParams = new PhoneDataParams();
		mParams.setNature(PhoneNature.MOBILE);
		mParams.setGroup(userDTO.getGroup());
		final List<String> mobileIds = ImportHelper.getFieldIdsForPrefix(values, UserImportField.getMobilePrefix());
		// The counter restarts, so mobile default names are numbered apart from landlines.
		i = 0;
		final List<MobilePhoneDTO> mobiles = new ArrayList<MobilePhoneDTO>();
		for (final String mobileId : mobileIds) {
			i++;
			final boolean areAllEmptyValues = ImportHelper.areAllEmptyValues(values, mobileId,
					UserImportField.MOBILE_NAME, UserImportField.MOBILE_NUMBER);
			if (areAllEmptyValues) {
				// Skip this mobile if all the columns are blank
				continue;
			}
			// The cast matches the MOBILE nature set in mParams.
			final MobilePhoneDTO phoneDTO = (MobilePhoneDTO) phoneService.getDataForNew(mParams).getDto();
			final String defaultPhoneName = translationHandler.message(
					UsersKeys.Phones.MOBILE_DEFAULT_NAME, i);
			ImportHelper.setFieldValue(values, mobileId, UserImportField.MOBILE_NAME, phoneDTO,
					MobilePhoneDTO.NAME, defaultPhoneName);
			ImportHelper.setFieldValue(values, mobileId, UserImportField.MOBILE_NUMBER, phoneDTO,
					MobilePhoneDTO.RAW_NUMBER);
			final String hidden = ImportHelper.getFieldValue(values, mobileId, UserImportField.MOBILE_PRIVATE);
			final Boolean hiddenBool = parseBoolean(hidden);
			if (hiddenBool != null) {
				phoneDTO.setHidden(hiddenBool);
			}
			mobiles.add(phoneDTO);
		}
		userDTO.setMobilePhones(mobiles);
	}

}
