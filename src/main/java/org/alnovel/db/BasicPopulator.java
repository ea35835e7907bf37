/*
 * Seeds an empty database with the minimum data the application needs to run. populate first
 * creates built-in languages, principal types, channels and the global default configuration. It
 * then runs as the system user, scoped to that configuration, to add password types, per-channel
 * settings, themes, an image category, static content, the global admins group and translated
 * entity names. Steps share state through the protected fields below, so populate's order is
 * required: english feeds createConfiguration and createPasswordTypes, username feeds every
 * channel configuration, and globalDefaultConfig must exist before the system session starts.
 * populate does not call the protected helpers (createGlobalAdmin, the profile-field builders,
 * content and script loaders, set, setGroupConfiguration), and several of them rely on fields that
 * only populate fills.
 */
package org.alnovel.db;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.contentmanagement.HeaderContent;
import org.alnovel.entities.contentmanagement.PayHeaderContent;
import org.alnovel.entities.contentmanagement.QSystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.AddressConfiguration;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.SmsChannelConfiguration;
import org.alnovel.entities.system.SmtpConfiguration;
import org.alnovel.entities.system.UserFormatConfiguration;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PasswordTypeServiceLocal;
import org.alnovel.impl.access.SystemSessionData;
import org.alnovel.impl.contentmanagement.DataTranslationServiceLocal;
import org.alnovel.impl.contentmanagement.MobilePageServiceLocal;
import org.alnovel.impl.contentmanagement.StaticContentServiceLocal;
import org.alnovel.impl.contentmanagement.SystemCustomImageServiceLocal;
import org.alnovel.impl.contentmanagement.SystemImageCategoryServiceLocal;
import org.alnovel.impl.contentmanagement.ThemeServiceLocal;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.LanguageServiceLocal;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsGroupServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.model.Property;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.InvalidPasswordAction;
import org.alnovel.model.access.passwordtypes.PasswordCharacterPolicy;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageShowInOption;
import org.alnovel.model.contentmanagement.staticcontents.AdminHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.FooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.GuestHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.model.contentmanagement.staticcontents.LoggedUserHomeContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.LoginFooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.LoginHeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.MobileHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.MobilePosHelpContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.PayFooterContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.PayHeaderContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.UserHelpContentDTO;
import org.alnovel.model.contentmanagement.themes.ApplyThemesDTO;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.translations.DataTranslationDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.contentmanagement.translations.DataTranslationValueDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.channelconfigurations.UserChannelAccess;
import org.alnovel.model.system.configurations.AllowAccessMode;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.model.system.configurations.FormatSeparator;
import org.alnovel.model.system.configurations.MenuType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.FileSizeUnit;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.ResourceHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Basic/minimal data used by Alnovel to work.
 */
public class BasicPopulator extends AbstractDatabasePopulator {
    /**
     * Only loadGroovyScript uses this logger, to report an optional script that was not found.
     */
    private static final Logger logger = LoggerFactory.getLogger(BasicPopulator.class.getName());
    /**
     * Matches placeholders written as double square brackets around a file name. Group 1 captures
     * a run of word characters, dots or a literal '|' (inside a character class the pipe is not
     * alternation). For example "[[logo.png]]" captures "logo.png". A name with a hyphen or a
     * space, such as "[[my-logo.png]]", does not match and is left in the text unchanged.
     */
    private static final Pattern FILE_PATTERN = Pattern.compile("\\[\\[([\\w|\\.]+)\\]\\]");

    /**
     * Compared against Theme.getFileName in createThemes. The theme with this file name becomes
     * both the users' and the guests' theme of the global configuration.
     */
    private static final String DEFAULT_MAIN_WEB_THEME = "blue_bkg-grey_menu-linear-full";
    /**
     * Same lookup as above; this file name picks the mobile theme.
     */
    private static final String DEFAULT_MOBILE_THEME = "default_mobile";
    /**
     * Same lookup as above; this file name picks the pay theme.
     */
    private static final String DEFAULT_PAY_THEME = "default_pay";

    /**
     * Used once in createConfiguration, to load the newly persisted global configuration back as a
     * form and save it through the service.
     */
    @Autowired
    protected ConfigurationServiceLocal configurationService;
    /**
     * Supplies every persisted channel to createChannelConfigurations, which first gives each one
     * a disabled configuration.
     */
    @Autowired
    protected ChannelServiceLocal channelService;
    @Autowired
    protected GroupServiceLocal groupService;
    /**
     * Records the product-to-group link in assignProductToBasicGroup before the in-memory
     * collections are updated.
     */
    @Autowired
    protected ProductsGroupServiceLocal groupProductsService;
    /**
     * importBuiltin creates the built-in languages, which createLanguages then indexes by
     * template.
     */
    @Autowired
    protected LanguageServiceLocal languageService;
    /**
     * Imports the built-in themes and applies the chosen defaults to the global configuration.
     */
    @Autowired
    protected ThemeServiceLocal themeService;
    @Autowired
    protected PasswordTypeServiceLocal passwordTypeService;
    /**
     * Used by createGlobalAdmin to register the admin and then reload it by id.
     */
    @Autowired
    protected UserServiceLocal userService;
    @Autowired
    protected ProductServiceLocal productService;
    /**
     * imageKey uses this to store an image from the classpath when the category has no image of
     * that name yet.
     */
    @Autowired
    protected SystemCustomImageServiceLocal systemCustomImageService;
    @Autowired
    protected SystemImageCategoryServiceLocal systemImageCategoryService;
    @Autowired
    protected StaticContentServiceLocal staticContentService;
    @Autowired
    protected MobilePageServiceLocal mobilePageService;
    /**
     * Reads and writes the per-language values of the channel, principal type and password type
     * names in createDataTranslation.
     */
    @Autowired
    protected DataTranslationServiceLocal dataTranslationService;
    /**
     * Resolves English messages for the password type names and provides each built-in language's
     * resource bundle for createDataTranslation.
     */
    @Autowired
    protected TranslationHandler translationHandler;

    // Fields used while population
    protected BuiltInPrincipalType username;
    /**
     * createPrincipalTypes sets these principal-type fields, so they are null before it runs.
     * setChannelConfiguration reads username for every channel and mobilePhone for SMS.
     */
    protected BuiltInPrincipalType email;
    protected BuiltInPrincipalType mobilePhone;
    protected BuiltInPrincipalType accountNumber;
    /**
     * createPasswordTypes sets these four fields inside the system session. They are null until
     * then, so channel configurations and createGlobalAdmin must run after it.
     */
    protected PasswordType loginPassword;
    protected PasswordType transactionPassword;
    protected PasswordType pin;
    protected PasswordType oneTimePassword;
    /**
     * The EN entry from languagesByTemplate. It is null if the built-in import yields no EN
     * language, and it is then passed as the default language and to every message lookup.
     */
    protected Language english;
    /**
     * Filled by createLanguages. createDataTranslation looks up each BuiltinLanguage value here,
     * so every value needs an imported language.
     */
    protected Map<BuiltinLanguage, Language> languagesByTemplate;
    /**
     * Set by createChannels, one field per BuiltInChannel case handled in its switch.
     */
    protected Channel mainChannel;
    protected Channel webServicesChannel;
    protected Channel smsChannel;
    protected Channel posChannel;
    protected Channel mobileChannel;
    protected Channel ticketChannel;
    protected Channel easyInvoiceChannel;
    /**
     * createConfiguration replaces this reference after saving it, and createChannelConfigurations
     * replaces it again after a refresh. Code holding an older instance may not see those later
     * channel configurations.
     */
    protected Configuration globalDefaultConfig;
    /**
     * The configurations returned by setChannelConfiguration for each channel. They are adjusted
     * further in createChannelConfigurations after the call.
     */
    protected ChannelConfiguration globalDefaultMainChannel;
    protected ChannelConfiguration globalDefaultWebServicesChannel;
    protected ChannelConfiguration globalDefaultSmsChannel;
    protected ChannelConfiguration globalDefaultPosChannel;
    protected ChannelConfiguration globalDefaultMobileChannel;
    protected ChannelConfiguration globalDefaultTicketChannel;
    protected ChannelConfiguration globalDefaultEasyInvoiceChannel;
    /**
     * Set by createGlobalAdminsGroup. createGlobalAdmin reads its id, so it must run after
     * populate.
     */
    protected AdminGroup globalAdminsGroup;
    /**
     * The category returned by createGlobalSystemImageCategories.
     */
    protected SystemImageCategory globalImgCat;
    /**
     * Set only by createGlobalAdmin, to the user reloaded through the user service.
     */
    protected User admin;
    /**
     * Each theme field stays null when no imported theme has the matching file name. If any of the
     * three is null, createThemes applies no theme at all.
     */
    protected Theme defaultMainWebTheme;
    protected Theme defaultMobileTheme;
    protected Theme defaultPayTheme;

