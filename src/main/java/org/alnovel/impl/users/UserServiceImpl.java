package org.alnovel.impl.users;

import au.com.bytecode.opencsv.CSVWriter;

import com.mysema.commons.lang.CloseableIterator;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.UserRegistrationAccountConfiguration;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QPhone;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserActivity;
import org.alnovel.entities.users.QUserImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserActivity;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.access.AgreementLogServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.GuestSessionData;
import org.alnovel.impl.access.LoginServiceLocal;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.access.UserChannelServiceLocal;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.ExternalPaymentServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.contentmanagement.DocumentServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.CaptchaServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.system.LicenseHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.reports.ReportTable;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwords.SetSecurityQuestionDTO;
import org.alnovel.model.access.passwords.SetSecurityQuestionData;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.UserRegistrationAccountConfigurationVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.operations.CustomOperationWithMenuVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.model.users.products.UserBasicFieldActions;
import org.alnovel.model.users.products.UserCustomFieldActions;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.users.AbstractRegistrationData;
import org.alnovel.model.users.users.AbstractSimpleRegistrationData;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserSearchData;
import org.alnovel.model.users.users.ActivitiesData;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.SecurityAnswerStatus;
import org.alnovel.model.users.users.UserActivitiesData;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserMapDirectoryData;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationByMemberData;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationData;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.users.users.UserWithRolesVO;
import org.alnovel.model.users.users.ValidateRegistrationFieldParams;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.Range;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.SortHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The type arguments tie the inherited CRUD operations to the User entity, its query path QUser
 * and UserDTO. The protected overrides further down adjust that inherited flow for users.
 */
