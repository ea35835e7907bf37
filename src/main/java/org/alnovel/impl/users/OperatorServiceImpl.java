/*
 * Backs operator management for users: the search form and paged search, the profile page with its
 * allowed actions, registration of new operators, editing and removal of existing ones.
 * Registration runs through register(), which validates, checks the user's operator limit,
 * persists and then writes logs. Edits go through the inherited CRUD save, which calls the hooks
 * here: resolveValidator, onBeforeSave and onAfterSave. New operators are refused on that path.
 * Permissions come from the current SessionData and the auth handler, and the limits and listed
 * profile fields come from the user's products.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.QOperatorGroupLog;
import org.alnovel.entities.users.QProductOperatorProfileField;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorProfileActionsData;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorRegistrationData;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.operators.OperatorWithFieldsVO;
import org.alnovel.model.users.operators.OperatorsSearchData;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperatorServiceImpl extends CRUDServiceImpl<Operator, QOperator, OperatorDTO, OperatorData, OperatorDataParams> implements OperatorServiceLocal {

    /**
     * DTO properties left out when the base class copies a DTO onto the entity. The same array is
     * returned for every DTO through both getExcludedPropertiesToEntity overloads.
     */
    private static final Object[] EXCLUDED_PROPERTIES_TO_ENTITY = { AbstractUserRegistrationDTO.LAND_LINE_PHONES, AbstractUserRegistrationDTO.MOBILE_PHONES, AbstractUserRegistrationDTO.PASSWORDS };

    @Autowired
    private OperatorGroupServiceLocal operatorGroupService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private UserStatusServiceLocal userStatusService;
    @Autowired
    private UserValidationServiceLocal userValidationService;
    @Autowired
    private TokenServiceLocal tokenService;
    @Autowired
    private ConnectedUserServiceLocal connectedUserService;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private PhoneServiceLocal phoneService;

    /**
     * Passes the entity class, the query root and the DTO class that the generic CRUD operations
     * in the base class work with.
     */
    public OperatorServiceImpl() {
        super(Operator.class, op, OperatorDTO.class);
    }

    @Override
    public OperatorGroupAccountAccess accountAccess(final AccountType type) {
        SessionData sessionData = getSessionData();
        if (!sessionData.isRestrictedOperator()) {
            // Only restricted operators have these restrictions
            return null;
        }
        Operator operator = sessionData.getLoggedOperator();
        OperatorGroup group = operator.getGroup();
        // A missing account types set is treated as empty, so an account type with no configured
        // entry falls through to NONE below.
        OperatorGroupAccountType gat = type instanceof UserAccountType ? group.getAccountType((UserAccountType) type) : null;
        OperatorGroupAccountAccess access = gat == null ? null : gat.getAccess();
        // For example, a restricted operator asking about a system account type gets gat null,
        // then access null, and so NONE.
        return ObjectHelper.defaultValue(access, OperatorGroupAccountAccess.NONE);
    }

    @Override
    public Object[] getExcludedPropertiesToEntity() {
        return EXCLUDED_PROPERTIES_TO_ENTITY;
    }

    @Override
    public OperatorsSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
        // If the user is set, we will filter by it. Otherwise, the search is global
        User user = locator == null ? null : userLocatorHandler.locate(locator).getUser();

        // Fetch the search data
        OperatorsSearchData data = new OperatorsSearchData();
        // Per-user operator list fields are only known for a specific user, so a global search
        // gets an empty list.
        List<ProfileField> profileFields = user == null ? Collections.<ProfileField> emptyList() : profileFieldHandler.getProfileFieldsInOperatorsList(user);
        data.setProfileFieldsInList(profileFieldHandler.toVOs(profileFields));
        profileFieldHandler.fill(data);
        if (user != null) {
            data.setRemovedUser(user.isRemoved());
            data.setUser(conversionHandler.convert(UserVO.class, user));
            data.setOperatorGroups(conversionHandler.convertList(OperatorGroupVO.class, operatorGroupService.list(user)));
        } else {
            // Without a user, the form offers user groups instead of operator groups, limited to
            // those the logged user may see and sorted as a hierarchy.
            GroupVisibility groupVisibility = userService.getGroupVisibility(true);
            Set<BasicGroup> visibleGroups = groupsHandler.getVisibleGroups(groupVisibility);
            data.setUserGroups(groupsHandler.sortHierarchy(visibleGroups));
        }

        // Build the query
        OperatorQuery query = QueryHelper.newQuery(OperatorQuery.class);
        query.setUser(locator);
        // For a removed user no status filter is preset, so the removed operators can still be
        // found. Otherwise the default shows only ACTIVE and BLOCKED operators.
        if (!data.isRemovedUser()) {
            query.setUserStatus(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED));
        }
        if (user == null) {
            // There is no user - so adjust the search
            query.setIgnoreProfileFieldsInList(true);
            query.setReturnUser(true);
        }
        data.setQuery(query);
        return data;
    }

    @Override
    public ViewOperatorProfileData getViewProfileData(final UserLocatorVO locator) throws FrameworkException {
        // The locator may resolve to any kind of basic user. Anything other than an operator, such
        // as a member, is reported as not found rather than as a type error.
        BasicUser basicUser = userLocatorHandler.locate(locator).getBasicUser();
        if (!(basicUser instanceof Operator)) {
            throw new EntityNotFoundException();
        }
        SessionData sessionData = getSessionData();
        Operator operator = (Operator) basicUser;
        OperatorGroup group = operator.getGroup();
        // Managers may edit by default. When operators view their own profile, the group decides
        // instead: aliases with no group can always edit, and grouped operators only if the group
        // allows it. This override also applies when the viewer manages the operator.
        boolean canManage = sessionData.manages(operator);
        boolean canEditProfile = canManage;
        if (sessionData.getLoggedBasicUser().equals(operator)) {
            canEditProfile = group == null || group.isEditOwnProfile();
        }
        ViewOperatorProfileData data = new ViewOperatorProfileData();
        data.setDisplay(getFormatter().format(operator));
        data.setShortDisplay(getFormatter().formatShort(operator));
        data.setCanEditProfile(canEditProfile);
        data.setCanManage(canManage);
        data.setUser(conversionHandler.convert(UserVO.class, operator.getUser()));
        // True when the viewed operator belongs to the logged user, as opposed to someone else's
        // operator seen by an admin or broker.
        data.setOwnOperator(operator.getUser().equals(sessionData.getLoggedUser()));
        data.setGroup(conversionHandler.convert(OperatorGroupVO.class, group));
        data.setId(operator.getId());
        userValidationService.fillProfileFields(operator, data);
        data.setStatus(operator.getStatus());
        data.setActions(getProfileActions(data, operator));
        // Creation date and the new email awaiting validation are only exposed to those who manage
        // the operator.
        if (canManage) {
            data.setUserCreationDate(toDateTime(operator.getCreationDate()));
            data.setEmailPendingValidation(operator.getNewEmail());
        }
        return data;
    }

    @Override
    public boolean hasOperators(final User user) {
        // Unlike list() and count(), this check also counts operators with REMOVED status.
        return from($).where($.user().eq(user)).hasResults();
    }

    @Override
    public List<Operator> list(final User user) throws FrameworkException {
        // Operators with REMOVED status are left out. The rest are sorted by display name.
        return from($).where($.user().eq(user), $.status.ne(UserStatus.REMOVED)).orderBy($.display.asc()).list($);
    }

    @Override
    public List<Operator> listAliases(final User user) throws FrameworkException {
        // Aliases are operators with no operator group. They are otherwise filtered and sorted
        // like list().
        return from($).where($.user().eq(user), $.group().isNull(), $.status.ne(UserStatus.REMOVED)).orderBy($.display.asc()).list($);
    }

    @Override
    public Operator newEntity(final OperatorDataParams params) {
        // A null group id leaves the group null, which produces an alias. A non-null id is looked
        // up through find.
        User user = conversionHandler.convert(User.class, params.getUser());
        OperatorGroup group = params.getGroupId() == null ? null : find(OperatorGroup.class, params.getGroupId());
        Operator operator = new Operator();
        operator.setUser(user);
        operator.setGroup(group);
        return operator;
    }

    @Override
    public void onRegistrationValidation(final Operator operator) {
        // Registration tokens are generated by the token service for the operator once it is being
        // validated.
        tokenService.generateOnRegistrationTokens(operator);
    }

    @Override
    public UserRegistrationResult register(final OperatorRegistrationDTO dto) throws FrameworkException {
        // ############################################################
        // ############# STEP 1 - Initial validations #################
        // ############################################################

        // Get and ensure we have sufficient parameters
        User user = resolveUser(dto);
        UserRegistration registration = resolveUserRegistration(user);
        Validator validator = resolveValidator(dto, registration);

        // Do the bean validation and other custom operator validations
        validate(validator, dto);

        // Ensure the maximum number of operators is not exceeded
        int maxOperators = productsHandler.getAccessor(user).memberOrBroker().getMaxOperators();
        // count excludes removed operators. With a limit of 5 and 5 active or blocked operators, 5
        // >= 5 throws MaxItemsException. Removed ones don't use up the limit.
        if (count(user) >= maxOperators) {
            throw new MaxItemsException(maxOperators);
        }

        // ############################################################
        // ############# STEP 2 - Initial preparation #################
        // ############################################################

        // Execute the pre-processing
        Operator operator = (Operator) userValidationService.preProcessRegistration(dto, registration);
        // Editable fields are taken from the pre-processed, not yet persisted operator, before
        // persist runs.
        List<ProfileField> editableFields = profileFieldHandler.getFieldsByAction(operator, ProfileFieldAction.EDIT);

        // Persist the operator itself
        persist(operator);

        // Process the custom field values
        customFieldValueHandler.processAfterSave(operator);

        // Persist the extra registration data
        userValidationService.persistAdditionalRegistrationData(operator, dto, editableFields);
        // Adds this service's own records, the status log and the initial group history, after the
        // shared user validation service has stored its data.
        persistAdditionalRegistrationData(operator);

        // ############################################################
        // ################# STEP 3 - Processing #####################
        // ############################################################

        // Do the processing
        Map<PasswordType, String> generatedPasswords = userValidationService.processRegistration(operator, dto);

        // ############################################################
        // ################## STEP 4 - Post processing ###############
        // ############################################################

        return userValidationService.buildRegistrationResult(operator, generatedPasswords.keySet());
    }

    @Override
    public void removeAll(final User user) {
        // Only ids of operators not yet removed are iterated. Each one is removed by a status
        // change to REMOVED, so the status service runs for each operator and no rows are deleted.
        // Operators removed earlier are skipped by the filter.
        CloseableIterator<Long> operatorIds = from($).where($.user().eq(user), $.status.ne(UserStatus.REMOVED)).iterate($.id);
        processBatch(operatorIds, id -> {
            // Remove each operator by changing its status
            ChangeUserStatusParams params = new ChangeUserStatusParams();
            params.setUser(new OperatorVO(id));
            params.setStatus(UserStatus.REMOVED);
            userStatusService.changeStatus(params);
        });
    }

    @Override
    public Page<OperatorWithFieldsVO> search(final OperatorQuery params) throws FrameworkException {
        // Each optional filter below adds a where clause only when its parameter is set. Null or
        // empty parameters leave the search unfiltered on that criterion.
        DBQuery<?> query = from();

        // User
        User user = conversionHandler.convert(User.class, params.getUser());
        // The products accessor is only built and used when a user is given. All its uses below
        // are guarded by user != null.
        ProductsAccessor userProducts = user == null ? null : productsHandler.getAccessor(user);
        if (user != null) {
            // If the owner's products don't enable operators, an empty page is returned, whatever
            // the other filters are.
            if (!userProducts.memberOrBroker().hasPermission(Permission.MY_OPERATORS_ENABLE)) {
                return PageImpl.empty();
            }
            query.where($.user().eq(user));
        }
        Set<Group> userGroups = conversionHandler.convertSet(Group.class, params.getUserGroups());
        if (CollectionHelper.isNotEmpty(userGroups)) {
            // By user groups
            query.where($.user().group().in(userGroups));
        }
        User broker = conversionHandler.convert(User.class, params.getBroker());
        if (broker != null) {
            // By broker
            query.where($.user().brokers.contains(broker));
        }

        // Operator groups / status / creation date
        Set<OperatorGroup> operatorGroups = conversionHandler.convertSet(OperatorGroup.class, params.getOperatorGroups());
        if (CollectionHelper.isNotEmpty(operatorGroups)) {
            query.where($.group().in(operatorGroups));
        }
        Set<UserStatus> statuses = params.getUserStatus();
        if (CollectionHelper.isNotEmpty(statuses)) {
            query.where($.status.in(statuses));
        }
        DatePeriod creationPeriod = conversionHandler.convert(DatePeriod.class, params.getCreated());
        if (creationPeriod != null) {
            query.where($.creationDate.period(creationPeriod));
        }

        // Order by name and fetch the result
        Page<Operator> page = query.orderBy($.name.asc()).page(params, $);

        // Fetch the profile fields that are to be returned in the list
        Set<ProfileField> profileFieldsInList;
        // List fields come from the owner's products, keeping only the operator profile fields
        // flagged for the operator list. Global searches and callers setting
        // ignoreProfileFieldsInList get an empty set, and rows then carry formatted display names.
        if (!params.isIgnoreProfileFieldsInList() && user != null) {
            QProductOperatorProfileField po = QProductOperatorProfileField.productOperatorProfileField;
            profileFieldsInList = userProducts.memberOrBroker().getOperatorProfileFields().<ProfileField> keysSet(po.operatorList);
        } else {
            profileFieldsInList = Collections.emptySet();
        }

        // Transform each operator into a vo with the requested fields
        FormatterImpl formatter = getFormatter();
        return PageImpl.transformed(page, o -> toOperatorWithFieldsVO(o, params.isReturnUser(), profileFieldsInList, formatter));
    }

    @SuppressWarnings("unchecked")
    @Override
    public OperatorDTO toDTO(final Operator entity) {
        // A transient entity is converted to the registration DTO, so a new operator carries its
        // registration properties. A persisted one uses the plain DTO.
        Class<? extends OperatorDTO> dtoType = entity.isTransient() ? OperatorRegistrationDTO.class : OperatorDTO.class;
        return conversionHandler.convert(dtoType, entity);
    }

    @Override
    protected void addCustomNameValidations(final Property name, final OperatorDTO dto) {
        userValidationService.addNameValidations(name, dto);
    }

    /**
     * Custom field values are removed before the base removal of the operator itself.
     */
    @Override
    protected void doRemove(final Operator operator, final boolean flush) {
        // Remove the custom field values
        customFieldValueHandler.removeAll(false, operator);
        super.doRemove(operator, flush);
    }

    @Override
    protected OperatorData getData(final Operator operator) {
        // Forms are refused for operators of removed users, whether the operator is new or
        // existing.
        if (operator.getUser().isRemoved()) {
            // Won't allow operating on an operator of a removed user
            throw new IllegalActionException();
        }
        SessionData sessionData = getSessionData();

        // Get the profile actions
        List<UserProfileFieldActions> fieldActions = profileFieldHandler.getFieldActions(operator);

        OperatorData data;
        if (operator.isTransient()) {
            OperatorRegistrationData regData = new OperatorRegistrationData();
            regData.setProfileFieldActions(fieldActions);
            // The registration type is derived again from the logged user here, so this also
            // throws when the logged user may not register operators for this user.
            userValidationService.fillRegistrationData(regData, resolveUserRegistration(operator.getUser()), operator);

            // Check if the new operator needs email validation
            boolean byAdmin = sessionData.isAdmin();
            boolean byBroker = sessionData.isBrokerOf(operator.getUser());
            boolean byOwner = operator.getUser().equals(sessionData.getLoggedUser());
            Set<EmailValidation> emailValidation = sessionData.getConfiguration().getEmailValidation();
            // Because && binds tighter than ||, each role is paired with its own setting. For
            // example, an admin registering while the configuration contains REGISTRATION_BY_ADMIN
            // gives true. The option to choose whether an activation email is sent is then
            // switched off.
            boolean willValidateEmail = byAdmin && emailValidation.contains(EmailValidation.REGISTRATION_BY_ADMIN) ||
                    byBroker && emailValidation.contains(EmailValidation.REGISTRATION_BY_BROKER) ||
                    byOwner && emailValidation.contains(EmailValidation.OPERATOR_REGISTRATION_BY_MEMBER);
            regData.setAllowSetSendActivationEmail(!willValidateEmail);
            data = regData;
        } else {
            data = new OperatorData();
            data.setProfileFieldActions(fieldActions);
            data.setEmailPendingValidation(operator.getNewEmail());
            // Phone list data is only loaded when the phone profile field is enabled for this
            // operator.
            if (profileFieldHandler.isEnabled(operator, BasicProfileField.PHONE)) {
                data.setPhoneListData(phoneService.getPhoneListData(new UserLocatorVO(operator.getId())));
            }
        }
        data.setDto(toDTO(operator));
        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final OperatorDTO dto) {
        return getExcludedPropertiesToEntity();
    }

    @Override
    protected DBQuery<?> getUniqueNameQuery(final OperatorDTO dto) {
        return null;
    }

    @Override
    protected boolean isNameRequired(final OperatorDTO dto) {
        return userValidationService.isNameRequired(dto);
    }

    @Override
    protected void onAfterSave(final Operator operator, final Operator currentCopy, final Object dataFromOnBeforeSave) {
        // Persist the custom field values
        customFieldValueHandler.processAfterSave(operator);

    }

    @Override
    protected void onBeforeRemove(final Operator operator) {
        if (!operator.isPendingValidation()) {
            // Only allow direct removal for operators pending validation
            throw new IllegalActionException();
        }
    }

    @Override
    protected Object onBeforeSave(final Operator operator, final Operator currentCopy) {
        if (operator.isTransient()) {
            // This method only edits operators. For new ones, use the register() method
            throw new IllegalActionException("This method only supports updating an operator. For new operators, use the register() method");
        }

        // Update the display
        userValidationService.updateDisplay(operator);

        // Check if the email changed, and validate accordingly
        if (!operator.isPendingValidation() && !ObjectHelper.equalsOrBothNull(operator.getEmail(), currentCopy.getEmail())) {
            if (userValidationService.requiresEmailChangeValidation(operator)) {
                userValidationService.setEmailChangeValidation(operator, currentCopy.getEmail());
            }
        }

        // Return nothing, as nothing will be needed on onAfterSave
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from operator group logs through their operator to the network.
        networkPathRegistry.register(QOperatorGroupLog.operatorGroupLog.operator().network());
    }

    @Override
    protected Validator resolveValidator(final OperatorDTO dto) {
        if (dto.isTransient()) {
            // This method only edits operators. For new ones, use the register() method
            throw new IllegalActionException("This method only supports updating an operator. For new operators, use the register() method");
        }
        return resolveValidator(dto, null);
    }

    private int count(final User user) {
        // Counts only operators not yet removed. register() compares this count with the maximum.
        return from($).where($.user().eq(user), $.status.ne(UserStatus.REMOVED)).count();
    }

    private OperatorProfileActionsData getProfileActions(final ViewOperatorProfileData viewData, final Operator operator) {
        OperatorProfileActionsData data = new OperatorProfileActionsData();
        SessionData sessionData = getSessionData();
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        // True when the logged user has the user-level operator management permission or, for
        // their own operators, the member-level one. Operators viewing their own profile get no
        // actions, and neither do viewers without this permission. All flags then keep their
        // defaults.
        boolean manages = permission(operator.getUser()).user(Permission.USER_OPERATORS_MANAGE).my(Permission.MY_OPERATORS_MANAGE_OPERATORS).granted();
        if (!operator.equals(loggedBasicUser) && manages) {
            data.setTokenPrincipalTypes(conversionHandler.convertList(TokenPrincipalTypeVO.class, principalTypeService.listVisibleTokenPrincipalTypes(operator, true)));
            ConfigurationAccessor operatorConfiguration = configurationHandler.getAccessor(operator);
            boolean isPendingValidation = operator.isPendingValidation();
            boolean isRemoved = operator.isRemoved();
            // Admin and broker relations are checked against the operator's owning user, not the
            // operator itself.
            boolean asAdmin = authHandler.isAdminOf(loggedBasicUser.getUser(), operator.getUser());
            boolean asBroker = authHandler.isBrokerOf(loggedBasicUser.getUser(), operator.getUser());

            if (!operator.isRemoved() && manages) {
                // Manage phones
                data.setManagePhones(profileFieldHandler.isAllowed(operator, BasicProfileField.PHONE, ProfileFieldAction.EDIT));
            }
            // Operators still pending registration validation only get the resend option. Manual
            // validation is offered to admins or brokers of the owner. Everything else is reserved
            // for operators that are neither pending nor removed.
            if (isPendingValidation) {
                // Operator pending registration validation
                data.setResendRegistrationValidationEmail(true);
                data.setManuallyValidateRegistration(asAdmin || asBroker);
            } else if (!operator.isRemoved()) {
                // Manage passwords
                data.setManagePasswords(manages);

                // Disconnect
                data.setDisconnect(connectedUserService.isOnline(operator));

                data.setChangeGroup(!isRemoved);
                data.setChangeStatus(!isRemoved);
                data.setManagePasswords(!isRemoved);
                // Resetting the security question is only offered when the operator's forgot
                // password mode uses email together with a security question.
                data.setResetSecurityQuestion(operatorConfiguration.getForgotPasswordMode() == ForgotPasswordMode.EMAIL_SECURITY_QUESTION);
                data.setPossibleNewStatuses(userStatusService.getPossibleNewStatuses(operator));

                // Operator pending email validation
                if (operator.isPendingNewEmailValidation()) {
                    data.setResendEmailChangeEmail(true);
                    data.setManuallyValidateEmail(asAdmin || asBroker);
                }
            }
        }
        return data;
    }

    /**
     * This method is to be called after the operator was registered
     */
    private void persistAdditionalRegistrationData(final Operator operator) {
        // Status log first, then the initial group history log, so both histories begin at
        // registration.
        userStatusService.createStatusLog(operator);
        operatorGroupService.createInitialGroupHistoryLog(operator);
    }

    private User resolveUser(final OperatorDTO dto) {
        User user;
        // For persisted operators the owner always comes from the stored operator, and any user in
        // the DTO is ignored. New ones take the user from the DTO, which may be null. A removed
        // owner is refused, while a null owner is returned to the caller.
        if (dto.isPersistent()) {
            // For persistent operators, we can easily retrieve the user
            Operator operator = find(dto.getId());
            user = operator.getUser();
        } else {
            user = conversionHandler.convert(User.class, dto.getUser());
        }
        if (user != null && user.isRemoved()) {
            throw new IllegalActionException();
        }
        return user;
    }

    private UserRegistration resolveUserRegistration(final User user) {
        // Checks run in a fixed order: system session, the owner itself, admin, broker. Someone
        // who is both admin and broker of the user therefore gets ADMIN. A null user returns null
        // before any check, and any other logged user gets IllegalActionException.
        SessionData sessionData = getSessionData();
        User loggedUser = sessionData.getLoggedUser();
        if (user == null) {
            // Without a user there is no registration type
            return null;
        }
        if (sessionData.isSystem()) {
            return UserRegistration.POPULATOR;
        }
        if (user.equals(loggedUser)) {
            return UserRegistration.USER;
        }
        if (authHandler.isAdminOf(loggedUser, user)) {
            return UserRegistration.ADMIN;
        }
        if (authHandler.isBrokerOf(loggedUser, user)) {
            return UserRegistration.BROKER;
        }
        throw new IllegalActionException();
    }

    private Validator resolveValidator(final OperatorDTO dto, final UserRegistration registration) {
        // Ensure the user is set
        User user = resolveUser(dto);
        // Without an owner, the only rule is that the user is required. Validation then reports
        // the missing user instead of running field rules that need the user's products and group.
        if (user == null) {
            // For null users, only require the user
            Validator validator = new Validator();
            validator.property(OperatorDTO.USER, UsersKeys.Users.USER).required();
            return validator;
        }

        // Pass an operator, so the validations know the registration type
        Operator operator;
        // Persisted operators are validated against the stored entity. New ones get a transient
        // operator carrying the owner and the registration type, so the field rules can tell who
        // is registering.
        if (dto.isPersistent()) {
            operator = find(dto.getId());
        } else {
            operator = new Operator();
            operator.setUser(user);
            operator.setRegistrationType(registration);
        }

        // Create the validator and do the custom validations
        Validator validator = new Validator();
        userValidationService.addValidations(validator, dto, operator);
        // Registration rules are added only for registration DTOs and use the owner's group. Edits
        // through the plain DTO skip them.
        if (dto instanceof OperatorRegistrationDTO) {
            OperatorRegistrationDTO regDTO = (OperatorRegistrationDTO) dto;
            userValidationService.addRegistrationValidations(validator, regDTO, registration, user.getGroup());
        }

        return validator;
    }

    /**
     * With no list fields, the row carries the formatted full and short display. Otherwise only
     * the requested fields are filled and the display stays unset.
     */
    private OperatorWithFieldsVO toOperatorWithFieldsVO(final Operator operator, final boolean returnUser, final Set<ProfileField> profileFieldsInList, FormatterImpl formatter) {
        OperatorWithFieldsVO vo = new OperatorWithFieldsVO();
        vo.setId(operator.getId());
        vo.setGroup(conversionHandler.convert(OperatorGroupVO.class, operator.getGroup()));
        if (returnUser) {
            vo.setUser(conversionHandler.convert(UserVO.class, operator.getUser()));
        }
        if (CollectionHelper.isEmpty(profileFieldsInList)) {
            vo.setDisplay(formatter.format(operator));
            vo.setShortDisplay(formatter.formatShort(operator));
        } else {
            for (ProfileField profileField : profileFieldsInList) {
                if (profileField instanceof BasicProfileField) {
                    // Only these four basic fields are copied. Any other basic profile field
                    // leaves the row unchanged.
                    switch ((BasicProfileField) profileField) {
                        case FULL_NAME:
                            vo.setName(operator.getName());
                            break;
                        case LOGIN_NAME:
                            vo.setUsername(operator.getUsername());
                            break;
                        case EMAIL:
                            vo.setEmail(operator.getEmail());
                            break;
                        case PHONE:
                            // The phone is formatted only if the operator has a default phone.
                            // Otherwise it stays null.
                            Phone phone = phoneService.getDefaultPhone(operator);
                            if (phone != null) {
                                vo.setPhone(formatter.format(phone));
                            }
                            break;
                    }
                } else {
                    Object value = profileFieldHandler.getFieldValue(operator, profileField);
                    if (value != null) {
                        // The custom values list is created on the first non-null value. It stays
                        // null when no custom field has a value.
                        if (vo.getCustomValues() == null) {
                            vo.setCustomValues(new ArrayList<CustomFieldValueVO>());
                        }
                        vo.getCustomValues().add(conversionHandler.convert(CustomFieldValueVO.class, value));
                    }
                }
            }
        }

        return vo;
    }

}