    @Override
    public String getDisplayName() {
        // Label that identifies this populator.
        return "Basic data";
    }

    /**
     * The first four steps persist entities directly and run outside any session. The remaining
     * steps go through services and need a system session bound to the global configuration, so
     * createConfiguration must finish before that session is built.
     */
    @Override
    public void populate() {

        // Create languages first
        createLanguages();

        // Create principal types - used by channel configurations
        createPrincipalTypes();

        // Create channels
        createChannels();

        // Create the global configuration
        createConfiguration();

        // Create the remaining data running as system, within the global configuration
        final RequestData systemAccess = new RequestData();
        // The id exists only after createConfiguration has persisted and saved the global
        // configuration. Services called inside the block then resolve that configuration as the
        // current one.
        systemAccess.setConfigurationId(globalDefaultConfig.getId());
        // runAs takes a value-returning lambda, so the block ends by returning null. populate
        // ignores that value.
        invokerHandler.runAs(SystemSessionData.getInstance(systemAccess), () -> {

            // Create password types
            createPasswordTypes();

            // Finish channel configurations setup
            createChannelConfigurations();

            // Create themes
            createThemes();

            // Create the global system image categories
            createGlobalSystemImageCategories();

            // Create the global content
            createGlobalContent();

            // Create the global admins group
            createGlobalAdminsGroup();

            // Create data translation based on the built-in files
            createDataTranslation();

            return null;
        });
    }

    /**
     * Add a product to a group - assuming they are not yet linked
     */
    protected void assignProductToBasicGroup(Product product, BasicGroup group) {
        // The service call stores the link. The two collection updates that follow keep the
        // caller's loaded product and group instances in step with it, so later code that uses
        // these same objects sees the link without reloading either one.
        groupProductsService.assign(new ProductVO(product.getId()), new BasicGroupVO(group.getId()));
        // Both sides are updated: the group's product set here and the product's group set just
        // below.
        group.getProducts().add(product);
        Set<BasicGroup> groups = product.getGroups();
        groups.add(group);
    }

    /**
     * Creates the global admin user
     */
    protected void createGlobalAdmin() {
        // Builds a registration in the global admins group with a login password that is assigned
        // directly and confirmed by copying its own value. Both globalAdminsGroup and
        // loginPassword must already be set by populate, otherwise the getId calls fail with a
        // NullPointerException. The activation email is skipped.
        UserRegistrationDTO dto = new UserRegistrationDTO();
        dto.setGroup(new GroupVO(globalAdminsGroup.getId()));
        dto.setName("System Administrator");
        dto.setUsername("admin");
        dto.setEmail("admin@email.com");
        dto.setSkipActivationEmail(true);
        PasswordRegistrationDTO passwordDto = new PasswordRegistrationDTO();
        passwordDto.setType(new PasswordTypeVO(loginPassword.getId()));
        passwordDto.setAssign(true);
        passwordDto.setValue("1234");
        // The confirmation copies the value so that the two always match during registration.
        passwordDto.setConfirmationValue(passwordDto.getValue());
        dto.setPasswords(Arrays.asList(passwordDto));
        try {
            // The registration result carries the new user's id, which the next line uses to fetch
            // the full User entity into the admin field.
            UserRegistrationResult result = userService.register(dto);
            admin = userService.find(result.getUser().getId());
        } catch (Exception e) {
            // Any registration or lookup failure is rethrown unchecked, with the cause attached.
            throw new IllegalStateException("Error creating system admin", e);
        }
    }

    /**
     * Creates a list with the default basic fields in "My profile"
     */
    protected List<ProductMyProfileFieldDTO> createProductMyBasicProfileFields() {
        // Builds the seven basic "My profile" fields. The flags are, in order: enabled, visible,
        // editable, editable at registration, manage privacy. Tracing the rows: LOGIN_NAME and
        // FULL_NAME can be set at registration but not edited afterwards. ACCOUNT_NUMBER is
        // editable at neither stage. IMAGE is editable without privacy control. Only EMAIL,
        // ADDRESS and PHONE let users manage privacy.
        List<ProductMyProfileFieldDTO> fields = new ArrayList<ProductMyProfileFieldDTO>();
        fields.add(createProductMyProfileField(BasicProfileField.LOGIN_NAME, true, true, false, true, false));
        fields.add(createProductMyProfileField(BasicProfileField.FULL_NAME, true, true, false, true, false));
        fields.add(createProductMyProfileField(BasicProfileField.EMAIL, true, true, true, true, true));
        fields.add(createProductMyProfileField(BasicProfileField.IMAGE, true, true, true, true, false));
        fields.add(createProductMyProfileField(BasicProfileField.ACCOUNT_NUMBER, true, true, false, false, false));
        fields.add(createProductMyProfileField(BasicProfileField.ADDRESS, true, true, true, true, true));
        fields.add(createProductMyProfileField(BasicProfileField.PHONE, true, true, true, true, true));
        return fields;
    }

    /**
     * Copies the five flags onto a new DTO. All five parameters are booleans, so the argument
     * order is the only thing that tells them apart.
     */
    protected ProductMyProfileFieldDTO createProductMyProfileField(ProfileField profileField,
                                                                   boolean enabled, boolean visible, boolean editable,
                                                                   boolean editableAtRegistration, boolean managePrivacy) {
        ProductMyProfileFieldDTO dto = new ProductMyProfileFieldDTO();
        dto.setProfileField(profileField);
        dto.setEnabled(enabled);
        dto.setVisible(visible);
        dto.setEditable(editable);
        dto.setEditableAtRegistration(editableAtRegistration);
        dto.setManagePrivacy(managePrivacy);
        return dto;
    }

    /**
     * Reuses the first DTO in existing whose profile field equals the requested one, or creates a
     * new one when there is none or existing is null. A reused DTO is changed in place. The
     * keywords flag sets user, ad and record keyword search all to the same value, so they cannot
     * differ through this method.
     */
    protected ProductUserProfileFieldDTO createProductUserProfileField(
                                                                       Collection<ProductUserProfileFieldDTO> existing, ProfileField profileField, boolean visible, boolean editable, boolean keywords) {
        ProductUserProfileFieldDTO dto = null;
        if (existing != null) {
            for (ProductUserProfileFieldDTO current : existing) {
                if (profileField.equals(current.getProfileField())) {
                    dto = current;
                    break;
                }
            }
        }
        if (dto == null) {
            dto = new ProductUserProfileFieldDTO();
            dto.setProfileField(profileField);
        }
        dto.setVisible(visible);
        dto.setEditable(editable);
        dto.setUserKeywords(keywords);
        dto.setAdKeywords(keywords);
        dto.setRecordKeywords(keywords);
        return dto;
    }

