/*
 * Guards the user service: each public entry point checks the caller's session, permissions and
 * inputs, then delegates to UserServiceLocal, which does the actual work. Search, export and print
 * share checkQuery, which picks a search mode, grants or denies access, and rewrites the query in
 * place (groups, brokers, statuses, distance, management filters) before the implementation runs
 * it. Registration goes through checkDTO and checkRegistration, which validate the target group
 * and strip or reset DTO values the caller may not set. Saves of existing profiles pass through
 * onBeforeSave, which restores fields the caller cannot edit.
 */
package org.alnovel.security.users;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.alnovel.entities.access.NFCTokenPrincipalType;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.Property;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.tokens.NFCTagWithChallengeDTO;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.users.users.UserWithRolesVO;
import org.alnovel.model.users.users.ValidateRegistrationFieldParams;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.access.TokenServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.users.UserService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security wrapper for the User entity; getImplementation hands the base class userService, and
 * the overridden hooks (canPerformOperation, doHasManageAccess, doHasViewAccess, checkCreateNew,
 * customizeData, onBeforeSave) feed the generic CRUD checks of CRUDServiceSecurity.
 */
@Security
public class UserServiceSecurity extends CRUDServiceSecurity<UserDTO, User, UserData, UserDataParams> implements UserService {

    /**
     * Chosen once per query in checkQuery; it decides which group set grants the search and
     * whether the management-only filters survive.
     */
    private static enum SearchMode {
        GENERAL, BROKERED, CONTACTS, DIRECTORY
    }

    /**
     * Target of every delegated call after its checks pass; also asked directly for canViewProfile
     * and canViewActiveConfiguration.
     */
    @Autowired
    private UserServiceLocal         userService;
    /**
     * Used only to decide whether an NFC token may be personalized during registration.
     */
    @Autowired
    private TokenServiceSecurity tokenServiceSecurity;

    /**
     * Passes User.class so the base class knows which entity type it guards.
     */
    public UserServiceSecurity() {
        super(User.class);
    }

    /**
     * CREATE is refused here because registration has its own checks; UPDATE follows
     * profile-editing rights; DELETE needs both a user still pending validation and
     * PENDING_USERS_MANAGE, so an active user cannot be deleted even with that permission; other
     * operations use the base rule.
     */
    @Override
    public boolean canPerformOperation(final User user, final CRUDOperation operation) {
        switch (operation) {
            case CREATE:
                // Users are created through the registration methods
                return false;
            case UPDATE:
                return canEditProfile(user);
            case DELETE:
                if (!user.isPendingValidation() || !hasPermission(Permission.PENDING_USERS_MANAGE)) {
                    return false;
                }
                return true;

            default:
                return super.canPerformOperation(user, operation);
        }
    }