@Service
public class UserServiceImpl
        extends
        CRUDServiceImpl<User, QUser, UserDTO, UserData, UserDataParams>
        implements UserServiceLocal {

    /**
     * Orders users by display text using String.compareTo, so the order is case-sensitive, and a
     * null display on the first argument throws NullPointerException. assignMainAndOtherBrokers
     * uses it to sort the other-brokers list shown on a profile.
     */
    public static class UserVOComparator implements Comparator<BasicUserVO> {
        @Override
        public int compare(final BasicUserVO u1, final BasicUserVO u2) {
            return u1.getDisplay().compareTo(u2.getDisplay());
        }
    }

    /**
     * A single shared instance of the stateless comparator, reused by assignMainAndOtherBrokers
     * instead of creating one per call.
     */
    public static UserVOComparator USER_VO_COMPARATOR = new UserVOComparator();
    /**
     * Report name that printUsers hands to ReportParameters.
     */
    private static final String USERS = "users";
    /**
     * DTO collections that the generic DTO-to-entity copy skips. Addresses are saved through the
     * address service in persistAdditionalRegistrationData. Phones and passwords reach the user
     * through the registration steps rather than being copied straight onto the User.
     */
    private static final Object[] EXCLUDED_PROPERTIES_TO_ENTITY = new Object[] {
            AbstractSimpleUserRegistrationDTO.ADDRESSES, AbstractSimpleUserRegistrationDTO.LAND_LINE_PHONES,
            AbstractSimpleUserRegistrationDTO.MOBILE_PHONES, AbstractUserRegistrationDTO.PASSWORDS
    };

    /**
     * Most validation, display and registration rules live in this collaborator. resolveValidator,
     * doRegister, getViewProfileData and the save hooks all delegate to it.
     */
    @Autowired
    private UserValidationServiceLocal userValidationService;
    /**
     * Used for direct lookups by id, such as external payments and addresses, and for the total
     * user count.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private MessageServiceLocal messageService;
    @Autowired
    private AgreementLogServiceLocal agreementLogService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private UserAddressServiceLocal addressService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private ContactInfoServiceLocal contactInfoService;
    @Autowired
    private ContactServiceLocal contactService;
    @Autowired
    private BrokeringServiceLocal brokeringService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private DocumentServiceLocal documentService;
    @Autowired
    private RecordServiceLocal recordService;
    @Autowired
    private GeneralReferenceServiceLocal generalReferenceService;
    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;
    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private UserImageServiceLocal userImageService;
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private UserGroupServiceLocal userGroupService;
    @Autowired
    private OrderServiceLocal orderService;
    @Autowired
    private ConnectedUserServiceLocal connectedUserService;
    /**
     * Runs the native user queries: the paged search, the id iteration behind the CSV export and
     * the row iteration behind printing.
     */
    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    private ConfigurationImageServiceLocal configurationImageService;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private CaptchaServiceLocal captchaService;
    @Autowired
    private UserStatusServiceLocal userStatusService;
    @Autowired
    private TokenServiceLocal tokenService;
    @Autowired
    private UserChannelServiceLocal userChannelService;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private LicenseHandler licenseHandler;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    /**
     * Fills the CSV header and then one row per user into a shared context while exportToCSV runs.
     */
    @Autowired
    private ExportUserToCSVHandler exportUserToCSVHandler;
    @Autowired
    private ProductsUserServiceLocal productsUserService;
    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private LoginServiceLocal loginService;
    @Autowired
    private OperatorServiceLocal operatorService;

    /**
     * Registers User, its query root and UserDTO as the entity, query path and DTO types that the
     * base class works with.
     */
    public UserServiceImpl() {
        super(User.class, QUser.user, UserDTO.class);
    }

    /**
     * This public variant always allows the activation e-mail. onRegistrationValidation calls the
     * private overload with false instead.
     */
    @Override
    public void activateUserIfNeeded(final User user) {
        activateUserIfNeeded(user, true);
    }

    /**
     * Returns true only when the session manages the user and holds either the
     * active-configuration-and-products permission or the system configuration view permission. A
     * null user or an unmanaged user yields false.
     */
    @Override
    public boolean canViewActiveConfiguration(final User user) {
        if (user == null) {
            return false;
        }
        final SessionData sessionData = getSessionData();
        if (sessionData.manages(user)) {
            // On the managed context, ensure the logged user has the necessary permissions
            if (sessionData.hasPermission(Permission.USERS_ACTIVE_CONFIGURATION_AND_PRODUCTS) ||
                    sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Managers always see the profile. Anyone else needs the user's group, or the group set that
     * contains it, to be among the groups configured for profile viewing. A null user yields
     * false.
     */
    @Override
    public boolean canViewProfile(final User user) {
        if (user == null) {
            return false;
        }
        final SessionData sessionData = getSessionData();
        if (sessionData.manages(user)) {
            // Managers can always view the profile
            return true;
        }

        final Set<BasicGroup> allowedGroups = groupsHandler.getViewProfileOnGroups();
        final Group group = user.getGroup();
        // Only a UserGroup can belong to a group set. For other kinds of group the set stays null,
        // so only the group itself can match.
        final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
        if (!allowedGroups.contains(group) && !allowedGroups.contains(groupSet)) {
            // Not on a group which we can view
            return false;
        }
        return true;
    }

    /**
     * Counts users of member and broker groups whose status is anything other than REMOVED.
     * Pending and blocked users are included; users of groups with any other nature are not.
     */
    @Override
    public int countTotalUsers() {
        return rawEntityManagerHandler.from($)
                .where($.group().nature.in(BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP),
                        $.status.ne(UserStatus.REMOVED))
                .count();
    }

    /**
     * Matches the stored e-mail exactly. Removed users are ignored, so an address held only by
     * removed users reports false.
     */
    @Override
    public boolean existsUserWithEmail(final String email) {
        return from($).where($.email.eq(email).and($.status.ne(UserStatus.REMOVED))).hasResults();
    }

    /**
     * Expects an already normalized number and compares it with each phone's normalized number.
     * Unlike the e-mail check there is no status condition, so phones of removed users also match.
     */
    @Override
    public boolean existsUserWithMobilePhone(final String normalizedMobilePhone) {
        QPhone p = QPhone.phone;
        return from($).leftJoin(p)
                .on($.eq(p.user()))
                .where($.phones.contains(p).and(p.normalizedNumber.eq(normalizedMobilePhone)))
                .hasResults();
    }

    /**
     * Writes the matching users to a temporary CSV file and returns a stream over it. The header
     * comes from the visible user-profile fields and the accessible account types, followed by one
     * row per user id from the native query.
     */
    @Override
    public SerializableInputStream exportToCSV(final UserQuery params) {
        // Collect the profile fields
        final ProductsAccessor products = getProducts();
        // Only profile fields marked visible in the logged products' user-profile settings become
        // columns.
        final List<ProfileField> profileFields = profileFieldHandler.getMatchingFields(products.product().getUserProfileFields(),
                QProductUserProfileField.productUserProfileField.visible);
        final List<UserAccountType> userAccounts = products.userManagement().getUserAccountsAccess();

        // The file is created first so the returned stream can read it after the writer is closed.
        // A failure to create it surfaces as UncheckedIOException.
        File file = null;
        try {
            file = File.createTempFile("alnovel-users-", ".csv");
        } catch (final IOException e) {
            throw new UncheckedIOException("Error creating a temporary file", e);
        }

        // Try-with-resources closes and flushes the writer before the stream is built below, so
        // every written row is in the file.
        try (CSVWriter csv = new CSVWriter(new PrintWriter(file))) {
            final ExportUserToCSVHandler.ExportUsersToCSVContext context = new ExportUserToCSVHandler.ExportUsersToCSVContext(profileFields,
                    userAccounts, getFormatter());
            exportUserToCSVHandler.fillHeaders(context);
            csv.writeNext(context.getRow());

            // Ids are streamed rather than loading all users at once. The inherited processBatch
            // walks them, reloads each user by id, fills the shared context and writes that user's
            // row after the header.
            final CloseableIterator<Long> iterator = nativeQueryHandler.iterateUserIds(params);
            // Process all in possibly multiple batches
            processBatch(iterator, id -> {
                final User user = find(User.class, id);
                exportUserToCSVHandler.fillAttributes(context, user);
                csv.writeNext(context.getRow());
            });
        } catch (final IOException e) {
            throw new UncheckedIOException("Error exporting file to CSV", e);
        }
        return new SerializableInputStream(file);
    }

    /**
     * Same filling as getSearchData, using the regular user-filter context.
     */
    @Override
    public void fill(final AbstractUserSearchData data, final boolean searchOverBrokeredUsers) throws FrameworkException {
        doFill(data, searchOverBrokeredUsers, ProfileFieldSearchContext.USER_FILTER);
    }

    /**
     * Resolves the located user's configuration accessor and converts it into the
     * active-configuration view object.
     */
    @Override
    public ActiveConfigurationData getActiveConfiguration(final UserLocatorVO locator) throws EntityNotFoundException {
        final User user = userLocatorHandler.locate(locator).getUser();
        final ConfigurationAccessor accessor = configurationHandler.getAccessor(user);
        return configurationService.toActiveConfiguration(ActiveConfigurationData.class, accessor);
    }

    @Override
    public UserWithRolesVO getCurrentUser() throws FrameworkException {
        // Converts the logged basic user, which may not be a User entity, into the VO with roles.
        return conversionHandler.convert(UserWithRolesVO.class, getLoggedBasicUser());
    }

    @Override
    public Object[] getExcludedPropertiesToEntity() {
        return EXCLUDED_PROPERTIES_TO_ENTITY;
    }

    /**
     * Works out how much group information the session may see. Admins and system always see the
     * group and guests see nothing. Everyone else gets their member product's setting, and for
     * brokered users the broker product's setting may replace it. An unset setting counts as NONE,
     * so a member with no setting and brokered false gets NONE without the broker setting being
     * read.
     */
    @Override
    public GroupVisibility getGroupVisibility(final boolean brokered) {
        final SessionData sessionData = getSessionData();
        if (sessionData.isAdmin() || sessionData.isSystem()) {
            // Admins and system can always view the group
            return GroupVisibility.GROUP;
        }
        if (sessionData.isGuest()) {
            // Guests don't view group info
            return GroupVisibility.NONE;
        }
        GroupVisibility visibility = ObjectHelper.defaultValue(sessionData.getProducts().member().getGroupVisibility(), GroupVisibility.NONE);
        if (brokered) {
            final GroupVisibility brokerVisibility = ObjectHelper.defaultValue(sessionData.getProducts().broker().getGroupVisibility(), GroupVisibility.NONE);
            // Enum compareTo follows declaration order, so the broker setting is kept only when it
            // is declared later in GroupVisibility than the member setting.
            if (brokerVisibility.compareTo(visibility) > 0) {
                visibility = brokerVisibility;
            }
        }
        return visibility;
    }

    /**
     * Only the id and internal name of the initial group are copied into the params. The cast
     * holds when the inherited data-for-new flow reaches getData with a PUBLIC registration type,
     * which resolveUserRegistration assigns to guest sessions.
     */
    @Override
    public PublicRegistrationData getPublicRegistrationData(final InitialGroupVO groupVO) throws FrameworkException {
        final UserDataParams params = new UserDataParams();
        final GroupVO group = new GroupVO();
        group.setId(groupVO.getId());
        group.setInternalName(groupVO.getInternalName());
        params.setGroup(group);
        return (PublicRegistrationData) getDataForNew(params);
    }

    @Override
    public List<InitialGroupVO> getPublicRegistrationGroups() throws FrameworkException {
        return groupsHandler.getPossiblePublicInitialGroups();
    }

    /**
     * Builds the search form and its default query for the given context. It fills filters through
     * doFill, registration groups for admins or brokers, group filters, statuses and list columns,
     * adds map settings for the map directory, and finishes with a default UserQuery.
     */
    @Override
    public UserSearchData getSearchData(final UserSearchContext context) throws FrameworkException {
        final boolean mapDirectory = context == UserSearchContext.MAP_DIRECTORY;
        final boolean brokered = context == UserSearchContext.BROKERED;
        final boolean contacts = context == UserSearchContext.CONTACTS;
        final UserSearchData data = mapDirectory ? new UserMapDirectoryData() : new UserSearchData();
        // Only the map directory uses its own filter set. Every other context, including brokered
        // and contacts, uses the regular user filter.
        final ProfileFieldSearchContext profileFieldsContext = context == UserSearchContext.MAP_DIRECTORY ? ProfileFieldSearchContext.MAP_DIRECTORY_FILTER
                : ProfileFieldSearchContext.USER_FILTER;
        doFill(data, brokered, profileFieldsContext);
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        // Operator precedence groups this as (REGULAR and admin) or brokered. An admin on the
        // regular search, or anyone on the brokered search, gets registration groups; an admin on
        // the pending search gets none.
        if (context == UserSearchContext.REGULAR && sessionData.isAdmin() || brokered) {
            // Allowed to create for admins, or brokers on brokered users
            final Set<Group> initialGroups = groupsHandler.getPossibleRegistrationGroups(false, false);

            // Collect all group sets and possible groups that are able to register
            Set<BasicGroup> initialBasicGroups = new HashSet<BasicGroup>();
            // Adds each possible registration group, plus its group set when it has one, so the
            // hierarchy sort can nest groups under their sets.
            for (Group group : initialGroups) {
                initialBasicGroups.add(group);
                if (group instanceof UserGroup) {
                    final GroupSet groupSet = ((UserGroup) group).getGroupSet();
                    if (groupSet != null) {
                        initialBasicGroups.add(groupSet);
                    }
                }
            }

            // Sort hierarchically
            data.setInitialGroups(groupsHandler.sortHierarchy(initialBasicGroups));
            // Creating users needs the register permission and at least one possible registration
            // group. An empty group set leaves creation off even when the permission is held.
            data.setCanCreateNew(hasPermission(Permission.USERS_REGISTER) && CollectionHelper.isNotEmpty(initialGroups));
        }
        // Groups, when the context allows filtering by group
        Set<BasicGroupVO> defaultGroupFilter = null;
        // Groups, and with them a default group filter, are offered only when the context allows
        // filtering by group. Otherwise defaultGroupFilter stays null and the default query has no
        // group restriction.
        if (context.allowFilterByGroup()) {
            final GroupVisibility groupVisibility = getGroupVisibility(brokered);
            // Fetch the searchable groups
            Set<BasicGroup> searchOnGroups = groupsHandler.getSearchOnGroups();

            // Brokered searches never list groups, and neither do sessions whose visibility is
            // NONE. With GROUP_SET visibility, plain groups are first removed from the searchable
            // set, so only group sets are offered.
            if (!brokered && groupVisibility != GroupVisibility.NONE) {
                if (groupVisibility == GroupVisibility.GROUP_SET) {
                    // Remove all non-group-sets
                    searchOnGroups.removeIf(g -> !(g instanceof GroupSet));
                }
                // This will sort groups and group sets with children
                data.setGroups(groupsHandler.sortHierarchy(searchOnGroups));
                defaultGroupFilter = conversionHandler.convertSet(BasicGroupVO.class, groupsHandler.getDefaultGroupFilter());
            }
        }

        // Statuses
        data.setStatuses(userStatusService.getStatusesForUserSearch(brokered));

        // Profile fields in list
        final List<ProfileField> profileFieldsInList = mapDirectory ? profileFieldHandler.getFieldsInMapResult() : profileFieldHandler.getFieldsInUserList();
        // The list columns differ between the map result and the regular user list.
        data.setProfileFieldsInList(profileFieldHandler.toVOs(profileFieldsInList));

        // Map directory
        if (data instanceof UserMapDirectoryData) {
            // This branch runs exactly when mapDirectory is true, because only then was a
            // UserMapDirectoryData created.
            final UserMapDirectoryData mapDirectoryData = (UserMapDirectoryData) data;
            final UserCustomField mapDirectoryField = configuration.getMapDirectoryField();
            data.setResultType(ResultType.MAP);
            if (mapDirectoryField != null) {
                mapDirectoryData.setMapDirectoryField(conversionHandler.convert(CustomFieldDetailedVO.class, mapDirectoryField));
                CustomFieldVO fieldVO = null;
                // Looks for the map-directory custom field among the filters, matching by id.
                // Whether found or freshly converted, it ends up first. For example, filters name,
                // field 7, address with map field 7 become field 7, name, address, and a missing
                // field 7 is inserted at the front.
                for (final ProfileField profileField : data.getProfileFields()) {
                    if (!(profileField instanceof CustomFieldVO)) {
                        continue;
                    }
                    CustomFieldVO customField = (CustomFieldVO) profileField;
                    if (mapDirectoryField.getId().equals(customField.getId())) {
                        fieldVO = customField;
                        break;
                    }
                }
                // Ensure it's present in the fields to select
                if (fieldVO == null) {
                    fieldVO = conversionHandler.convert(CustomFieldDetailedVO.class, mapDirectoryField);
                } else {
                    data.getProfileFields().remove(fieldVO);
                }
                // And add as the first profile field
                data.getProfileFields().add(0, fieldVO);
            }
            // Map defaults come from the session's configuration, not from the users being
            // searched.
            mapDirectoryData.setDefaultMapLocation(conversionHandler.convert(LatLongDTO.class, configuration.getDefaultMapLocation()));
            mapDirectoryData.setDefaultMapZoomWeb(configuration.getDefaultMapZoomWeb());
            mapDirectoryData.setDefaultMapZoomMobile(configuration.getDefaultMapZoomMobile());
        } else {
            // User list
            data.setResultType(configuration.getUsersResultType());
        }
        // In the default query, map results are capped at the configured maximum, contacts sort
        // alphabetically and every other context sorts by relevance.
        final UserQuery query = QueryHelper.newQuery(UserQuery.class);
        if (mapDirectory) {
            query.setPageSize(configuration.getMaxResultsOnMap());
        }
        query.setMapDirectory(mapDirectory);
        query.setOnlyContacts(contacts);
        query.setOrderBy(contacts ? UserOrderBy.ALPHABETICALLY_ASC : UserOrderBy.RELEVANCE);
        // The pending search starts on pending users only. Every other context starts on active
        // and blocked users, leaving all other statuses out until the filter is changed.
        if (context == UserSearchContext.PENDING) {
            // By default, pending users
            query.setUserStatus(EnumSet.of(UserStatus.PENDING));
        } else {
            // By default, active and blocked users
            query.setUserStatus(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED));
        }
        query.setGroups(defaultGroupFilter);
        data.setQuery(query);
        return data;
    }

    @Override
    public List<InitialGroupVO> getUserRegistrationGroups(final boolean asMember) {
        return groupsHandler.getPossibleRegistrationInitialGroups(asMember);
    }

    /**
     * Assembles the profile page of the user the locator resolves to. How much is shown depends on
     * the session: managers, brokers and admins of the user see more, and guests get no
     * activities. getProfileActionsData reads the contact data set here, so contact data must be
     * filled before the actions.
     */
    @Override
    public ViewProfileData getViewProfileData(final UserLocatorVO locator) {
        final User user = userLocatorHandler.toUserOrCurrent(locator);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final ProductAccessor product = products.product();
        final SessionData sessionData = getSessionData();
        // These three flags are computed once and drive most visibility decisions below. Group
        // visibility uses asBroker as its brokered flag.
        final boolean canManage = sessionData.manages(user);
        final boolean asBroker = sessionData.isBrokerOf(user);
        final boolean asAdmin = sessionData.isAdminOf(user);
        final ViewProfileData data = new ViewProfileData();
        data.setDisplay(getFormatter().format(user));
        data.setShortDisplay(getFormatter().formatShort(user));
        data.setId(user.getId());
        data.setAdmin(user.isAdmin());
        data.setBroker(user.isBroker());

        // Contact info
        if (sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE)) {
            // Contact data is filled only when the logged user already has this user as a contact.
            // It later decides whether the add-contact or remove-contact action is offered.
            Contact contact = contactService.getByOwnerAndContact(sessionData.getLoggedUser(), user);
            if (contact != null) {
                data.setContactData(contactService.getData(contact.getId()));
            }
        }

        // Physical removal is offered only to a manager holding the pending-users permission, and
        // only for a user still pending validation. This matches onBeforeRemove, which rejects any
        // other user.
        if (canRemovePendingUser(user)) {
            data.setCanPhysicallyRemove(true);
        }

        final Group group = user.getGroup();
        final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;

        final GroupVisibility groupVisibility = getGroupVisibility(asBroker);

        // Group and group set
        if (groupVisibility == GroupVisibility.GROUP) {
            // GROUP visibility shows both the group and the group set; GROUP_SET shows only the
            // set. Only a UserGroup has a set to show.
            data.setGroup(conversionHandler.convert(GroupVO.class, group));
        }
        if (groupVisibility != GroupVisibility.NONE) {
            data.setGroupSet(conversionHandler.convert(GroupSetVO.class, groupSet));
        }

        // Status
        if (asBroker || asAdmin) {
            // The status is exposed only to the user's brokers and admins.
            data.setStatus(user.getStatus());
        }

        // Profile fields
        userValidationService.fillProfileFields(user, data);

        // Contact info
        if (products.member().getMaxContactInfos() > 0) {
            // The contact info list appears only when the viewed user's member product allows at
            // least one contact info.
            data.setContactInfoListData(contactInfoService.getContactInfoListData(locator, true));
        }

        // Actions
        data.setActions(getProfileActionsData(data, user));

        // Can manage
        data.setCanManage(canManage);

        // Has documents?
        data.setHasVisibleDocuments(documentService.hasDocuments(user));

        // Compared with the viewed user below to tell whether viewers are looking at their own
        // profile.
        final User loggedUser = sessionData.getLoggedUser();

        // Brokers
        assignMainAndOtherBrokers(user, products, sessionData, canManage, data);

        // Active configuration
        if (canViewActiveConfiguration(user)) {
            // The configuration path is shown only to viewers that canViewActiveConfiguration
            // allows.
            List<Configuration> configurationTreePath = configurationService.getConfigurationTreePath(configuration.getConfiguration());
            data.setConfigurationHierarchy(conversionHandler.convertList(ConfigurationVO.class, configurationTreePath));
        }

        // User products
        if (productsUserService.canViewActiveProducts(user) && !user.isAdmin()) {
            // Products are shown per level, and each level leaves out what a lower level already
            // lists. For example, individual {A}, group {A, B} and set {B, C} give individual [A],
            // group [B] and set [C]. Admin users never get this section.
            final ProductLevelData productsData = new ProductLevelData();
            final List<ProductWithUserAccountVO> individualProducts = conversionHandler.convertList(ProductWithUserAccountVO.class,
                    user.getProducts());
            productsData.setLevel(ProductLevel.INDIVIDUAL);
            productsData.setThisLevelsProducts(CollectionHelper.sort(individualProducts));
            final List<ProductWithUserAccountVO> groupProducts = conversionHandler.convertList(ProductWithUserAccountVO.class,
                    group.getProducts());
            groupProducts.removeAll(individualProducts);
            final ProductLevelData groupProductsData = new ProductLevelData();
            groupProductsData.setLevel(ProductLevel.GROUP);
            groupProductsData.setThisLevelsProducts(CollectionHelper.sort(groupProducts));
            productsData.setLevelUp(groupProductsData);
            if (groupSet != null) {
                final List<ProductWithUserAccountVO> groupSetProducts = conversionHandler.convertList(ProductWithUserAccountVO.class,
                        groupSet.getProducts());
                groupSetProducts.removeAll(groupProducts);
                groupSetProducts.removeAll(individualProducts);
                final ProductLevelData groupSetProductsData = new ProductLevelData();
                groupSetProductsData.setLevel(ProductLevel.GROUP_SET);
                groupSetProductsData.setThisLevelsProducts(CollectionHelper.sort(groupSetProducts));
                groupProductsData.setLevelUp(groupSetProductsData);
            }
            data.setProducts(productsData);
        }
        // Managers of a pending user see its creation date. For users that are neither pending nor
        // removed, they see pending agreements and the security-answer state; removed users get
        // neither.
        if (canManage) {
            if (user.isPendingValidation()) {
                data.setUserCreationDate(toDateTime(user.getCreationDate()));
            } else if (!user.isRemoved()) {
                // Fill user agreements / membership documents
                data.setPendingAgreements(conversionHandler.convertList(AgreementVO.class, agreementLogService.getUserPendingAgreements(user)));
                data.setSecurityAnswerStatus(getSecurityAnswerStatus(user));
            }
        }
        // Activities appear for non-guest viewers of members or user managers who are past
        // validation. Admin users get only the base activity block; other users also get
        // statistics, each gated by permissions.
        if (!isGuest() && (user.isMember() || user.isUserManager()) && !user.isPendingValidation()) {
            // Activities, only for members and user managers
            final boolean lastLoginVisible = canManage;
            final boolean userActivationDateVisible = canManage || products.member().isShowActivationDateInProfile();
            final boolean isOwner = user.equals(loggedUser);
            Object activities;
            if (user.isAdmin()) {
                // Administrators have no activity statistics
                activities = new ActivitiesData();
            } else {
                final UserActivitiesData userActivities = new UserActivitiesData();
                activities = userActivities;
                final boolean hasReferencePermission;
                final boolean hasFeedbackPermission;
                final boolean hasAdsPermission;
                final boolean hasWebshopPermission;
                // Owners need only their own permissions. Managers need the manage or view
                // permission plus the viewed user's product enabling the feature. Other viewers
                // need the view permission and the same product flag, and for ads and web shop
                // they must be members themselves.
                if (isOwner) {
                    hasReferencePermission = hasPermission(Permission.MY_REFERENCES_VIEW, Permission.MY_REFERENCES_RECEIVE);
                    hasFeedbackPermission = hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_VIEW, Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
                    hasAdsPermission = sessionData.hasPermission(Permission.MY_ADS_ENABLE);
                    hasWebshopPermission = sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE);
                } else {
                    if (canManage) {
                        hasReferencePermission = sessionData.hasPermission(Permission.USER_REFERENCES_MANAGE)
                                && product.hasPermission(Permission.MY_REFERENCES_RECEIVE);
                        hasFeedbackPermission = sessionData.hasPermission(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE)
                                && product.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
                        hasAdsPermission = sessionData.hasPermission(Permission.USER_ADS_VIEW) && product.hasPermission(Permission.MY_ADS_ENABLE);
                        hasWebshopPermission = sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW) && product.hasPermission(Permission.MY_WEB_SHOP_ENABLE);
                    } else {
                        hasReferencePermission = sessionData.hasPermission(Permission.MY_REFERENCES_VIEW) && product.hasPermission(Permission.MY_REFERENCES_RECEIVE);
                        hasFeedbackPermission = sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_VIEW) &&
                                product.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
                        hasAdsPermission = sessionData.hasPermission(Permission.USER_ADS_VIEW) && isMember() && product.hasPermission(Permission.MY_ADS_ENABLE);
                        hasWebshopPermission = sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW) && isMember() && product.hasPermission(Permission.MY_WEB_SHOP_ENABLE);
                    }
                }
                // Account data is loaded for every non-admin user here, whatever the flags above
                // decided.
                data.setAccountsData(accountService.getUserAccountsData(user));
                userActivities.setReferenceStatisticsVisible(hasReferencePermission);
                // Each statistic is queried only when it is visible and is otherwise left null, so
                // hidden sections cost no queries.
                userActivities.setReferenceStatistics(userActivities.isReferenceStatisticsVisible() ? getGeneralReferenceStatisticsVO(user.getId())
                        : null);
                userActivities.setFeedbackStatisticsVisible(hasFeedbackPermission);
                userActivities.setFeedbackStatistics(userActivities.isFeedbackStatisticsVisible() ? getTransactionFeedbackStatisticsVO(user.getId())
                        : null);
                userActivities.setAdvertisementsVisible(hasAdsPermission);
                userActivities
                        .setAdvertisements(userActivities.isAdvertisementsVisible() ? adService.getAdvertisementsCount(user, AdType.ADVERTISEMENT)
                                : null);
                userActivities.setWebshopProductsVisible(hasWebshopPermission);
                userActivities.setWebshopProducts(userActivities.isWebshopProductsVisible() ? adService.getAdvertisementsCount(user, AdType.WEB_SHOP)
                        : null);
                // The block is hidden when none of its six parts is visible. Because
                // lastLoginVisible equals canManage, a non-manager sees it only when the
                // activation date or some statistic is visible.
                userActivities.setHidden(!userActivationDateVisible && !lastLoginVisible && !userActivities.isReferenceStatisticsVisible()
                        && !userActivities.isFeedbackStatisticsVisible() && !userActivities.isAdvertisementsVisible()
                        && !userActivities.isWebshopProductsVisible());
            }
            ((ActivitiesData) activities).setUserActivationDateVisible(userActivationDateVisible);
            ((ActivitiesData) activities).setUserActivationDate(userActivationDateVisible ? toDateTime(user.getActivationDate()) : null);
            ((ActivitiesData) activities).setLastLoginVisible(lastLoginVisible);
            // Online state and first and last login are looked up only for managers. A null login
            // range leaves both dates unset.
            if (lastLoginVisible) {
                final boolean isOnline = connectedUserService.isOnline(user);
                ((ActivitiesData) activities).setOnline(isOnline);
                final Range<Date> login = loginService.getFirstAndLastLogin(user);
                if (login != null) {
                    ((ActivitiesData) activities).setFirstLogin(toDateTime(login.getMin()));
                    ((ActivitiesData) activities).setLastLogin(toDateTime(login.getMax()));
                }
            }
            data.setActivities((ActivitiesData) activities);
        }
        return data;
    }

    /**
     * Imports go through the shared registration path with the IMPORT type. Such users skip the
     * admin registration notification in onRegistrationValidation and take their creation date as
     * activation date.
     */
    @Override
    public UserRegistrationResult importUser(final UserRegistrationDTO dto) {
        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, UserRegistration.IMPORT);
        final User user = pair.getFirst();
        return userValidationService.buildRegistrationResult(user, pair.getSecond().keySet());
    }

    /**
     * Returns a lazy iterator over users whose group is in the given collection. The caller owns
     * it and must close it.
     */
    @Override
    public CloseableIterator<User> iterateByGroups(final Collection<? extends Group> groups) {
        return from().where($.group().in(groups)).iterate($);
    }

    @Override
    public CloseableIterator<Long> iterateIds(final UserQuery params) throws QueryParseException {
        return nativeQueryHandler.iterateUserIds(params);
    }

    @Override
    public UserDetailedVO locate(final UserLocatorVO locator) throws FrameworkException {
        final User user = userLocatorHandler.locate(locator).getUser();
        return conversionHandler.convert(UserDetailedVO.class, user);
    }

    /**
     * Creates an unsaved user for the new-user form. The group comes from the params and the
     * registration type from the session and asMember; then profile defaults are applied and
     * fields are prefilled from an external payment. prepareNew must run before
     * fillExternalPaymentInfo, whose custom-field branch only updates value entries already on the
     * user.
     */
    @Override
    public User newEntity(final UserDataParams params) {
        final Group group = conversionHandler.convert(Group.class, params.getGroup());
        final User user = new User(group);
        user.setRegistrationType(resolveUserRegistration(params.isAsMember()));
        profileFieldHandler.prepareNew(user);
        fillExternalPaymentInfo(params, user);
        return user;
    }

    /**
     * Activation after a validated registration never sends the activation e-mail from here. The
     * admin registration notification is skipped for imported users.
     */
    @Override
    public void onRegistrationValidation(final User user) throws FrameworkException {
        activateUserIfNeeded(user, false);
        if (user.getRegistrationType() != UserRegistration.IMPORT) {
            notificationHandler.admin().userRegistration(user);
        }
    }

    /**
     * Builds a report with one column per field shown on the user list, or a single display column
     * when none is configured. Column properties and row-map keys must match: a basic field uses
     * its enum name and a custom field uses 'cf_' plus its id, such as 'cf_42' for id 42.
     */
    @Override
    public SerializableInputStream printUsers(final UserQuery params) {
        final List<ProfileField> profileFieldsInList = profileFieldHandler.getFieldsInUserList();
        // The iterator is closed when this block exits, which happens after runReport returns. The
        // report must therefore consume the lazily mapped rows within that call.
        try (CloseableIterator<?> iterator = nativeQueryHandler.iterateUsers(params)) {
            // Setup a report table with the fields selected to be shown on list
            final ReportTable<UserWithFieldsVO> table = new ReportTable<UserWithFieldsVO>();
            if (!profileFieldsInList.isEmpty()) {
                for (final ProfileField profileField : profileFieldsInList) {
                    String heading;
                    String property;
                    if (profileField instanceof BasicProfileField) {
                        final BasicProfileField basicProfileField = (BasicProfileField) profileField;
                        heading = message(basicProfileField.getMessageKey());
                        property = basicProfileField.name();
                    } else {
                        final UserCustomField customField = (UserCustomField) profileField;
                        heading = getTranslatedName(customField);
                        property = "cf_" + customField.getId();
                    }
                    table.addColumn(heading).property(property);
                }
            } else {
                table.addColumn(UsersKeys.Users.USER).property(UserVO.DISPLAY.getName());
            }
            final ReportParameters reportParams = new ReportParameters(USERS, UsersKeys.Users.PRINT_HEADING, table);
            Function<Object, Map<String, Object>> mapper = input -> {
                UserWithFieldsVO vo = (UserWithFieldsVO) input;
                Map<String, Object> map = new HashMap<>();
                if (!profileFieldsInList.isEmpty()) {
                    for (ProfileField profileField1 : profileFieldsInList) {
                        String key = profileField1 instanceof BasicProfileField
                                ? ((BasicProfileField) profileField1).name() : "cf_" + ((UserCustomField) profileField1).getId();
                        Object value = CustomFieldHelper.getValue(vo, profileField1);
                        map.put(key, value);
                    }
                } else {
                    map.put(UserVO.DISPLAY.getName(), vo.getDisplay());
                }
                return map;
            };
            // Adapts the iterator to an Iterable for streaming. The resulting Iterable can be
            // traversed only once, because it always hands back the same iterator.
            final Iterable<?> iterable = () -> (Iterator<Object>) iterator;
            reportParams.setData(StreamSupport.stream(iterable.spliterator(), false).map(mapper).iterator());

            // Add the search params as title parameters
            reportParams.addTitleParameter(UsersKeys.Users.SEARCH_KEYWORDS, params.getKeywords());
            // The keywords and the custom-field filters of the query appear as title parameters on
            // the report.
            customFieldValueHandler.addSearchTitleParameters(reportParams, UserCustomField.class, params.getProfileFields());
            return reportHandler.runReport(reportParams);
        }

    }

    /**
     * Public registration accepts every agreement of the new user's product on the user's behalf.
     * resolveValidator has already required the agreement flag whenever any agreement exists.
     */
    @Override
    public UserRegistrationResult publicRegister(final PublicRegistrationDTO dto) throws FrameworkException {
        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, UserRegistration.PUBLIC);
        final User user = pair.getFirst();

        // Accept the agreements on behalf of the registering guest
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final List<Agreement> agreements = products.product().getAgreements();
        if (CollectionHelper.isNotEmpty(agreements)) {
            for (Agreement agreement : agreements) {
                agreementLogService.accept(agreement, user);
            }
        }
        return userValidationService.buildRegistrationResult(user, pair.getSecond().keySet());
    }

    /**
     * The registration type follows the session, checked in this order: broker, admin, then system
     * as POPULATOR. Members and guests must use registerByMember or publicRegister; any other
     * context throws IllegalStateException.
     */
    @Override
    public UserRegistrationResult register(final UserRegistrationDTO dto) throws PasswordException {
        UserRegistration userRegistration;
        if (isBroker()) {
            userRegistration = UserRegistration.BROKER;
        } else if (isAdmin()) {
            userRegistration = UserRegistration.ADMIN;
        } else if (isSystem()) {
            userRegistration = UserRegistration.POPULATOR;
        } else {
            throw new IllegalStateException("Unexpected context for registering a user");
        }
        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, userRegistration);
        final User user = pair.getFirst();
        if (!isLoggedIn()) {
            // Not logged in: accept the agreements directly
            final List<Agreement> agreements = productsHandler.getAccessor(user).product().getAgreements();
            // Without a logged user, agreements are accepted directly, as public registration
            // does.
            if (CollectionHelper.isNotEmpty(agreements)) {
                for (Agreement agreement : agreements) {
                    agreementLogService.accept(agreement, user);
                }
            }
        }
        return userValidationService.buildRegistrationResult(user, pair.getSecond().keySet());
    }

    @Override
    public UserRegistrationResult registerByMember(final UserRegistrationByMemberDTO dto) throws FrameworkException {
        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, UserRegistration.MEMBER);
        final User user = pair.getFirst();
        // Unlike the other entry points, no generated-password types are handed to the result
        // builder.
        return userValidationService.buildRegistrationResult(user, null);
    }

    /**
     * Returns the persisted user itself rather than a registration result.
     */
    @Override
    public User registerByPopulator(final UserRegistrationDTO dto) throws FrameworkException {
        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, UserRegistration.POPULATOR);
        return pair.getFirst();
    }

    /**
     * Builds a UserRegistrationDTO from the SMS params and registers it with type SMS. It then
     * enables the SMS channel and verifies the single mobile phone for SMS, returning the result
     * together with any generated SMS access password.
     */
    @Override
    public RegisterUserBySmsResult registerBySms(final RegisterUserBySmsParams params) throws FrameworkException {
        // Get the password to assign to the user.
        final Channel smsChannel = channelService.getSms();
        final PasswordType passwordType = configurationHandler.getAccessor(params.getGroup())
                .getChannelConfiguration(smsChannel).getAccessPassword();
        final UserRegistrationDTO dto = new UserRegistrationDTO();
        // A password is supplied only when the SMS access password is manual. For other modes
        // registration generates one, which is read back from the generated-password map below.
        if (passwordType.getPasswordMode() == PasswordMode.MANUAL) {
            final PasswordRegistrationDTO passwordRegDto = new PasswordRegistrationDTO();
            passwordRegDto.setAssign(true);
            passwordRegDto.setValue(params.getPassword());
            passwordRegDto.setType(new PasswordTypeVO(passwordType.getId()));
            passwordRegDto.setConfirmationValue(passwordRegDto.getValue());
            dto.setPasswords(Arrays.asList(passwordRegDto));
        }
        dto.setGroup(new GroupVO(SimpleEntity.getId(params.getGroup())));
        dto.setUsername(params.getUsername());
        dto.setName(params.getName());
        // SMS registrations never send the activation e-mail.
        dto.setSkipActivationEmail(true);
        final MobilePhoneDTO mobilePhone = new MobilePhoneDTO();
        // The default phone name comes from a message with parameter 1.
        mobilePhone.setName(message(UsersKeys.Phones.MOBILE_DEFAULT_NAME, 1));
        mobilePhone.setRawNumber(params.getPhoneNumber());
        dto.setMobilePhones(Arrays.asList(mobilePhone));
        final Pair<User, Map<PasswordType, String>> pair = doRegister(dto, UserRegistration.SMS);
        final RegisterUserBySmsResult result = new RegisterUserBySmsResult();
        final User user = pair.getFirst();
        // Enable SMS channel
        userChannelService.enableChannel(user, smsChannel);
        // Enable the mobile number to be verified by sms
        final MobilePhone mobilePhoneRegistered = (MobilePhone) CollectionHelper.first(user.getPhones());
        phoneService.verifyAndEnableForSms(mobilePhoneRegistered);
        result.setResult(userValidationService.buildRegistrationResult(user, pair.getSecond().keySet()));
        // Null when no password was generated for this type, as in manual mode where the caller
        // supplied it.
        result.setGeneratedPassword(pair.getSecond().get(passwordType));
        return result;
    }

    /**
     * With locate-first set and keywords given, tries to resolve the keywords as a principal. A
     * match that passes the include and exclude lists replaces the keywords with that single user.
     * Map directory searches then get an address mode before the native search runs.
     */
    @Override
    public Page<UserWithFieldsVO> search(final UserQuery params) {
        if (params.isLocateFirst() && StringHelper.isNotBlank(params.getKeywords())) {
            final UserLocatorVO locator = new UserLocatorVO(UserLocatorVO.PRINCIPAL, params.getKeywords());
            try {
                final User user = userLocatorHandler.locate(locator).getUser();
                boolean canBeUsed = true;
                // Ensure the user is in the list of the ones to be included
                if (CollectionHelper.isNotEmpty(params.getUsersToInclude())) {
                    final Set<User> toInclude = conversionHandler.convertSet(User.class, params.getUsersToInclude());
                    // With an include list, the located user must be in it. The exclude check
                    // below can only turn canBeUsed off.
                    canBeUsed = toInclude.contains(user);
                }
                // Ensure the user is not in the list of the ones to be excluded
                if (CollectionHelper.isNotEmpty(params.getUsersToExclude())) {
                    final Set<User> toExclude = conversionHandler.convertSet(User.class, params.getUsersToExclude());
                    canBeUsed = canBeUsed && !toExclude.contains(user);
                }
                if (canBeUsed) {
                    // Narrows the search to exactly the located user and drops the keywords, so
                    // they no longer filter the results.
                    params.setUsersToInclude(CollectionHelper.asSet(new UserVO(user.getId())));
                    params.setKeywords(null);
                }
            } catch (final EntityNotFoundException e) {
                // Not found by principal: search by the keywords
            }
        }
        // With no address mode, map searches use all located addresses. Nearest-address mode
        // without a valid distance falls back to the default address.
        if (params.isMapDirectory()) {
            if (params.getAddressResult() == null) {
                params.setAddressResult(UserAddressResult.ALL_LOCATED_ADDRESSES);
            } else if (params.getAddressResult() == UserAddressResult.NEAREST_ADDRESS && !ModelHelper.isValid(params.getDistance())) {
                params.setAddressResult(UserAddressResult.DEFAULT_ADDRESS);
            }
        }
        return nativeQueryHandler.searchUsers(params);
    }

    @Override
    public UserVO toUserVO(final Long id, final String display, final String shortDisplay) {
        final UserVO vo = new UserVO(id);
        // A null display or short display falls back to the generic user label, so the VO always
        // carries text.
        vo.setDisplay(display == null ? message(GeneralKeys.Ui.USER) : display);
        vo.setShortDisplay(shortDisplay == null ? message(GeneralKeys.Ui.USER) : shortDisplay);
        return vo;
    }

    /**
     * Records an alert or dashboard event on the logged user's activity row, creating the row on
     * first use. Without a logged user nothing happens.
     */
    @Override
    public void updateUserActivity(final UserActivityType type) {
        if (getLoggedUser() == null) {
            return;
        }
        // Retrieve the freshest entity
        final User user = find(getLoggedUser().getId());
        // The user is reloaded by id, so the activity is read from and attached to the current
        // persistent state.
        UserActivity activity = user.getActivity();
        if (activity == null) {
            activity = new UserActivity();
            activity.setUser(user);
            user.setActivity(activity);
        }
        // Any type not listed here leaves the activity unchanged, though it is still persisted.
        switch (type) {
            case NOTIFICATION:
                activity.setNotificationAlert(DateHelper.now());
                break;
            case MESSAGE:
                activity.setMessageAlert(DateHelper.now());
                break;
            case CUSTOMIZE_DASHBOARD_ACTIONS:
                activity.setCustomizedDashboardActions(true);
                break;
            case RESTORE_DASHBOARD_ACTIONS:
                activity.setCustomizedDashboardActions(false);
                break;
        }
        persist(activity);
    }

    @Override
    public void validate(final UserDTO dto, final UserRegistration registration) {
        // A null registration type means an update of an existing user; a non-null type applies
        // that kind of registration's rules.
        validate(resolveValidator(dto, registration), dto);
    }

    /**
     * Validates one registration field on its own and returns its first error message, or null
     * when the whole DTO validates. An unknown field, or one not editable at registration, raises
     * a ValidationException on the field parameter instead.
     */
    @Override
    public String validateRegistrationField(final ValidateRegistrationFieldParams params) throws FrameworkException {
        final Validator validator = new Validator();
        validator.property(ValidateRegistrationFieldParams.GROUP, UsersKeys.Users.GROUP).required();
        validator.property(ValidateRegistrationFieldParams.FIELD, GeneralKeys.Ui.FIELD).required();
        validator.property(ValidateRegistrationFieldParams.VALUE, GeneralKeys.Ui.VALUE).required();
        // Group, field name and value are all required before anything else is checked.
        validate(validator, params);
        final SessionData sessionData = getSessionData();
        final AbstractSimpleUserRegistrationDTO dto;
        final UserRegistration registration;
        // The DTO type and registration type mirror the real registration. A logged member
        // registering as member uses MEMBER, other logged sessions use ADMIN or BROKER, and guests
        // use public registration.
        if (sessionData.isLoggedIn()) {
            if (params.isAsMember()) {
                dto = new UserRegistrationByMemberDTO();
                registration = UserRegistration.MEMBER;
            } else {
                dto = new UserRegistrationDTO();
                registration = sessionData.isAdmin() ? UserRegistration.ADMIN : UserRegistration.BROKER;
            }
        } else {
            dto = new PublicRegistrationDTO();
            registration = UserRegistration.PUBLIC;
        }
        dto.setGroup(params.getGroup());
        final Group group = conversionHandler.convert(Group.class, params.getGroup());
        final ProductsAccessor products = productsHandler.getAccessor(group);
        // Only fields editable at registration can be validated
        final List<ProfileField> fieldsOnRegistration = profileFieldHandler.getMatchingFields(products.product().getMyProfileFields(),
                QProductMyProfileField.productMyProfileField.editableAtRegistration);

        final String name = params.getField();
        final String value = params.getValue();
        String dtoProperty = null;
        boolean validField = false;
        // Name, username, e-mail and the two phone keys map to DTO properties. Any other name is
        // looked up as a custom field internal name.
        if (AbstractSimpleUserRegistrationDTO.NAME.getName().equals(name)) {
            validField = fieldsOnRegistration.contains(BasicProfileField.FULL_NAME);
            dtoProperty = AbstractSimpleUserRegistrationDTO.NAME.getName();
            dto.setName(value);
        } else if (AbstractSimpleUserRegistrationDTO.USERNAME.getName().equals(name)) {
            // Do not validate if the username is generated, since the user cannot choose one
            validField = fieldsOnRegistration.contains(BasicProfileField.LOGIN_NAME) &&
                    !configurationHandler.getAccessor(group).isGeneratedUsername();
            dtoProperty = AbstractSimpleUserRegistrationDTO.USERNAME.getName();
            dto.setUsername(value);
        } else if (AbstractSimpleUserRegistrationDTO.EMAIL.getName().equals(name)) {
            validField = fieldsOnRegistration.contains(BasicProfileField.EMAIL);
            dtoProperty = AbstractSimpleUserRegistrationDTO.EMAIL.getName();
            dto.setEmail(value);
        } else if ("landLinePhone".equals(name)) {
            validField = fieldsOnRegistration.contains(BasicProfileField.PHONE);
            dtoProperty = NestedProperty.nested(AbstractSimpleUserRegistrationDTO.LAND_LINE_PHONES, PhoneDTO.RAW_NUMBER).getName();
            final LandLinePhoneDTO phone = new LandLinePhoneDTO();
            phone.setName("temp");
            phone.setRawNumber(value);
            dto.setLandLinePhones(Arrays.asList(phone));
        } else if ("mobilePhone".equals(name)) {
            validField = fieldsOnRegistration.contains(BasicProfileField.PHONE);
            dtoProperty = NestedProperty.nested(AbstractSimpleUserRegistrationDTO.MOBILE_PHONES, PhoneDTO.RAW_NUMBER).getName();
            final MobilePhoneDTO phone = new MobilePhoneDTO();
            phone.setName("temp");
            phone.setRawNumber(value);
            dto.setMobilePhones(Arrays.asList(phone));
        } else {
            // validField ends up true exactly when a custom field with that internal name is
            // editable at registration.
            final List<UserCustomField> customFields = profileFieldHandler.getCustomFields(fieldsOnRegistration);
            final UserCustomField customField = customFields.stream().filter(cf -> cf.getInternalName().equals(name)).findFirst().orElse(null);
            validField = customFields.contains(customField);
            if (customField != null) {
                final UserCustomFieldValueDTO valueDTO = new UserCustomFieldValueDTO();
                valueDTO.setField(new CustomFieldVO(customField.getId()));
                valueDTO.setReferenceValue(value);
                dto.setCustomValues(Arrays.asList(valueDTO));
            }
        }
        if (!validField) {
            throw new ValidationException(ValidateRegistrationFieldParams.FIELD.getName(),
                    message(GeneralKeys.Errors.INVALID, GeneralKeys.Ui.FIELD));
        }
        // The DTO is otherwise empty, so validation usually fails on unrelated required fields as
        // well. Only errors of the tested property or custom field are kept, and the first is
        // returned. For example, a username rejected by a length rule returns that message, while
        // the error for the missing name is discarded.
        try {
            validate(dto, registration);
            return null;
        } catch (ValidationException e) {
            final ValidationResult validation = e.getValidation();
            final List<String> errors;
            if (CollectionHelper.isNotEmpty(dto.getCustomValues())) {
                errors = validation.getCustomFieldErrors(name);
            } else {
                errors = validation.getPropertyErrors(dtoProperty);
            }
            return CollectionHelper.first(errors);
        }
    }

    @Override
    protected void addCustomNameValidations(final org.alnovel.impl.utils.validation.Property name, final UserDTO dto) {
        // Name rules come from the shared validation service.
        userValidationService.addNameValidations(name, dto);
    }

    /**
     * Images and custom field values are removed before the user entity itself.
     */
    @Override
    protected void doRemove(final User user, final boolean flush) {
        // Remove all images properly
        userImageService.removeAll(user);
        // Remove all custom field values
        customFieldValueHandler.removeAll(false, user);
        // Finally remove the entity itself
        super.doRemove(user, flush);
    }

    /**
     * Prefills a new user from the destination principal of an external payment: a mobile phone
     * number, the e-mail, or a custom field value. Other principal kinds, and params without a
     * payment id, leave the user untouched.
     */
    protected void fillExternalPaymentInfo(final UserDataParams params, final User user) {
        if (params.getExternalPaymentId() != null) {
            final ExternalPayment externalPayment = rawEntityManagerHandler.find(ExternalPayment.class, params.getExternalPaymentId());
            final PrincipalType principalType = externalPayment.getToPrincipalType();
            if (principalType.getNature() == PrincipalTypeNature.BUILT_IN) {
                final BuiltInPrincipalType builtin = (BuiltInPrincipalType) principalType;
                if (builtin.getBuiltInType() == ExistingBuiltInPrincipalType.MOBILE_PHONE) {
                    MobilePhone m = new MobilePhone();
                    m.setRawNumber(externalPayment.getToPrincipalValue());
                    user.getPhones().add(m);
                } else if (builtin.getBuiltInType() == ExistingBuiltInPrincipalType.EMAIL) {
                    user.setEmail(externalPayment.getToPrincipalValue());
                }
            } else {
                if (principalType.getNature() == PrincipalTypeNature.CUSTOM_FIELD) {
                    final CustomFieldPrincipalType cfpt = (CustomFieldPrincipalType) principalType;
                    final UserCustomField customField = cfpt.getCustomField();
                    final Set<UserCustomFieldValue> customValues = user.getCustomValues();
                    // Only an existing value entry for the principal's custom field is filled. If
                    // no entry exists, the value is not set.
                    for (final UserCustomFieldValue ucfv : customValues) {
                        if (ucfv.getField().equals(customField)) {
                            CustomFieldHelper.setCustomFieldValue((ICustomFieldValue) ucfv, externalPayment.getToPrincipalValue());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the raw number of the first mobile phone found into the registration form's phone
     * DTO. Iteration follows the phone set's order, and a user without mobile phones leaves the
     * form unchanged.
     */
    protected void fillFirstMobilePhone(final User user, final MobilePhoneData mobilePhoneData) {
        final Set<Phone> phones = user.getPhones();
        for (Phone phone : phones) {
            if (phone instanceof MobilePhone) {
                mobilePhoneData.getDto().setRawNumber(phone.getRawNumber());
                break;
            }
        }

    }

    /**
     * Persistent users get edit-profile data; new users get the registration form that matches
     * their registration type. Types without a form, such as IMPORT and SMS, throw
     * IllegalArgumentException.
     */
    @Override
    protected UserData getData(final User user) {
        if (user.isPersistent()) {
            return getEditProfileData(user);
        } else {
            // A new user being created: what type of user registration data to
            // be provided?
            switch (user.getRegistrationType()) {
                case PUBLIC:
                    return getPublicRegistrationData(user);
                case ADMIN:
                case BROKER:
                case POPULATOR:
                    return getUserRegistrationData(user);
                case MEMBER:
                    return getUserRegistrationByMemberData(user);
                default:
                    throw new IllegalArgumentException("Invalid user registration when getting UserData: " + user.getRegistrationType());
            }
        }
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final UserDTO dto) {
        // Every DTO type uses the same excluded properties.
        return getExcludedPropertiesToEntity();
    }

    @Override
    protected DBQuery<?> getUniqueNameQuery(final UserDTO dto) {
        // No query is supplied for checking name uniqueness of users.
        return null;
    }

    @Override
    protected boolean isNameRequired(final UserDTO dto) {
        return userValidationService.isNameRequired(dto);
    }

    /**
     * A null current copy means the base save created a new user, which must go through register()
     * instead. Otherwise custom field values are processed after the save.
     */
    @Override
    protected void onAfterSave(final User user, final User currentCopy, final Object dataFromOnBeforeSave) {
        if (currentCopy == null) {
            throw new IllegalActionException("Cannot persist users with the save() methd");
        }
        customFieldValueHandler.processAfterSave(user);
    }

    /**
     * Only users still pending validation may be removed; any other user raises
     * IllegalActionException.
     */
    @Override
    protected void onBeforeRemove(final User user) {
        if (!user.isPendingValidation()) {
            throw new IllegalActionException();
        }
    }

    /**
     * Runs before an update is saved. It refreshes the display, starts e-mail change validation
     * when a validated user's e-mail changed and the configuration requires it, passing the old
     * address from the current copy. It then processes pending external payments, and returns null
     * as the data handed to onAfterSave.
     */
    @Override
    protected Object onBeforeSave(final User user, final User currentCopy) {
        if (user.isTransient()) {
            throw new IllegalActionException("This method only supports updating a user. " +
                    "For new users, use the register() method");
        }
        userValidationService.updateDisplay(user);

        // When the e-mail has changed, it may need to be validated

        if (!user.isPendingValidation() && !ObjectHelper.equalsOrBothNull(user.getEmail(), currentCopy.getEmail()) &&
                userValidationService.requiresEmailChangeValidation(user)) {

            userValidationService.setEmailChangeValidation(user, currentCopy.getEmail());
        }

        // Process any pending external payments
        externalPaymentService.processExternalPayments(user);

        return null;
    }

    @Override
    protected void preProcessCurrentCopy(final UserDTO dto, final User currentCopy) {
        // Ensure the fields are loaded
        currentCopy.getCustomValues().size();
        // Calling size() forces the lazily loaded custom values and their enumerated values to
        // load now, so the current copy holds them before the DTO is applied.
        if (CollectionHelper.isNotEmpty(currentCopy.getCustomValues())) {
            for (final UserCustomFieldValue cfv : currentCopy.getCustomValues()) {
                cfv.getEnumeratedValues().size();
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Both the user and the user activity rows are registered against their network path.
        networkPathRegistry.register(QBasicUser.basicUser.network(), true);
        networkPathRegistry.register(QUserActivity.userActivity.user().network(), true);
    }

    /**
     * New users resolve to UserRegistrationDTO in a logged session, even for member registrations,
     * and to PublicRegistrationDTO for guests. Existing users resolve to UserDTO.
     * resolveLogDescriptor relies on this to choose which properties to log.
     */
    @Override
    protected Class<? extends UserDTO> resolveDTOType(final User user) {
        if (user.isTransient()) {
            if (isLoggedIn()) {
                return UserRegistrationDTO.class;
            } else {
                return PublicRegistrationDTO.class;
            }
        } else {
            return UserDTO.class;
        }
    }

    /**
     * Only CREATE and UPDATE have extension points, filtered by the user's group and exposing the
     * user as attribute "user". doRegister always passes CREATE, so it never receives null.
     */
    @Override
    protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final User user) {
        if (operation == CRUDOperation.CREATE || operation == CRUDOperation.UPDATE) {
            final UserExtensionPointEvent event = operation == CRUDOperation.CREATE ? UserExtensionPointEvent.CREATE : UserExtensionPointEvent.UPDATE;
            return extensionPointService.newAccessor(event, new ExtensionPointFilter(user.getGroup()))
                    .attribute("user", user);
        } else {
            return null;
        }
    }

    /**
     * Name, username and e-mail, with its hidden flag, are logged only when those profile fields
     * are enabled for the user. Group and custom values are ignored as plain properties, and
     * registration-only properties such as passwords, captcha and security answers are never
     * logged. Enabled custom fields are logged through the value handler.
     */
    @Override
    protected EntityLogDescriptor resolveLogDescriptor(final User user) {
        final Class<? extends UserDTO> dtoType = resolveDTOType(user);
        // Get the profile fields on profile
        final List<ProfileField> profileFields = profileFieldHandler.getEnabledProfileFields(user);
        final EntityLogDescriptor log = new EntityLogDescriptor(dtoType)
                .propertyOrIgnore(UserDTO.NAME, UsersKeys.Users.NAME, profileFields.contains(BasicProfileField.FULL_NAME))
                .propertyOrIgnore(UserDTO.USERNAME, UsersKeys.Users.USERNAME, profileFields.contains(BasicProfileField.LOGIN_NAME))
                .propertyOrIgnore(UserDTO.EMAIL, UsersKeys.Users.EMAIL, profileFields.contains(BasicProfileField.EMAIL))
                .propertyOrIgnore(UserDTO.HIDE_EMAIL, UsersKeys.Users.HIDDEN_EMAIL, profileFields.contains(BasicProfileField.EMAIL))
                .ignore(UserDTO.GROUP)
                .ignore(UserDTO.CUSTOM_VALUES);
        if (AbstractUserRegistrationDTO.class.isAssignableFrom(dtoType)) {
            // Extra data for registrations
            log.ignore(AbstractUserRegistrationDTO.PASSWORDS)
                    .ignore(AbstractUserRegistrationDTO.ADDRESSES)
                    .ignore(AbstractUserRegistrationDTO.LAND_LINE_PHONES)
                    .ignore(AbstractUserRegistrationDTO.MOBILE_PHONES)
                    .ignore(AbstractUserRegistrationDTO.NFC_TOKEN)
                    .ignore(AbstractUserRegistrationDTO.UPLOADED_IMAGES);
            if (PublicRegistrationDTO.class.isAssignableFrom(dtoType)) {
                // Public
                log.ignore(PublicRegistrationDTO.AGREEMENT)
                        .ignore(PublicRegistrationDTO.CAPTCHA_ID)
                        .ignore(PublicRegistrationDTO.CAPTCHA_TEXT)
                        .ignore(PublicRegistrationDTO.SECURITY_QUESTION)
                        .ignore(PublicRegistrationDTO.SECURITY_ANSWER);
            } else if (UserRegistrationDTO.class.isAssignableFrom(dtoType)) {
                // Admin / broker
                log.ignore(UserRegistrationDTO.ACCOUNT_CONFIGURATIONS)
                        .ignore(UserRegistrationDTO.CREATION_DATE)
                        .ignore(UserRegistrationDTO.SKIP_ACTIVATION_EMAIL);
            }
        }
        // Custom fields are resolved from the enabled profile fields
        final List<UserCustomField> customFields = profileFieldHandler.getCustomFields(profileFields);
        log.customFields(customFields, customFieldValueHandler);
        return log;
    }

    @Override
    protected Validator resolveValidator(final UserDTO dto) {
        // The generic validation path serves updates only. Registrations reach the overload with
        // their registration type through doRegister.
        if (dto.isTransient()) {
            throw new IllegalActionException("This method only supports updating a user. "
                    + "For new users, use the register(), registerByMmber() or publicRegister() methods");
        }
        return resolveValidator(dto, null);
    }

    /**
     * The confirmation password is checked only when users edit themselves and a confirmation type
     * exists. Non-OTP types always require it, and so does OTP not sent by e-mail. OTP sent by
     * e-mail requires it only when the user has an e-mail; for example, OTP by SMS and e-mail for
     * a user without an e-mail gives false.
     */
    @Override
    protected boolean shouldCheckConfirmationPassword(final User user, final CRUDOperation operation) {
        final User loggedUser = getLoggedUser();
        if (user.equals(loggedUser)) {
            // There's a confirmation password set up for editing. It will be
            // required, except if it's an OTP by e-mail when the user has no e-mail
            final PasswordType confirmationPassword = passwordHandler.getConfirmationPasswordType();
            if (confirmationPassword == null) {
                return false;
            }
            if (confirmationPassword.getPasswordMode() != PasswordMode.OTP) {
                return true;
            }
            final boolean byEmail = confirmationPassword.getOtpSendMediums().contains(SendMedium.EMAIL);
            if (!byEmail) {
                return true;
            }
            return StringHelper.isNotBlank(loggedUser.getEmail());
        }
        return false;
    }

    /**
     * Users past validation get their accounts adjusted and external payments processed. An active
     * user without an activation date is activated for the first time: tokens are generated,
     * validated extension points fire, the date is set, saved extension points fire, and then the
     * activation e-mail is optionally sent. Imports use the creation date as the activation date,
     * and once a date is set later calls skip this part.
     */
    private void activateUserIfNeeded(final User user, final boolean sendActivationEmail) {
        if (!user.isPendingValidation()) {
            // Adjust the user accounts
            accountService.adjustAccounts(user);
            // Process any external pending payments
            externalPaymentService.processExternalPayments(user);
        }
        if (user.isActive()) {
            Date activationDate = user.getActivationDate();
            if (activationDate == null) {
                // Generate the tokens to be created on registration
                tokenService.generateOnRegistrationTokens(user);
                // This is the first time we activate this user (or is importing a user)
                final ExtensionPointAccessor extensionPoints = extensionPointService
                        .newAccessor(UserExtensionPointEvent.ACTIVATE, new ExtensionPointFilter(user.getGroup()))
                        .attribute("user", user);
                extensionPoints.fireValidated();
                if (user.getRegistrationType() == UserRegistration.IMPORT) {
                    // Imported users use the creation date
                    user.setActivationDate(user.getCreationDate());
                } else {
                    user.setActivationDate(DateHelper.now());
                }
                extensionPoints.fireSaved();
                if (sendActivationEmail) {
                    userValidationService.finishActivation(user);
                }
            }
        }
    }

    /**
     * Adds one deferred check per account number that was given; entries without a number are
     * skipped. Only UserRegistrationDTO reaches this method, which the cast relies on.
     */
    @SuppressWarnings("unchecked")
    private void addAccountNumberValidations(final UserDTO userDTO, final Validator validator, final ConfigurationAccessor configuration) {
        final List<UserRegistrationAccountConfigurationVO> accountConfigurations = ((UserRegistrationDTO) userDTO).getAccountConfigurations();

        if (accountConfigurations == null) {
            // No account configurations for which validation can be performed
            return;
        }

        final AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
        final String mask = accountNumberConfiguration == null ? null : accountNumberConfiguration.getMask();
        for (UserRegistrationAccountConfigurationVO vo : accountConfigurations) {
            if (vo.getAccountNumber() != null) { // Only validate when an account number was given
                // The check runs when the validator runs and captures vo, the mask and the
                // configuration. A number not yet in masked form first gets the mask applied. It
                // is invalid when numbering is missing or disabled, or when it still does not fit
                // the mask; otherwise its unmasked form must be neither taken nor reserved.
                validator.general(object -> {
                    String accountNumber = vo.getAccountNumber();
                    // First of all, check if we can apply the mask
                    if (mask != null && !MaskHelper.isValidMaskedValue(mask, accountNumber)) {
                        accountNumber = MaskHelper.applyMask(mask, accountNumber);
                    }
                    // Then, check if configuration is enabled
                    if (accountNumberConfiguration == null || !accountNumberConfiguration.isEnabled()
                            || (mask != null && !MaskHelper.isValidMaskedValue(mask, accountNumber))) {
                        return new ValidationError(BankingKeys.Accounts.ERROR_INVALID_ACCOUNT_NUMBER);
                    }

                    // Existence is checked on the unmasked form, the same form
                    // saveAccountConfigurations stores for a valid masked number.
                    accountNumber = MaskHelper.removeMask(mask, accountNumber);
                    if (accountService.accountNumberExistsOrIsReserved(accountNumberConfiguration, accountNumber)) {
                        // Account number already exists
                        return new ValidationError(BankingKeys.Accounts.ERROR_ACCOUNT_NUMBER_EXISTS);
                    }
                    // There's no validation error
                    return null;
                });
            }
        }
    }

    /**
     * Fills the main and other brokers, but only when the viewer manages a member. On one's own
     * profile, the member product's broker visibility decides. Other viewers need the broker-view
     * permission, or they see the main broker when they are that broker and themselves when they
     * are another of the user's brokers.
     */
    private void assignMainAndOtherBrokers(final User user, final ProductsAccessor products, final SessionData sessionData, final boolean canManage,
            final ViewProfileData data) {
        final User loggedUser = getLoggedUser();
        boolean canViewMainBroker = false;
        boolean canViewOtherBrokers = false;
        boolean canViewLoggedUserInOtherBrokers = false;
        if (canManage && user.isMember()) {
            Set<User> userBrokers = user.getBrokers();
            if (user.equals(loggedUser)) {
                // View its own main / other brokers
                final BrokerVisibility brokerVisibility = products.member().getShowBrokers();
                // ALL shows both the main and other brokers, ONLY_MAIN shows only the main broker,
                // and any other setting shows neither.
                canViewMainBroker = brokerVisibility == BrokerVisibility.ALL || brokerVisibility == BrokerVisibility.ONLY_MAIN;
                canViewOtherBrokers = brokerVisibility == BrokerVisibility.ALL;
            } else {
                // Allow viewing the main broker with permission, or when the logged user is the main broker
                canViewMainBroker = sessionData.hasPermission(Permission.USER_BROKER_VIEW)
                        || (user.getMainBroker() != null && user.getMainBroker().equals(loggedUser.getUser()));
                // Viewing the other brokers requires permission
                canViewOtherBrokers = sessionData.hasPermission(Permission.USER_BROKER_VIEW);
                // The logged user can still see himself as another broker of the user
                canViewLoggedUserInOtherBrokers = userBrokers.contains(loggedUser.getUser()) && user.getMainBroker() != loggedUser.getUser();
            }

            // Main broker
            if (canViewMainBroker) {
                data.setMainBroker(conversionHandler.convert(UserVO.class, user.getMainBroker()));
            }

            // Other brokers
            List<UserVO> otherBrokers = new ArrayList<>();
            if (canViewOtherBrokers) {
                // Copied into a list so the main broker can be removed without touching the user's
                // broker set.
                final List<User> brokers = new ArrayList<User>(userBrokers);
                if (user.getMainBroker() != null) {
                    // Remove the main broker from the other brokers
                    brokers.remove(user.getMainBroker());
                }
                otherBrokers = conversionHandler.convertList(UserVO.class, brokers);
            } else if (canViewLoggedUserInOtherBrokers) {
                // Add the logged broker to the list of other brokers
                final UserVO userVO = conversionHandler.convert(UserVO.class, loggedUser);
                // Without the permission, a logged broker sees only itself in the other-brokers
                // list.
                otherBrokers = Arrays.asList(userVO);
            }
            // Sorted by display text. An empty list is still set when no other broker is visible.
            data.setOtherBrokers(CollectionHelper.sort(otherBrokers, USER_VO_COMPARATOR));
        }
    }

    private boolean canRemovePendingUser(final User user) {
        // Requires managing the user and holding the pending-users permission, and applies only to
        // users pending validation.
        if (!canManage(user)) {
            return false;
        }
        if (getSessionData().hasPermission(Permission.PENDING_USERS_MANAGE) && user.isPendingValidation()) {
            return true;
        }
        return false;
    }

    /**
     * Shared filling for search forms. It sets the profile filters, whether keywords search
     * anything, whether brokers exist, distance search data, products for admins, and address
     * fields when address is one of the filters.
     */
    @SuppressWarnings("unchecked")
    private void doFill(final AbstractUserSearchData data, final boolean searchOverBrokeredUsers, final ProfileFieldSearchContext context) {
        final SessionData sessionData = getSessionData();

        // Profile fields / filters
        profileFieldHandler.fill(data);
        final List<ProfileField> keywordFields = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.USER_KEYWORDS,
                searchOverBrokeredUsers, null);
        // Keywords are allowed only when at least one field is searchable by keyword in this
        // search.
        data.setAllowKeywords(CollectionHelper.isNotEmpty(keywordFields));

        // Other user search data
        final boolean isAdmin = sessionData.isAdmin();
        data.setBrokersExist(groupsHandler.getAccessibleGroupsRoles().contains(Role.BROKER));
        data.setSearchByDistanceData(addressService.getSearchByDistanceData());
        // Admins with configuration view see all member and broker products. Admins who can only
        // assign products see the individual products they manage. Any other admin gets an empty
        // list.
        if (isAdmin) {
            // If the admin can view the products, load them.
            List<Product> products = new ArrayList<Product>();
            if (sessionData.hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
                // The administrator can view the configuration of users,
                // then load all products.
                products = productService.listByRoles(EnumSet.of(Role.MEMBER, Role.BROKER));
            } else if (sessionData.hasPermission(Permission.PRODUCTS_ASSIGN_TO_USER)) {
                // The administrator can assign products,
                // in this case only the manageable individual products are loaded.
                products = productsHandler.getAccessor(getLoggedUser()).admin().getManageIndividualProducts();
            }
            data.setProducts(conversionHandler.convertList(ProductVO.class, products));
        }
        final List<ProfileField> searchFilters = profileFieldHandler.getSearchFilters(context, searchOverBrokeredUsers,
                Collections.emptyMap());
        data.setProfileFields(searchFilters);
        if (searchFilters.contains(BasicProfileField.ADDRESS)) {
            data.setAddressFields(profileFieldHandler.getAddressQueryFields());
        }
    }

    /**
     * Shared registration flow, where order matters. Validation happens before any User exists,
     * and the validated extension points fire before anything is persisted. The user is persisted
     * before custom values, brokers, the security question and extra data that need its id, and
     * the saved extension points fire last. Returns the user with the passwords generated during
     * processing.
     */
    private Pair<User, Map<PasswordType, String>> doRegister(final AbstractSimpleUserRegistrationDTO dto, final UserRegistration registration) {
        final SessionData sessionData = getSessionData();

        // Validate the dto
        validate(resolveValidator(dto, registration), dto);

        // Pre-process the registration
        final User user = userValidationService.preProcessRegistration(dto, registration);

        // Fire the validated extension points
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        // CREATE always yields an accessor, so this is never null.
        final ExtensionPointAccessor extensionPoints = resolveExtensionPointAccessor(CRUDOperation.CREATE, user);
        extensionPoints.fireValidated();

        // Save the user data
        final List<ProfileField> editableFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.EDIT);
        // Persisting gives the user its id. The editable fields taken just before this later
        // decide whether addresses and images are stored.
        persist(user);
        customFieldValueHandler.processAfterSave(user);

        // Automatically add the user being broker
        if (dto instanceof AbstractUserRegistrationDTO && sessionData.isBroker()) {
            // A broker session registering through a DTO of the AbstractUserRegistrationDTO family
            // becomes one of the new user's brokers.
            brokeringService.addBroker(user, sessionData.getLoggedUser(), true, false);
        }

        // The security question is stored only in e-mail-plus-question mode, and only when both a
        // question and a non-blank answer were sent. Validation already requires the answer once a
        // question is chosen.
        if (dto instanceof AbstractUserRegistrationDTO &&
                configuration.getForgotPasswordMode() == ForgotPasswordMode.EMAIL_SECURITY_QUESTION) {
            AbstractUserRegistrationDTO userDTO = (AbstractUserRegistrationDTO) dto;
            SecurityQuestion securityQuestion = userDTO.getSecurityQuestion();
            String securityAnswer = userDTO.getSecurityAnswer();
            if (securityQuestion != null && StringHelper.isNotBlank(securityAnswer)) {
                SetSecurityQuestionDTO sq = new SetSecurityQuestionDTO();
                sq.setSecurityQuestion(securityQuestion);
                sq.setSecurityAnswer(securityAnswer);
                passwordService.setSecurityQuestion(user, sq);
            }
        }

        // Refresh to have a fresh in-memory entity state
        refresh(user);

        // Update the guest session to allow him to view the new profile immediately
        if (sessionData instanceof GuestSessionData) {
            ((GuestSessionData) sessionData).setPublicRegisteredUserId(user.getId());
        }

        // Persist the additional registration data
        userValidationService.persistAdditionalRegistrationData(user, dto, editableFields);
        // The service-level extras run first, then this class's own: addresses, captcha removal,
        // account configurations, images, NFC tag and the creation logs.
        persistAdditionalRegistrationData(dto, user, editableFields);

        // Process the user registration. This includes notifications and generating the passwords
        final Map<PasswordType, String> generatedPasswords = userValidationService.processRegistration(user, dto);

        // Fire saved
        extensionPoints.fireSaved();

        // Generated passwords are keyed by password type; registerBySms reads its SMS password
        // from this map.
        return Pair.create(user, generatedPasswords);
    }

    /**
     * Fills the parts shared by edit and registration forms: group set, e-mail settings, field
     * actions, script-loaded custom values and images. For visible fields it also adds address,
     * phone and contact lists with their configuration.
     */
    private void fill(final UserData data, final User user, final ProductsAccessor products, final boolean canManage) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final SessionData sessionData = getSessionData();

        // Group set
        final Group group = user.getGroup();
        final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
        // Filling the group set?
        if (groupSet != null) {
            // Admins always see the group set. A manager looking at another user follows the
            // broker product's group visibility. The user's own form, or a viewer who does not
            // manage the user, follows the member product's visibility.
            boolean groupSetVisible = sessionData.isAdmin();
            if (!groupSetVisible) {
                if (!user.equals(sessionData.getLoggedUser()) && canManage) {
                    if (canManage) {
                        groupSetVisible = sessionData.getProducts().broker().getGroupVisibility() != GroupVisibility.NONE;
                    }
                } else {
                    groupSetVisible = sessionData.getProducts().member().getGroupVisibility() != GroupVisibility.NONE;
                }
            }
            if (groupSetVisible) {
                data.setGroupSet(conversionHandler.convert(GroupSetVO.class, groupSet));
            }
        }

        // Is email required?
        data.setEmailRequired(configuration.isEmailRequired());
        data.setEmailPendingValidation(user.getNewEmail());

        // Fill meta-data
        final List<UserProfileFieldActions> fieldsActions = profileFieldHandler.getFieldActions(user);
        data.setProfileFieldActions(fieldsActions);

        // Fill custom field types and values
        final Set<BasicProfileField> visibleBasicFields = fieldsActions.stream()
                .map(a -> ObjectHelper.ifType(a, UserBasicFieldActions.class))
                .filter(Objects::nonNull)
                .filter(a -> a.isView())
                .map(a -> a.getBasicField())
                .collect(Collectors.toSet());
        // Every custom field that has actions gets its values loaded by script, with the user
        // available to scripts as "user".
        final Set<CustomFieldDetailedVO> customFieldVOs = fieldsActions.stream()
                .filter(UserCustomFieldActions.class::isInstance).map(UserCustomFieldActions.class::cast)
                .map(UserCustomFieldActions::getCustomField).collect(Collectors.toSet());
        Map<String, Object> fieldVariables = new HashMap<String, Object>();
        fieldVariables.put("user", user);
        customFieldValueHandler.fillValuesFromScript(UserCustomField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, customFieldVOs);

        // Images
        final List<UserImage> images = SortHelper.sortBy(user.getImages(), QUserImage.userImage.order);
        data.setImages(conversionHandler.convertList(UserImageVO.class, images));

        // Address and phone lists
        if (user.isPersistent()) {
            // Lists are loaded by id, so only persisted users get them; registration forms skip
            // this part.
            final UserLocatorVO locator = new UserLocatorVO(user.getId());
            if (visibleBasicFields.contains(BasicProfileField.ADDRESS)) {
                data.setAddressListData(addressService.getAddressListData(locator));
            }
            if (visibleBasicFields.contains(BasicProfileField.PHONE)) {
                data.setPhoneListData(phoneService.getPhoneListData(locator));
            }
            if (productsHandler.getAccessor(user).member().getMaxContactInfos() > 0) {
                data.setContactInfoListData(contactInfoService.getContactInfoListData(locator, false));
            }
        }

        // Configurations
        if (visibleBasicFields.contains(BasicProfileField.ADDRESS)) {
            data.setAddressConfiguration(configurationService.toAddressConfiguration(configuration));
        }
        if (visibleBasicFields.contains(BasicProfileField.PHONE)) {
            data.setPhoneConfiguration(configurationService.toPhoneConfiguration(configuration));
        }
        if (visibleBasicFields.contains(BasicProfileField.IMAGE)) {
            data.setMaxImages(products.product().getMaxProfileImages());
        }
    }

    /**
     * Fills a registration form for a new user of the group. It resolves the DTO by registration
     * type, runs the common fill, and applies image and address editing limits. It also prefills
     * the mobile phone and adds NFC token types and security questions where they apply.
     */
    private void fillRegistrationData(final AbstractSimpleRegistrationData data, final User user, final UserRegistration userRegistration) {
        final SessionData sessionData = getSessionData();
        final Group group = user.getGroup();
        final ProductsAccessor products = productsHandler.getAccessor(group);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        final ProductAccessor product = products.product();

        // Fill meta-data
        data.setDto(resolveRegistrationDto(user));
        fill(data, user, products, true);
        final UserProfileFieldActions addressActions = CustomFieldHelper.findActions(BasicProfileField.ADDRESS, data.getProfileFieldActions());
        final UserProfileFieldActions imageActions = CustomFieldHelper.findActions(BasicProfileField.IMAGE, data.getProfileFieldActions());

        // Images can't be edited when no temporary images are allowed
        final int maxImages = sessionData.isGuest() ? sessionData.getConfiguration().getMaxGuestTempImages()
                : sessionData.getConfiguration().getMaxUserTempImages();
        // Images stay non-editable when the session allows no temporary uploads, using the guest
        // limit for guests and the user limit otherwise.
        if (maxImages <= 0 && imageActions != null) {
            imageActions.setEdit(false);
        }
        userValidationService.fillRegistrationData(data, userRegistration, user);

        // Fill address data if enabled
        final boolean canCreateAddress = addressActions != null && addressActions.isEdit() && product.getMaxAddresses() > 0;
        // Address creation needs an editable address field and a product that allows at least one
        // address. The new address form is marked as default and asks for a suggested name.
        data.setCanCreateAddress(canCreateAddress);
        final GroupVO groupVO = new GroupVO(group.getId());
        if (canCreateAddress) {
            final UserAddressDataParams params = new UserAddressDataParams();
            params.setGroup(groupVO);
            params.setSuggestAddressName(true);
            final UserAddressData addressData = addressService.getDataForNew(params);
            addressData.getDto().setDefaultAddress(true);
            data.setAddressData(addressData);
        }
        // Prefills the mobile phone form from the new user's phones, for example the number taken
        // from an external payment in newEntity.
        if (data.isCanCreateMobilePhone()) {
            fillFirstMobilePhone(user, data.getMobilePhoneData());
        }
        final boolean canCreateImages = imageActions != null && imageActions.isEdit() && product.getMaxProfileImages() > 0;
        data.setCanCreateImages(canCreateImages);

        // NFC token
        if (user.isMember()) {
            // Token types are listed for the user's group, with a separate flag for forms where a
            // member registers the user.
            final boolean asMember = data instanceof UserRegistrationByMemberData;
            data.setNfcTokenTypes(conversionHandler.convertList(TokenPrincipalTypeVO.class,
                    principalTypeService.listActivatableTokenPrincipalTypes((UserGroup) group, asMember)));
        }

        // Set the security question?
        if (data instanceof AbstractRegistrationData &&
                configuration.getForgotPasswordMode() == ForgotPasswordMode.EMAIL_SECURITY_QUESTION) {
            final SetSecurityQuestionData securityQuestionData = passwordService.getSetSecurityQuestionData();
            ((AbstractRegistrationData) data).setSecurityQuestions(securityQuestionData.getSecurityQuestions());
        }
    }

    private EditProfileData getEditProfileData(final User user) {
        final ProductsAccessor products = productsHandler.getAccessor(user);

        final EditProfileData data = new EditProfileData();
        // The edit form is the common fill plus the user's own DTO.
        fill(data, user, products, true);
        data.setDto(toDTO(user));

        return data;
    }

    /**
     * For the specified user, returns a {@link ReferenceStatisticsVO} object with the statistics of the received general references
     */
    private ReferenceStatisticsVO getGeneralReferenceStatisticsVO(final Long userId) {
        // Need to set user and type, as we want only received references, from the user
        final GeneralReferenceQuery query = new GeneralReferenceQuery();
        query.setOwner(new UserVO(userId));
        query.setReferenceType(ReferenceType.RECEIVED);
        return generalReferenceService.getStatistics(query);
    }

    /**
     * Decides which actions the profile page offers. Pending users get the resend and
     * manual-validation actions. Everything else needs a persisted, validated user viewed by
     * someone other than the user who is not a guest, and removed users lose most of it.
     */
    private ProfileActionsData getProfileActionsData(final ViewProfileData viewData, final User user) {
        final ProfileActionsData data = new ProfileActionsData();
        final SessionData sessionData = getSessionData();

        final boolean isOwner = user.equals(sessionData.getLoggedUser());
        final boolean manages = sessionData.manages(user);

        // Check if user has permission to resend the registration validation email
        if (user.isPendingValidation() && sessionData.hasPermission(Permission.PENDING_USERS_MANAGE)) {
            data.setResendRegistrationValidationEmail(true);
            data.setManuallyValidateRegistration(true);
        }

        if (!user.isTransient() && !user.isPendingValidation() && !sessionData.isGuest() && !isOwner) {
            final ProductsAccessor loggedProducts = sessionData.getProducts();
            final boolean isRemoved = user.isRemoved();
            final ProductsAccessor userProducts = productsHandler.getAccessor(user);
            final ConfigurationAccessor userConfiguration = configurationHandler.getAccessor(user);
            final ProductAccessor product = userProducts.product();
            final InternalAccountOwner loggedAccountOwner = accountHandler.getAccountOwner();
            if (!isRemoved) {
                // Check manage address, phones and user image actions
                if (manages) {
                    // Check if user has permission to edit addresses profile field
                    data.setManageAddresses(profileFieldHandler.isAllowed(user, BasicProfileField.ADDRESS, ProfileFieldAction.EDIT));
                    // Check if user has permission to edit phones profile field
                    data.setManagePhones(profileFieldHandler.isAllowed(user, BasicProfileField.PHONE, ProfileFieldAction.EDIT));
                    // Check if user has permission to edit image profile field
                    data.setManageUserImages(profileFieldHandler.isAllowed(user, BasicProfileField.IMAGE, ProfileFieldAction.EDIT));
                }
                // The two contact actions need a network and the contacts permission, and they are
                // opposites. They depend on whether getViewProfileData found the user among the
                // viewer's contacts.
                if (sessionData.getNetwork() != null && sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE)) {
                    boolean isContact = viewData.getContactData() != null;
                    data.setAddToContactList(!isContact);
                    data.setRemoveFromContactList(isContact);
                }

                // Check channels view access
                data.setViewChannelsAccess(sessionData.hasPermission(Permission.USER_CHANNELS_ACCESS_VIEW));

                // Send message to user
                data.setSendMessage(messageService.canSendMessageToUser(user));

                // Payment types (for the current logged / managed products)
                boolean paymentToUser = true;
                // Restricted operators may pay only users in their group's allow list; an empty
                // list means no restriction.
                if (sessionData.isRestrictedOperator()) {
                    final Operator operator = (Operator) sessionData.getLoggedBasicUser();
                    final Set<User> allowedUsers = operator.getGroup().getRestrictPaymentsToUsers();
                    // If there are allowed users, check if the given user is amongst them
                    paymentToUser = CollectionHelper.isEmpty(allowedUsers) || allowedUsers.contains(user);
                }
                // Each payment action needs both the permission and at least one transfer type
                // between the accounts on the session's channel. Only the types the logged
                // products permit are counted.
                data.setPaymentUserToUser(paymentToUser && sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_USER) &&
                        hasTransferTypes(loggedAccountOwner, user, TransferTypeDirection.USER_TO_USER, loggedProducts.member().getMyPaymentTypes()));

                data.setRequestPaymentUserToUser(sessionData.hasPermission(Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER) &&
                        hasTransferTypes(loggedAccountOwner, user, TransferTypeDirection.USER_TO_USER,
                                loggedProducts.member().getMyPaymentRequestsSendToUser()));

                data.setPaymentSystemToUser(sessionData.hasPermission(Permission.SYSTEM_PAYMENTS_PAY_TO_USER) &&
                        hasTransferTypes(loggedAccountOwner, user, TransferTypeDirection.SYSTEM_TO_USER,
                                loggedProducts.admin().getSystemToUserPayments()));

                // A system payment request is checked as transfer types from the user's accounts
                // to the system owner, in the user-to-system direction.
                data.setRequestPaymentSystemToUser(sessionData.hasPermission(Permission.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER) &&
                        hasTransferTypes(user, loggedAccountOwner, TransferTypeDirection.USER_TO_SYSTEM,
                                loggedProducts.admin().getSystemPaymentRequestsSendToUser()));

                // View user ads and web shop, checked against the products of the viewed user
                if (manages) {
                    // Managers may view ads or the web shop with either view permission, provided
                    // the user's product enables that feature. Other viewers must also be members.
                    data.setViewUserAds(sessionData.hasPermission(Permission.USER_ADS_VIEW) && product.hasPermission(Permission.MY_ADS_ENABLE) ||
                            sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW) && product.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
                } else {
                    data.setViewUserAds(isMember() && (sessionData.hasPermission(Permission.USER_ADS_VIEW) &&
                            product.hasPermission(Permission.MY_ADS_ENABLE) ||
                            sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW)
                                    && product.hasPermission(Permission.MY_WEB_SHOP_ENABLE)));
                }

                // Custom operations
                final List<CustomOperation> customOperations = customOperationService.getRunnableOperationsForUser(user);
                data.setCustomOperations(conversionHandler.convertList(CustomOperationWithMenuVO.class, customOperations));

                // Access clients
                data.setAccessClientTypes(conversionHandler.convertList(PrincipalTypeVO.class,
                        principalTypeService.listVisibleAccessClients(user)));

                // NFC tokens
                final List<TokenPrincipalType> personalizeNfcTokens = principalTypeService.listActivatableTokenPrincipalTypes(user);
                // Card activation is offered only for token types where the user has not reached
                // the maximum tokens per user.
                final List<TokenPrincipalType> tokens = CollectionHelper.orEmpty(personalizeNfcTokens).stream()
                        .filter(type -> !tokenService.hasReachedMaxTokensPerUser(type, user, null))
                        .collect(Collectors.toList());
                data.setActivateNfcCard(CollectionHelper.isNotEmpty(tokens));
                data.setPersonalizeNfcTokens(conversionHandler.convertList(TokenPrincipalTypeVO.class, tokens));
            }
            final boolean referencesAvailable = product.hasPermission(Permission.MY_REFERENCES_RECEIVE);
            final boolean feedbackAvailable = product.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_RECEIVE);
            if (manages) {
                data.setViewReferences(sessionData.hasPermission(Permission.USER_REFERENCES_MANAGE) && referencesAvailable);
                data.setViewTransactionFeedbacks(sessionData.hasPermission(Permission.USER_TRANSACTION_FEEDBACKS_MANAGE) &&
                        feedbackAvailable);

                // Disconnect
                data.setDisconnect(connectedUserService.isOnline(user) && hasPermission(Permission.CONNECTED_USERS_MANAGE));

                // Check if has operators
                if (user.isMember() && sessionData.hasPermission(Permission.USER_OPERATORS_VIEW)) {
                    // Operators are visible for non-removed users whose product enables them, and
                    // for removed users only when operators already exist.
                    data.setViewOperators((!user.isRemoved() && userProducts.memberOrBroker().hasPermission(Permission.MY_OPERATORS_ENABLE)
                            || (user.isRemoved() && operatorService.hasOperators(user))));
                }
            } else {
                data.setViewReferences(sessionData.hasPermission(Permission.MY_REFERENCES_VIEW) && referencesAvailable);
                data.setViewTransactionFeedbacks(sessionData.hasPermission(Permission.MY_TRANSACTION_FEEDBACKS_VIEW) && feedbackAvailable);
            }

            if (manages && !isRemoved) {
                // Active products
                data.setViewProducts(productsUserService.canViewActiveProducts(user));
                // Active configuration
                data.setViewConfiguration(canViewActiveConfiguration(user));

                // Fill reset security question / reset passwords actions
                data.setManagePasswords(sessionData.hasPermission(Permission.USER_PASSWORDS_MANAGE));
                // Resetting the security question needs password management and
                // e-mail-plus-question mode in the user's configuration.
                data.setResetSecurityQuestion(data.isManagePasswords() &&
                        userConfiguration.getForgotPasswordMode() == ForgotPasswordMode.EMAIL_SECURITY_QUESTION);

                // Specific action for pending e-mail validation
                if (user.isPendingNewEmailValidation()) {
                    // A pending e-mail change can be re-sent. Manual validation also needs the
                    // right to edit the e-mail field.
                    data.setResendEmailChangeEmail(true);
                    boolean editEmail = profileFieldHandler.isAllowed(user, BasicProfileField.EMAIL, ProfileFieldAction.EDIT);
                    data.setManuallyValidateEmail(editEmail);
                }
            }

            // Group and status changes
            data.setChangeGroup(sessionData.hasPermission(Permission.USER_GROUP_VIEW));
            // Changing status is offered with any one of the three status-related permissions.
            data.setChangeStatus(sessionData.hasPermission(Permission.BLOCKED_USERS_MANAGE) ||
                    sessionData.hasPermission(Permission.DISABLED_USERS_VIEW) ||
                    sessionData.hasPermission(Permission.REMOVED_USERS_VIEW));
            data.setPossibleNewStatuses(userStatusService.getPossibleNewStatuses(user));

            // Records
            data.setViewRecordTypes(recordService.getRecordTypeCount(user));

            // Account and payment actions for non-admin users the viewer manages. Most of them
            // require at least one visible account.
            if (manages && !user.isAdmin()) {
                boolean viewAnyAccount = false;

                // Accounts
                if (sessionData.hasPermission(Permission.USER_ACCOUNTS_VIEW)) {
                    final List<UserAccount> visibleAccounts = accountService.list(user);
                    viewAnyAccount = !visibleAccounts.isEmpty();
                    data.setViewAccounts(viewAnyAccount);
                    data.setAccounts(conversionHandler.convertList(AccountWithCurrencyVO.class, visibleAccounts));
                }

                // View recurring payments
                data.setViewRecurringPayments(viewAnyAccount && sessionData.hasPermission(Permission.USER_RECURRING_PAYMENTS_VIEW));

                // View scheduled payments
                data.setViewScheduledPayments(viewAnyAccount && sessionData.hasPermission(Permission.USER_SCHEDULED_PAYMENTS_VIEW));

                // View pending transactions
                data.setViewPendingTransactions(viewAnyAccount && sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW));

                // View payment requests
                data.setViewPaymentRequests(viewAnyAccount && sessionData.hasPermission(Permission.USER_PAYMENT_REQUESTS_VIEW));

                // View external payments
                data.setViewExternalPayments(viewAnyAccount && sessionData.hasPermission(Permission.USER_EXTERNAL_PAYMENTS_VIEW));

                // View bought vouchers
                data.setViewBoughtVouchers(viewAnyAccount && sessionData.hasPermission(Permission.USER_VOUCHERS_VIEW_BOUGHT));

                // View redeemed vouchers
                data.setViewRedeemedVouchers(viewAnyAccount && sessionData.hasPermission(Permission.USER_VOUCHERS_VIEW_REDEEMED));

                if (!isRemoved) {
                    // View credit limit
                    data.setViewCreditLimit(viewAnyAccount && sessionData.hasPermission(Permission.USER_ACCOUNT_LIMIT_VIEW));

                    // Payments made as the user follow the logged products' user-management
                    // settings. The transfer type checks start from the user's own accounts.
                    final List<PaymentTransferType> paymentTypesAsUser = loggedProducts.userManagement().getPaymentsAsUser();

                    // Pay to user (as)
                    data.setPaymentAsUserToUser(sessionData.hasPermission(Permission.USER_PAYMENTS_PAY_TO_USER) &&
                            hasTransferTypes(user, AccountTypeNature.USER, TransferTypeDirection.USER_TO_USER, paymentTypesAsUser));

                    // Pay to system (as)
                    data.setPaymentAsUserToSystem(sessionData.hasPermission(Permission.USER_PAYMENTS_PAY_TO_SYSTEM) &&
                            hasTransferTypes(user, AccountTypeNature.SYSTEM, TransferTypeDirection.USER_TO_SYSTEM,
                                    paymentTypesAsUser));

                    // Pay to self (as)
                    data.setPaymentAsUserToSelf(sessionData.hasPermission(Permission.USER_PAYMENTS_PAY_TO_SELF) &&
                            hasTransferTypes(user, user, TransferTypeDirection.USER_TO_SELF, paymentTypesAsUser));

                    // Request payment to user (as)
                    data.setRequestPaymentAsUserToUser(sessionData.hasPermission(Permission.USER_PAYMENT_REQUESTS_SEND_TO_USER) &&
                            hasTransferTypes(user, AccountTypeNature.USER, TransferTypeDirection.USER_TO_USER,
                                    loggedProducts.userManagement().getUserPaymentRequestsSendToUser()));

                    // Request system payment (as)
                    data.setRequestPaymentAsUserToSystem(sessionData.hasPermission(Permission.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM) &&
                            hasTransferTypes(SystemAccountOwner.instance(), user, TransferTypeDirection.SYSTEM_TO_USER,
                                    loggedProducts.userManagement().getUserPaymentRequestsSendToSystem()));

                    // View payment tickets
                    data.setViewTickets(sessionData.hasPermission(Permission.USER_PAYMENT_TICKETS_VIEW));

                    // External payment to user (as)
                    data.setExternalPaymentAsUserToUser(sessionData.hasPermission(Permission.USER_EXTERNAL_PAYMENTS_PAY_TO_USER) &&
                            hasTransferTypes(user, AccountTypeNature.USER, TransferTypeDirection.USER_TO_USER,
                                    loggedProducts.userManagement().getExternalPaymentsAsUser()));

                    // Buy vouchers
                    data.setBuyVouchers(viewAnyAccount && sessionData.hasPermission(Permission.USER_VOUCHERS_BUY));

                    // Redeem voucher
                    data.setRedeemVoucher(viewAnyAccount && sessionData.hasPermission(Permission.USER_VOUCHERS_REDEEM));

                    // View notification settings
                    data.setViewNotificationSettings((product.hasPermission(Permission.MY_NOTIFICATIONS_ENABLE) || product.hasPermission
                            (Permission.MY_MESSAGES_FORWARD_TO_EMAIL)) &&
                            sessionData.hasPermission(Permission.USER_NOTIFICATION_SETTINGS_VIEW));

                    // Manage products
                    data.setManageProducts(sessionData.hasPermission(Permission.PRODUCTS_ASSIGN_TO_USER));
                }

                // Token principal types visible for the user
                data.setTokenPrincipalTypes(conversionHandler.convertList(TokenPrincipalTypeVO.class,
                        principalTypeService.listVisibleTokenPrincipalTypes(user, true)));

                // View documents
                boolean viewSharedDocs = false;
                boolean viewIndividualDocs = false;
                // For non-removed users, shared documents need a category visible to both sides,
                // and individual documents need the permission plus the user's product. For
                // removed users, documents, purchases and sales are shown only when some already
                // exist.
                if (!isRemoved) {
                    final List<DocumentCategory> documentCategories = loggedProducts.product().getDocumentCategoryView();
                    // Keeps only the categories that the viewed user's product can also view.
                    documentCategories.retainAll(product.getDocumentCategoryView());
                    viewSharedDocs = sessionData.hasPermission(Permission.DOCUMENTS_VIEW) && CollectionHelper.isNotEmpty(documentCategories);
                    viewIndividualDocs = sessionData.hasPermission(Permission.USER_DOCUMENTS_VIEW) &&
                            product.hasPermission(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW);
                    data.setViewWebShopSettings(sessionData.hasPermission(Permission.USER_WEB_SHOP_SETTINGS_VIEW) &&
                            product.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
                    data.setViewBrokers(sessionData.hasPermission(Permission.USER_BROKER_VIEW));
                    data.setViewBrokeredUsers(user.isBroker());
                    data.setViewAds(sessionData.hasPermission(Permission.USER_ADS_VIEW) && product.hasPermission(Permission.MY_ADS_ENABLE));
                    data.setViewWebShop(sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW) && product.hasPermission(Permission
                            .MY_WEB_SHOP_ENABLE));
                    data.setManageWebShopSettings(sessionData.hasPermission(Permission.USER_WEB_SHOP_SETTINGS_MANAGE) &&
                            product.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
                    data.setManageAds(sessionData.hasPermission(Permission.USER_ADS_MANAGE) && product.hasPermission(Permission.MY_ADS_ENABLE));
                    data.setManageWebShop(sessionData.hasPermission(Permission.USER_WEB_SHOP_MANAGE) &&
                            product.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
                    data.setViewPurchases(sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASES_VIEW) &&
                            product.hasPermission(Permission.USER_WEB_SHOP_VIEW) && user.isMember());
                    data.setViewSales(sessionData.hasPermission(Permission.USER_WEB_SHOP_SALES_VIEW) &&
                        product.hasPermission(Permission.MY_WEB_SHOP_ENABLE));
                    data.setViewContacts(sessionData.hasPermission(Permission.USER_CONTACTS_VIEW) &&
                        product.hasPermission(Permission.MY_CONTACTS_ENABLE));
                } else {
                    viewSharedDocs = sessionData.hasPermission(Permission.DOCUMENTS_VIEW) && documentService.hasSharedDocuments(user);
                    viewIndividualDocs = sessionData.hasPermission(Permission.USER_DOCUMENTS_VIEW) && documentService.hasIndividualDocuments(user);
                    data.setViewDocuments(viewSharedDocs || viewIndividualDocs);

                    data.setViewPurchases(sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASES_VIEW) && orderService.hasPurchases(user));
                    data.setViewSales(sessionData.hasPermission(Permission.USER_WEB_SHOP_SALES_VIEW) && orderService.hasSales(user));
                }
                // Any document view turns the action on and loads the document count.
                if (viewSharedDocs || viewIndividualDocs) {
                    data.setViewDocuments(true);
                    data.setDocumentCount(documentService.getDocumentCount(user));
                }
                // View agreement log
                data.setViewAgreementLog(sessionData.hasPermission(Permission.USER_AGREEMENT_LOG_VIEW));

                // Manage custom images
                data.setManageUserCustomImages(sessionData.hasPermission(Permission.USER_CUSTOM_IMAGES_MANAGE));
            }
        }
        return data;
    }

    /**
     * Returns the data used for registration as public/guest
     */
    private PublicRegistrationData getPublicRegistrationData(final User user) {
        // The public form adds the product agreements, the captcha flag and the report logo from
        // the user's configuration.
        final PublicRegistrationData data = new PublicRegistrationData();
        fillRegistrationData(data, user, UserRegistration.PUBLIC);
        final ProductsAccessor products = productsHandler.getAccessor(user);
        data.setAgreements(conversionHandler.convertList(AgreementVO.class, products.product().getAgreements()));
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        data.setUseCaptcha(configuration.isCaptchaOnPublicRegistration());
        // Set the report logo image
        final ConfigurationImageVO image = configurationImageService.getImageVO(configuration.getConfiguration().getId(),
                ConfigurationImageType.REPORTS_LOGO);
        data.setReportLogo(image);

        return data;
    }

    private SecurityAnswerStatus getSecurityAnswerStatus(final User user) {
        final Group group = user.getGroup();
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        // NOT_USED outside e-mail-plus-question mode. Otherwise the status is PENDING while the
        // answer is blank and ACTIVE once one is stored.
        if (configuration.getForgotPasswordMode() != ForgotPasswordMode.EMAIL_SECURITY_QUESTION) {
            return SecurityAnswerStatus.NOT_USED;
        }
        return StringHelper.isBlank(user.getSecurityAnswer()) ? SecurityAnswerStatus.PENDING : SecurityAnswerStatus.ACTIVE;
    }

    /**
     * For the specified user, returns a {@link ReferenceStatisticsVO} object with the statistics of the received active transaction feedbacks
     */
    private ReferenceStatisticsVO getTransactionFeedbackStatisticsVO(final Long userId) {
        // Need to set user and type, as we want only received references, from the user
        final TransactionFeedbackQuery query = new TransactionFeedbackQuery();
        // Uses the same owner and received type as the reference statistics, but limited to active
        // feedbacks.
        query.setOwner(new UserVO(userId));
        query.setReferenceType(ReferenceType.RECEIVED);
        query.setActive(true);
        return transactionFeedbackService.getStatistics(query);
    }

    private UserRegistrationByMemberData getUserRegistrationByMemberData(final User user) {
        final UserRegistrationByMemberData data = new UserRegistrationByMemberData();
        fillRegistrationData(data, user, UserRegistration.MEMBER);
        return data;
    }

    /**
     * Returns the data used for administrative user registration
     */
    private UserRegistrationData getUserRegistrationData(final User user) {
        // The activation e-mail toggle is offered only when no e-mail validation will follow. For
        // example, an admin registering under a configuration that validates admin registrations
        // gets no toggle.
        final UserRegistrationData data = new UserRegistrationData();
        data.setAllowSetBroker(hasPermission(Permission.USER_BROKER_MANAGE));

        final Set<EmailValidation> emailValidation = configurationHandler.getAccessor(user).getEmailValidation();
        final SessionData sessionData = getSessionData();
        final boolean byAdmin = sessionData.isAdmin();
        final boolean byBroker = sessionData.isBroker();
        final boolean willValidateEmail = byAdmin && emailValidation.contains(EmailValidation.REGISTRATION_BY_ADMIN) ||
                byBroker && emailValidation.contains(EmailValidation.REGISTRATION_BY_BROKER);
        data.setAllowSetSendActivationEmail(!willValidateEmail);

        // Non-admin sessions, including populator registrations, fill the form as BROKER.
        fillRegistrationData(data, user, isAdmin() ? UserRegistration.ADMIN : UserRegistration.BROKER);

        return data;
    }

    /**
     * Returns whether there are payment types from the given owner to the given account type nature
     */
    private boolean hasTransferTypes(final InternalAccountOwner from, final AccountTypeNature toNature, final TransferTypeDirection direction,
            final Collection<PaymentTransferType> transferTypesWithPermission) {
        // Counts, without loading them, the transfer types from the given owner to accounts of the
        // given nature on the session's channel, limited to the permitted types. Any count above
        // zero means true.
        final TransferTypeQuery query = new TransferTypeQuery();
        query.setCountOnly();

        query.setFromOwner(from);
        query.setToNature(toNature);
        query.setDirection(direction);
        query.setChannel(new ChannelVO(getSessionData().getChannel().getId()));
        query.setPossibleTransferTypes(conversionHandler.convertSet(TransferTypeVO.class, transferTypesWithPermission));
        if (transferTypeService.search(query).getTotalCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether there are payment types between the given owners
     */
    private boolean hasTransferTypes(final InternalAccountOwner from, final InternalAccountOwner to, final TransferTypeDirection direction,
            final Collection<PaymentTransferType> transferTypesWithPermission) {
        // Same count-only check, but between two specific owners.
        final TransferTypeQuery query = new TransferTypeQuery();
        query.setCountOnly();

        query.setFromOwner(from);
        query.setToOwner(to);
        query.setDirection(direction);
        query.setChannel(new ChannelVO(getSessionData().getChannel().getId()));
        query.setPossibleTransferTypes(conversionHandler.convertSet(TransferTypeVO.class, transferTypesWithPermission));
        if (transferTypeService.search(query).getTotalCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Persists additional registration data for a user. Like some profile fields
     */
    private void persistAdditionalRegistrationData(final AbstractSimpleUserRegistrationDTO dto, final User user,
            final List<ProfileField> editableFields) {
        // Addresses are stored only when the address field is editable and some were sent. Each
        // one is saved through the address service, loaded back by id and attached to the user.
        UserVO userVO = new UserVO(user.getId());
        // Addresses
        if (editableFields.contains(BasicProfileField.ADDRESS) && CollectionHelper.isNotEmpty(dto.getAddresses())) {
            for (final UserAddressDTO addressDTO : dto.getAddresses()) {
                addressDTO.setUser(userVO);
                // Save the address
                final Long addressId = addressService.save(addressDTO);
                final UserAddress address = rawEntityManagerHandler.find(UserAddress.class, addressId);
                user.getAddresses().add(address);
            }
        }

        // Captcha
        if (dto instanceof PublicRegistrationDTO) {
            // The captcha used for a public registration is removed once the registration is
            // stored.
            final Long captchaId = ((PublicRegistrationDTO) dto).getCaptchaId();
            if (captchaId != null) {
                captchaService.remove(captchaId);
            }
        } else if (dto instanceof UserRegistrationDTO) {
            // Save the account configurations
            saveAccountConfigurations((UserRegistrationDTO) dto, user);
        }

        // Images
        if (editableFields.contains(BasicProfileField.IMAGE)) {
            // Ensure all temp uploaded images are imported and saved
            userImageService.importTempImages(user);
        }

        // NFC Tag
        final NFCTagWithChallengeDTO nfcToken = dto.getNfcToken();
        if (nfcToken != null) {
            tokenService.personalizeNFCTag(nfcToken, user);
        }

        // Creation is logged with no previous state, followed by the initial group and status
        // history entries.
        logEntity(null, user);
        userGroupService.createInitialGroupHistoryLog(user);
        userStatusService.createStatusLog(user);
    }

    /**
     * Resolves the expected {@link UserDTO} subclass for the given {@link User} being created / edited
     */
    private AbstractSimpleUserRegistrationDTO resolveRegistrationDto(final User user) {
        // Maps the registration type to its DTO class with the same grouping getData uses; other
        // types throw IllegalArgumentException.
        final Class<? extends AbstractSimpleUserRegistrationDTO> dtoType;
        switch (user.getRegistrationType()) {
            case PUBLIC:
                dtoType = PublicRegistrationDTO.class;
                break;
            case ADMIN:
            case BROKER:
            case POPULATOR:
                dtoType = UserRegistrationDTO.class;
                break;
            case MEMBER:
                dtoType = UserRegistrationByMemberDTO.class;
                break;
            default:
                throw new IllegalArgumentException("Invalid user registration when resolving UserDTO subclass: "
                        + user.getRegistrationType());
        }
        return conversionHandler.convert(dtoType, user);
    }

    /**
     * Resolves the {@link UserRegistration} for a new user
     */
    private UserRegistration resolveUserRegistration(final boolean asMember) {
        // Checks run in the order system, guest, admin, broker, member. Only a broker uses
        // asMember, to choose between MEMBER and BROKER, and a session matching none of these
        // throws.
        final SessionData sessionData = getSessionData();
        UserRegistration result;
        if (sessionData.isSystem()) {
            result = UserRegistration.POPULATOR;
        } else if (sessionData.isGuest()) {
            result = UserRegistration.PUBLIC;
        } else if (sessionData.isAdmin()) {
            result = UserRegistration.ADMIN;
        } else if (sessionData.isBroker()) {
            result = asMember ? UserRegistration.MEMBER : UserRegistration.BROKER;
        } else if (sessionData.isMember()) {
            result = UserRegistration.MEMBER;
        } else {
            throw new IllegalArgumentException();
        }
        return result;
    }

    /**
     * Returns a validator for the given UserDTO, used for all {@link UserDTO} subclasses
     */
    private Validator resolveValidator(final UserDTO dto, final UserRegistration registration) {
        // Existing users are validated against their stored group, which overwrites the group in
        // the DTO. New users need a group, otherwise only the group is required; user groups also
        // pass a license check. A transient User is then built so that product and configuration
        // accessors resolve for that group.
        final User user;
        final Group group;
        if (dto.isPersistent()) {
            user = find(dto.getId());
            group = user.getGroup();
            // Ensure the group in the DTO is the user's current one
            dto.setGroup(new GroupVO(group.getId()));
        } else {
            group = conversionHandler.convert(Group.class, dto.getGroup());
            if (group == null) {
                // In case the group is not set, return a validator that only requires the group
                final Validator validator = new Validator();
                validator.property(UserDTO.GROUP, UsersKeys.Users.GROUP).required();
                return validator;
            }
            if (group instanceof UserGroup) {
                licenseHandler.checkUserRegistration();
            }
            user = new User(group);
            user.setRegistrationType(registration);
        }

        final Validator validator = new Validator();

        final ProductsAccessor products = productsHandler.getAccessor(user);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

        // User common validations
        userValidationService.addValidations(validator, dto, user);

        // Registration DTOs add registration rules. The AbstractUserRegistrationDTO family adds
        // the security answer requirement; public registration adds agreement and captcha checks,
        // and admin or broker registration adds account number checks.
        if (dto instanceof AbstractSimpleUserRegistrationDTO) {
            final AbstractSimpleUserRegistrationDTO regDTO = (AbstractSimpleUserRegistrationDTO) dto;
            userValidationService.addRegistrationValidations(validator, regDTO, registration, group);
            if (regDTO instanceof AbstractUserRegistrationDTO) {
                final AbstractUserRegistrationDTO userDTO = (AbstractUserRegistrationDTO) regDTO;
                // Custom security question validation
                if (configuration.getForgotPasswordMode() == ForgotPasswordMode.EMAIL_SECURITY_QUESTION &&
                        userDTO.getSecurityQuestion() != null) {
                    validator.property(PublicRegistrationDTO.SECURITY_ANSWER, UsersKeys.Users.PUBLIC_REGISTRATION_SECURITY_QUESTION_ANSWER)
                            .required();
                }
                if (regDTO instanceof PublicRegistrationDTO) {
                    final PublicRegistrationDTO pubDTO = (PublicRegistrationDTO) regDTO;
                    final boolean hasAgreements = !products.product().getAgreements().isEmpty();
                    if (hasAgreements && !pubDTO.isAgreement()) {
                        // A missing agreement flag gives a general error whenever the product has
                        // any agreement.
                        validator.general(GeneralValidations.invalid(new ValidationError(UsersKeys.Users.PUBLIC_REGISTRATION_ERROR_AGREEMENT_NOT_ACCEPTED)));
                    }
                    // Captcha
                    if (configuration.isCaptchaOnPublicRegistration()) {
                        validator.property(PublicRegistrationDTO.CAPTCHA_ID, AccessKeys.Passwords.CAPTCHA_ID).required();
                        // The captcha text is checked against the captcha id sent in the same DTO.
                        validator.property(PublicRegistrationDTO.CAPTCHA_TEXT, UsersKeys.Users.CAPTCHA_TEXT).required().captcha(pubDTO.getCaptchaId());
                    }
                } else if (dto instanceof UserRegistrationDTO) {
                    // When registering new user, add an account number validation
                    addAccountNumberValidations(dto, validator, configuration);
                }
            }
        }
        return validator;
    }

    /**
     * Persists the configuration related to the default accounts for the user
     */
    private void saveAccountConfigurations(final AbstractUserRegistrationDTO dto, final User user) {
        // Stores one account configuration per entry, with account type and credit limits. The
        // number is kept only when account numbering is enabled: unmasked when it fits the mask,
        // as typed otherwise.
        @SuppressWarnings("unchecked")
        final List<UserRegistrationAccountConfigurationVO> accountConfigurations = ((UserRegistrationDTO) dto).getAccountConfigurations();
        if (CollectionHelper.isEmpty(accountConfigurations)) {
            return;
        }

        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

        for (UserRegistrationAccountConfigurationVO vo : accountConfigurations) {
            final UserRegistrationAccountConfiguration conf = new UserRegistrationAccountConfiguration();

            // Set account number and, if masked, remove the mask
            AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
            if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
                final String mask = accountNumberConfiguration.getMask();
                String accountNumber = vo.getAccountNumber();

                if (mask != null && accountNumber != null && MaskHelper.isValidMaskedValue(mask, accountNumber)) {
                    accountNumber = MaskHelper.removeMask(mask, accountNumber);
                }
                conf.setAccountNumber(accountNumber);
            }
            // Set account type
            conf.setAccountType(conversionHandler.convert(UserAccountType.class, vo.getAccountType()));
            // Set credit limit
            conf.setCreditLimit(vo.getCreditLimit());
            conf.setCreditLimitFromProduct(vo.isCreditLimitFromProducts());
            conf.setUpperCreditLimit(vo.getUpperCreditLimit());
            conf.setUpperCreditLimitFromProduct(vo.isUpperCreditLimitFromProducts());
            conf.setUser(user);
            persist(conf);
        }

    }
}
