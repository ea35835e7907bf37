/*
 * Performs first-time installation. getSetupData prefills the form with the session language and a
 * country guessed from the request's first locale. setup runs only while isSetupDone, which is
 * whether the license handler holds a license, is false. It validates input, then renames the
 * default configuration, built-in channels, principal types, password types, admin group and home
 * contents into the chosen language. Next it registers the administrator and activates the
 * license. Finally it schedules a clear of every cache.
 */
package org.alnovel.impl.system;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.contentmanagement.GuestHomeContent;
import org.alnovel.entities.contentmanagement.LoggedUserHomeContent;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.PasswordTypeServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.license.webservices.LicenseActivationParams;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.licensing.InstanceServerOfflineException;
import org.alnovel.model.system.licensing.LicenseAuthenticationException;
import org.alnovel.model.system.setup.SetupDTO;
import org.alnovel.model.system.setup.SetupData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SetupServiceImpl extends BaseServiceImpl implements SetupServiceLocal {

	@Autowired private LocalizationServiceLocal localizationService;
	@Autowired private ConfigurationServiceLocal configurationService;
	@Autowired private LicenseHandler licenseHandler;
	@Autowired private ChannelServiceLocal channelService;
	@Autowired private PasswordServiceLocal passwordService;
	@Autowired private UserServiceLocal userService;
	@Autowired private PasswordTypeServiceLocal passwordTypeService;
	@Autowired private LanguageServiceLocal languageService;
	@Autowired private CacheHandler cacheHandler;
	@Autowired private PrincipalTypeServiceLocal principalTypeService;
	
	@Override
	public SetupData getSetupData() throws FrameworkException {
		SessionData sessionData = getSessionData();
		Language language = sessionData.getConfiguration().getLanguage();
		RequestData requestData = sessionData.getRequestData();
		// The request's locales are converted in order, and only the first one is used below.
		List<Locale> locales = conversionHandler.convertList(Locale.class, requestData.getLocales());
		String country = null;
		Locale firstLocale = CollectionHelper.first(locales);
		// Country stays null when the request carried no locales.
		if (firstLocale != null) {
			String localeCountry = firstLocale.getCountry();
			List<String> countries = localizationService.getCountryCodes();
			// For a locale pt_BR, "BR" is used when it is a known code. A locale with no country
			// has getCountry return "", so the default country for its language is used instead.
			if (countries.contains(localeCountry)) {
				country = localeCountry;
			} else {
				country = localizationService.getDefaultCountryForLanguage(firstLocale.getLanguage());
			}
		}
		
		SetupDTO dto = new SetupDTO();
		dto.setLanguage(conversionHandler.convert(LanguageVO.class, language));
		dto.setCountry(country);
		SetupData data = new SetupData();
		data.setDto(dto);
		data.setLocalizationData(localizationService.getLocalizationData(country, null));
		data.setLanguages(conversionHandler.convertList(LanguageVO.class, languageService.list()));
		return data;
	}
	
	@Override
	public boolean isSetupDone() throws FrameworkException {
		// Setup counts as done exactly when a license is present.
		return licenseHandler.isSet();
	}
	
	@Override
	public void setup(final SetupDTO params) throws FrameworkException, InstanceServerOfflineException, LicenseAuthenticationException {
		// Check if the setup is already done
		if (isSetupDone()) {
			// Once a license is present, setup is refused, so it cannot rerun over existing data.
			throw new IllegalActionException();
		}

		// Validate the input
		validate(params);

		// Localize the general data
		Language language = conversionHandler.convert(Language.class, params.getLanguage());
		// The global default configuration and the entities loaded below are changed through
		// setters; there is no explicit save call in this method.
		Configuration configuration = configurationHandler.getGlobalDefault();
		configuration.setApplicationName(params.getApplicationName());
		// The root URL is taken from the request making the setup call.
		configuration.setRootUrl(getSessionData().getRequestData().getRootUrl());

		// Localization
		configurationService.setLocalization(configuration, language, params.getCountry(), params.getTimeZoneId());

		TranslationHandler translation = translationHandler;
		
		configuration.setName(translation.message(language, GeneralKeys.InitialData.CONFIGURATION_GLOBAL_DEFAULT));
		configuration.setApplicationUsername(translation.message(language, GeneralKeys.InitialData.CONFIGURATION_APPLICATION_USERNAME));

		// Channels
		for (BuiltInChannel builtinChannel : BuiltInChannel.values()) {
			Channel channel = channelService.load(builtinChannel.getInternalName());
			channel.setName(translation.message(language, builtinChannel.getMessageKey()));
		}

		// Principal types
		for (ExistingBuiltInPrincipalType pt : ExistingBuiltInPrincipalType.values()) {
			PrincipalType principalType = principalTypeService.load(pt.getInternalName());
			principalType.setName(translation.message(language, pt.getMessageKey()));
		}
		
		// Password types
		for (DefaultPasswordType defaultPasswordType : DefaultPasswordType.values()) {
			// A default password type that cannot be found by display name is skipped without
			// error.
			try {
				PasswordType passwordType = passwordTypeService.getByName(defaultPasswordType.getDisplayName());
				passwordType.setName(translation.message(language, defaultPasswordType.getMessageKey()));
			} catch (EntityNotFoundException e) { }
		}
		
		// Content manager
		AdminGroup group = groupsHandler.getGlobalAdministrators();
		group.setName(translation.message(language, GeneralKeys.InitialData.GROUP_GLOBAL_ADMINISTRATORS));
		GuestHomeContent guestHome = configuration.getGuestHomeContent();
		// The guest home title message receives the application name as an argument, while the
		// content messages use HTML formatting.
		guestHome.setTitle(translation.message(language, GeneralKeys.InitialData.STATIC_CONTENT_GLOBAL_GUEST_HOME_TITLE, configuration.getApplicationName()));
		guestHome.setContent(translation.message(MessageFormat.HTML, language, GeneralKeys.InitialData.STATIC_CONTENT_GLOBAL_GUEST_HOME_CONTENT));
		LoggedUserHomeContent loggedUserContent = configuration.getLoggedUserHomeContent();
		loggedUserContent.setTitle(translation.message(language, GeneralKeys.InitialData.STATIC_CONTENT_GLOBAL_LOGGED_USER_HOME_TITLE));
		loggedUserContent.setContent(translation.message(MessageFormat.HTML, language, GeneralKeys.InitialData.STATIC_CONTENT_GLOBAL_LOGGED_USER_HOME_CONTENT));
		
		
		// Register the administrator user
		UserRegistrationDTO admin = new UserRegistrationDTO();
		// The administrator joins the global administrators group renamed above, with no
		// activation email.
		admin.setGroup(new GroupVO(group.getId()));
		admin.setName(params.getAdminName());
		admin.setUsername(params.getAdminUsername());
		admin.setEmail(params.getAdminEmail());
		admin.setSkipActivationEmail(true);
		
		PasswordRegistrationDTO password = new PasswordRegistrationDTO();
		password.setAssign(true);
		password.setValue(params.getAdminPassword());
		// The confirmation is copied from the value because the actual comparison with the typed
		// confirmation already happened in validate.
		password.setConfirmationValue(password.getValue());
		// Refers to the login password type by internal name.
		password.setType(new PasswordTypeVO(
				PasswordTypeVO.INTERNAL_NAME, 
				DefaultPasswordType.LOGIN_PASSWORD.getInternalName()
		));
		
		admin.setPasswords(Arrays.asList(password));
		userService.register(admin);
		
		// At this point, we have all required data for the system to start, so activate the license
		LicenseActivationParams activation = new LicenseActivationParams();
		activation.setUsername(params.getLicenseUsername());
		activation.setPassword(params.getLicensePassword());
		// The license instance name reuses the application name.
		activation.setAlnovelInstanceName(params.getApplicationName());
		licenseHandler.activate(activation);
		
		// Clear all caches
		for (CacheType<?,?> cacheType : CacheType.all()) {
			cacheHandler.scheduleClear(cacheType);
		}
	}
	
	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
	}
	
	private void validate(SetupDTO params) {
		Validator validator = new Validator();
		// License credentials and the application name (at most 100 characters) are required.
		validator.property(SetupDTO.LICENSE_USERNAME, SystemKeys.Setup.LICENSE_USERNAME).required();
		validator.property(SetupDTO.LICENSE_PASSWORD, SystemKeys.Setup.LICENSE_PASSWORD).required();
		validator.property(SetupDTO.APPLICATION_NAME, SystemKeys.Configurations.APPLICATION_NAME)
			.required()
			.maxLength(100);
		// Language
		validator.property(SetupDTO.LANGUAGE, SystemKeys.Configurations.DEFAULT_LANGUAGE).required();
		// Country
		validator.property(SetupDTO.COUNTRY, SystemKeys.Configurations.COUNTRY)
			.required()
			.anyOf(localizationService.listCountryCodes());
		// TimeZone
		validator.property(SetupDTO.TIME_ZONE_ID, SystemKeys.Configurations.TIME_ZONE_ID)
			.anyOf(localizationService.listTimeZoneIds());
		// Administrator
		validator.property(SetupDTO.ADMIN_NAME, UsersKeys.Users.NAME).required().length(5, 100).maxWordSize(50);
		validator.property(SetupDTO.ADMIN_USERNAME, UsersKeys.Users.USERNAME).required().length(3, 20);
		validator.property(SetupDTO.ADMIN_EMAIL, UsersKeys.Users.EMAIL).required().email();
		
		// Password rules come from the access password type of the current channel's
		// configuration.
		PasswordType passwordType = getSessionData().getChannelConfiguration().getAccessPassword();
		
		// Password and confirmation are checked only in MANUAL mode; in other modes these fields
		// get no rules here.
		if (passwordType.getPasswordMode() == PasswordMode.MANUAL) {
			Property password = validator.property(SetupDTO.ADMIN_PASSWORD, UsersKeys.Users.PASSWORD).required();
			// The username is passed in alongside the password type's rules.
			passwordService.addValidations(password, null, params.getAdminUsername(), passwordType);
			
			Property confirmPassword = validator.property(SetupDTO.ADMIN_CONFIRM_PASSWORD, UsersKeys.Users.CONFIRM_PASSWORD).required();
			
			// The confirmation is marked invalid when it differs from the password; two nulls
			// count as equal.
			if (!ObjectHelper.equalsOrBothNull(params.getAdminPassword(), params.getAdminConfirmPassword())) {
				confirmPassword.invalid();
			}
		}
		
		// Runs the collected rules against the params.
		validate(validator, params);
	}
	
}
