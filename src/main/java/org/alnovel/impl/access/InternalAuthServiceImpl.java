/*
 * Builds an AuthVO snapshot of a session for the client: the logged user, language and
 * configuration with their version numbers, a tree of permission flags, and session and password
 * state. getCurrentAuth, login and loginUser all end in getAuthVO(SessionData); the two login
 * methods first obtain a new Session and wrap it so it is read the same way as the current one.
 * toPermissionsVO fills each permission section and hands off per-item work to
 * toRecordPermissions, toOperationPermissions and toPasswordPermissions. When no user is logged
 * in, only general data and the users and marketplace permission sections are filled.
 */
package org.alnovel.impl.access;

import com.querydsl.core.types.Path;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductPasswordAction;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.users.ContactCustomFieldServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.RecordServiceLocal;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountPermissionsData;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLoginDTO;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.model.access.login.AccountPermissionsVO;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.model.access.login.BankingPermissionsVO;
import org.alnovel.server.model.access.login.ContactsPermissionsVO;
import org.alnovel.server.model.access.login.ExternalPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.MarketplacePermissionsVO;
import org.alnovel.server.model.access.login.MyProfilePermissionsVO;
import org.alnovel.server.model.access.login.OperationPermissionsVO;
import org.alnovel.server.model.access.login.OperationsPermissionsVO;
import org.alnovel.server.model.access.login.PasswordPermissionsVO;
import org.alnovel.server.model.access.login.PasswordsPermissionsVO;
import org.alnovel.server.model.access.login.PaymentRequestsPermissionsVO;
import org.alnovel.server.model.access.login.PaymentsPermissionsVO;
import org.alnovel.server.model.access.login.PermissionsVO;
import org.alnovel.server.model.access.login.RecordPermissionsVO;
import org.alnovel.server.model.access.login.RecordsPermissionsVO;
import org.alnovel.server.model.access.login.RecurringPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.ScheduledPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.TicketsPermissionsVO;
import org.alnovel.server.model.access.login.UsersPermissionsVO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton; all state is the injected collaborators below plus what BaseServiceImpl
 * provides, so each result is computed from the passed session data.
 */
@Service
public class InternalAuthServiceImpl extends BaseServiceImpl implements InternalAuthServiceLocal {

    /**
     * Creates sessions for both login entry points.
     */
    @Autowired
    private LoginServiceLocal loginService;
    /**
     * Supplies the logged user's accounts and, per account, the permission data copied into the
     * banking section.
     */
    @Autowired
    private AccountServiceLocal accountService;
    /**
     * Lists the user and system record types that become entries of the records section.
     */
    @Autowired
    private RecordTypeServiceLocal recordTypeService;
    /**
     * Finds the single record shown for record types with a single-form layout.
     */
    @Autowired
    private RecordServiceLocal recordService;
    /**
     * Lists the custom operations the user or the system may run.
     */
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    /**
     * Tells whether the user has any visible or editable contact custom fields.
     */
    @Autowired
    private ContactCustomFieldServiceLocal contactCustomFieldService;

    /**
     * Reports on the session already attached to this call, without logging in.
     */
    @Override
    public AuthVO getCurrentAuth() throws FrameworkException {
        return getAuthVO(getSessionData());
    }