    /**
     * Performs query related custom checks and handling
     */
    public boolean checkQuery(final AbstractUserQuery query) {
        // Either returns true or throws PermissionDeniedException, and rewrites the given query
        // object in place, so callers must hand that same object to the implementation afterwards.
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        // Null when the query is not a UserQuery; then only BROKERED or GENERAL can be chosen
        // below, because the directory and contact flags exist only on UserQuery.
        final UserQuery userQuery = ObjectHelper.ifType(query, UserQuery.class);
        final boolean isBroker = sessionData.isBroker();
        final User loggedUser = sessionData.getLoggedUser();

        // Kept as the brokers requested by the caller; the broker fallback below replaces the
        // query's brokers but not this local set.
        final Set<User> brokers = conversionHandler.convertSet(User.class, query.getBrokers());

        // To be set depending on what groups and what mode the search will
        // take place
        SearchMode searchMode;
        // Modes are tested in order of precedence: a map-directory query that also names a
        // contacts owner is treated as DIRECTORY, not CONTACTS.
        if (userQuery != null && userQuery.isMapDirectory()) {
            searchMode = SearchMode.DIRECTORY;
        } else if (userQuery != null && (userQuery.isOnlyContacts() || userQuery.isExcludeContacts() || userQuery.getContactsOwner() != null)) {
            searchMode = SearchMode.CONTACTS;
        } else if (CollectionHelper.size(brokers) == 1 && brokers.contains(sessionData.getLoggedUser())) {
            searchMode = SearchMode.BROKERED;
        } else {
            searchMode = SearchMode.GENERAL;
        }

        // Check permissions: first step - at least one of the search mode has permission
        Collection<BasicGroup> allowedBasicGroups = Collections.emptyList();
        boolean hasPermission = false;
        switch (searchMode) {
            case GENERAL:
                // A general search is allowed when at least one group is searchable by the caller.
                allowedBasicGroups = groupsHandler.getSearchOnGroups();
                hasPermission = !allowedBasicGroups.isEmpty();
                break;
            case BROKERED:
                if (sessionData.isBroker()) {
                    hasPermission = true;
                }
                break;
            case CONTACTS:
                // Guests have no contacts, and returning early here also keeps the logged user
                // from being read below when there is none.
                if (sessionData.isGuest()) {
                    hasPermission = false;
                    break;
                }
                // Without an explicit owner the contacts searched are the logged user's own.
                if (userQuery.getContactsOwner() == null) {
                    userQuery.setContactsOwner(new UserLocatorVO(sessionData.getLoggedUser().getId()));
                }
                // Unless contacts are being excluded, the search is narrowed to contacts only, so
                // giving just an owner means "only this owner's contacts".
                if (!userQuery.isExcludeContacts()) {
                    userQuery.setOnlyContacts(true);
                }
                final User owner = conversionHandler.convert(User.class, userQuery.getContactsOwner());
                // Contacts of a global owner can't be searched from within a network
                if (owner.isGlobal() && sessionData.getNetwork() != null) {
                    hasPermission = false;
                } else if (permission(owner).my(Permission.MY_CONTACTS_ENABLE).granted()) {
                    allowedBasicGroups = groupsHandler.getAccessibleBasicGroups();
                    hasPermission = sessionData.isBroker() || !allowedBasicGroups.isEmpty();
                } else if (permission(owner).user(Permission.USER_CONTACTS_VIEW).granted()) {
                    allowedBasicGroups = groupsHandler.getAccessibleBasicGroups();
                    hasPermission = true;
                }
                break;
            case DIRECTORY:
                allowedBasicGroups = groupsHandler.getUserDirectoryOnGroups();
                // The directory needs the map feature enabled as well as at least one group shown
                // in the user directory.
                hasPermission = configuration.isUseMap() && !allowedBasicGroups.isEmpty();
                break;
            default:
                break;
        }
        // Without other permission, a broker falls back to searching the own brokered users
        if (!hasPermission && isBroker && searchMode != SearchMode.CONTACTS) {
            searchMode = SearchMode.BROKERED;
            query.setBrokers(CollectionHelper.asSet(new UserVO(loggedUser.getId())));
            hasPermission = true;
        }
        if (!hasPermission) {
            throw new PermissionDeniedException();
        }

        // When brokers are used in the query, ensure the logged user may filter by them
        if (CollectionHelper.isNotEmpty(brokers)) {
            // Only admins, system and brokers may filter by broker; a broker is limited to the
            // single-element set holding itself even if also an admin. Example: a broker asking
            // for brokers {other} fails here even after the fallback, since the local set still
            // holds {other}.
            boolean allowed = sessionData.isAdmin() || sessionData.isSystem();
            if (sessionData.isBroker()) {
                allowed = brokers.size() == 1 && CollectionHelper.first(brokers).equals(loggedUser);
            }
            if (!allowed) {
                throw new PermissionDeniedException();
            }
        }

        // Restrict the groups in the query to the allowed groups
        final Set<Group> paramGroups = groupsHandler.flattenVOs(query.getGroups());
        // Allowed groups are narrowed against the requested groups by
        // PermissionHelper.checkSelection; the result replaces the query's groups, so the
        // implementation only sees groups the caller may search.
        Collection<Group> allowedGroups = groupsHandler.flatten(allowedBasicGroups);
        allowedGroups = PermissionHelper.checkSelection(allowedGroups, paramGroups, true);
        // Brokers are exempt because a brokered search starts from the empty allowed group list
        // and is limited by broker instead.
        if (CollectionHelper.isEmpty(allowedGroups) && !isBroker) {
            throw new PermissionDeniedException();
        }
        query.setGroups(conversionHandler.convertSet(BasicGroupVO.class, allowedGroups));

        // Ensure only allowed entities are referenced from the query
        checkIds(Product.class, EntityVO.getIds(query.getProducts()));
        checkIds(User.class, EntityVO.getIds(query.getUsersToExclude()));
        checkIds(User.class, EntityVO.getIds(query.getUsersToInclude()));

        // Ensure the user has permission to view non active users
        final Set<UserStatus> statuses = query.getUserStatus();
        if (CollectionHelper.isNotEmpty(statuses)) {
            if (!sessionData.hasPermission(Permission.PENDING_USERS_VIEW)) {
                statuses.remove(UserStatus.PENDING);
            }
            if (!sessionData.hasPermission(Permission.DISABLED_USERS_VIEW)) {
                statuses.remove(UserStatus.DISABLED);
            }
            if (!sessionData.hasPermission(Permission.REMOVED_USERS_VIEW)) {
                statuses.remove(UserStatus.REMOVED);
            }
        }
        // An empty or missing status filter falls back to active and blocked users. Example:
        // {PENDING, DISABLED} requested without either view permission becomes empty, then
        // {ACTIVE, BLOCKED}.
        if (CollectionHelper.isEmpty(statuses)) {
            query.setUserStatus(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED));
        }

