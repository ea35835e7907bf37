/*
 * Decides which user profile fields exist and are enabled, and which actions (view, edit, manage
 * privacy) the current session may take on each field of a given user; it also reads, formats and
 * purges field values. Most public methods first resolve the SessionData, a FieldsContext from
 * getFieldsContext and a ProductsAccessor for the target user, then delegate to doGetActions for
 * one field or doGetFieldsByAction for one action. Both look up product configuration in
 * BooleanPropertiesHolder instances keyed by the QueryDSL boolean paths that the static
 * initializer maps per action and search context; guest sessions use the configured guest profile
 * fields instead. Enablement gates both paths: isEnabled combines operator restrictions, product
 * limits and the enabled flag of the "my profile" or operator field configuration. Principal types
 * are mapped to fields to derive login principals.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.ConfigurationGuestProfileField;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.QProductOperatorProfileField;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.GuestSessionData;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.UserBasicFieldActions;
import org.alnovel.model.users.products.UserCustomFieldActions;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton bean. Collaborators such as productsHandler, conversionHandler,
 * configurationHandler, authHandler, accountHandler, entityManagerHandler and profileFieldHandler,
 * and helpers such as getFormatter and isBroker, are used here without being declared in this
 * class, so they are inherited.
 */
@Component
public class ProfileFieldHandlerImpl extends BaseNetworkedHandlerImpl implements ProfileFieldHandler {
    /**
     * Variable name under which getProfileFieldVariables stores the short formatted form of the
     * user, written after the field aliases so it wins over an alias with the same name.
     */
    private static final String SHORT_DISPLAY_VARIABLE = "shortDisplay";
    /**
     * Variable name under which getProfileFieldVariables stores the full formatted form of the
     * user, also written after the field aliases.
     */
    private static final String DISPLAY_VARIABLE = "display";
    /**
     * Path root of the "my profile" field flags; in this class its boolean paths only serve as
     * keys into BooleanPropertiesHolder lookups, never to build queries.
     */
    private static final QProductMyProfileField mpf = QProductMyProfileField.productMyProfileField;
    /**
     * Path root of the flags that govern access to other users' fields; as with mpf, its paths
     * only act as lookup keys here.
     */
    private static final QProductUserProfileField upf = QProductUserProfileField.productUserProfileField;

    /**
     * Maps each action to the boolean property set on the UserProfileFieldActions DTO built in
     * getFieldActions(BasicUser).
     */
    private static final Map<ProfileFieldAction, Property<Boolean, UserProfileFieldActions>> ACTIONS_PROPERTY = new HashMap<ProfileFieldAction, Property<Boolean, UserProfileFieldActions>>();
    /**
     * Flag that grants each action when users work on their own profile, used by
     * doGetFieldsByAction in the MY_PROFILE context.
     */
    private static final Map<ProfileFieldAction, BooleanPath> MY_PROFILE_FIELD_PATHS = new HashMap<ProfileFieldAction, BooleanPath>();
    /**
     * Flag that grants each action during registration; VIEW and EDIT both map to
     * editableAtRegistration, so a registration form shows only fields that can be filled in.
     */
    private static final Map<ProfileFieldAction, BooleanPath> MY_PROFILE_FIELD_REGISTRATION_PATHS = new HashMap<ProfileFieldAction, BooleanPath>();
    /**
     * Flag that grants each action on another user's profile; MANAGE_PRIVACY shares upf.editable
     * with EDIT, and doGetFieldsByAction additionally requires canViewHidden for it.
     */
    private static final Map<ProfileFieldAction, BooleanPath> USER_PROFILE_FIELD_PATHS = new HashMap<ProfileFieldAction, BooleanPath>();
    /**
     * Maps each search context to the product flag that lists a field as a filter or keyword field
     * there; read by getSearchFilters for logged-in sessions.
     */
    private static final Map<ProfileFieldSearchContext, BooleanPath> SEARCH_PATHS;
    static {

        // Iterating the enum and switching fills one entry per action in every map; a constant
        // with no case gets no entry, so a later get returns null.
        for (ProfileFieldAction action : ProfileFieldAction.values()) {
            switch (action) {
            case VIEW:
                ACTIONS_PROPERTY.put(action, UserProfileFieldActions.VIEW);
                MY_PROFILE_FIELD_PATHS.put(action, mpf.visible);
                MY_PROFILE_FIELD_REGISTRATION_PATHS.put(action, mpf.editableAtRegistration);
                USER_PROFILE_FIELD_PATHS.put(action, upf.visible);
                break;
            case EDIT:
                ACTIONS_PROPERTY.put(action, UserProfileFieldActions.EDIT);
                MY_PROFILE_FIELD_PATHS.put(action, mpf.editable);
                MY_PROFILE_FIELD_REGISTRATION_PATHS.put(action, mpf.editableAtRegistration);
                USER_PROFILE_FIELD_PATHS.put(action, upf.editable);
                break;
            case MANAGE_PRIVACY:
                ACTIONS_PROPERTY.put(action, UserProfileFieldActions.MANAGE_PRIVACY);
                MY_PROFILE_FIELD_PATHS.put(action, mpf.managePrivacy);
                MY_PROFILE_FIELD_REGISTRATION_PATHS.put(action, mpf.managePrivacy);
                // MANAGE_PRIVACY is mapped to the same editable flag as EDIT, so on another user's
                // profile, privacy can be managed exactly on editable fields once canViewHidden
                // also holds.
                USER_PROFILE_FIELD_PATHS.put(action, upf.editable);
                break;
            }
        }
        // Assigned inside the static block because the field is final and has no initializer.
        SEARCH_PATHS = new HashMap<ProfileFieldSearchContext, BooleanPath>();
        for (ProfileFieldSearchContext ctx : ProfileFieldSearchContext.values()) {
            switch (ctx) {
            case USER_FILTER:
                SEARCH_PATHS.put(ctx, upf.userFilter);
                break;
            case MAP_DIRECTORY_FILTER:
                SEARCH_PATHS.put(ctx, upf.mapFilter);
                break;
            // Both keyword contexts share the userKeywords flag, so a field marked for user
            // keywords is also offered as a map directory keyword.
            case MAP_DIRECTORY_KEYWORDS:
            case USER_KEYWORDS:
                SEARCH_PATHS.put(ctx, upf.userKeywords);
                break;
            case AD_FILTER:
                SEARCH_PATHS.put(ctx, upf.adFilter);
                break;
            case AD_KEYWORDS:
                SEARCH_PATHS.put(ctx, upf.adKeywords);
                break;
            case RECORD_FILTER:
                SEARCH_PATHS.put(ctx, upf.recordFilter);
                break;
            case RECORD_KEYWORDS:
                SEARCH_PATHS.put(ctx, upf.recordKeywords);
                break;
            }
        }
    }

    /**
     * Injected services: custom field listing, address, image and phone removal, principal type
     * and token lookup, and default or script-loaded custom field values.
     */
    @Autowired private UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired private UserAddressServiceLocal addressService;
    @Autowired private UserImageServiceLocal userImageService;
    @Autowired private PrincipalTypeServiceLocal principalTypeService;
    @Autowired private TokenServiceLocal tokenService;
    @Autowired private PhoneServiceLocal phoneService;
    @Autowired private CustomFieldValueHandler customFieldValueHandler;