    /**
     * Builds the seven basic fields plus any custom fields, all visible. The manager flag decides
     * editability for every field except ACCOUNT_NUMBER, which is never editable. It also decides
     * whether EMAIL is keyword-searchable. For example, with manager false, LOGIN_NAME is visible,
     * read-only and searchable, while EMAIL is visible, read-only and not searchable. IMAGE and
     * custom fields never get keywords. Entries in existing for fields outside this set are not
     * carried into the result.
     */
    protected List<ProductUserProfileFieldDTO> createProductUserProfileFields(Collection<ProductUserProfileFieldDTO> existing, boolean manager, UserCustomField... customFields) {
        List<ProductUserProfileFieldDTO> fields = new ArrayList<ProductUserProfileFieldDTO>();
        fields.add(createProductUserProfileField(existing, BasicProfileField.LOGIN_NAME, true, manager, true));
        fields.add(createProductUserProfileField(existing, BasicProfileField.FULL_NAME, true, manager, true));
        fields.add(createProductUserProfileField(existing, BasicProfileField.EMAIL, true, manager, manager));
        fields.add(createProductUserProfileField(existing, BasicProfileField.IMAGE, true, manager, false));
        fields.add(createProductUserProfileField(existing, BasicProfileField.ACCOUNT_NUMBER, true, false, true));
        fields.add(createProductUserProfileField(existing, BasicProfileField.ADDRESS, true, manager, true));
        fields.add(createProductUserProfileField(existing, BasicProfileField.PHONE, true, manager, true));
        for (UserCustomField customField : customFields) {
            fields.add(createProductUserProfileField(existing, customField, true, manager, false));
        }
        return fields;
    }