    /**
     * The timeout DTO is converted to a TimeInterval before it is passed to doLogin, which creates
     * the session used for the result.
     */
    @Override
    public AuthVO login(TimeIntervalDTO customSessionTimeout) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        final TimeInterval sessionTimeout = conversionHandler.convert(TimeInterval.class, customSessionTimeout);
        final Session session = loginService.doLogin(sessionTimeout);
        return getAuthVO(session);
    }

    /**
     * Same flow as login, but the login data comes from the DTO instead of a custom timeout.
     */
    @Override
    public AuthVO loginUser(UserLoginDTO params) throws FrameworkException, LoginException, RemoteAddressBlockedException {
        Session session = loginService.doLoginUser(params);
        return getAuthVO(session);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Creates an AuthVO object based on current state of the specified session
     */
    private AuthVO getAuthVO(final Session session) {
        // The new session is not yet the current session data, so it is wrapped together with the
        // current call's request data to let the builder below read it like any other SessionData.
        return getAuthVO(new StatefulUserSessionData(session, getSessionData().getRequestData()));
    }

    /**
     * Creates an AuthVO object based on current state of the specified sessionData
     */
    private AuthVO getAuthVO(final SessionData sessionData) {
        // May be null for a guest; everything up to the permissions is filled either way.
        final BasicUser loggedUser = sessionData.getLoggedBasicUser();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final Configuration config = configuration.getConfiguration();
        final AuthVO auth = new AuthVO();

        // General
        auth.setUser(conversionHandler.convert(BasicUserVO.class, loggedUser));
        auth.setLanguage(conversionHandler.convert(LanguageVO.class, configuration.getLanguage()));
        // The language is read twice, once to convert it and once for its version number.
        auth.setLanguageVersion(configuration.getLanguage().getVersion());
        auth.setConfiguration(conversionHandler.convert(ConfigurationVO.class, config));
        auth.setConfigurationVersion(config.getVersion());

        // Permissions
        auth.setPermissions(toPermissionsVO(sessionData));

        // Group, roles, session token, access client and principal are set only for a logged user.
        if (loggedUser != null) {
            auth.setGlobal(loggedUser.isGlobal());
            auth.setGroup(conversionHandler.convert(GroupVO.class, loggedUser.getUser().getGroup()));

            // Session
            auth.setRoles(PermissionHelper.allRoles(sessionData));
            final Session session = sessionData.getSession();
            // A logged user may come without a Session object; then no token is set.
            if (session != null) {
                auth.setSessionToken(session.getSessionToken());
            }
            auth.setAccessClient(conversionHandler.convert(AccessClientVO.class, sessionData.getAccessClient()));
            auth.setPrincipalType(conversionHandler.convert(PrincipalTypeVO.class, sessionData.getPrincipalType()));
            auth.setPrincipal(sessionData.getPrincipal());

            // Password and agreement state exists only on UserSessionData; for other session data
            // these flags are left unset.
            if (sessionData instanceof UserSessionData) {
                UserSessionData userSessionData = (UserSessionData) sessionData;
                auth.setExpiredPassword(userSessionData.hasExpiredPassword());
                auth.setExpiredSecondaryPassword(userSessionData.hasExpiredSecondaryPassword());
                auth.setPendingSecondaryPassword(userSessionData.hasPengingSecondaryPassword());
                auth.setPendingAgreements(userSessionData.hasPendingAgreements());
            }
        }
        return auth;
    }

    /**
     * Returns the operation permissions for the given operation
     */
    private OperationPermissionsVO toOperationPermissions(final SessionData sessionData, final CustomOperation operation) {
        // Run is always true because both callers pass only operations returned by the
        // runnable-operation queries.
        final OperationPermissionsVO permissions = new OperationPermissionsVO();
        permissions.setOperation(conversionHandler.convert(CustomOperationVO.class, operation));
        permissions.setRun(true);
        return permissions;
    }

    /**
     * Returns the password permissions for the given password type
     */
    private PasswordPermissionsVO toPasswordPermissions(final SessionData sessionData, final PasswordType type) {
        // The product's password actions are looked up by password type, giving the flags read
        // below.
        final BooleanProperties flags = sessionData.getProducts().product().getPasswordActions().get(type);
        final PasswordPermissionsVO vo = new PasswordPermissionsVO();
        vo.setType(conversionHandler.convert(PasswordTypeVO.class, type));
        // The QueryDSL path fields serve as keys into the flag set, one per action.
        final QProductPasswordAction action = QProductPasswordAction.productPasswordAction;
        vo.setChange(flags.isSet(action.change));
        vo.setEnable(flags.isSet(action.enable));
        vo.setReset(flags.isSet(action.reset));
        vo.setUnblock(flags.isSet(action.unblock));
        return vo;
    }

    /**
     * Returns the permissions for the given session data
     */
    private PermissionsVO toPermissionsVO(final SessionData sessionData) {
        final BasicUser loggedUser = sessionData.getLoggedBasicUser();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final PermissionsVO permissions = new PermissionsVO();

        final UsersPermissionsVO users = new UsersPermissionsVO();
        permissions.setUsers(users);
        // Each users flag is true when the groups handler returns at least one group for that
        // feature.
        users.setSearch(CollectionHelper.isNotEmpty(groupsHandler.getSearchOnGroups()));
        users.setMap(CollectionHelper.isNotEmpty(groupsHandler.getUserDirectoryOnGroups()));
        // Brokers can always view profiles
        users.setViewProfile(sessionData.isBroker() || CollectionHelper.isNotEmpty(groupsHandler.getViewProfileOnGroups()));
        users.setContacts(sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE));

        if (loggedUser != null) {
            // My profile
            final MyProfilePermissionsVO myProfile = new MyProfilePermissionsVO();
            permissions.setMyProfile(myProfile);
            // The editable field list is fetched once and reused for the phone, address and image
            // checks below.
            final List<ProfileField> editableFields = profileFieldHandler.getFieldsByAction(loggedUser, ProfileFieldAction.EDIT);
            // Editing the profile is also allowed when only privacy can be managed; for example, a
            // user with no EDIT fields but one MANAGE_PRIVACY field gets editProfile true while
            // managePhones, manageAddresses and manageImages stay false.
            myProfile.setEditProfile(CollectionHelper.isNotEmpty(editableFields) || CollectionHelper.isNotEmpty(profileFieldHandler.getFieldsByAction(loggedUser, ProfileFieldAction.MANAGE_PRIVACY)));
            myProfile.setManagePhones(editableFields.contains(BasicProfileField.PHONE));
            myProfile.setManageAddresses(editableFields.contains(BasicProfileField.ADDRESS));
            myProfile.setManageImages(editableFields.contains(BasicProfileField.IMAGE));
            // Contact infos can be managed only when the member product allows at least one.
            myProfile.setManageContactInfos(sessionData.getProducts().member().getMaxContactInfos() > 0);
        }

        // Marketplace
        final MarketplacePermissionsVO marketplace = new MarketplacePermissionsVO();
        permissions.setMarketplace(marketplace);

        // Can search marketplace?
        boolean searchMarketplace;
        // Guests are judged on configuration settings: at least one visible ad group plus viewing
        // of either ads or web shops being allowed.
        if (sessionData.isGuest()) {
            searchMarketplace = CollectionHelper.isNotEmpty(configuration.getVisibleAdGroups()) && (configuration.isAllowViewUserAd() || configuration.isAllowViewUserWebShop());
        } else {
            // Logged sessions need at least one accessible group and permission to view either ads
            // or web shops; for example, with accessible groups and only USER_WEB_SHOP_VIEW,
            // search is true.
            searchMarketplace = CollectionHelper.isNotEmpty(groupsHandler.getAccessibleBasicUserGroups()) && (sessionData.hasPermission(Permission.USER_ADS_VIEW) || sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW));

        }
        marketplace.setSearch(searchMarketplace);
        marketplace.setOwnAdvertisements(sessionData.hasPermission(Permission.MY_ADS_ENABLE));
        marketplace.setManageOwnAdvertisements(sessionData.hasPermission(Permission.MY_ADS_MANAGE));
        marketplace.setViewAdvertisement(sessionData.hasPermission(Permission.USER_ADS_VIEW));
        marketplace.setViewWebshop(sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW));
        marketplace.setPurchase(sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASE));

        // Everything from here on is only filled for a logged user; a guest's banking, records,
        // operations, passwords and contacts sections are never set.
        if (loggedUser != null) {
            // Banking
            final BankingPermissionsVO banking = new BankingPermissionsVO();
            permissions.setBanking(banking);

            // Account permissions
            final List<Account> accounts = accountService.list(loggedUser);
            banking.setAccounts(accounts.stream().map(a -> {
                final AccountPermissionsData perms = accountService.getPermissions(new AccountVO(a.getId()));
                final AccountPermissionsVO vo = new AccountPermissionsVO();
                vo.setAccount(perms.getAccount());
                vo.setUserPayments(perms.getUserPayments());
                vo.setSystemPayments(perms.getSystemPayments());
                // Self and POS payment flags are copied only for user accounts; any other account
                // leaves them unset.
                if (a instanceof UserAccount) {
                    vo.setSelfPayments(perms.getSelfPayments());
                    vo.setPosPayments(perms.getReceivePayments());
                }
                return vo;
            }).collect(Collectors.toList()));

            // Payments
            final PaymentsPermissionsVO payments = new PaymentsPermissionsVO();
            banking.setPayments(payments);
            // Paying a user or the system is allowed with either the user's own permission or the
            // matching system permission.
            payments.setUser(sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_USER) || sessionData.hasPermission(Permission.SYSTEM_PAYMENTS_PAY_TO_USER));
            payments.setSystem(sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_SYSTEM) || sessionData.hasPermission(Permission.SYSTEM_PAYMENTS_PAY_TO_SYSTEM));
            payments.setSelf(sessionData.hasPermission(Permission.MY_PAYMENTS_PAY_TO_SELF));
            payments.setPos(sessionData.hasPermission(Permission.MY_PAYMENTS_RECEIVE));

            // Scheduled payments
            final ScheduledPaymentsPermissionsVO scheduledPayments = new ScheduledPaymentsPermissionsVO();
            banking.setScheduledPayments(scheduledPayments);
            scheduledPayments.setView(sessionData.hasPermission(Permission.MY_SCHEDULED_PAYMENTS_VIEW) || sessionData.hasPermission(Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW));

            // Recurring payments
            final RecurringPaymentsPermissionsVO recurringPayments = new RecurringPaymentsPermissionsVO();
            banking.setRecurringPayments(recurringPayments);
            recurringPayments.setView(sessionData.hasPermission(Permission.MY_RECURRING_PAYMENTS_VIEW) || sessionData.hasPermission(Permission.SYSTEM_RECURRING_PAYMENTS_VIEW));

            // External payments
            final ExternalPaymentsPermissionsVO externalPayments = new ExternalPaymentsPermissionsVO();
            banking.setExternalPayments(externalPayments);
            externalPayments.setView(sessionData.hasPermission(Permission.MY_EXTERNAL_PAYMENTS_VIEW) || sessionData.hasPermission(Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW));

            // Payment requests
            final PaymentRequestsPermissionsVO paymentRequests = new PaymentRequestsPermissionsVO();
            banking.setPaymentRequests(paymentRequests);
            paymentRequests.setView(sessionData.hasPermission(Permission.MY_PAYMENT_REQUESTS_VIEW) || sessionData.hasPermission(Permission.SYSTEM_PAYMENT_REQUESTS_VIEW));

            // Tickets
            final TicketsPermissionsVO tickets = new TicketsPermissionsVO();
            banking.setTickets(tickets);
            // Ticket flags come only from the user's own permissions, with no system counterpart.
            tickets.setView(sessionData.hasPermission(Permission.MY_PAYMENT_TICKETS_VIEW));
            tickets.setCreate(sessionData.hasPermission(Permission.MY_PAYMENT_TICKETS_CREATE));
            tickets.setCancel(sessionData.hasPermission(Permission.MY_PAYMENT_TICKETS_CANCEL));
            tickets.setApprove(sessionData.hasPermission(Permission.MY_PAYMENT_TICKETS_APPROVE));

            // Records
            final RecordsPermissionsVO records = new RecordsPermissionsVO();
            permissions.setRecords(records);
            // Every logged user gets the visible user record types, while system record types are
            // added only for admins.
            records.setUser(recordTypeService.listVisibleMyTypes().stream().map(t -> toRecordPermissions(sessionData, t)).collect(Collectors.toList()));
            if (sessionData.isAdmin()) {
                records.setSystem(recordTypeService.listVisibleSystemTypes().stream().map(t -> toRecordPermissions(sessionData, t)).collect(Collectors.toList()));
            }

            // Operations
            final OperationsPermissionsVO operations = new OperationsPermissionsVO();
            permissions.setOperations(operations);
            // Operations follow the same split: user operations for the logged user, system
            // operations only for admins.
            operations.setUser(customOperationService.getRunnableOperationsForUser(loggedUser.getUser()).stream().map(op -> toOperationPermissions(sessionData, op)).collect(Collectors.toList()));
            if (sessionData.isAdmin()) {
                operations.setSystem(customOperationService.getRunnableCustomOperationsForSystem().stream().map(op -> toOperationPermissions(sessionData, op)).collect(Collectors.toList()));
            }

            // Passwords
            final PasswordsPermissionsVO passwords = new PasswordsPermissionsVO();
            permissions.setPasswords(passwords);
            passwords.setManage(sessionData.hasPermission(Permission.MY_PASSWORDS_MANAGE));
            // One entry per password type in the configuration, each with its action flags.
            passwords.setPasswords(configuration.getPasswords().stream().map(t -> toPasswordPermissions(sessionData, t)).collect(Collectors.toList()));

            // Contacts
            final ContactsPermissionsVO contacts = new ContactsPermissionsVO();
            contacts.setEnable(sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE));
            // Both field checks use the logged user, so a session without one is judged by what
            // the contact field service returns for it.
            contacts.setHasVisibleFields(CollectionHelper.isNotEmpty(contactCustomFieldService.listVisible(sessionData.getLoggedUser())));
            contacts.setHasEditableFields(CollectionHelper.isNotEmpty(contactCustomFieldService.listEditable(sessionData.getLoggedUser())));
            // The contacts section is attached to the result only after all its flags are set.
            permissions.setContacts(contacts);
        }
        return permissions;
    }

    /**
     * Returns the record permissions for the given record type
     */
    private RecordPermissionsVO toRecordPermissions(final SessionData sessionData, final RecordType type) {
        // The flags come from different product parts depending on the record type's class, but
        // they are read through the same QProductMyRecordType paths.
        final ProductsAccessor products = sessionData.getProducts();
        final QProductMyRecordType recordType = QProductMyRecordType.productMyRecordType;
        final BooleanProperties flags;
        // System record types read the admin product, user record types the user's product; any
        // other type gets empty flags, so create, update and remove are all false.
        if (type instanceof SystemRecordType) {
            flags = products.admin().getSystemRecordTypes().get((SystemRecordType) type);
        } else if (type instanceof UserRecordType) {
            flags = products.product().getMyRecordTypes().get((UserRecordType) type);
        } else {
            flags = BooleanProperties.empty();
        }
        final RecordPermissionsVO permissions = new RecordPermissionsVO();
        permissions.setType(conversionHandler.convert(RecordTypeVO.class, type));
        permissions.setCreate(flags.isSet(recordType.create));
        permissions.setUpdate(flags.isSet(recordType.edit));
        permissions.setRemove(flags.isSet(recordType.remove));
        // Single-form types also report the id of their one record: the global record for a system
        // type, or the logged user's record for a user type.
        if (type.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM) {
            Record single = null;
            if (type instanceof SystemRecordType) {
                single = recordService.getSingleFormRecord((SystemRecordType) type);
            } else if (type instanceof UserRecordType) {
                single = recordService.getSingleFormRecord((UserRecordType) type, sessionData.getLoggedUser());
            }
            permissions.setSingleId(SimpleEntity.getId(single));
        }
        return permissions;
    }
}