        // Distance filtering is dropped when the map feature is off.
        if (!configuration.isUseMap()) {
            query.setDistance(null);
        }

        // Clear the management-only filters when not searching as a manager
        final boolean managed = (searchMode == SearchMode.GENERAL && sessionData.isAdmin()) || searchMode == SearchMode.BROKERED;
        if (!managed) {
            query.setActivated(null);
            query.setCreated(null);
            query.setBrokers(null);
            query.setProducts(null);
            query.setLastLogin(null);
            query.setRoles(null);
        }
        return true;

    }

    @Override
    public boolean doHasManageAccess(final User user) {
        // Removed users cannot be managed even by someone who otherwise manages them.
        if (user.isRemoved() || !canManage(user)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean doHasViewAccess(final User user) {
        return isRelatedToUser(user);
    }

    @Override
    public SerializableInputStream exportToCSV(final UserQuery params) {
        // Needs at least one accessible group, then the shared query checks; brokers are then
        // limited to their own users, and anyone who is not a broker, admin or system is refused.
        PermissionHelper.checkNotEmpty(groupsHandler.getAccessibleBasicGroups());
        checkQuery(params);
        if (isBroker()) {
            params.setBrokers(CollectionHelper.asSet(new UserVO(getLoggedUser().getId())));
        } else if (!isAdmin() && !isSystem()) {
            throw new PermissionDeniedException();
        }
        return userService.exportToCSV(params);
    }

    @Override
    public ActiveConfigurationData getActiveConfiguration(final UserLocatorVO locator) throws EntityNotFoundException {
        // The implementation decides visibility of the active configuration; a refusal becomes
        // PermissionDeniedException here.
        checkViewActiveConfiguration(locator);
        return userService.getActiveConfiguration(locator);
    }

    @Override
    public UserWithRolesVO getCurrentUser() throws FrameworkException {
        return userService.getCurrentUser();
    }

    @Override
    public PublicRegistrationData getPublicRegistrationData(final InitialGroupVO group) throws FrameworkException {
        // Public registration data is offered only to guests.
        checkGuest();
        return userService.getPublicRegistrationData(group);
    }

    @Override
    public List<InitialGroupVO> getPublicRegistrationGroups() throws FrameworkException {
        checkGuest();
        return userService.getPublicRegistrationGroups();
    }

    @Override
    public UserSearchData getSearchData(final UserSearchContext context) throws FrameworkException {
        // PENDING, BROKERED and MAP_DIRECTORY contexts each have a gate here; other contexts go
        // straight to the implementation.
        if (context == UserSearchContext.PENDING) {
            checkPermission(Permission.PENDING_USERS_VIEW);
        } else if (context == UserSearchContext.BROKERED) {
            // This search context is only supported for admins and brokers
            final SessionData sessionData = getSessionData();
            if (!sessionData.isAdmin() && !sessionData.isBroker()) {
                throw new PermissionDeniedException();
            }
        } else if (context == UserSearchContext.MAP_DIRECTORY) {
            final Set<BasicGroup> allowedGroups = groupsHandler.getUserDirectoryOnGroups();
            // Same rule as the DIRECTORY mode of checkQuery, so the search form is only offered
            // when a search would be allowed.
            final boolean hasPermission = getConfiguration().isUseMap() && !allowedGroups.isEmpty();
            if (!hasPermission) {
                throw new PermissionDeniedException();
            }
        }
        return userService.getSearchData(context);
    }

    @Override
    public List<InitialGroupVO> getUserRegistrationGroups(final boolean asMember) throws FrameworkException {
        // Listing registration groups needs a logged-in caller; which groups appear is left to the
        // implementation.
        checkLoggedIn();
        return userService.getUserRegistrationGroups(asMember);
    }

    @Override
    public ViewProfileData getViewProfileData(final UserLocatorVO locator) {
        final User user;
        // A null locator means the logged user's own profile (the implementation reads it so too)
        if (locator == null) {
            user = getLoggedUser();
        } else {
            user = userLocatorHandler.locate(locator).getUser();
        }
        // Visibility is decided by the implementation; the edit and history-log flags are then
        // computed here and written onto the returned data.
        if (!userService.canViewProfile(user)) {
            throw new PermissionDeniedException();
        }
        final ViewProfileData viewProfileData = userService.getViewProfileData(locator);
        viewProfileData.setCanEditProfile(canEditProfile(user));
        viewProfileData.getActions().setViewHistoryLog(canViewHistoryLog(user));
        return viewProfileData;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final User entity) {
        // Special rules for applications in the POS channel
        if (sessionData.getChannel().isPos() && sessionData.isLoggedIn()) {
            if (authHandler.relatesTo(entity, sessionData.getLoggedUser())) {
                return true;
            }
        }
        return sessionData.relatesTo(entity);
    }

    @Override
    public UserDetailedVO locate(final UserLocatorVO locator) throws FrameworkException {
        return userService.locate(locator);
    }

    @Override
    public SerializableInputStream printUsers(final UserQuery query) {
        PermissionHelper.checkNotEmpty(groupsHandler.getAccessibleBasicGroups());
        checkQuery(query);
        if (isBroker()) {
            query.setBrokers(CollectionHelper.asSet(new UserVO(getLoggedUser().getId())));
        } else if (!isAdmin() && !isSystem()) {
            throw new PermissionDeniedException();
        }
        return userService.printUsers(query);
    }

    @Override
    public UserRegistrationResult publicRegister(final PublicRegistrationDTO dto) throws FrameworkException {
        // The lambdas defer the permission test into checkDTO, which runs it before any DTO
        // content is checked; public registration requires no logged user, the others need
        // USERS_REGISTER.
        checkDTO(dto, () -> !isLoggedIn());
        return userService.publicRegister(dto);
    }

    @Override
    public UserRegistrationResult register(final UserRegistrationDTO dto) throws ValidationException, PasswordException {
        checkDTO(dto, () -> hasPermission(Permission.USERS_REGISTER));
        return userService.register(dto);
    }

    @Override
    public UserRegistrationResult registerByMember(final UserRegistrationByMemberDTO dto) throws FrameworkException {
        checkDTO(dto, () -> hasPermission(Permission.USERS_REGISTER));
        return userService.registerByMember(dto);
    }

    @Override
    public Page<UserWithFieldsVO> search(final UserQuery query) throws QueryParseException {
        // checkQuery throws on denial, so reaching the delegate means the query has already been
        // narrowed.
        if (!checkQuery(query)) {
            return PageImpl.empty();
        }
        return userService.search(query);
    }

    @Override
    public void updateUserActivity(final UserActivityType type) {
        checkLoggedIn();
        userService.updateUserActivity(type);
    }

    @Override
    public String validateRegistrationField(final ValidateRegistrationFieldParams params) throws FrameworkException {
        // Check if the user has permission to register users in the selected group
        final Group group = conversionHandler.convert(Group.class, params.getGroup());
        validateRegistrationGroup(group, params.isAsMember());

        // Delegate to the implementation and return the result
        return userService.validateRegistrationField(params);
    }

    @Override
    protected void checkCreateNew(final UserDataParams params) {
        // Check if the user has permission to register users in the selected group
        final Group group = conversionHandler.convert(Group.class, params.getGroup());
        validateRegistrationGroup(group, params.isAsMember());
    }

    @Override
    protected void customizeData(final UserData data) {
        // Only stored users are looked up; a removed user's data is marked read-only while still
        // returned.
        if (data.getDto().isPersistent()) {
            // When a member is removed, disable edit
            final User user = find(data.getDto().getId());
            if (user.isRemoved()) {
                data.setEditable(false);
            }
        }
    }

    @Override
    protected UserServiceLocal getImplementation() {
        return userService;
    }

    @Override
    protected void onBeforeSave(final UserDTO dto, final User user) {
        // Ensure basic values which can't be edited are not changed
        checkBasicProfileFields(dto, user);
    }

    private boolean canEditProfile(final User user) {
        // Editing requires the session to manage the user and the user not to be removed; beyond
        // that, EDIT or MANAGE_PRIVACY on any one profile field is enough.
        if (!getSessionData().manages(user) || user.isRemoved()) {
            return false;
        }
        final List<UserProfileFieldActions> actions = profileFieldHandler.getFieldActions(user);
        for (final UserProfileFieldActions action : actions) {
            if (action.isEdit() || action.isManagePrivacy()) {
                return true;
            }
        }
        return false;
    }

    private void checkBasicProfileFields(final UserDTO dto, final User user) {
        // System callers bypass the field restrictions entirely.
        if (isSystem()) {
            // No need to check for system user
            return;
        }

        // Grab all field actions for this user
        final Map<ProfileField, Set<ProfileFieldAction>> fieldActions = profileFieldHandler.getFieldActionsMap(user);

        // Check basic fields
        for (final BasicProfileField profileField : BasicProfileField.simple()) {
            // A field missing from the map counts as having no actions, so it is treated as not
            // editable and its privacy as not manageable.
            final Set<ProfileFieldAction> actions = fieldActions.get(profileField);

            // Ensure we can't alter values that we can't edit
            final boolean editable = actions != null && actions.contains(ProfileFieldAction.EDIT);
            // Without EDIT the DTO value is overwritten with the user's current value, so
            // submitted changes to that field are discarded.
            if (!editable) {
                // Keep the current value
                @SuppressWarnings("unchecked")
                final Property<String, ?> property = (Property<String, ?>) profileField.property();
                dto.set(property, profileFieldHandler.getFieldValue(user, profileField));
            }

            // Ensure the user cannot alter the hidden flag when not having "manage privacy" to that profile field
            final Property<Boolean, ?> hideProperty = profileField.hideProperty();
            // Only fields that carry a hide flag are checked for privacy management.
            if (hideProperty != null) {
                final boolean managePrivacy = actions != null && actions.contains(ProfileFieldAction.MANAGE_PRIVACY);
                if (!managePrivacy) {
                    // The fake user built during registration is transient, so registrations take
                    // the group's default hidden value; stored users keep their saved flag.
                    if (user.isTransient()) {
                        // When transient, use the default value
                        dto.set(hideProperty, profileFieldHandler.isDefaultHidden(user.getGroup(), profileField));
                    } else {
                        // When existing, use the original value
                        dto.set(hideProperty, profileFieldHandler.isHidden(user, profileField, null));
                    }
                }
            }
        }
    }

    /**
     * Order matters: the caller's right to register is checked before the group and DTO contents
     * are examined.
     */
    private void checkDTO(final AbstractSimpleUserRegistrationDTO dto, final Supplier<Boolean> requiredCheck) {
        if (!requiredCheck.get()) {
            throw new PermissionDeniedException();
        }
        checkRegistration(dto);
    }

    private void checkNfcPersonalizationAtRegistration(final AbstractSimpleUserRegistrationDTO dto, final boolean asMember, final Group group) {
        final NFCTagWithChallengeDTO nfcToken = dto.getNfcToken();
        // No token means nothing to personalize.
        if (nfcToken == null) {
            return;
        }
        final NFCTokenPrincipalType type = conversionHandler.convert(NFCTokenPrincipalType.class, nfcToken.getTokenType());
        // Only a UserGroup is checked; for other group types the token passes this check.
        if (group instanceof UserGroup && !tokenServiceSecurity.hasPermissionToPersonalizeAtRegistration((UserGroup) group, type, asMember)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkRegistration(final AbstractSimpleUserRegistrationDTO dto) {
        // With a null group every check below is skipped, including the stripping of phones,
        // addresses and images.
        final Group group = conversionHandler.convert(Group.class, dto.getGroup());
        if (group != null) {
            // Registration by a member is told apart only by the DTO type.
            boolean asMember = dto instanceof UserRegistrationByMemberDTO;
            // Check if the current user has permission to register in the given group
            validateRegistrationGroup(group, asMember);

            // Create a fake user with the given group only to check which fields are allowed
            final User fakeUser = new User();
            fakeUser.setGroup(group);

            // Check the basic fields and the phones, addresses and images
            checkBasicProfileFields(dto, fakeUser);
            checkRegistrationFields(dto, fakeUser);

            // Mobile phones in a public registration can't come verified or enabled for SMS
            if (dto instanceof PublicRegistrationDTO && dto.getMobilePhones() != null) {
                for (MobilePhoneDTO phoneDTO : dto.getMobilePhones()) {
                    phoneDTO.setEnabledForSms(false);
                    phoneDTO.setVerified(false);
                    phoneDTO.setVerificationCodeSendDate(null);
                }
            }

            checkNfcPersonalizationAtRegistration(dto, asMember, group);
        }
    }

    /**
     * Disallowed sections are removed from the DTO instead of failing; mobile and land-line phones
     * share the PHONE rule.
     */
    private void checkRegistrationFields(final AbstractSimpleUserRegistrationDTO dto, final User fakeUser) {
        // Check for phones
        if (!profileFieldHandler.isAllowed(fakeUser, BasicProfileField.PHONE, ProfileFieldAction.EDIT)) {
            dto.setMobilePhones(null);
            dto.setLandLinePhones(null);
        }

        // Check for address
        if (!profileFieldHandler.isAllowed(fakeUser, BasicProfileField.ADDRESS, ProfileFieldAction.EDIT)) {
            dto.setAddresses(null);
        }

        // Check for image
        if (!profileFieldHandler.isAllowed(fakeUser, BasicProfileField.IMAGE, ProfileFieldAction.EDIT)) {
            dto.setUploadedImages(null);
        }
    }

    private void checkViewActiveConfiguration(final UserLocatorVO locator) {
        // The locator is converted to a User so the implementation can judge access to that user's
        // active configuration.
        final User user = conversionHandler.convert(User.class, locator);
        if (!userService.canViewActiveConfiguration(user)) {
            throw new PermissionDeniedException();
        }

    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private boolean isGroupAllowedForRegistration(final Group group, boolean asMember) {
        // Guests may only pick the configuration's initial groups; the raw cast is needed because
        // that collection has a different element type; others get the groups they may register
        // into, filtered by asMember. Membership relies on Group equality via contains.
        Collection<Group> allowedGroups;
        if (isGuest()) {
            allowedGroups = (Collection<Group>) (Collection) getConfiguration().getPossibleInitialGroups();
        } else {
            allowedGroups = groupsHandler.getPossibleRegistrationGroups(false, asMember);
        }
        return allowedGroups.contains(group);
    }

    /**
     * Checks whether the current user has permission to register (self or another) in the given group. If not, throws EntityNotFoundException
     */
    private void validateRegistrationGroup(final Group group, boolean asMember) {
        // Unlike the other checks here, a disallowed group surfaces as EntityNotFoundException,
        // not PermissionDeniedException.
        if (!isGroupAllowedForRegistration(group, asMember)) {
            throw new EntityNotFoundException(Group.class);
        }
    }
}