    /**
     * Returns true when the session may see fields the user has marked hidden. A guest may when
     * the user is transient (still being registered) or is the user that this guest session
     * publicly registered. Otherwise operators require USER_OPERATORS_MANAGE and other users
     * USERS_VIEW_HIDDEN_FIELDS, each checked against the target user.
     */
    @Override
    public boolean canViewHidden(final BasicUser user) {
        final SessionData sessionData = getSessionData();
        // The cast to GuestSessionData relies on isGuest(); isTransient() is tested first, so a
        // transient user skips the id comparison.
        if (sessionData.isGuest()
                && (user.isTransient() || Objects.equals(((GuestSessionData) sessionData).getPublicRegisteredUserId(), user.getId()))) {
            return true;
        }
        if (user instanceof Operator) {
            return permission(user).user(Permission.USER_OPERATORS_MANAGE).my().granted();
        } else {
            return permission(user).user(Permission.USERS_VIEW_HIDDEN_FIELDS).my().granted();
        }
    }

    /**
     * Prepares form metadata: the account number mask is set only when an account number
     * configuration exists and is enabled, while the mobile phone example is always set.
     */
    @Override
    public void fill(final DataWithBasicProfileFields data) {
        final SessionData sessionData = getSessionData();
        final AccountNumberConfiguration accountNumberConfiguration = sessionData.getConfiguration().getAccountNumberConfiguration();
        if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
            data.setAccountNumberMask(accountNumberConfiguration.getMask());
        }
        data.setMobilePhoneExample(phoneService.getExampleNumber(PhoneNature.MOBILE));
    }

    /**
     * Drops from the holder, in place through entries(), every field whose "my profile" (or
     * operator) configuration for the user is absent or lacks the enabled flag. Example: a custom
     * field with no entry in that configuration is removed, as is one present with enabled unset.
     */
    @Override
    public void filterEnabledForUser(final BasicUser user, final BooleanPropertiesHolder<ProfileField> holder) {
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final BooleanPropertiesHolder<ProfileField> myProfileFields = getMyProfileFields(user, products);
        holder.entries().removeIf(entry -> {
            final ProfileField profileField = entry.getKey();
            final BooleanProperties productProfileField = myProfileFields.get(profileField);
            return productProfileField == null || !productProfileField.isSet(mpf.enabled);
        });
    }

    /**
     * Collects the query field of each enabled address field into an EnumSet, so several address
     * fields sharing one query field yield it once, and the list comes back in enum declaration
     * order.
     */
    @Override
    public List<AddressQueryField> getAddressQueryFields() {
        final Set<AddressQueryField> queryFields = EnumSet.noneOf(AddressQueryField.class);
        for (final AddressFields field : getConfiguration().getAddressConfiguration().getEnabledAddressFields()) {
            queryFields.add(field.queryField());
        }
        return new ArrayList<AddressQueryField>(queryFields);
    }

    /**
     * Returns a new mutable list with every basic field in enum order followed by all custom
     * fields as listed by the service, with no enablement check; callers such as
     * getAllProfileFieldsForOperators modify it.
     */
    @Override
    public List<ProfileField> getAllProfileFields() {
        final List<ProfileField> profileFields = new ArrayList<ProfileField>();
        profileFields.addAll(EnumSet.allOf(BasicProfileField.class));
        profileFields.addAll(userCustomFieldService.listAll());
        return profileFields;
    }

    /**
     * Starts from all fields and removes those isAllowedForOperator rejects, which keeps every
     * custom field and only the basic fields whose enum says they are allowed.
     */
    @Override
    public List<ProfileField> getAllProfileFieldsForOperators() {
        final List<ProfileField> profileFields = getAllProfileFields();
        profileFields.removeIf(f -> !isAllowedForOperator(f));
        return profileFields;
    }

    /**
     * Keeps only the UserCustomField entries, in input order; basic fields are silently skipped,
     * and an empty input gives an empty list.
     */
    @Override
    public List<UserCustomField> getCustomFields(final Collection<? extends ProfileField> profileFields) {
        final List<UserCustomField> customFields = new ArrayList<UserCustomField>();
        for (final ProfileField profileField : profileFields) {
            if (profileField instanceof UserCustomField) {
                customFields.add((UserCustomField) profileField);
            }
        }
        return customFields;
    }

    /**
     * Filters getAllProfileFields through isEnabled, so the result keeps the basic-then-custom
     * order; each isEnabled call resolves the user's products accessor again.
     */
    @Override
    public List<ProfileField> getEnabledProfileFields(final BasicUser user) {
        final List<ProfileField> enabled = new ArrayList<ProfileField>();
        for (final ProfileField field : getAllProfileFields()) {
            if (isEnabled(user, field)) {
                enabled.add(field);
            }
        }
        return enabled;
    }

    /**
     * Builds one DTO per field the session may view, flagging each action allowed on it. Field
     * lists are computed per action with doGetFieldsByAction, merged into a set, sorted, and then
     * each field's actions are found by membership in those lists. A field with EDIT but not VIEW
     * produces no DTO, because of the VIEW check below.
     */
    @Override
    public List<UserProfileFieldActions> getFieldActions(final BasicUser user) {
        final SessionData sessionData = getSessionData();
        final FieldsContext context = getFieldsContext(user);
        final ProductsAccessor products = productsHandler.getAccessor(user);

        // List all available profile fields for the user which are enabled
        final Set<ProfileField> allProfileFields = new HashSet<ProfileField>();
        // Get the fields available for each action
        final Map<ProfileFieldAction, List<ProfileField>> fieldsByAction = new HashMap<ProfileFieldAction, List<ProfileField>>();
        for (final ProfileFieldAction action : ProfileFieldAction.values()) {
            final List<ProfileField> profileFields = doGetFieldsByAction(user, action, sessionData, context, products);
            fieldsByAction.put(action, profileFields);
            allProfileFields.addAll(profileFields);
        }

        // Convert the set to a list, so it can be sorted and iterated in an ordered fashion
        final List<ProfileField> allProfileFieldsList = new ArrayList<ProfileField>(allProfileFields);
        // The union comes from a HashSet with no defined order; sorting with
        // ProfileFieldComparator makes the output order stable.
        Collections.sort(allProfileFieldsList, ProfileFieldComparator.getInstance());

        final List<UserProfileFieldActions> result = new ArrayList<UserProfileFieldActions>();
        for (final ProfileField profileField : allProfileFieldsList) {
            final Set<ProfileFieldAction> profileActions = EnumSet.noneOf(ProfileFieldAction.class);
            for (final ProfileFieldAction action : ProfileFieldAction.values()) {
                final List<ProfileField> fields = fieldsByAction.get(action);
                if (fields != null && fields.contains(profileField)) {
                    profileActions.add(action);
                }
            }
            // Only viewable fields are reported; their EDIT and MANAGE_PRIVACY flags are set below
            // only when also granted.
            if (profileActions.contains(ProfileFieldAction.VIEW)) {
                final UserProfileFieldActions item;
                if (profileField instanceof BasicProfileField) {
                    item = new UserBasicFieldActions();
                    ((UserBasicFieldActions) item).setBasicField((BasicProfileField) profileField);
                } else if (profileField instanceof UserCustomField) {
                    item = new UserCustomFieldActions();
                    // Custom fields are exposed as CustomFieldDetailedVO rather than the entity.
                    final CustomFieldDetailedVO customFieldVO = conversionHandler.convert(CustomFieldDetailedVO.class, profileField);
                    ((UserCustomFieldActions) item).setCustomField(customFieldVO);
                } else {
                    // Any ProfileField that is neither basic nor a user custom field is rejected.
                    throw new IllegalStateException();
                }
                // ACTIONS_PROPERTY holds an entry for every action, filled in the static block, so
                // each granted action turns on its property; ungranted ones keep the DTO default.
                for (final ProfileFieldAction action : profileActions) {
                    final Property<Boolean, UserProfileFieldActions> property = ACTIONS_PROPERTY.get(action);
                    item.set(property, true);
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns the set of actions on one field for the current session, computed by doGetActions
     * with the resolved context and products.
     */
    @Override
    public Set<ProfileFieldAction> getFieldActions(final BasicUser user, final ProfileField profileField) {
        final SessionData sessionData = getSessionData();
        final FieldsContext context = getFieldsContext(user);
        final ProductsAccessor products = productsHandler.getAccessor(user);
        return doGetActions(user, profileField, sessionData, context, products);
    }

    /**
     * Maps each enabled field of the user to its allowed actions; disabled fields are absent from
     * the map instead of mapping to an empty set.
     */
    @Override
    public Map<ProfileField, Set<ProfileFieldAction>> getFieldActionsMap(final BasicUser user) {
        final SessionData sessionData = getSessionData();
        final FieldsContext context = getFieldsContext(user);
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final List<ProfileField> profileFields = getEnabledProfileFields(user);
        final Map<ProfileField, Set<ProfileFieldAction>> fieldActions = new HashMap<ProfileField, Set<ProfileFieldAction>>();
        for (final ProfileField profileField : profileFields) {
            fieldActions.put(profileField, doGetActions(user, profileField, sessionData, context, products));
        }
        return fieldActions;
    }

    /**
     * Lists the fields on which the current session may take one action on the user, ordered as in
     * getAllProfileFields.
     */
    @Override
    public List<ProfileField> getFieldsByAction(final BasicUser user, final ProfileFieldAction action) {
        final SessionData sessionData = getSessionData();
        final FieldsContext context = getFieldsContext(user);
        final ProductsAccessor products = productsHandler.getAccessor(user);
        return doGetFieldsByAction(user, action, sessionData, context, products);
    }

    /**
     * Shorthand for the VIEW action.
     */
    @Override
    public List<ProfileField> getVisibleProfileFields(final BasicUser user) {
        return getFieldsByAction(user, ProfileFieldAction.VIEW);
    }

    /**
     * Chooses how field rules apply from who is logged in and whether the target is persisted. For
     * operators, the users returned by getUser() of the logged user and the operator are compared:
     * if equal, a transient operator gives PUBLIC_REGISTRATION and a saved one MY_PROFILE;
     * otherwise INTERNAL_REGISTRATION or USER_PROFILE. Other users get MY_PROFILE when they are
     * the logged user or the guest's publicly registered user. Otherwise a transient user with
     * MEMBER or PUBLIC registration gives PUBLIC_REGISTRATION, any other registration type
     * INTERNAL_REGISTRATION, and a saved user USER_PROFILE.
     */
    @Override
    public FieldsContext getFieldsContext(final BasicUser user) {
        // A null user is rejected up front with a NullPointerException instead of failing inside
        // the branches.
        if (user == null) {
            throw new NullPointerException();
        }
        final SessionData sessionData = getSessionData();
        final BasicUser loggedUser = sessionData.getLoggedBasicUser();
        if (user instanceof Operator) {
            if (loggedUser != null && loggedUser.getUser().equals(user.getUser())) {
                if (user.isTransient()) {
                    return FieldsContext.PUBLIC_REGISTRATION;
                } else {
                    return FieldsContext.MY_PROFILE;
                }
            } else {
                if (user.isTransient()) {
                    return FieldsContext.INTERNAL_REGISTRATION;
                } else {
                    return FieldsContext.USER_PROFILE;
                }
            }
        } else {
            // Since && binds tighter than ||, this reads as (logged user equals target) or (guest
            // session whose publicly registered id equals the target's non-null id).
            if (loggedUser != null && loggedUser.equals(user)
                    || (sessionData instanceof GuestSessionData && user.getId() != null && user.getId().equals(((GuestSessionData) sessionData).getPublicRegisteredUserId()))) {
                return FieldsContext.MY_PROFILE;
            } else {
                if (user.isTransient()) {
                    if (ObjectHelper.isOneOf(user.getRegistrationType(), UserRegistration.MEMBER, UserRegistration.PUBLIC)) {
                        return FieldsContext.PUBLIC_REGISTRATION;
                    } else {
                        return FieldsContext.INTERNAL_REGISTRATION;
                    }
                } else {
                    return FieldsContext.USER_PROFILE;
                }
            }
        }
    }

    /**
     * Fields shown in map directory results: the product's mapResult flag when logged in, the
     * guest field's map result flag otherwise.
     */
    @Override
    public List<ProfileField> getFieldsInMapResult() {
        return doGetFieldsForList(QProductUserProfileField.productUserProfileField.mapResult, pf -> pf.isMapResult());
    }

    /**
     * Fields shown as columns of user lists, chosen the same way as getFieldsInMapResult but with
     * the userList flags.
     */
    @Override
    public List<ProfileField> getFieldsInUserList() {
        return doGetFieldsForList(QProductUserProfileField.productUserProfileField.userList, pf -> pf.isUserList());
    }

    /**
     * Returns the raw value of a field without any permission or enablement check: strings for
     * name, login and email, the phone set, and address or image collections. For ACCOUNT_NUMBER
     * it builds a list of each account's number, skipping accounts whose number is null. For a
     * non-User BasicUser, address, account, image and custom values are null.
     */
    @Override
    public Object getFieldValue(final BasicUser user, final ProfileField profileField) throws FrameworkException {
        if (profileField instanceof BasicProfileField) {
            switch ((BasicProfileField) profileField) {
            case FULL_NAME:
                return user.getName();
            case LOGIN_NAME:
                return user.getUsername();
            case EMAIL:
                return user.getEmail();
            case PHONE:
                return user.getPhones();
            case ADDRESS:
                // Only User carries addresses; other BasicUser types give null.
                return user instanceof User ? ((User) user).getAddresses() : null;
            case ACCOUNT_NUMBER:
                if (user instanceof User) {
                    final List<String> accountNumbers = new ArrayList<String>();
                    for (final UserAccount account : ((User) user).getAccounts()) {
                        final String accountNumber = accountHandler.getAccountNumber(account);
                        if (accountNumber != null) {
                            accountNumbers.add(accountNumber);
                        }
                    }
                    return accountNumbers;
                } else {
                    return null;
                }
            case IMAGE:
                return user instanceof User ? ((User) user).getImages() : null;
            }
        } else if (profileField instanceof UserCustomField) {
            final UserCustomField customField = (UserCustomField) profileField;
            if (user instanceof User) {
                // Looks up this field's value among the user's custom values; the result is that
                // value object, not its formatted content.
                return CustomFieldHelper.findValue(customField, ((User) user).getCustomValues());
            } else {
                return null;
            }
        }
        // Reached by a basic field with no case in the switch above, or by a field of any other
        // kind.
        throw new IllegalStateException("Unhandled profile field: " + profileField);
    }

    /**
     * Fields whose flag at path is set.
     */
    @Override
    public List<ProfileField> getMatchingFields(final BooleanPropertiesHolder<ProfileField> holder, final BooleanPath path) {
        return getMatchingFields(holder, path, true);
    }

    /**
     * Wraps the single path and expected flag into a one-entry filter map; a null filter makes
     * every field match.
     */
    @Override
    public List<ProfileField> getMatchingFields(final BooleanPropertiesHolder<ProfileField> holder, final BooleanPath path, final Boolean filter) {
        return getMatchingFields(holder, Collections.singletonMap(path, filter));
    }

    /**
     * Returns, in holder iteration order, the fields whose properties agree with every non-null
     * filter flag. Entries with a null flag are ignored, and a null map includes every field.
     * Example: {visible=true, editable=false} keeps fields that are visible but not editable, and
     * {visible=null} keeps all.
     */
    @Override
    public List<ProfileField> getMatchingFields(final BooleanPropertiesHolder<ProfileField> holder, final Map<BooleanPath, Boolean> filters) {
        final List<ProfileField> fields = new ArrayList<>();
        for (final Map.Entry<ProfileField, BooleanProperties> entry : holder.entries()) {
            final BooleanProperties booleanProperties = entry.getValue();
            boolean included = true;

            if (filters != null) {
                for (final Map.Entry<BooleanPath, Boolean> filter : filters.entrySet()) {
                    final Boolean flag = filter.getValue();
                    // flag is unboxed here; the null check above must run first to avoid a
                    // NullPointerException.
                    if (flag != null && flag != booleanProperties.isSet(filter.getKey())) {
                        included = false;
                        break;
                    }
                }
            }

            if (included) {
                fields.add(entry.getKey());
            }
        }
        return fields;
    }

    /**
     * Finds the value a user would log in with on a channel: the channel's default principal type
     * is tried first, then every channel principal type in the order set by
     * principalTypeService.sort, stopping at the first non-null. Returns null when no type yields
     * a value.
     */
    @Override
    public String getPrincipal(final BasicUser basicUser, final ChannelConfiguration channelConfiguration) {
        // Try the default principal type
        final PrincipalType defaultPrincipalType = channelConfiguration.getDefaultPrincipalType();
        String principal = null;
        if (defaultPrincipalType != null) {
            principal = getPrincipal(basicUser, defaultPrincipalType);
        }

        if (principal == null) {
            // Try to use the first available principal type
            final List<PrincipalType> principalTypes = new ArrayList<>(channelConfiguration.getPrincipalTypes());
            principalTypeService.sort(principalTypes);
            for (final PrincipalType principalType : principalTypes) {
                principal = getPrincipal(basicUser, principalType);
                if (principal != null) {
                    break;
                }
            }
        }
        return principal;
    }

    /**
     * Normalises the raw principal with StringHelper.trimToNull before callers test it for null.
     */
    @Override
    public String getPrincipal(final BasicUser basicUser, final PrincipalType principalType) {
        return StringHelper.trimToNull(doGetPrincipal(basicUser, principalType));
    }

    /**
     * Maps a principal type to the field whose value identifies the user: username, email, mobile
     * phone and account number built-in types go to their basic fields, and custom field types to
     * their custom field. Other built-in types and all other principal types give null.
     */
    @Override
    public ProfileField getProfileFieldFor(final PrincipalType principalType) {
        if (principalType instanceof BuiltInPrincipalType) {
            final BuiltInPrincipalType builtin = (BuiltInPrincipalType) principalType;
            switch (builtin.getBuiltInType()) {
            case USERNAME:
                return BasicProfileField.LOGIN_NAME;
            case EMAIL:
                return BasicProfileField.EMAIL;
            case MOBILE_PHONE:
                return BasicProfileField.PHONE;
            case ACCOUNT_NUMBER:
                return BasicProfileField.ACCOUNT_NUMBER;
            }
        } else if (principalType instanceof CustomFieldPrincipalType) {
            final CustomFieldPrincipalType custom = (CustomFieldPrincipalType) principalType;
            return custom.getCustomField();
        }
        return null;
    }

    /**
     * Lists the fields shown in the operators list of a user, sorted. When no user is given, a
     * member session allowed to enable operators uses its logged user; otherwise the result is
     * empty. Fields come from the operatorList flag of the member-or-broker operator field
     * configuration.
     */
    @Override
    public List<ProfileField> getProfileFieldsInOperatorsList(User user) {
        final SessionData sessionData = getSessionData();
        if (user == null && sessionData.isMember() && sessionData.hasPermission(Permission.MY_OPERATORS_ENABLE)) {
            user = sessionData.getLoggedUser();
        }
        if (user == null) {
            return Collections.emptyList();
        }
        QProductOperatorProfileField pf = QProductOperatorProfileField.productOperatorProfileField;
        final Set<ProfileField> fields = productsHandler.getAccessor(user).memberOrBroker()
                .getOperatorProfileFields().keysSet(pf.operatorList);
        return CollectionHelper.sort(fields, ProfileFieldComparator.getInstance());
    }

    /**
     * Builds template variables: each field visible in the user's own profile configuration is
     * formatted and stored under each of its aliases (a basic field's aliases or a custom field's
     * internal name), then the display variables are added. Lookups that fail with not-found or
     * permission-denied errors give a null value or an empty string instead of aborting.
     * Visibility is based on the user's configuration, not on the current session's rights.
     */
    @Override
    public Map<String, String> getProfileFieldVariables(final BasicUser user) {
        final HashMap<String, String> result = new HashMap<String, String>();

        // Add the visible profile fields, basic and custom
        final List<ProfileField> visibleProfileFields = getProfileFieldsVisibleFor(user);
        for (final ProfileField field : visibleProfileFields) {
            String value;
            Object fieldValue;
            Set<String> aliases;

            if (field instanceof BasicProfileField) {
                final BasicProfileField basicField = (BasicProfileField) field;
                switch (basicField) {
                case PHONE:
                    // For phones only the preferred phone is used instead of the whole set that
                    // getFieldValue returns.
                    fieldValue = user.getPreferredPhone();
                    break;
                case ADDRESS:
                    if (user instanceof User) {
                        final UserAddress address = addressService.getDefaultUserAddress((User) user);
                        if (address != null) {
                            // The default address is reduced to a single line: addressLine1 when
                            // present, otherwise the street and building number joined by a space.
                            fieldValue = address.getAddressLine1() != null ? address.getAddressLine1() : address.getStreet() + " " + address.getBuildingNumber();
                        } else {
                            fieldValue = null;
                        }
                    } else {
                        fieldValue = null;
                    }
                    break;
                case IMAGE:
                    // Not supported
                    fieldValue = null;
                    break;
                default:
                    fieldValue = getFieldValue(user, field);
                    break;
                }
                aliases = basicField.getAliases();
            } else if (field instanceof UserCustomField) {
                final UserCustomField customField = (UserCustomField) field;
                // Custom fields have one alias, their internal name.
                aliases = Collections.singleton(customField.getInternalName());
                try {
                    fieldValue = getFieldValue(user, customField);
                } catch (final EntityNotFoundException e) {
                    fieldValue = null;
                } catch (final PermissionDeniedException e) {
                    fieldValue = null;
                }
            } else {
                // Fields of any other kind are skipped and produce no variable.
                continue;
            }
            try {
                // A null field value is passed to the formatter as well; any not-found or
                // permission error during formatting stores an empty string.
                value = getFormatter().format(fieldValue);
            } catch (final EntityNotFoundException e) {
                value = "";
            } catch (final PermissionDeniedException e) {
                value = "";
            }

            // The same formatted value is stored under every alias of the field.
            for (final String alias : aliases) {
                result.put(alias, value);
            }
        }

        // Add the 'display' variables
        result.put(DISPLAY_VARIABLE, getFormatter().format(user));
        result.put(SHORT_DISPLAY_VARIABLE, getFormatter().formatShort(user));

        return result;
    }

    /**
     * Lists the fields offered as search filters or keyword fields in a context. Logged-in
     * sessions read the SEARCH_PATHS flag from a product configuration; guests use the guest
     * profile field flags. For the map directory, the configured map directory field is moved to
     * the front. When script variables are given, the fields are converted to VOs and custom field
     * VOs get their values from the FILTER load-values script.
     */
    @Override
    public List<ProfileField> getSearchFilters(final ProfileFieldSearchContext context, final boolean searchOverBrokeredUsers,
            final Map<String, Object> loadValuesScriptVariables) {
        final SessionData sessionData = getSessionData();
        final boolean isMapDirectoryFilter = context == ProfileFieldSearchContext.MAP_DIRECTORY_FILTER;
        List<ProfileField> filters;
        if (sessionData.isLoggedIn()) {
            final BooleanPropertiesHolder<ProfileField> profileFields;
            // Brokers pick the broker product when searching over brokered users and the member
            // product otherwise; everyone else uses the session's product().
            if (isBroker()) {
                if (searchOverBrokeredUsers) {
                    profileFields = sessionData.getProducts().broker().getUserProfileFields();
                } else {
                    profileFields = sessionData.getProducts().member().getUserProfileFields();
                }
            } else {
                profileFields = sessionData.getProducts().product().getUserProfileFields();
            }
            filters = getMatchingFields(profileFields, SEARCH_PATHS.get(context));
        } else {
            filters = sessionData.getConfiguration().getGuestProfileFields().stream()
                    .filter(pf -> {
                        // The record contexts have no case here and reach the return false below,
                        // so guests get no record filters or record keywords.
                        switch (context) {
                            case USER_FILTER:
                                return pf.isUserFilter();
                            case MAP_DIRECTORY_FILTER:
                                return pf.isMapFilter();
                            case MAP_DIRECTORY_KEYWORDS:
                            case USER_KEYWORDS:
                                return pf.isUserKeywords();
                            case AD_FILTER:
                                return pf.isAdFilter();
                            case AD_KEYWORDS:
                                return pf.isAdKeywords();
                        }
                        return false;
                    })
                    .map(pf -> pf.getProfileField())
                    .collect(Collectors.toList());
        }
        // For the map directory, put the map directory field as the first one
        if (isMapDirectoryFilter) {
            final UserCustomField mapDirectoryField = sessionData.getConfiguration().getMapDirectoryField();
            if (mapDirectoryField != null) {
                // Ensure it is not simultaneously on the regular list
                filters.remove(mapDirectoryField);
                filters.add(0, mapDirectoryField);
            }
        }
        if (loadValuesScriptVariables != null) {
            // From here the returned list holds VOs, and basic fields pass through unchanged,
            // instead of entities.
            filters = toVOs(filters);
            final Map<String, Object> fieldVariables = new HashMap<>();
            fieldVariables.put("searchContext", context);
            fieldVariables.put("overBrokeredUsers", searchOverBrokeredUsers);
            // Added after searchContext and overBrokeredUsers, so caller-supplied variables with
            // those names replace them.
            fieldVariables.putAll(loadValuesScriptVariables);

            final Class<CustomFieldDetailedVO> voClass = CustomFieldDetailedVO.class;
            // Only custom field VOs go to the script; basic fields are filtered out by the
            // instance check.
            final List<CustomFieldDetailedVO> customFields = filters.stream()
                    .filter(field -> voClass.isInstance(field))
                    .map(field -> voClass.cast(field))
                    .collect(Collectors.toList());

            customFieldValueHandler.fillValuesFromScript(UserCustomField.class, LoadValuesScriptFunction.FILTER, fieldVariables, customFields);
        }
        return filters;
    }

    /**
     * EMAIL is offered when the email field is enabled and an address is set; SMS when the phone
     * field is enabled and the user has a mobile enabled for SMS. A user with neither gets an
     * empty set.
     */
    @Override
    public Set<SendMedium> getSendMediums(final BasicUser user) {
        final Set<SendMedium> sendMediums = EnumSet.noneOf(SendMedium.class);
        if (isEnabled(user, BasicProfileField.EMAIL) && user.getEmail() != null) {
            sendMediums.add(SendMedium.EMAIL);
        }
        if (isEnabled(user, BasicProfileField.PHONE) && user.hasMobileEnabledForSMS()) {
            sendMediums.add(SendMedium.SMS);
        }
        return sendMediums;
    }

    /**
     * Produces one DTO per profile field, custom included, from the product's user profile field
     * flags.
     */
    @Override
    public List<ProductUserProfileFieldDTO> getUserProfileFields(final ProductAccessor products) {
        final BooleanPropertiesHolder<ProfileField> myProfileFields = products.getUserProfileFields();
        return getProfileFields(ProductUserProfileFieldDTO.class, myProfileFields);
    }

    /**
     * True when the action is among those doGetActions computes for the current session, the
     * target user and the field.
     */
    @Override
    public boolean isAllowed(final BasicUser user, final ProfileField profileField, final ProfileFieldAction action) {
        final SessionData sessionData = getSessionData();
        final FieldsContext context = getFieldsContext(user);
        final ProductsAccessor products = productsHandler.getAccessor(user);
        return doGetActions(user, profileField, sessionData, context, products).contains(action);
    }

    /**
     * Custom fields are always allowed for operators, basic fields per their enum, and any other
     * kind never.
     */
    @Override
    public boolean isAllowedForOperator(final ProfileField profileField) {
        if (profileField instanceof BasicProfileField) {
            return ((BasicProfileField) profileField).isAllowedForOperator();
        } else if (profileField instanceof UserCustomField) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolves the group's configuration and applies the default-privacy rules of the private
     * isDefaultHidden overload.
     */
    @Override
    public boolean isDefaultHidden(final Group group, final ProfileField profileField) throws FrameworkException {
        return isDefaultHidden(configurationHandler.getAccessor(group), profileField);
    }

    /**
     * A field is enabled only when every check passes in order: operators reject fields not
     * allowed for operators; PHONE needs a product allowing at least one mobile or landline phone,
     * IMAGE at least one image and ADDRESS at least one address; finally the "my profile" (or
     * operator) configuration must set enabled. Example: max mobiles 0 and max landlines 2 passes
     * the phone check and goes on to the flag.
     */
    @Override
    public boolean isEnabled(final BasicUser user, final ProfileField profileField) {
        final ProductsAccessor products = productsHandler.getAccessor(user);
        if (user.isOperator() && !isAllowedForOperator(profileField)) {
            return false;
        }
        if (profileField == BasicProfileField.PHONE && products.product().getMaxMobilePhones() == 0 && products.product().getMaxLandlinePhones() == 0) {
            return false;
        }
        if (profileField == BasicProfileField.IMAGE && products.product().getMaxProfileImages() == 0) {
            return false;
        }
        if (profileField == BasicProfileField.ADDRESS && products.product().getMaxAddresses() == 0) {
            return false;
        }
        final BooleanPropertiesHolder<ProfileField> fields = getMyProfileFields(user, products);
        return fields.isSet(profileField, mpf.enabled);
    }

    /**
     * Tells whether a field, or one value of it, is hidden from others. Basic fields that cannot
     * be hidden are never hidden, and for operators every hideable basic field and every custom
     * field counts as hidden. For PHONE and ADDRESS the given object's own hidden flag decides
     * after checking it belongs to the user, while a null value falls through to false. Custom
     * fields use the given or stored value's flag, or the default privacy when the user has no
     * value.
     */
    @Override
    public boolean isHidden(final BasicUser user, final ProfileField profileField, final Object value) throws FrameworkException {
        if (profileField instanceof BasicProfileField) {
            final BasicProfileField basic = (BasicProfileField) profileField;
            if (!basic.canHide()) {
                return false;
            } else if (user instanceof Operator) {
                return true;
            }
            switch ((BasicProfileField) profileField) {
            case EMAIL:
                // The cast is only reached for non-operators, since operators returned above.
                return ((User) user).isHideEmail();
            case PHONE:
                if (value instanceof Phone) {
                    final Phone phone = (Phone) value;
                    if (!user.equals(phone.getUser())) {
                        throw new IllegalStateException("Received a phone of an unexpected user. Got: " + phone.getUser() + ", expected " + user);
                    }
                    return phone.isHidden();
                } else if (value != null) {
                    throw new IllegalStateException("In a check for hidden phone, received an unexpected object: " + value);
                }
                break;
            case ADDRESS:
                if (value instanceof UserAddress) {
                    final UserAddress address = (UserAddress) value;
                    if (!user.equals(address.getUser())) {
                        throw new IllegalStateException("Received an address of an unexpected user. Got: " + address.getUser() + ", expected " + user);
                    }
                    return address.isHidden();
                } else if (value != null) {
                    throw new IllegalStateException("In a check for hidden address, received an unexpected object: " + value);
                }
                break;
            }
        } else if (profileField instanceof UserCustomField) {
            if (user instanceof Operator) {
                return true;
            }
            // A value of another type is treated like null and the user's stored value is used
            // instead.
            UserCustomFieldValue customValue = ObjectHelper.ifType(value, UserCustomFieldValue.class);
            if (customValue == null) {
                customValue = CustomFieldHelper.findValue((UserCustomField) profileField, user.getCustomValues());
            } else {
                if (!profileField.equals(customValue.getField())) {
                    throw new IllegalStateException("Received a custom field value which is not of the expected field. Got: " + customValue.getField() + ", expected " + profileField);
                }
                if (!user.equals(customValue.getOwner())) {
                    throw new IllegalStateException("Received a custom field of an unexpected user. Got: " + customValue.getOwner() + ", expected " + user);
                }
            }
            // Example: a user with no value for a field whose isHiddenByDefault is true counts as
            // hidden; once a value exists its own hidden flag decides.
            return customValue == null ? isDefaultHidden(configurationHandler.getAccessor(user), profileField) : customValue.isHidden();
        }
        return false;
    }

    /**
     * Seeds privacy and default values on a new user from the fields editable in the current
     * context. hideEmail gets the group's default only when EMAIL is editable; default values are
     * set for editable custom fields; then every custom value the user holds, including any set
     * before, gets the group's default hidden flag.
     */
    @Override
    public void prepareNew(final User user) throws FrameworkException {
        final Group group = user.getGroup();

        // Set the default hide email value
        final List<ProfileField> editableFields = getFieldsByAction(user, ProfileFieldAction.EDIT);
        if (editableFields.contains(BasicProfileField.EMAIL)) {
            user.setHideEmail(isDefaultHidden(group, BasicProfileField.EMAIL));
        }

        // Populate custom fields
        final List<UserCustomField> customFields = profileFieldHandler.getCustomFields(editableFields);
        customFieldValueHandler.setDefaultValues(user, customFields);
        for (final UserCustomFieldValue fieldValue : user.getCustomValues()) {
            // Runs after setDefaultValues so that values it just created also receive the default
            // hidden flag.
            fieldValue.setHidden(isDefaultHidden(group, fieldValue.getField()));
        }
    }

    /**
     * Inverse of getProfileFieldFor: login name, email, phone and account number map to the
     * built-in principal types, and a custom field to its principal type, or null when none
     * exists. Other basic fields give null.
     */
    @Override
    public PrincipalType principalTypeFor(final ProfileField profileField) {
        if (profileField instanceof BasicProfileField) {
            switch ((BasicProfileField) profileField) {
            case LOGIN_NAME:
                return principalTypeService.getUsername();
            case EMAIL:
                return principalTypeService.getEmail();
            case PHONE:
                return principalTypeService.getMobilePhone();
            case ACCOUNT_NUMBER:
                return principalTypeService.getAccountNumber();
            }
        } else if (profileField instanceof UserCustomField) {
            final UserCustomField customField = (UserCustomField) profileField;
            try {
                return principalTypeService.getCustomField(customField);
            } catch (final EntityNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Clears data held in fields that are disabled for the user. Name and email become null.
     * Phones and, when the address field is disabled, addresses are removed through their services
     * and the collections cleared; with the address field enabled, only disabled address subfields
     * are nulled. Images are removed when IMAGE is disabled, and custom values of disabled fields
     * are removed and taken out of the user's set.
     */
    @Override
    public void purgeDisabled(final BasicUser basicUser) {
        final List<ProfileField> enabled = getEnabledProfileFields(basicUser);

        if (!enabled.contains(BasicProfileField.FULL_NAME)) {
            basicUser.setName(null);
        }
        if (!enabled.contains(BasicProfileField.EMAIL)) {
            basicUser.setEmail(null);
        }
        if (!enabled.contains(BasicProfileField.PHONE)) {
            final Set<Phone> phones = basicUser.getPhones();
            if (CollectionHelper.isNotEmpty(phones)) {
                final PhoneServiceLocal phoneService = this.phoneService;
                phones.forEach(phone -> {
                    phoneService.remove(phone);
                });
                // Cleared after each removal so the user no longer references the removed phones.
                phones.clear();
            }
        }
        if (basicUser instanceof User) {
            final User user = (User) basicUser;
            final Set<UserAddress> addresses = user.getAddresses();
            if (CollectionHelper.isNotEmpty(addresses)) {
                // With addresses enabled, each address keeps its enabled subfields; every subfield
                // absent from the configuration's enabled set is set to null.
                if (enabled.contains(BasicProfileField.ADDRESS)) {
                    // Don't delete the addresses, only disabled fields from them
                    final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
                    final Set<AddressFields> enabledFields = configuration.getAddressConfiguration().getEnabledAddressFields();
                    for (final UserAddress address : addresses) {
                        for (final AddressFields field : AddressFields.values()) {
                            if (!enabledFields.contains(field)) {
                                AddressHelper.setValue(field, address, null);
                            }
                        }
                    }
                } else {
                    // Completely delete the addresses
                    final UserAddressServiceLocal addressService = this.addressService;
                    addresses.forEach(address -> {
                        addressService.remove(address);
                    });
                    // Cleared after removal so the user no longer references the removed
                    // addresses.
                    addresses.clear();
                }
            }
            if (!enabled.contains(BasicProfileField.IMAGE)) {
                userImageService.removeAll(user);
            }
        }

        // Purge custom fields
        final Set<UserCustomFieldValue> customValues = CollectionHelper.orEmpty(basicUser.getCustomValues());
        // Collected into a separate set first so the user's set is not modified while it is being
        // streamed.
        final Set<UserCustomFieldValue> toRemove = customValues.stream().filter(fv -> !enabled.contains(fv.getField()))
                .collect(Collectors.toSet());
        // Nothing is removed when every custom value belongs to an enabled field.
        if (!toRemove.isEmpty()) {
            final EntityManagerHandler entityManagerHandler = this.entityManagerHandler;
            toRemove.forEach(customValue -> {
                entityManagerHandler.remove(customValue);
            });
            customValues.removeAll(toRemove);
        }
    }

    /**
     * Converts each field with toEntity, keeping input order and size.
     */
    @Override
    public List<ProfileField> toEntities(final Collection<ProfileField> profileFields) {
        final List<ProfileField> result = new ArrayList<ProfileField>(profileFields.size());
        for (final ProfileField profileField : profileFields) {
            result.add(toEntity(profileField));
        }
        return result;
    }

    /**
     * Basic fields are enums and pass through; anything else is converted to the UserCustomField
     * entity by conversionHandler.
     */
    @Override
    public ProfileField toEntity(final ProfileField profileField) {
        if (profileField instanceof BasicProfileField) {
            return profileField;
        } else {
            return conversionHandler.convert(UserCustomField.class, profileField);
        }
    }

    /**
     * Basic fields pass through; anything else is converted to CustomFieldDetailedVO.
     */
    @Override
    public ProfileField toVO(final ProfileField profileField) {
        if (profileField instanceof BasicProfileField) {
            return profileField;
        } else {
            return conversionHandler.convert(CustomFieldDetailedVO.class, profileField);
        }
    }

    /**
     * Converts each field with toVO, keeping input order and size.
     */
    @Override
    public List<ProfileField> toVOs(final Collection<ProfileField> profileFields) {
        final List<ProfileField> result = new ArrayList<ProfileField>(profileFields.size());
        for (final ProfileField profileField : profileFields) {
            result.add(toVO(profileField));
        }
        return result;
    }

    /**
     * Computes the actions the session may take on one field of a user. Disabled fields allow
     * nothing and system sessions everything. Otherwise the context decides view, edit and manage
     * privacy; then the operator full name rule and the removed-user rule override them, and the
     * flags become an EnumSet.
     */
    private Set<ProfileFieldAction> doGetActions(final BasicUser user, final ProfileField profileField, final SessionData sessionData, final FieldsContext context, final ProductsAccessor products) {
        // Disabled fields allow no action
        if (!isEnabled(user, profileField)) {
            return Collections.emptySet();
        }
        if (sessionData.isSystem()) {
            return EnumSet.allOf(ProfileFieldAction.class);
        }
        boolean view = false;
        boolean edit = false;
        boolean managePrivacy = false;

        switch (context) {
        // When users are viewing or editing their own profile
        case MY_PROFILE: {
            // Just set according with 'my profile' field configuration
            final BooleanProperties myActions = getMyProfileFields(user, products).get(profileField);
            // On one's own profile each action follows its "my profile" (or operator) flag
            // directly.
            view = myActions.isSet(mpf.visible);
            edit = myActions.isSet(mpf.editable);
            managePrivacy = myActions.isSet(mpf.managePrivacy);
            break;
        }

        // When viewing or editing other users (user profile page)
        case USER_PROFILE: {
            final boolean viewHidden = canViewHidden(user);
            // Example: a field the user marked hidden, viewed by someone without view-hidden
            // rights, gets forbid = true, so view and edit are false whatever the product says.
            final boolean forbid = !viewHidden && isHidden(user, profileField, null);
            if (sessionData.isGuest()) {
                // Guests can at most view, and only fields listed as visible in the guest
                // configuration; edit and manage privacy stay false.
                view = !forbid && sessionData.getConfiguration().getGuestProfileFields().stream()
                        .anyMatch(pf -> profileField.equals(pf.getProfileField()) && pf.isVisible());
            } else {
                final BooleanPropertiesHolder<ProfileField> actionsHolder;
                if (sessionData.isBroker()) {
                    // A broker working on its own brokered user, and not as a restricted operator,
                    // uses the full product() field rules; otherwise the member rules apply.
                    if (authHandler.isBrokerOf(sessionData.getLoggedUser(), user) && !sessionData.isRestrictedOperator()) {
                        actionsHolder = sessionData.getProducts().product().getUserProfileFields();
                    } else {
                        actionsHolder = sessionData.getProducts().member().getUserProfileFields();
                    }
                } else {
                    actionsHolder = sessionData.getProducts().product().getUserProfileFields();
                }
                final BooleanProperties userActions = actionsHolder.get(profileField);
                view = !forbid && userActions.isSet(upf.visible);
                edit = !forbid && userActions.isSet(upf.editable);
                // Privacy can be managed only on editable fields and only by someone who can also
                // view hidden data.
                managePrivacy = edit && viewHidden;
            }
            break;
        }

        // We are registering a user (internal or external)
        case INTERNAL_REGISTRATION:
        case PUBLIC_REGISTRATION: {
            final BooleanProperties regActions = getMyProfileFields(user, products).get(profileField);
            // At registration, viewing and editing go together and both follow
            // editableAtRegistration.
            view = edit = regActions.isSet(mpf.editableAtRegistration);
            if (context == FieldsContext.INTERNAL_REGISTRATION) {
                if (!edit) {
                    // During internal registration a field not editable at registration can still
                    // be filled in when the registering session's product lets it edit that field
                    // for other users.
                    view = edit = sessionData.getProducts().product().getUserProfileFields().isSet(profileField, upf.editable);
                }
                managePrivacy = edit && canViewHidden(user);
            } else {
                // Public registration takes privacy management straight from the "my profile"
                // configuration.
                managePrivacy = regActions.isSet(mpf.managePrivacy);
            }
            break;
        }
        }

        // The operator's full name is always visible, and editable by whoever manages the operator
        if (profileField == BasicProfileField.FULL_NAME && user instanceof Operator) {
            // Overrides the context result: an operator's full name is always viewable, and
            // editable exactly when the session manages that operator.
            view = true;
            edit = sessionData.manages(user);
        }

        // For removed users, don't allow editing or privacy
        if (user.isRemoved()) {
            // Removed users keep whatever view was granted but lose edit and manage privacy in
            // every context.
            managePrivacy = false;
            edit = false;
        }

        final Set<ProfileFieldAction> actions = EnumSet.noneOf(ProfileFieldAction.class);
        CollectionHelper.addOrRemove(actions, ProfileFieldAction.VIEW, view);
        CollectionHelper.addOrRemove(actions, ProfileFieldAction.EDIT, edit);
        CollectionHelper.addOrRemove(actions, ProfileFieldAction.MANAGE_PRIVACY, managePrivacy);
        return actions;
    }

    /**
     * Lists the fields on which the session may take one action on a user, ordered as in
     * getAllProfileFields. Removed users get no EDIT or MANAGE_PRIVACY fields, system sessions get
     * all enabled fields, and MANAGE_PRIVACY needs canViewHidden. Otherwise the context picks the
     * configuration and the flag looked up in the static path maps; the result is finally
     * restricted to enabled fields.
     */
    private List<ProfileField> doGetFieldsByAction(final BasicUser user, final ProfileFieldAction action, final SessionData sessionData, final FieldsContext context, final ProductsAccessor products) {
        if (user.isRemoved() && ObjectHelper.isOneOf(action, ProfileFieldAction.EDIT, ProfileFieldAction.MANAGE_PRIVACY)) {
            return Collections.emptyList();
        }
        final List<ProfileField> enabledProfileFields = getEnabledProfileFields(user);
        final boolean canViewHidden = canViewHidden(user);
        final List<ProfileField> profileFields;
        if (sessionData.isSystem()) {
            profileFields = enabledProfileFields;
        } else if (ProfileFieldAction.MANAGE_PRIVACY == action && !canViewHidden) {
            profileFields = Collections.emptyList();
        } else {
            final BooleanPropertiesHolder<ProfileField> myProfileFields = getMyProfileFields(user, products);
            switch (context) {
            // Users viewing or editing their own profile
            case MY_PROFILE:
                profileFields = getMatchingFields(myProfileFields, MY_PROFILE_FIELD_PATHS.get(action));
                break;

            // Users editing other users (user profile)
            case USER_PROFILE:
                if (sessionData.isGuest()) {
                    // Guests only ever get viewable fields, taken from the guest configuration of
                    // the target user; other actions yield an empty list.
                    profileFields = new ArrayList<>();
                    if (action == ProfileFieldAction.VIEW) {
                        configurationHandler.getAccessor(user).getGuestProfileFields().stream()
                                .filter(pf -> pf.isVisible())
                                .map(pf -> pf.getProfileField())
                                .forEach(field -> profileFields.add(field));
                    }
                } else {
                    final BooleanPropertiesHolder<ProfileField> fieldActions;
                    if (sessionData.isBroker()) {
                        // Brokers have different privileges depending on if they are editing brokered users or not
                        if (authHandler.isBrokerOf(sessionData.getLoggedUser(), user) && !sessionData.isRestrictedOperator()) {
                            fieldActions = sessionData.getProducts().product().getUserProfileFields();
                        } else {
                            fieldActions = sessionData.getProducts().member().getUserProfileFields();
                        }
                    } else if (sessionData.isMember()) {
                        fieldActions = sessionData.getProducts().member().getUserProfileFields();
                    } else {
                        fieldActions = sessionData.getProducts().admin().getUserProfileFields();
                    }
                    profileFields = getMatchingFields(fieldActions, USER_PROFILE_FIELD_PATHS.get(action));
                }
                if (!canViewHidden) {
                    // Without view-hidden rights, fields the user marked hidden are dropped, for
                    // guests as well as for logged-in sessions.
                    profileFields.removeIf(f -> isHidden(user, f, null));
                }
                break;

            // We are registering a user (internal or external)
            case INTERNAL_REGISTRATION:
            case PUBLIC_REGISTRATION:
                profileFields = getMatchingFields(myProfileFields, MY_PROFILE_FIELD_REGISTRATION_PATHS.get(action));
                if (context == FieldsContext.INTERNAL_REGISTRATION) {
                    // Internal registration also offers every field the registering session may
                    // edit on other users, so the list can hold duplicates; the retainAll below
                    // keeps each enabled field at most once.
                    profileFields.addAll(sessionData.getProducts().product().getUserProfileFields().keysSet(upf.editable));
                }
                break;
            default:
                // Only reachable by a context without a case above.
                throw new IllegalArgumentException("Unhandled context: " + context);
            }
        }
        // Make sure all fields are enabled
        enabledProfileFields.retainAll(profileFields);
        return enabledProfileFields;
    }

    /**
     * Lists the fields carrying a list flag, sorted with ProfileFieldComparator: logged-in
     * sessions read productPath from their product's user field configuration, and guests apply
     * guestFlag to the guest profile fields.
     */
    private List<ProfileField> doGetFieldsForList(BooleanPath productPath, Predicate<ConfigurationGuestProfileField> guestFlag) {
        final SessionData sessionData = getSessionData();
        final List<ProfileField> profileFields;
        if (sessionData.isLoggedIn()) {
            profileFields = new ArrayList<>(
                    sessionData.getProducts().product().getUserProfileFields()
                            .keysSet(productPath));
        } else {
            profileFields = sessionData.getConfiguration().getGuestProfileFields().stream()
                    .filter(guestFlag)
                    .map(pf -> pf.getProfileField())
                    .collect(Collectors.toList());
        }
        Collections.sort(profileFields, ProfileFieldComparator.getInstance());
        return profileFields;
    }

    /**
     * Derives the raw principal of one type. Access client types never map to a user value, and
     * token types use the user's first active token formatted. Any other type goes through its
     * profile field and returns null when that field is missing or disabled. Mobile phone
     * principals use the preferred mobile's raw number instead of the formatted field, account
     * numbers the first entry of the account number list, and any other type the formatted field
     * value.
     */
    private String doGetPrincipal(final BasicUser basicUser, final PrincipalType principalType) {
        // Access client principal type can't be mapped to any user field
        if (principalType instanceof AccessClientPrincipalType) {
            return null;
        } else if (principalType instanceof TokenPrincipalType) {
            final TokenPrincipalType tokenType = (TokenPrincipalType) principalType;
            final Token token = tokenService.firstActive(basicUser, tokenType);
            if (token != null) {
                return getFormatter(basicUser).format(token);
            } else {
                return null;
            }
        } else {
            final ProfileField profileField = getProfileFieldFor(principalType);
            if (profileField != null) {
                if (!isEnabled(basicUser, profileField)) {
                    // This principal type is mapped to a field which is not enabled in the profile
                    return null;
                }
                // Read before the type checks; the mobile phone branch does not use this value.
                final Object value = getFieldValue(basicUser, profileField);

                final ExistingBuiltInPrincipalType builtInPrinciplaType = ExistingBuiltInPrincipalType.getByInternalName(principalType.getInternalName());
                if (ExistingBuiltInPrincipalType.MOBILE_PHONE == builtInPrinciplaType) {
                    if (basicUser instanceof User) {
                        final MobilePhone mobile = ((User) basicUser).getPreferredMobilePhone();
                        return mobile == null ? null : mobile.getRawNumber();
                    } else {
                        return null;
                    }
                } else if (ExistingBuiltInPrincipalType.ACCOUNT_NUMBER == builtInPrinciplaType) {
                    // The account number field is a list, and will use just the first one for login
                    return CollectionHelper.first((List<String>) value);
                } else {
                    return getFormatter(basicUser).format(value);
                }
            }
        }
        return null;
    }

    /**
     * Field rules for a user's own data: operators follow the operator field configuration of the
     * member-or-broker product, and other users the "my profile" configuration of their product.
     * It drives enablement, visibility and the MY_PROFILE and registration contexts.
     */
    private BooleanPropertiesHolder<ProfileField> getMyProfileFields(final BasicUser user, final ProductsAccessor products) {
        final BooleanPropertiesHolder<ProfileField> fields;
        if (user.isOperator()) {
            fields = products.memberOrBroker().getOperatorProfileFields();
        } else {
            fields = products.product().getMyProfileFields();
        }
        return fields;
    }

    /**
     * Builds one bean of resultType per profile field, created by the field's BooleanProperties so
     * the flags are copied, and stores the field under the "profileField" property through a
     * Spring BeanWrapper. resultType needs a writable property of that name or the wrapper throws.
     * toVO makes custom fields appear as CustomFieldDetailedVO while basic fields stay enums.
     */
    private <T> List<T> getProfileFields(final Class<T> resultType, final BooleanPropertiesHolder<ProfileField> booleanProperties) {
        final List<T> result = new ArrayList<T>();
        for (final ProfileField field : getAllProfileFields()) {
            final BooleanProperties props = booleanProperties.get(field);
            T bean = props.instantiate(resultType);
            // Assign the profile field. If it's a custom field, need to convert. Otherwise can assign just the enum
            BeanWrapper wrapped = InvocationContext.wrap(bean);
            wrapped.setPropertyValue("profileField", toVO(field));
            result.add(bean);
        }
        return result;
    }

    /**
     * Lists the fields the user's own configuration marks visible, in getAllProfileFields order;
     * the current session's rights play no part.
     */
    private List<ProfileField> getProfileFieldsVisibleFor(final BasicUser user) {
        final List<ProfileField> visible = new ArrayList<ProfileField>();
        for (final ProfileField field : getAllProfileFields()) {
            if (isVisible(user, field)) {
                visible.add(field);
            }
        }
        return visible;
    }

    /**
     * Custom fields follow their own isHiddenByDefault flag. Basic fields EMAIL, ADDRESS and PHONE
     * take the configured default privacy, and every other basic field defaults to
     * HIDDEN_FOR_OTHER_USERS. Only that value counts as hidden. Example: FULL_NAME returns true,
     * while an EMAIL whose configured default is any other value, or null, returns false.
     */
    private boolean isDefaultHidden(final ConfigurationAccessor configuration, final ProfileField profileField) throws FrameworkException {
        if (profileField instanceof UserCustomField) {
            return ((UserCustomField) profileField).isHiddenByDefault();
        } else {
            UserDataPrivacyConfiguration privacy = UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS;
            if (profileField == BasicProfileField.EMAIL) {
                privacy = configuration.getDefaultEmailPrivacy();
            } else if (profileField == BasicProfileField.ADDRESS) {
                privacy = configuration.getDefaultAddressPrivacy();
            } else if (profileField == BasicProfileField.PHONE) {
                privacy = configuration.getDefaultPhonePrivacy();
            }
            if (privacy == UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * True when the "my profile" (or operator) configuration of the user's own products sets
     * visible on the field; used only by getProfileFieldsVisibleFor.
     */
    private boolean isVisible(final BasicUser user, final ProfileField profileField) {
        final ProductsAccessor products = productsHandler.getAccessor(user);
        final BooleanPropertiesHolder<ProfileField> myProfileFields = getMyProfileFields(user, products);
        return myProfileFields.isSet(profileField, mpf.visible);
    }

}