    /**
     * Reads a text resource and replaces each [[file]] placeholder with "#SYSTEM_CUSTOM:" + key +
     * "#". imageKey supplies the key, importing the file from the resource's parent location into
     * the category when the category lacks it. For example, the text "<img src=[[logo.png]]>"
     * comes back as "<img src=#SYSTEM_CUSTOM:" followed by the image key and "#>". Any failure,
     * including a missing resource, surfaces as an IllegalStateException naming the resource.
     */
    protected String loadContentAndImportImages(String resource, SystemImageCategory category) {
        try {
            String content = ResourceHelper.readContent(resource);
            // ResourceHelper signals a missing resource with null. The FileNotFoundException
            // thrown here is caught below and wrapped like any other error.
            if (content == null) {
                throw new FileNotFoundException(resource);
            }
            // Image files named in placeholders are resolved relative to this parent, so they must
            // sit next to the content resource.
            String parent = ResourceHelper.getParentName(resource);
            Matcher matcher = FILE_PATTERN.matcher(content);
            // appendReplacement copies the text between matches and then the replacement into this
            // buffer. It parses the replacement string, so a '$' or backslash inside a key would
            // be read as a group reference or an escape. Keys must be free of both.
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                String fileName = matcher.group(1);
                String key = imageKey(category, parent, fileName);
                matcher.appendReplacement(sb, "#SYSTEM_CUSTOM:" + key + "#");
            }
            // Copies the text after the last placeholder. If nothing matched, the result equals
            // the original content.
            matcher.appendTail(sb);
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException("Error importing resource " + resource, e);
        }
    }

    /**
     * Read an optional groovy script
     *
     * @return the script, or null if not found
     */
    protected String loadGroovyScript(String scriptPath) {
        // Delegates with isOptional set to true, so a missing script gives null rather than an
        // exception.
        return loadGroovyScript(scriptPath, true);
    }

    /**
     * Read a groovy script
     *
     * @return the script, or null if optional and not found
     */
    protected String loadGroovyScript(String scriptPath, boolean isOptional) {
        try {
            // The ".groovy" suffix is added only when absent, so "scripts/x" and
            // "scripts/x.groovy" read the same resource.
            scriptPath = StringUtils.appendIfMissing(scriptPath, ".groovy");
            String code = ResourceHelper.readContent(scriptPath);
            // A required script that is missing raises FileNotFoundException. That is an
            // IOException, so the catch below wraps it into an IllegalStateException with the full
            // path.
            if (code == null && !isOptional) {
                throw new FileNotFoundException(String.format("Missing script file: %s", scriptPath));
            }
            // Only an optional missing script reaches here with null code. It is logged at info
            // level and null is returned.
            if (code == null) {
                logger.info("Optional script not found: {}", scriptPath);
            }
            return code;
        } catch (IOException e) {
            throw new IllegalStateException(String.format("Error loading script %s", scriptPath), e);
        }
    }

    /**
     * Sets the value and also records the property name as defined. Setting a value through
     * configuration.set alone would leave the name out of the defined-properties set.
     */
    protected <T> void set(ConfigurationDTO configuration, Property<T, ? super ConfigurationDTO> property, T value) {
        configuration.set(property, value);
        configuration.getDefinedProperties().add(property.getName());
    }

    /**
     * Gets the channel's configuration from the given configuration, or creates and registers one,
     * then overwrites every access setting. The channel is enabled exactly when an access password
     * is given. The principal types and payment identification defaults are reset to username on
     * each call, so adjustments the caller wants must be made after it returns. Requires username,
     * and for SMS also mobilePhone, to be set.
     */
    protected ChannelConfiguration setChannelConfiguration(Configuration configuration, Channel channel, UserChannelAccess userAccess, PasswordType accessPassword, PasswordType confirmationPassword, TimeInterval sessionTimeout) {
        ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);
        if (channelConfiguration == null) {
            // An SMS channel gets the SmsChannelConfiguration subclass. Every other channel gets
            // the base class.
            channelConfiguration = channel.isSms() ? new SmsChannelConfiguration() : new ChannelConfiguration();
            channelConfiguration.setConfiguration(configuration);
            channelConfiguration.setChannel(channel);
            // Registering the new object on the configuration lets a later call for the same
            // channel find it and update it rather than create a second one.
            // createChannelConfigurations relies on this when it first disables every channel and
            // then reconfigures some of them.
            configuration.setChannelConfiguration(channel, channelConfiguration);
        }
        channelConfiguration.setDefined(true);
        // For example, the POS channel is passed a null access password with the login password as
        // confirmation, so it ends up disabled even though a password is set.
        channelConfiguration.setEnabled(accessPassword != null);
        channelConfiguration.setUserAccess(userAccess);
        channelConfiguration.setAccessPassword(accessPassword);
        channelConfiguration.setConfirmationPassword(confirmationPassword);
        channelConfiguration.setSessionTimeout(sessionTimeout);
        Set<PrincipalType> principalTypes = CollectionHelper.asSet(new PrincipalType[] { username });
        channelConfiguration.setPrincipalTypes(principalTypes);
        channelConfiguration.setPaymentPrincipalTypes(principalTypes);
        channelConfiguration.setDefaultPaymentIdMethod(IdentificationMethod.PRINCIPAL_TYPE);
        channelConfiguration.setDefaultReceivePaymentIdMethod(IdentificationMethod.PRINCIPAL_TYPE);
        // Only the main channel gets a default principal type for paying and receiving. Other
        // channels keep whatever default they already had.
        if (channel.isMain()) {
            channelConfiguration.setDefaultPaymentPrincipalType(username);
            channelConfiguration.setDefaultReceivePaymentPrincipalType(username);
        }
        channelConfiguration.setReceivePaymentPrincipalTypes(principalTypes);
        // SMS payments may identify the payee by username or by mobile phone, while receiving
        // stays on username alone.
        if (channel.isSms()) {
            channelConfiguration.setPaymentPrincipalTypes(CollectionHelper.asSet(new PrincipalType[] { username, mobilePhone }));
        }
        // Only a new, unsaved configuration is persisted. An existing one is updated in place and
        // written by the flush.
        if (channelConfiguration.isTransient()) {
            persist(channelConfiguration);
        }
        // Flushes on every call, so changes are written to the database before the next channel is
        // handled and before the refresh in createChannelConfigurations.
        entityManagerHandler.flush();
        return channelConfiguration;
    }

    /**
     * Delegates to the group service, which switches the group to the given configuration using
     * only the two ids.
     */
    protected void setGroupConfiguration(BasicGroup group, Configuration configuration) {
        groupService.changeConfiguration(new BasicGroupVO(group.getId()), new ConfigurationVO(configuration.getId()));
    }

    /**
     * Builds a two-level map of entity id, then property name, then message key. The inner map is
     * created the first time an entity appears. A second key for the same entity and property
     * replaces the first. The entity must already have an id, or everything is filed under a null
     * key.
     */
    private void addKey(Map<Long, Map<String, MessageKey>> map, SimpleEntity entity, String path, MessageKey key) {
        Map<String, MessageKey> propMap = map.get(entity.getId());
        if (propMap == null) {
            propMap = new HashMap<String, MessageKey>();
            map.put(entity.getId(), propMap);
        }
        propMap.put(path, key);
    }

    /**
     * Runs after createPasswordTypes, because most channels use loginPassword. Each call below
     * returns the same object registered during the first loop, so the per-channel setters change
     * that shared configuration.
     */
    private void createChannelConfigurations() {
        // Prohibit access to all channels
        for (Channel channel : channelService.listAll()) {
            setChannelConfiguration(globalDefaultConfig, channel, UserChannelAccess.DEFAULT_DISABLED, null, null, null);
        }

        // Main channel: access enforced for users, login password, 20-minute sessions. Paying and
        // receiving switch from principal-type identification, set inside setChannelConfiguration,
        // to autocomplete, with contacts offered when paying.
        globalDefaultMainChannel = setChannelConfiguration(globalDefaultConfig, mainChannel, UserChannelAccess.ENFORCED_ENABLED, loginPassword, null, new TimeInterval(20, TimeField.MINUTES));
        globalDefaultMainChannel.setAutocompleteOnPayment(true);
        globalDefaultMainChannel.setContactsOnPayment(true);
        globalDefaultMainChannel.setDefaultPaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);
        globalDefaultMainChannel.setAutocompleteOnReceivePayment(true);
        globalDefaultMainChannel.setDefaultReceivePaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);

        // Web services and mobile channels: login password with 5-minute sessions, disabled for
        // users by default, and the same autocomplete identification as the main channel.
        globalDefaultWebServicesChannel = setChannelConfiguration(globalDefaultConfig, webServicesChannel, UserChannelAccess.DEFAULT_DISABLED, loginPassword, null, new TimeInterval(5, TimeField.MINUTES));
        globalDefaultWebServicesChannel.setAutocompleteOnPayment(true);
        globalDefaultWebServicesChannel.setContactsOnPayment(true);
        globalDefaultWebServicesChannel.getPaymentPrincipalTypes().add(username);
        globalDefaultWebServicesChannel.setDefaultPaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);
        globalDefaultWebServicesChannel.setAutocompleteOnReceivePayment(true);
        globalDefaultWebServicesChannel.getReceivePaymentPrincipalTypes().add(username);
        globalDefaultWebServicesChannel.setDefaultReceivePaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);

        globalDefaultMobileChannel = setChannelConfiguration(globalDefaultConfig, mobileChannel, UserChannelAccess.DEFAULT_DISABLED, loginPassword, null, new TimeInterval(5, TimeField.MINUTES));
        globalDefaultMobileChannel.setAutocompleteOnPayment(true);
        globalDefaultMobileChannel.setContactsOnPayment(true);
        globalDefaultMobileChannel.getPaymentPrincipalTypes().add(username);
        globalDefaultMobileChannel.setDefaultPaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);
        globalDefaultMobileChannel.setAutocompleteOnReceivePayment(true);
        globalDefaultMobileChannel.getReceivePaymentPrincipalTypes().add(username);
        globalDefaultMobileChannel.setDefaultReceivePaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);

        // SMS has no session timeout. Its payment principal types are username and mobile phone,
        // as set in setChannelConfiguration.
        globalDefaultSmsChannel = setChannelConfiguration(globalDefaultConfig, smsChannel, UserChannelAccess.DEFAULT_DISABLED, loginPassword, null, null);
        // POS has no access password, so it is disabled. The login password is used only as its
        // confirmation password.
        globalDefaultPosChannel = setChannelConfiguration(globalDefaultConfig, posChannel, UserChannelAccess.DEFAULT_ENABLED, null, loginPassword, null);
        // Ticket and easy-invoice channels are enabled by default with 10-minute sessions. Easy
        // invoice also uses autocomplete for paying but keeps principal-type identification for
        // receiving.
        globalDefaultTicketChannel = setChannelConfiguration(globalDefaultConfig, ticketChannel, UserChannelAccess.DEFAULT_ENABLED, loginPassword, null, new TimeInterval(10, TimeField.MINUTES));
        globalDefaultEasyInvoiceChannel = setChannelConfiguration(globalDefaultConfig, easyInvoiceChannel, UserChannelAccess.DEFAULT_ENABLED, loginPassword, null, new TimeInterval(10, TimeField.MINUTES));
        globalDefaultEasyInvoiceChannel.setAutocompleteOnPayment(true);
        globalDefaultEasyInvoiceChannel.setContactsOnPayment(true);
        globalDefaultEasyInvoiceChannel.setDefaultPaymentIdMethod(IdentificationMethod.AUTOCOMPLETE);

        // Refresh the configuration so its channel configurations are reloaded
        globalDefaultConfig = entityManagerHandler.refresh(globalDefaultConfig);
    }

    /**
     * Persists one channel per BuiltInChannel value, using its internal and display names. Only
     * the seven cases in the switch are kept in fields. createDataTranslation needs each of those
     * fields non-null, because it files translation keys by their ids.
     */
    private void createChannels() {
        for (BuiltInChannel builtinChannel : BuiltInChannel.values()) {
            Channel channel = new Channel();
            channel.setInternalName(builtinChannel.getInternalName());
            channel.setName(builtinChannel.getDisplayName());
            persist(channel);
            // A value without a case is still persisted, but no field refers to it.
            switch (builtinChannel) {
                case MAIN:
                    mainChannel = channel;
                    break;
                case WEB_SERVICES:
                    webServicesChannel = channel;
                    break;
                case SMS:
                    smsChannel = channel;
                    break;
                case POS:
                    posChannel = channel;
                    break;
                case MOBILE:
                    mobileChannel = channel;
                    break;
                case TICKET:
                    ticketChannel = channel;
                    break;
                case EASY_INVOICE:
                    easyInvoiceChannel = channel;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the global default configuration in memory, persists it, then loads it through the
     * service as a form and saves it back. The stored instance is the one populate uses later.
     * english must already be set, because it becomes the default language.
     */
    private void createConfiguration() {
        // Global defaults
        globalDefaultConfig = new Configuration();
        globalDefaultConfig.setDefaultType(DefaultConfigurationType.GLOBAL);
        globalDefaultConfig.setName("Global default");
        globalDefaultConfig.setDefaultLanguage(english);
        globalDefaultConfig.setDictionaries(CollectionHelper.asSet(new String[] { "unaccent" }));
        globalDefaultConfig.setCountry("US");
        globalDefaultConfig.setApplicationName("Alnovel");
        globalDefaultConfig.setApplicationUsername("Administration");
        globalDefaultConfig.setRootUrl("http://localhost:8888");
        globalDefaultConfig.setAllowAccessMode(AllowAccessMode.CURRENT_OR_ANCESTORS);
        globalDefaultConfig.setIncludeInSitemap(true);
        // Autocomplete lists show up to 8 results, while general searches and map searches are
        // capped at 1000.
        globalDefaultConfig.setAutocompleteResults(8);
        globalDefaultConfig.setMaxResults(1000);
        // Uploaded images are limited to 960 by 960, with medium thumbnails at 240 by 240 and
        // small ones at 150 by 150.
        globalDefaultConfig.setMaxImageDimensions(new Dimensions(960, 960));
        globalDefaultConfig.setMaxMediumThumbDimensions(new Dimensions(240, 240));
        globalDefaultConfig.setMaxSmallThumbDimensions(new Dimensions(150, 150));
        // Uploads are capped at 5 megabytes and PNG images at 300 kilobytes. JPEGs are saved at
        // quality 80.
        globalDefaultConfig.setMaxUploadSize(new FileSize(5, FileSizeUnit.M));
        globalDefaultConfig.setMaxPngSize(new FileSize(300, FileSizeUnit.K));
        globalDefaultConfig.setJpegQuality(80);
        // Usernames must be 2 to 16 characters and are typed, not generated. The regex allows only
        // word characters and dots. It also accepts an empty string, but the length range rejects
        // it, so "a" fails on length while "john.doe" passes both checks.
        globalDefaultConfig.setUsernameLength(new IntegerRange(2, 16));
        globalDefaultConfig.setGeneratedUsername(false);
        globalDefaultConfig.setRegexForUsername("^[\\w\\.]*$");

        AddressConfiguration ac = new AddressConfiguration();
        // Seven address fields are enabled. Any other AddressFields values stay off.
        ac.setEnabledAddressFields(CollectionHelper.asSet(new AddressFields[] { AddressFields.STREET, AddressFields.BUILDING_NUMBER, AddressFields.COMPLEMENT,
                AddressFields.NEIGHBORHOOD, AddressFields.CITY, AddressFields.COUNTRY, AddressFields.ZIP }));
        globalDefaultConfig.setAddressConfiguration(ac);
        // Users are shown by full name in the normal format and by login name in the short format.
        // Both formats use a dash as the separator.
        UserFormatConfiguration userFormatConfiguration = new UserFormatConfiguration();
        userFormatConfiguration.setSeparator(FormatSeparator.DASH);
        userFormatConfiguration.setProfileFields(Collections
                .<ProfileField>singletonList(BasicProfileField.FULL_NAME));
        globalDefaultConfig.setUserFormatConfiguration(userFormatConfiguration);
        UserFormatConfiguration userShortFormatConfiguration = new UserFormatConfiguration();
        userShortFormatConfiguration.setSeparator(FormatSeparator.DASH);
        userShortFormatConfiguration.setProfileFields(Collections
                .<ProfileField>singletonList(BasicProfileField.LOGIN_NAME));
        globalDefaultConfig.setUserShortFormatConfiguration(userShortFormatConfiguration);
        globalDefaultConfig.setDateFormat(DateFormat.DMY_SLASH);
        globalDefaultConfig.setTimeFormat(TimeFormat.H24);
        globalDefaultConfig.setNumberFormat(NumberFormat.COMMA_AS_DECIMAL);
        globalDefaultConfig.setDistanceUnit(DistanceUnit.KILOMETER);
        globalDefaultConfig.setListSeparator(ListSeparator.SEMI_COLON);
        globalDefaultConfig.setUsersResultType(ResultType.TILED);
        globalDefaultConfig.setAdsResultType(ResultType.TILED);
        // Dates are day/month/year with slashes, times are 24-hour, numbers use a comma as decimal
        // separator, distances are in kilometres, and times are in GMT.
        globalDefaultConfig.setTimeZoneId("GMT");
        // Both timestamps take the moment population runs.
        globalDefaultConfig.setImagesLastModified(new Date());
        globalDefaultConfig.setSitemapLastModified(new Date());
        globalDefaultConfig.setMaxUserTempImages(50);
        globalDefaultConfig.setMaxGuestTempImages(20);
        globalDefaultConfig.setDefaultAccountHistoryPeriod(DefaultAccountHistoryPeriod.LAST_12_MONTHS);
        globalDefaultConfig.setAccountStatusIndicators(EnumSet.allOf(AccountStatusIndicator.class));
        // Outgoing mail uses a local SMTP server on port 25.
        SmtpConfiguration smtp = new SmtpConfiguration();
        smtp.setHost("localhost");
        smtp.setPort(25);
        smtp.setFromAddress("noreply@localdomain.com");
        globalDefaultConfig.setSmtpConfiguration(smtp);
        // Reads the name set above, so the email name is "Global default". It must stay after
        // setName.
        globalDefaultConfig.setEmailName(globalDefaultConfig.getName());
        // Email is required and unique, and mobile numbers must also be unique.
        globalDefaultConfig.setEmailRequired(true);
        globalDefaultConfig.setEmailUnique(true);
        globalDefaultConfig.setMobileUnique(true);
        globalDefaultConfig.setUseMap(false);
        globalDefaultConfig.setMaxResultsOnMap(1000);
        globalDefaultConfig.setDefaultMapZoomWeb(15);
        globalDefaultConfig.setDefaultMapZoomMobile(16);
        globalDefaultConfig.setUseLeftSpaceForGuests(true);
        // After 10 failed username attempts, the remote address is blocked for 15 minutes.
        globalDefaultConfig.setInvalidUsernameAttempts(10);
        globalDefaultConfig.setRemoteAddressBlockTime(new TimeInterval(15, TimeField.MINUTES));
        globalDefaultConfig.setUsersMenuType(MenuType.TOP_AND_LEFT);
        globalDefaultConfig.setGuestsMenuType(MenuType.TOP);
        globalDefaultConfig.setEnableServicesLog(true);
        globalDefaultConfig.setEnableTasksLog(true);
        globalDefaultConfig.setLogDir("%t/alnovel4/logs");
        // Each log file may grow to 1 megabyte, with up to 5 files per log and 1000 entries.
        globalDefaultConfig.setMaxLogFileSize(new FileSize(1, FileSizeUnit.M));
        globalDefaultConfig.setMaxFilesPerLog(5);
        globalDefaultConfig.setMaxLogEntries(1000);
        globalDefaultConfig.setLogServicesForGuests(false);
        globalDefaultConfig.setLogServicesParameters(true);
        globalDefaultConfig.setLogServicesResults(false);
        // Every configurable property is marked as defined at the global level, which is why the
        // set helper is not needed here.
        globalDefaultConfig.setDefinedProperties(new HashSet<>(configurationHandler.getConfigurableProperties()));
        globalDefaultConfig.setDefaultAddressPrivacy(UserDataPrivacyConfiguration.VISIBLE_TO_OTHER_USERS);
        globalDefaultConfig.setDefaultPhonePrivacy(UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS);
        globalDefaultConfig.setDefaultEmailPrivacy(UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS);
        globalDefaultConfig.setAllowMultipleReports(true);

        // Persist
        persist(globalDefaultConfig);
        // Reload via form
        globalDefaultConfig = save(configurationService, configurationService.load(globalDefaultConfig.getId()));
    }

    /**
     * Fills the stored name translations of each built-in language from its GENERAL resource
     * bundle. The bundle key is built from the key's submodule name, a dot and the key itself.
     * Every translation entry the service returns must belong to an entity registered in these
     * maps, because an unregistered id gives a null inner map and fails at keySet. Languages come
     * from languagesByTemplate, so all BuiltinLanguage values must have been imported.
     */
    private void createDataTranslation() {

        // First create maps connecting each entity to a property and its corresponding message key
        // The root map is keyed by the data translation type
        // The chained maps indicate the entity id and property name
        Map<DataTranslationType, Map<Long, Map<String, MessageKey>>> keys = new HashMap<DataTranslationType, Map<Long, Map<String, MessageKey>>>();

        // Channel ids map only their name property to a key.
        Map<Long, Map<String, MessageKey>> channelKeys = new HashMap<Long, Map<String, MessageKey>>();
        String propertyName = ChannelDTO.NAME.getName();
        addKey(channelKeys, mainChannel, propertyName, GeneralKeys.InitialData.CHANNEL_MAIN);
        addKey(channelKeys, webServicesChannel, propertyName, GeneralKeys.InitialData.CHANNEL_WEB_SERVICES);
        addKey(channelKeys, smsChannel, propertyName, GeneralKeys.InitialData.CHANNEL_SMS);
        addKey(channelKeys, posChannel, propertyName, GeneralKeys.InitialData.CHANNEL_POS);
        addKey(channelKeys, mobileChannel, propertyName, GeneralKeys.InitialData.CHANNEL_MOBILE);
        addKey(channelKeys, ticketChannel, propertyName, GeneralKeys.InitialData.CHANNEL_TICKET);
        addKey(channelKeys, easyInvoiceChannel, propertyName, GeneralKeys.InitialData.CHANNEL_EASY_INVOICE);
        keys.put(DataTranslationType.CHANNEL, channelKeys);

        // Principal types also map only their name property.
        Map<Long, Map<String, MessageKey>> principalTypeKeys = new HashMap<Long, Map<String, MessageKey>>();
        propertyName = PrincipalTypeDTO.NAME.getName();
        addKey(principalTypeKeys, username, propertyName, GeneralKeys.InitialData.PRINCIPAL_TYPE_USERNAME);
        addKey(principalTypeKeys, email, propertyName, GeneralKeys.InitialData.PRINCIPAL_TYPE_EMAIL);
        addKey(principalTypeKeys, mobilePhone, propertyName, GeneralKeys.InitialData.PRINCIPAL_TYPE_MOBILE_PHONE);
        addKey(principalTypeKeys, accountNumber, propertyName, GeneralKeys.InitialData.PRINCIPAL_TYPE_ACCOUNT_NUMBER);
        keys.put(DataTranslationType.PRINCIPAL_TYPE, principalTypeKeys);

        // Password types map their name, and all but the one-time password also map their
        // registration description.
        Map<Long, Map<String, MessageKey>> passwordTypeKeys = new HashMap<Long, Map<String, MessageKey>>();
        propertyName = PasswordTypeDTO.NAME.getName();
        addKey(passwordTypeKeys, loginPassword, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_LOGIN_PASSWORD);
        addKey(passwordTypeKeys, transactionPassword, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_TRANSACTION_PASSWORD);
        addKey(passwordTypeKeys, pin, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_PIN);
        addKey(passwordTypeKeys, oneTimePassword, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_ONE_TIME_PASSWORD);
        // The same inner maps gain a second property. addKey keeps the name entries and adds
        // description entries beside them.
        propertyName = PasswordTypeDTO.DESCRIPTION_ON_REGISTRATION.getName();
        addKey(passwordTypeKeys, loginPassword, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_LOGIN_DESC);
        addKey(passwordTypeKeys, transactionPassword, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_TRANSACTION_DESC);
        addKey(passwordTypeKeys, pin, propertyName, GeneralKeys.InitialData.PASSWORD_TYPE_PIN_DESC);
        keys.put(DataTranslationType.PASSWORD_TYPE, passwordTypeKeys);

        for (BuiltinLanguage builtinLanguage : BuiltinLanguage.values()) {
            Language language = languagesByTemplate.get(builtinLanguage);
            ResourceBundle resources = translationHandler.getBuiltinResourceBundle(builtinLanguage, Module.GENERAL);
            // EnumSet iterates in enum declaration order, so the three types are handled in the
            // same order for every language.
            for (DataTranslationType type : EnumSet.of(DataTranslationType.CHANNEL, DataTranslationType.PRINCIPAL_TYPE, DataTranslationType.PASSWORD_TYPE)) {
                // Gets the current translation rows for this language and type. Their value DTOs
                // are changed in place and saved further down.
                DataTranslationData data = dataTranslationService.getData(new LanguageVO(language.getId()), type);
                for (DataTranslationDTO translation : data.getTranslations()) {
                    Map<Long, Map<String, MessageKey>> keysById = keys.get(type);
                    Long entityId = translation.getEntityId();
                    Map<String, MessageKey> propMaps = keysById.get(entityId);
                    // A labelled loop lets the inner search jump straight to the next property
                    // after filling the first value whose property matches. If no value DTO has
                    // the property, the bundle text for it is discarded.
                    propLoop: for (String propName : propMaps.keySet()) {
                        MessageKey messageKey = propMaps.get(propName);
                        String key = messageKey.submodule().name() + "." + messageKey.key();
                        String value;
                        try {
                            value = resources.getString(key);
                        } catch (MissingResourceException e) {
                            // No translation
                            value = null;
                        }
                        List<DataTranslationValueDTO> values = translation.getValues();
                        for (DataTranslationValueDTO dto : values) {
                            if (dto.getProperty().equals(propName)) {
                                dto.setValue(value);
                                continue propLoop;
                            }
                        }
                    }
                }
                // Saves all filled translations for this language and type in a single call, after
                // every property has been processed.
                dataTranslationService.translate(new LanguageVO(language.getId()), data.getTranslations());
            }
        }
    }

    /**
     * Binds the group to the global configuration. The admin product is created by the product
     * service from the group before the group itself is persisted.
     */
    private void createGlobalAdminsGroup() {
        globalAdminsGroup = new AdminGroup();
        globalAdminsGroup.setName("Global administrators");
        globalAdminsGroup.setAdminType(AdminGroupType.GLOBAL);
        globalAdminsGroup.setConfiguration(globalDefaultConfig);
        globalAdminsGroup.setAdminProduct(productService.createAdminProduct(globalAdminsGroup));
        persist(globalAdminsGroup);
    }

    /**
     * Saves the global static contents and one mobile page, all bound to the global configuration.
     * The header and pay header are saved with placeholder text, and their final markup is then
     * set on the saved entity rather than the DTO. The flush at the end pushes those pending
     * changes.
     */
    private void createGlobalContent() {
        ConfigurationVO configurationVO = new ConfigurationVO(ConfigurationVO.ID, globalDefaultConfig.getId());
        HeaderContentDTO headerDTO = new HeaderContentDTO();
        headerDTO.setCustomized(true);
        headerDTO.setContent("empty");
        headerDTO.setConfiguration(configurationVO);
        // The returned entity is changed at the next line, and the flush at the end of the method
        // writes that change.
        HeaderContent header = save(staticContentService, headerDTO);
        header.setContent("<img src=\"#CURRENT_CONFIGURATION:SYSTEM_LOGO#\">");
        FooterContentDTO footer = new FooterContentDTO();
        footer.setCustomized(true);
        footer.setConfiguration(configurationVO);
        save(staticContentService, footer);
        LoggedUserHomeContentDTO usersHome = new LoggedUserHomeContentDTO();
        usersHome.setCustomized(true);
        usersHome.setConfiguration(configurationVO);
        save(staticContentService, usersHome);
        GuestHomeContentDTO guestsHome = new GuestHomeContentDTO();
        guestsHome.setCustomized(true);
        guestsHome.setConfiguration(configurationVO);
        save(staticContentService, guestsHome);

        // The four help contents use the ORIGINAL definition type and are not marked customized,
        // unlike the header, footer and home contents above.
        AdminHelpContentDTO adminHelp = new AdminHelpContentDTO();
        adminHelp.setConfiguration(configurationVO);
        adminHelp.setDefinitionType(HelpContentDefinitionType.ORIGINAL);
        save(staticContentService, adminHelp);
        UserHelpContentDTO userHelp = new UserHelpContentDTO();
        userHelp.setConfiguration(configurationVO);
        userHelp.setDefinitionType(HelpContentDefinitionType.ORIGINAL);
        save(staticContentService, userHelp);
        MobileHelpContentDTO mobileHelp = new MobileHelpContentDTO();
        mobileHelp.setConfiguration(configurationVO);
        mobileHelp.setDefinitionType(HelpContentDefinitionType.ORIGINAL);
        save(staticContentService, mobileHelp);
        MobilePosHelpContentDTO mobilePosHelp = new MobilePosHelpContentDTO();
        mobilePosHelp.setConfiguration(configurationVO);
        mobilePosHelp.setDefinitionType(HelpContentDefinitionType.ORIGINAL);
        save(staticContentService, mobilePosHelp);
        LoginHeaderContentDTO loginHeader = new LoginHeaderContentDTO();
        loginHeader.setCustomized(true);
        loginHeader.setContent("<img src=\"#CURRENT_CONFIGURATION:MOBILE_LOGO#\">");
        loginHeader.setConfiguration(configurationVO);
        save(staticContentService, loginHeader);
        LoginFooterContentDTO loginFooter = new LoginFooterContentDTO();
        loginFooter.setCustomized(true);
        loginFooter.setContent("<div>Welcome to the Alnovel mobile app. This is a welcome message that can be changed by the admin.</div>");
        loginFooter.setConfiguration(configurationVO);
        save(staticContentService, loginFooter);
        // One informational page is shown in both the mobile app and mobile POS.
        MobilePageDTO mobileInformation = new MobilePageDTO();
        mobileInformation.setIcon("N");
        mobileInformation.setConfiguration(configurationVO);
        mobileInformation.setName("Information");
        mobileInformation.setShowIn(MobilePageShowInOption.MOBILE_APP_AND_MOBILE_POS);
        mobileInformation.setContent("This is a custom page, the admin can change it by going to:<br>Content management > Menu & content > Mobile pages");
        save(mobilePageService, mobileInformation);
        // Saved the same way as the header: placeholder first, then the logo markup set on the
        // returned entity.
        PayHeaderContentDTO payLoginHeader = new PayHeaderContentDTO();
        payLoginHeader.setCustomized(true);
        payLoginHeader.setContent("empty");
        payLoginHeader.setConfiguration(configurationVO);
        PayHeaderContent payHeader = save(staticContentService, payLoginHeader);
        payHeader.setContent("<img src=\"#CURRENT_CONFIGURATION:SYSTEM_LOGO#\">");
        PayFooterContentDTO payLoginFooter = new PayFooterContentDTO();
        payLoginFooter.setCustomized(true);
        payLoginFooter.setContent("");
        payLoginFooter.setConfiguration(configurationVO);
        save(staticContentService, payLoginFooter);

        // Writes the content changes made on saved entities before the next population step runs.
        entityManagerHandler.flush();
    }

    /**
     * The service converts a new, empty category entity into a DTO. The name is then set, and the
     * saved category is kept in globalImgCat.
     */
    private void createGlobalSystemImageCategories() {
        // Create the image categories
        SystemImageCategoryDTO general = systemImageCategoryService.toDTO(new SystemImageCategory());
        general.setName("General system images");
        globalImgCat = save(systemImageCategoryService, general);
    }

    private void createLanguages() {
        // Collectors.toMap throws IllegalStateException if two imported languages share a
        // template, so each template must appear once.
        languagesByTemplate = languageService.importBuiltin().stream()
                .collect(Collectors.toMap(Language::getTemplate, l -> l));
        english = languagesByTemplate.get(BuiltinLanguage.EN);
    }

    /**
     * Creates the four default password types with English names and descriptions. It runs inside
     * the system session, before the channel configurations that reference these types.
     */
    private void createPasswordTypes() {

        // (Default) Login password
        loginPassword = new PasswordType();
        loginPassword.setName(translationHandler.message(english, GeneralKeys.InitialData.PASSWORD_TYPE_LOGIN_PASSWORD));
        loginPassword.setInternalName(DefaultPasswordType.LOGIN_PASSWORD.getInternalName());
        loginPassword.setDescriptionOnRegistration(translationHandler.message(english, GeneralKeys.InitialData.PASSWORD_TYPE_LOGIN_DESC));
        // Login password: 4 to 12 characters of any class, entered manually, expires after a year.
        // Three wrong attempts block it for 15 minutes, and it is hashed with bcrypt strength 10.
        loginPassword.setLength(new IntegerRange(4, 12));
        loginPassword.setInvalidAttempts(3);
        loginPassword.setExpiresAfter(new TimeInterval(1, TimeField.YEARS));
        loginPassword.setPasswordMode(PasswordMode.MANUAL);
        loginPassword.setInvalidAction(InvalidPasswordAction.TEMPORARILY_BLOCK);
        loginPassword.setBlockTime(new TimeInterval(15, TimeField.MINUTES));
        loginPassword.setAvoidRepeatedValue(false);
        loginPassword.setAvoidObvious(false);
        loginPassword.setInputMethod(PasswordInputMethod.TEXT_BOX);
        loginPassword.setBcryptStrength(10);
        loginPassword.setLowerCaseLetters(PasswordCharacterPolicy.ALLOWED);
        loginPassword.setUpperCaseLetters(PasswordCharacterPolicy.ALLOWED);
        loginPassword.setNumbers(PasswordCharacterPolicy.ALLOWED);
        loginPassword.setSpecialCharacters(PasswordCharacterPolicy.ALLOWED);
        persist(loginPassword);

        // (Default) Transaction password
        transactionPassword = new PasswordType();
        transactionPassword.setName(translationHandler.message(english, GeneralKeys.InitialData.PASSWORD_TYPE_TRANSACTION_PASSWORD));
        transactionPassword.setInternalName(DefaultPasswordType.TRANSACTION_PASSWORD.getInternalName());
        transactionPassword.setDescriptionOnRegistration(translationHandler.message(english, GeneralKeys.InitialData.PASSWORD_TYPE_TRANSACTION_DESC));
        // Transaction password: generated, exactly 4 characters, typed on a virtual keyboard. The
        // ten letters, one per button across 10 buttons in 2 rows, use all ten characters. Three
        // wrong attempts block it indefinitely.
        transactionPassword.setLength(new IntegerRange(4, 4));
        transactionPassword.setPasswordMode(PasswordMode.GENERATED);
        transactionPassword.setInvalidAttempts(3);
        transactionPassword.setExpiresAfter(new TimeInterval(1, TimeField.YEARS));
        transactionPassword.setInvalidAction(InvalidPasswordAction.INDEFINITELY_BLOCK);
        transactionPassword.setInputMethod(PasswordInputMethod.VIRTUAL_KEYBOARD);
        transactionPassword.setPossibleCharacters("ABCDEFGHIJ");
        transactionPassword.setUpperCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
        transactionPassword.setSpecialCharacters(PasswordCharacterPolicy.NOT_ALLOWED);
        transactionPassword.setCharactersPerButton(1);
        transactionPassword.setNumberOfButtons(10);
        transactionPassword.setNumberOfRows(2);
        persist(transactionPassword);

        // (Default) PIN
        pin = new PasswordType();
        pin.setName(translationHandler.message(english, GeneralKeys.InitialData.PASSWORD_TYPE_PIN));
        pin.setInternalName(DefaultPasswordType.PIN.getInternalName());
        pin.setDescriptionOnRegistration(translationHandler.message(english, GeneralKeys.InitialData.PASSWORD_TYPE_PIN_DESC));
        pin.setPasswordMode(PasswordMode.MANUAL);
        pin.setLength(new IntegerRange(4, 12));
        pin.setInvalidAttempts(3);
        pin.setExpiresAfter(new TimeInterval(1, TimeField.YEARS));
        pin.setInvalidAction(InvalidPasswordAction.TEMPORARILY_BLOCK);
        pin.setBlockTime(new TimeInterval(15, TimeField.MINUTES));
        pin.setAvoidRepeatedValue(true);
        pin.setInputMethod(PasswordInputMethod.TEXT_BOX);
        pin.setLowerCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
        pin.setUpperCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
        pin.setSpecialCharacters(PasswordCharacterPolicy.NOT_ALLOWED);
        pin.setNumbers(PasswordCharacterPolicy.REQUIRED);
        persist(pin);

        // (Default) One-Time-Password
        oneTimePassword = new PasswordType();
        oneTimePassword.setName(translationHandler.message(english, GeneralKeys.InitialData.PASSWORD_TYPE_ONE_TIME_PASSWORD));
        oneTimePassword.setInternalName(DefaultPasswordType.ONE_TIME_PASSWORD.getInternalName());
        oneTimePassword.setLength(new IntegerRange(4, 4));
        oneTimePassword.setPasswordMode(PasswordMode.OTP);
        oneTimePassword.setOtpSendMediums(CollectionHelper.asSet(SendMedium.values()));
        oneTimePassword.setInvalidAttempts(3);
        oneTimePassword.setExpiresAfter(new TimeInterval(1, TimeField.HOURS));
        oneTimePassword.setInvalidAction(InvalidPasswordAction.INDEFINITELY_BLOCK);
        oneTimePassword.setInputMethod(PasswordInputMethod.TEXT_BOX);
        oneTimePassword.setBcryptStrength(4);
        oneTimePassword.setLowerCaseLetters(PasswordCharacterPolicy.ALLOWED);
        oneTimePassword.setNumbers(PasswordCharacterPolicy.ALLOWED);
        oneTimePassword.setUpperCaseLetters(PasswordCharacterPolicy.NOT_ALLOWED);
        oneTimePassword.setSpecialCharacters(PasswordCharacterPolicy.NOT_ALLOWED);
        persist(oneTimePassword);
    }

    /**
     * Creates the basic principal types
     */
    private void createPrincipalTypes() {
        // Persists one principal type per ExistingBuiltInPrincipalType value. Only the four cases
        // in the switch are kept in fields, and createDataTranslation needs each of them to
        // register its translation keys.
        for (ExistingBuiltInPrincipalType pt : ExistingBuiltInPrincipalType.values()) {
            BuiltInPrincipalType principalType = new BuiltInPrincipalType();
            principalType.setInternalName(pt.getInternalName());
            principalType.setName(pt.getDisplayName());
            persist(principalType);
            switch (pt) {
                case USERNAME:
                    username = principalType;
                    break;
                case EMAIL:
                    email = principalType;
                    break;
                case MOBILE_PHONE:
                    mobilePhone = principalType;
                    break;
                case ACCOUNT_NUMBER:
                    accountNumber = principalType;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Imports the built-in themes and keeps the first theme matching each default file name. The
     * users', guests', mobile and pay themes are applied only if all three defaults were found.
     * Otherwise nothing is applied and no error is raised.
     */
    private void createThemes() {
        // Flushes the password types and channel configurations created so far before the theme
        // import runs.
        entityManagerHandler.flush();
        // Import the built-in ones
        List<Theme> themes = themeService.importBuiltin();
        for (Theme theme : themes) {
            // The else-if chain lets one theme fill at most one default. The null checks keep the
            // first match when file names repeat.
            if (defaultMainWebTheme == null && DEFAULT_MAIN_WEB_THEME.equals(theme.getFileName())) {
                defaultMainWebTheme = theme;
            } else if (defaultMobileTheme == null && DEFAULT_MOBILE_THEME.equals(theme.getFileName())) {
                defaultMobileTheme = theme;
            } else if (defaultPayTheme == null && DEFAULT_PAY_THEME.equals(theme.getFileName())) {
                defaultPayTheme = theme;
            }
            // Stops scanning as soon as all three defaults are known.
            if (defaultMainWebTheme != null && defaultMobileTheme != null && defaultPayTheme != null) {
                break;
            }
        }
        if (defaultMainWebTheme != null && defaultMobileTheme != null && defaultPayTheme != null) {
            // Apply the default
            ApplyThemesDTO dto = new ApplyThemesDTO();
            dto.setConfiguration(new ConfigurationVO(globalDefaultConfig.getId()));
            dto.setUsersTheme(new ThemeVO(defaultMainWebTheme.getId()));
            dto.setGuestsTheme(new ThemeVO(defaultMainWebTheme.getId()));
            dto.setMobileTheme(new ThemeVO(defaultMobileTheme.getId()));
            dto.setPayTheme(new ThemeVO(defaultPayTheme.getId()));
            themeService.applyThemes(dto);
        }
    }

    /**
     * Looks up an image with this name in the category. If there is none, the file is read from
     * the parent resource location, its content type is taken from the file name, and the image is
     * saved into the category. An existing image is converted to a VO instead of being imported
     * again. Either way the VO's key is returned for the placeholder.
     */
    private String imageKey(SystemImageCategory category, String parent, String fileName) throws IOException {
        QSystemCustomImage i = QSystemCustomImage.systemCustomImage;
        SystemCustomImage image = from(i)
                .where(i.category().eq(category), i.name.eq(fileName))
                .singleResult(i);
        SystemCustomImageVO vo;
        if (image == null) {
            String imageResource = ResourceHelper.getFullName(parent, fileName);
            // The resource stream is wrapped so it can be handed to the image service's save
            // method.
            SerializableInputStream in = new SerializableInputStream(ResourceHelper.openStream(imageResource));
            String contentType = ServerImageHelper.ImageType.getByFileName(fileName).getContentType();
            vo = systemCustomImageService.save(category.getId(), fileName, in, contentType);
        } else {
            // An existing image is reused, so repeated imports into the same category return the
            // stored image's key.
            vo = conversionHandler.convert(SystemCustomImageVO.class, image);
        }
        return vo.getKey();
    }
}
