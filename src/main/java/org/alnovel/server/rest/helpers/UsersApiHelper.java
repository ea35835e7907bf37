/*
 * Converts user data between the REST model types and the service-layer model types, in both
 * directions. Incoming requests flow through toUserQuery, toContactsQuery and toUserRegistration,
 * which parse string identifiers and nullable Boolean flags into query objects and registration
 * DTOs. Outgoing data flows through toDataForNew, toDataForEdit, toDataForSearch, toDataForMap and
 * toUserView, which flatten service data into REST objects. Address, phone, image, group, token
 * and other sub-objects are handed to the injected sibling helpers, and the user service is called
 * only to resolve a user identifier. Hidden profile fields travel as a list of names on the REST
 * side and as flags on the DTOs; fillDTO and toUserCustomValuesDTO turn names into flags, and
 * getHiddenFields turns flags back into names.
 */
package org.alnovel.server.rest.helpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.images.TempImageVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.fields.UserCustomFieldValueVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.products.UserBasicFieldActions;
import org.alnovel.model.users.products.UserCustomFieldActions;
import org.alnovel.model.users.users.AbstractRegistrationData;
import org.alnovel.model.users.users.AbstractSimpleRegistrationData;
import org.alnovel.model.users.users.AbstractSimpleUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.users.users.AbstractUserSearchData;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.ActivitiesData;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BaseUserRegistrationResult;
import org.alnovel.model.users.users.BasicProfileActionsData;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicUserRegistrationDTO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.IUserWithFieldsVO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.PasswordRegistrationData;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.RegistrationStatus;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserMapDirectoryData;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.users.users.UserPrincipalData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationData;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.users.users.ValidateRegistrationFieldParams;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.UsersApi;
import org.alnovel.server.rest.model.AddressConfigurationForUserRegistration;
import org.alnovel.server.rest.model.AgreementContent;
import org.alnovel.server.rest.model.AvailabilityEnum;
import org.alnovel.server.rest.model.BaseUserDataForSearch;
import org.alnovel.server.rest.model.BasicProfileFieldEnum;
import org.alnovel.server.rest.model.BasicProfileFieldInput;
import org.alnovel.server.rest.model.BasicUserQueryFilters;
import org.alnovel.server.rest.model.CaptchaProviderEnum;
import org.alnovel.server.rest.model.CaptchaResponse;
import org.alnovel.server.rest.model.ContactsQueryFilters;
import org.alnovel.server.rest.model.GroupForRegistration;
import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.PasswordRegistration;
import org.alnovel.server.rest.model.PasswordTypeRegistration;
import org.alnovel.server.rest.model.PhoneConfigurationForUserRegistration;
import org.alnovel.server.rest.model.ProfileFieldActions;
import org.alnovel.server.rest.model.RoleEnum;
import org.alnovel.server.rest.model.User;
import org.alnovel.server.rest.model.UserBasicData;
import org.alnovel.server.rest.model.UserContactPermissions;
import org.alnovel.server.rest.model.UserCustomFieldValue;
import org.alnovel.server.rest.model.UserDataForEdit;
import org.alnovel.server.rest.model.UserDataForMap;
import org.alnovel.server.rest.model.UserDataForNew;
import org.alnovel.server.rest.model.UserDataForSearch;
import org.alnovel.server.rest.model.UserEdit;
import org.alnovel.server.rest.model.UserManage;
import org.alnovel.server.rest.model.UserMarketplacePermissions;
import org.alnovel.server.rest.model.UserNew;
import org.alnovel.server.rest.model.UserOrderByEnum;
import org.alnovel.server.rest.model.UserPaymentPermissions;
import org.alnovel.server.rest.model.UserPermissions;
import org.alnovel.server.rest.model.UserProfilePermissions;
import org.alnovel.server.rest.model.UserQueryFilters;
import org.alnovel.server.rest.model.UserRegistrationPrincipal;
import org.alnovel.server.rest.model.UserRegistrationResult;
import org.alnovel.server.rest.model.UserRegistrationStatusEnum;
import org.alnovel.server.rest.model.UserResult;
import org.alnovel.server.rest.model.UserStatusEnum;
import org.alnovel.server.rest.model.UserView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.users.UserService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring component whose collaborators are all field-injected; it keeps no other fields, so every
 * method builds its result from its arguments alone.
 */
@Component
public class UsersApiHelper {

    /**
     * General converter used for ids, entity references, query paging, custom field values, date
     * periods and availability values.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private NFCApiHelper nfcApiHelper;
    @Autowired
    private ImagesApiHelper imagesApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    @Autowired
    private AddressesApiHelper addressesApiHelper;
    @Autowired
    private ContactInfosApiHelper contactInfosApiHelper;
    @Autowired
    private PhonesApiHelper phonesApiHelper;
    /**
     * Used only by locateId, to resolve an identifier that does not parse as a plain id.
     */
    @Autowired
    private UserService userService;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private RecordsApiHelper recordsApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private TokensApiHelper tokensApiHelper;
    @Autowired
    private PasswordsApiHelper passwordsApiHelper;
    @Autowired
    private ContactsApiHelper contactsApiHelper;

    /**
     * Maps each REST status constant to the model constant of the same name; a null input, or any
     * constant without a case, returns null. It produces the same mapping as toUserStatus.
     */
    public UserStatus fromUserStatus(final UserStatusEnum status) {
        if (status != null) {
            switch (status) {
                case ACTIVE:
                    return UserStatus.ACTIVE;
                case BLOCKED:
                    return UserStatus.BLOCKED;
                case DISABLED:
                    return UserStatus.DISABLED;
                case PENDING:
                    return UserStatus.PENDING;
                case REMOVED:
                    return UserStatus.REMOVED;
            }
        }
        return null;
    }

    /**
     * Gives the identifier shown for a newly registered user. The principal of the first
     * principal-data entry is preferred and escaped by ModelHelper. When the list is null or
     * empty, the user's numeric id is formatted as an API id instead, so reg and, in that branch,
     * reg.getUser() must be non-null.
     */
    public String getUserIdentification(final BaseUserRegistrationResult reg) {
        // findFirst keeps list order, so if the result carries, say, two principals, only the
        // first one is used.
        final Optional<String> p = CollectionHelper.orEmpty(reg.getPrincipalsData())
                .stream()
                .map(pd -> pd.getPrincipal())
                .findFirst();
        if (p.isPresent()) {
            return ModelHelper.escapeIdentifierIfNeeded(p.get());
        } else {
            return org.alnovel.server.rest.helpers.ApiHelper.toId(reg.getUser().getId());
        }
    }

    /**
     * Returns the internal name from a profile field
     */
    public String internalName(final ProfileField profileField) {
        // Basic profile fields are named by their alias; any other field that has an internal name
        // uses it. Every other type gets null, which callers store as is.
        if (profileField instanceof BasicProfileField) {
            return ((BasicProfileField) profileField).getAlias();
        } else if (profileField instanceof IInternalNamedEntity) {
            return ((IInternalNamedEntity) profileField).getInternalName();
        }
        return null;
    }

    /**
     * Turns a user identifier string into a numeric id. Null gives null. A string that
     * apiHelper.fromId reads as an id is returned directly, with no lookup. Any other string is
     * wrapped in a locator VO and resolved by the user service; if the located user has no id,
     * PermissionDeniedException is thrown rather than returning null.
     */
    public Long locateId(final String user) {
        if (user == null) {
            return null;
        } else {
            // Check if the id is just an Id
            Long id = apiHelper.fromId(user);
            if (id == null) {
                UserDetailedVO vo = userService.locate(ModelHelper.voFromString(UserLocatorVO.class, user));
                id = vo.getId();
                if (id == null) {
                    throw new PermissionDeniedException();
                }
            }
            return id;
        }
    }

    /**
     * Resolves the keyword "self" through locateId; which user that yields depends on the id
     * parser and the service locator, not on this class.
     */
    public Long loggedUserId() {
        return locateId("self");
    }

    /**
     * Builds the search-screen metadata common to user searches. The result type is instantiated
     * by reflection. Each profile field usable in the search is split into basic and custom
     * definitions, and its name is added to fieldsInSearch. Custom fields shown in result lists
     * are then merged in, and everything is converted to REST types at the end.
     */
    @SuppressWarnings("unchecked")
    public <S extends BaseUserDataForSearch> S newBaseDataForSearch(
            final Class<S> type, final AbstractUserSearchData data) {
        final S result = ClassHelper.instantiate(type);

        // An EnumSet iterates in the enum's declaration order, so basic fields come out in that
        // order whatever order the data has. The LinkedHashSet keeps first-seen order for custom
        // fields and drops a field that is both searchable and listed.
        final Set<BasicProfileField> basicProfileFields = EnumSet.noneOf(BasicProfileField.class);
        final Set<CustomFieldDetailedVO> customFields = new LinkedHashSet<>();
        for (final ProfileField field : data.getProfileFields()) {
            if (field instanceof CustomFieldDetailedVO) {
                customFields.add((CustomFieldDetailedVO) field);
            } else if (field instanceof BasicProfileField) {
                basicProfileFields.add((BasicProfileField) field);
            }

            // The name is recorded for every field, including those that are neither custom nor
            // basic; for those internalName can return null, and null is added.
            result.getFieldsInSearch().add(internalName(field));
        }

        // Fields in the list only add custom field definitions here. Their names go into
        // fieldsInList later, in newDataForSearch.
        if (data instanceof UserSearchData) {
            final UserSearchData userData = (UserSearchData) data;
            // Setup the fields in the search result
            for (final ProfileField field : userData.getProfileFieldsInList()) {
                if (field instanceof CustomFieldDetailedVO) {
                    customFields.add((CustomFieldDetailedVO) field);
                }
            }
        }

        // Conversion runs after both loops so that custom fields from the search and the list are
        // each sent once.
        customFields.stream().map(apiHelper::toCustomFieldDetailed).forEach(result.getCustomFields()::add);
        basicProfileFields.stream().map(f -> toBasicProfileFieldInput(f, data))
                .forEach(result.getBasicFields()::add);

        // Groups are copied only when present; otherwise the result's group collection stays as
        // the new instance created it.
        if (CollectionHelper.isNotEmpty(data.getGroups())) {
            data.getGroups().stream().map(groupsApiHelper::toGroup).forEach(result.getGroups()::add);
        }
        // Converted unconditionally; what a null distance configuration turns into is decided by
        // AddressesApiHelper.
        result.setSearchByDistanceData(addressesApiHelper.toSearchByDistanceData(data.getSearchByDistanceData()));

        result.setAllowKeywords(data.isAllowKeywords());
        return result;
    }

    /**
     * Builds a model user query from REST filters; filters must not be null. apiHelper.newQuery
     * creates the query type and fills the fields shared by all queries, and the user-specific
     * filters are copied over here. Subclass converters such as toUserQuery call this first and
     * then add their own fields.
     */
    public <Q extends AbstractUserQuery> Q newBasicUserQuery(final Class<Q> type,
            final BasicUserQueryFilters filters) {
        final Q query = apiHelper.newQuery(type, filters);
        query.setKeywords(filters.getKeywords());
        // Each raw profile-field filter string is parsed by toProfileFieldsForSearch; unparseable
        // entries are dropped and an empty input yields null.
        query.setProfileFields(toProfileFieldsForSearch(filters.getProfileFields()));
        query.setAddressResult(addressesApiHelper.toUserAddressResult(filters.getAddressResult()));
        // Latitude, longitude and maximum distance are combined into one distance object by the
        // address helper.
        query.setDistance(addressesApiHelper.toDistanceDTO(filters.getLatitude(), filters.getLongitude(),
                filters.getMaxDistance()));
        query.setUsersToExclude(ModelHelper.vosFromString(UserVO.class, filters.getUsersToExclude()));
        query.setUsersToInclude(ModelHelper.vosFromString(UserVO.class, filters.getUsersToInclude()));
        query.setCreated(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
        query.setActivated(apiHelper.toDatePeriodDTO(filters.getActivationPeriod()));
        query.setLastLogin(apiHelper.toDatePeriodDTO(filters.getLastLoginPeriod()));
        // Group and broker identifiers become VO references collected into sets; a null list gives
        // an empty set, not null.
        query.setGroups(CollectionHelper.orEmpty(filters.getGroups()).stream()
                .map(s -> ModelHelper.voFromString(BasicGroupVO.class, s)).collect(Collectors.toSet()));
        query.setBrokers(CollectionHelper.orEmpty(filters.getBrokers()).stream()
                .map(s -> ModelHelper.voFromString(UserVO.class, s)).collect(Collectors.toSet()));
        // Passed through without a null check, unlike the include flags below, which turn a null
        // into false.
        query.setOnlyBrokerIsMain(filters.getMainBrokerOnly());
        query.setIncludeGroup(Boolean.TRUE.equals(filters.getIncludeGroup()));
        query.setIncludeGroupSet(Boolean.TRUE.equals(filters.getIncludeGroupSet()));
        return query;
    }

    /**
     * Inverse of newBasicUserQuery: rebuilds REST filters from a model query, turning VO
     * references back into strings or ids. It is used to send the default search query back to
     * clients.
     */
    public <F extends BasicUserQueryFilters> F newBasicUserQueryFilters(final Class<F> type,
            final AbstractUserQuery query) {
        final F filters = apiHelper.newQueryFilters(type, query);
        filters.setKeywords(query.getKeywords());
        filters.setProfileFields(apiHelper.toFilters(query.getProfileFields()));
        filters.setAddressResult(addressesApiHelper.toUserAddressResultEnum(query.getAddressResult()));
        addressesApiHelper.fillDistance(filters, query.getDistance());
        CollectionHelper.orEmpty(query.getUsersToExclude()).stream()
                .map(ModelHelper::stringOrIdFromVO).forEach(filters.getUsersToExclude()::add);
        CollectionHelper.orEmpty(query.getUsersToInclude()).stream()
                .map(ModelHelper::stringOrIdFromVO).forEach(filters.getUsersToInclude()::add);
        filters.setCreationPeriod(apiHelper.toFilter(query.getCreated()));
        filters.setActivationPeriod(apiHelper.toFilter(query.getActivated()));
        filters.setLastLoginPeriod(apiHelper.toFilter(query.getLastLogin()));
        CollectionHelper.orEmpty(query.getGroups()).stream()
                .map(ModelHelper::stringOrIdFromVO).forEach(filters.getGroups()::add);
        CollectionHelper.orEmpty(query.getBrokers()).stream()
                .map(ModelHelper::stringOrIdFromVO).forEach(filters.getBrokers()::add);
        filters.setMainBrokerOnly(query.getOnlyBrokerIsMain());
        // The include flags are set only when true, so a false value leaves whatever default the
        // new filters object already has.
        if (query.isIncludeGroup()) {
            filters.setIncludeGroup(true);
        }
        if (query.isIncludeGroupSet()) {
            filters.setIncludeGroupSet(true);
        }
        return filters;
    }

    /**
     * Builds a search result row. The value is cast to BasicUserVO for the shared entity fields,
     * so every IUserWithFieldsVO passed in must also be a BasicUserVO, or a ClassCastException
     * follows. Account number, image, address, distance and group references are filled only for
     * UserWithFieldsVO.
     */
    public <U extends UserResult> U newUserResult(final Class<U> type, final IUserWithFieldsVO vo) {
        final U result = apiHelper.newEntity(type, (BasicUserVO) vo);
        result.setDisplay(vo.getDisplay());
        result.setShortDisplay(vo.getShortDisplay());
        result.setName(vo.getName());
        result.setUsername(vo.getUsername());
        result.setEmail(vo.getEmail());
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(vo.getCustomValues()));
        result.setPhone(vo.getPhone());
        if (vo instanceof UserWithFieldsVO) {
            final UserWithFieldsVO user = (UserWithFieldsVO) vo;
            result.setAccountNumber(user.getAccountNumber());
            result.setImage(imagesApiHelper.toImage(user.getImage()));
            final UserAddressVO address = user.getAddress();
            if (address != null) {
                result.setAddress(addressesApiHelper.toAddress(address));

                // The distance is known only when the address carries a computed current distance,
                // as in a search by distance; it is then sent as a double.
                if (address.getCurrentDistance() != null) {
                    result.setDistance(address.getCurrentDistance().doubleValue());
                }
            }
            result.setGroup(apiHelper.toReference(user.getGroup()));
            result.setGroupSet(apiHelper.toReference(user.getGroupSet()));
        }
        return result;
    }

    /**
     * FULL_NAME and LOGIN_NAME map to NAME and USERNAME; the other listed fields keep their names.
     * Null, or any constant without a case, returns null.
     */
    public BasicProfileFieldEnum toBasicProfileFieldEnum(final BasicProfileField field) {
        if (field != null) {
            switch (field) {
                case FULL_NAME:
                    return BasicProfileFieldEnum.NAME;
                case LOGIN_NAME:
                    return BasicProfileFieldEnum.USERNAME;
                case EMAIL:
                    return BasicProfileFieldEnum.EMAIL;
                case PHONE:
                    return BasicProfileFieldEnum.PHONE;
                case ADDRESS:
                    return BasicProfileFieldEnum.ADDRESS;
                case ACCOUNT_NUMBER:
                    return BasicProfileFieldEnum.ACCOUNT_NUMBER;
                case IMAGE:
                    return BasicProfileFieldEnum.IMAGE;
            }
        }
        return null;
    }

    /**
     * Describes one basic field as a search input. For ACCOUNT_NUMBER with a mask, both the mask
     * and an example built from it by MaskHelper are sent; PHONE gets the configured mobile phone
     * example; every other field carries only its enum value.
     */
    public BasicProfileFieldInput toBasicProfileFieldInput(final BasicProfileField field,
            final DataWithBasicProfileFields data) {
        final BasicProfileFieldInput result = new BasicProfileFieldInput();
        result.setField(toBasicProfileFieldEnum(field));
        if (field == BasicProfileField.ACCOUNT_NUMBER) {
            final String mask = data.getAccountNumberMask();
            if (mask != null) {
                result.setMask(mask);
                result.setExample(MaskHelper.getExample(mask));
            }
        } else if (field == BasicProfileField.PHONE) {
            result.setExample(data.getMobilePhoneExample());
        }
        return result;
    }

    /**
     * Builds a query limited to the given owner's contacts. Null filters give null. Only the
     * shared query fields from apiHelper.newQuery, the keywords and three flags are copied; the
     * other basic user filters of newBasicUserQuery are not applied here.
     */
    public UserQuery toContactsQuery(final String owner, final ContactsQueryFilters filters) {
        if (filters == null) {
            return null;
        }
        final UserQuery query = apiHelper.newQuery(UserQuery.class, filters);
        query.setOnlyContacts(true);
        query.setKeywords(filters.getKeywords());
        // The owner string is resolved later by the service, through a locator VO.
        query.setContactsOwner(ModelHelper.voFromString(UserLocatorVO.class, owner));
        query.setIgnoreProfileFieldsInList(Boolean.TRUE.equals(filters.getIgnoreProfileFieldsInList()));
        query.setIncludeGroup(Boolean.TRUE.equals(filters.getIncludeGroup()));
        query.setIncludeGroupSet(Boolean.TRUE.equals(filters.getIncludeGroupSet()));
        return query;
    }

    /**
     * Edit form data: the shared field permissions and custom field definitions from newData, plus
     * the current user values and the email settings.
     */
    public UserDataForEdit toDataForEdit(final UserData data) {
        final UserDataForEdit result = newData(UserDataForEdit.class, data);
        result.setUser(toUserEdit(data.getDto()));
        result.setEmailRequired(data.isEmailRequired());
        result.setEmailPendingValidation(data.getEmailPendingValidation());
        return result;
    }

    /**
     * Map directory data reuses the full search metadata and adds the field used for the map
     * directory and the default map position and zoom levels.
     */
    public UserDataForMap toDataForMap(final UserMapDirectoryData data) {
        final UserDataForMap result = newDataForSearch(UserDataForMap.class, data);
        result.setMapDirectoryField(ModelHelper.unqualifiedInternalNameOrId(data.getMapDirectoryField()));
        result.setDefaultMapLocation(addressesApiHelper.toGeographicalCoordinate(data.getDefaultMapLocation()));
        result.setDefaultMapZoomMobile(data.getDefaultMapZoomMobile());
        result.setDefaultMapZoomWeb(data.getDefaultMapZoomWeb());
        return result;
    }

    /**
     * Describes the registration form. isPublic is computed once and drives both the password
     * types (no forced change in public registration) and the agreement and captcha handling
     * below. Password types and security questions are added only for AbstractRegistrationData;
     * NFC token types are added for every kind of data.
     */
    public UserDataForNew toDataForNew(final AbstractSimpleRegistrationData data) {
        final boolean isPublic = data instanceof PublicRegistrationData;
        final UserDataForNew result = newData(UserDataForNew.class, data);
        result.setUser(toUserNew(data.getDto()));
        result.setEmailRequired(data.isEmailRequired());
        result.setGeneratedUsername(data.isGeneratedUsername());
        result.setAddressConfiguration(toAddressConfigurationForUserRegistration(data));
        result.setPhoneConfiguration(toPhoneConfigurationForUserRegistration(data));
        if (data instanceof AbstractRegistrationData) {
            final AbstractRegistrationData basicData = (AbstractRegistrationData) data;
            basicData.getPasswordsData().stream()
                    .map(d -> toPasswordTypeRegistration(isPublic, d))
                    .forEach(result.getPasswordTypes()::add);
            // With no security questions the list is set to null, so the field is left out instead
            // of being sent empty.
            if (CollectionHelper.isEmpty(basicData.getSecurityQuestions())) {
                result.setSecurityQuestions(null);
            } else {
                basicData.getSecurityQuestions().stream().map(passwordsApiHelper::toEntityReference)
                        .forEach(result.getSecurityQuestions()::add);
            }
        }
        // Starts false; only UserRegistrationData can turn it on. Public registration and any
        // other data type keep false.
        boolean allowSetSendActivationEmail = false;
        if (isPublic) {
            final PublicRegistrationData pub = (PublicRegistrationData) data;
            CollectionHelper.orEmpty(pub.getAgreements()).stream().map(this::toAgreementContent)
                    .forEach(result.getAgreements()::add);
            // The captcha type is set only when a captcha is used; otherwise it stays unset.
            if (pub.isUseCaptcha()) {
                result.setCaptchaType(CaptchaProviderEnum.INTERNAL);
            }
        } else if (data instanceof UserRegistrationData) {
            final UserRegistrationData reg = (UserRegistrationData) data;
            allowSetSendActivationEmail = reg.isAllowSetSendActivationEmail();
            // Agreements are nulled for this kind of registration, so only the public form carries
            // them.
            result.setAgreements(null);
        }
        result.setAllowSetSendActivationEmail(allowSetSendActivationEmail);

        CollectionHelper.orEmpty(data.getNfcTokenTypes()).stream().map(apiHelper::toReference)
                .forEach(result.getNfcTokenTypes()::add);
        return result;
    }

    public UserDataForSearch toDataForSearch(final UserSearchData data) {
        return newDataForSearch(UserDataForSearch.class, data);
    }

    /**
     * Groups offered at registration carry a description only when the VO is an InitialGroupVO.
     */
    public GroupForRegistration toGroupForRegistration(final EntityModel vo) {
        final GroupForRegistration group = apiHelper.newEntity(GroupForRegistration.class, vo);
        if (vo instanceof InitialGroupVO) {
            group.setDescription(((InitialGroupVO) vo).getDescription());
        }
        return group;
    }

    /**
     * Null or empty input yields null, not an empty set. Entries that toProfileFieldForSearch
     * cannot parse are dropped, and the result is a set.
     */
    public Set<BaseValueForSearchDTO> toProfileFieldsForSearch(final Collection<String> values) {
        if (CollectionHelper.isEmpty(values)) {
            return null;
        } else {
            return values.stream()
                    .map(this::toProfileFieldForSearch)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
        }
    }

    /**
     * Builds a user reference with display names; an image is added only for UserDetailedVO. For
     * an operator, the owning user is converted by this same method and nested, so an operator of
     * an operator would nest two levels.
     */
    public User toUser(final BasicUserVO vo) {
        if (vo == null) {
            return null;
        }
        final User user = apiHelper.newEntity(User.class, vo);
        user.setDisplay(vo.getDisplay());
        user.setShortDisplay(vo.getShortDisplay());
        if (vo instanceof UserDetailedVO) {
            final UserDetailedVO details = (UserDetailedVO) vo;
            user.setImage(imagesApiHelper.toImage(details.getImage()));
        }

        if (vo instanceof OperatorVO) {
            final OperatorVO operator = (OperatorVO) vo;
            user.setUser(toUser(operator.getUser()));
        }

        return user;
    }

    /**
     * Builds an update DTO from an edit request; the version is copied from the request, and the
     * remaining fields are filled by fillDTO. Null gives null.
     */
    public UserDTO toUserDTO(final UserEdit edit) {
        if (edit == null) {
            return null;
        }
        final UserDTO dto = new UserDTO();
        dto.setVersion(edit.getVersion());
        return fillDTO(dto, edit);
    }

    public UserEdit toUserEdit(final UserDTO dto) {
        if (dto == null) {
            return null;
        }
        // Inverse of toUserDTO: shared fields and the hidden-field list come from newUserManage,
        // and the version is copied so it can be sent back with the edit.
        final UserEdit edit = newUserManage(UserEdit.class, dto);
        edit.setVersion(dto.getVersion());
        return edit;
    }

    public UserNew toUserNew(final UserDTO dto) {
        if (dto == null) {
            return null;
        }
        // The group is sent as its internal name where one exists, otherwise as its id, as
        // ModelHelper decides.
        final UserNew user = newUserManage(UserNew.class, dto);
        user.setGroup(ModelHelper.unqualifiedInternalNameOrId(dto.getGroup()));
        // asMember is true only when the DTO is the by-member registration subtype.
        user.setAsMember(dto instanceof UserRegistrationByMemberDTO);
        return user;
    }

    /**
     * Maps each REST ordering to the model ordering of the same name; null or an unlisted constant
     * gives null.
     */
    public UserOrderBy toUserOrderBy(final UserOrderByEnum orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
                case ALPHABETICALLY_ASC:
                    return UserOrderBy.ALPHABETICALLY_ASC;
                case ALPHABETICALLY_DESC:
                    return UserOrderBy.ALPHABETICALLY_DESC;
                case CREATION_DATE:
                    return UserOrderBy.CREATION_DATE;
                case DISTANCE:
                    return UserOrderBy.DISTANCE;
                case RANDOM:
                    return UserOrderBy.RANDOM;
                case RELEVANCE:
                    return UserOrderBy.RELEVANCE;
            }
        }
        return null;
    }

    /**
     * Reverse of toUserOrderBy for the same six orderings; null or an unlisted constant gives
     * null.
     */
    public UserOrderByEnum toUserOrderByEnum(final UserOrderBy orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
                case RELEVANCE:
                    return UserOrderByEnum.RELEVANCE;
                case CREATION_DATE:
                    return UserOrderByEnum.CREATION_DATE;
                case ALPHABETICALLY_ASC:
                    return UserOrderByEnum.ALPHABETICALLY_ASC;
                case ALPHABETICALLY_DESC:
                    return UserOrderByEnum.ALPHABETICALLY_DESC;
                case DISTANCE:
                    return UserOrderByEnum.DISTANCE;
                case RANDOM:
                    return UserOrderByEnum.RANDOM;
            }
        }
        return null;
    }

    /**
     * Full user search query: the basic filters from newBasicUserQuery plus list, contact, role,
     * status and ordering options. Null filters give null.
     */
    public UserQuery toUserQuery(final UserQueryFilters filters) {
        if (filters == null) {
            return null;
        }
        final UserQuery query = newBasicUserQuery(UserQuery.class, filters);
        query.setIgnoreProfileFieldsInList(Boolean.TRUE.equals(filters.getIgnoreProfileFieldsInList()));
        query.setExcludeContacts(Boolean.TRUE.equals(filters.getExcludeContacts()));
        query.setRoles(CollectionHelper.orEmpty(filters.getRoles()).stream()
                .map(authApiHelper::toRole)
                .collect(Collectors.toSet()));
        // Statuses are mapped by toUserStatus; a null list gives an empty set.
        query.setUserStatus(CollectionHelper.orEmpty(filters.getStatuses()).stream()
                .map(this::toUserStatus)
                .collect(Collectors.toSet()));
        query.setOrderBy(toUserOrderBy(filters.getOrderBy()));
        return query;
    }

    public UserQueryFilters toUserQueryFilters(final UserQuery query) {
        if (query == null) {
            return null;
        }
        return newUserQueryFilters(UserQueryFilters.class, query);
    }

    /**
     * Turns a registration request into one of three DTO types, chosen by who registers: a guest
     * gives a public registration, a caller sending asMember=true gives a registration by member,
     * and any other caller gives an admin registration. The shared fields are then filled the same
     * way for all three. The phone, address, password and image lists are streamed without null
     * checks, so the request must carry them.
     */
    public AbstractSimpleUserRegistrationDTO toUserRegistration(final UserNew user) {
        AbstractSimpleUserRegistrationDTO dto;
        if (apiHelper.isGuest()) {
            // Public registration
            final PublicRegistrationDTO pub = new PublicRegistrationDTO();
            final CaptchaResponse captcha = user.getCaptcha();
            if (captcha != null) {
                // The captcha challenge must parse as a long. If it does not, the exception is
                // swallowed and both captcha id and text stay unset, so the registration goes on
                // without captcha data.
                try {
                    pub.setCaptchaId(Long.parseLong(captcha.getChallenge()));
                    pub.setCaptchaText(captcha.getResponse());
                } catch (final NumberFormatException e) {
                    // Ignore and leave the captcha id and text empty
                }
            }
            // A missing acceptance flag counts as not accepted.
            pub.setAgreement(Boolean.TRUE.equals(user.getAcceptAgreement()));
            dto = pub;
        } else if (Boolean.TRUE.equals(user.getAsMember())) {
            // Performed by a member
            final UserRegistrationByMemberDTO byMember = new UserRegistrationByMemberDTO();
            // Member registration adds no fields of its own here; the shared ones are filled
            // below.
            dto = byMember;
        } else {
            // Performed by an admin
            final UserRegistrationDTO reg = new UserRegistrationDTO();
            reg.setSkipActivationEmail(Boolean.TRUE.equals(user.getSkipActivationEmail()));
            dto = reg;
        }

        // The group must be set on every DTO type before the shared fields are filled.
        dto.setGroup(ModelHelper.voFromString(GroupVO.class, user.getGroup()));
        fillDTO(dto, user);

        // Phones and addresses that convert to null are dropped.
        dto.setMobilePhones(user.getMobilePhones().stream().map(phonesApiHelper::toMobilePhoneDTO)
                .filter(Objects::nonNull).collect(Collectors.toList()));
        dto.setLandLinePhones(user.getLandLinePhones().stream().map(phonesApiHelper::toLandLinePhoneDTO)
                .filter(Objects::nonNull).collect(Collectors.toList()));
        dto.setAddresses(user.getAddresses().stream().map(addressesApiHelper::toAddressDTO)
                .filter(Objects::nonNull).collect(Collectors.toList()));

        // Only the AbstractUserRegistrationDTO subtypes carry a security question. A non-blank
        // name is upper-cased and matched to the SecurityQuestion enum; for example, input "foo"
        // becomes valueOf("FOO"), which throws, and the failure is rethrown as
        // EntityNotFoundException naming the original "foo". A blank name leaves the question
        // unset, while the answer is copied either way.
        if (dto instanceof AbstractUserRegistrationDTO) {
            final AbstractUserRegistrationDTO userDTO = (AbstractUserRegistrationDTO) dto;
            final String securityQuestion = user.getSecurityQuestion();
            if (StringHelper.isNotBlank(securityQuestion)) {
                try {
                    userDTO.setSecurityQuestion(SecurityQuestion.valueOf(securityQuestion.toUpperCase()));
                } catch (final Exception e) {
                    throw new EntityNotFoundException(SecurityQuestion.class, securityQuestion);
                }
            }
            userDTO.setSecurityAnswer(user.getSecurityAnswer());
        }
        if (dto instanceof BasicUserRegistrationDTO) {
            /* ==========================([ BasicUserRegistrationDTO ])========================== */
            final BasicUserRegistrationDTO basic = (BasicUserRegistrationDTO) dto;
            // Null password entries are dropped; each remaining entry is converted by
            // toPasswordRegistrationDTO.
            basic.setPasswords(user.getPasswords().stream()
                    .map(this::toPasswordRegistrationDTO).filter(Objects::nonNull)
                    .collect(Collectors.toList()));
        }
        // Uploaded image identifiers that do not parse as ids are dropped; each remaining id
        // becomes a temporary image reference, collected into a set.
        dto.setUploadedImages(user.getImages().stream()
                .map(apiHelper::fromId).filter(Objects::nonNull).map(TempImageVO::new)
                .collect(Collectors.toSet()));
        dto.setNfcToken(nfcApiHelper.toNFCTagWithChallengeDTO(user.getNfcToken()));
        return dto;
    }

    /**
     * Converts the service's registration result; the status comes from the model's registration
     * status. The shared user, URL, password and principal fields come from
     * newUserRegistrationResult.
     */
    public UserRegistrationResult toUserRegistrationResult(
            final org.alnovel.model.users.users.UserRegistrationResult reg) {
        if (reg == null) {
            return null;
        }
        final UserRegistrationResult result = newUserRegistrationResult(reg);
        result.setStatus(toUserRegistrationStatusEnum(reg.getStatus()));
        return result;
    }

    /**
     * Variant for a validation result, which has only an active flag. The status is therefore
     * ACTIVE or INACTIVE, never EMAIL_VALIDATION.
     */
    public UserRegistrationResult toUserRegistrationResult(final UserValidationResult reg) {
        if (reg == null) {
            return null;
        }
        final UserRegistrationResult result = newUserRegistrationResult(reg);
        result.setStatus(reg.isActive() ? UserRegistrationStatusEnum.ACTIVE : UserRegistrationStatusEnum.INACTIVE);
        return result;
    }

    /**
     * Null-tolerant entry point for a single search result row of the base result type.
     */
    public UserResult toUserResult(final IUserWithFieldsVO vo) {
        if (vo == null) {
            return null;
        } else {
            return newUserResult(UserResult.class, vo);
        }
    }

    /**
     * Maps each REST status to the model status of the same name; null or an unlisted constant
     * gives null.
     */
    public UserStatus toUserStatus(final UserStatusEnum status) {
        if (status != null) {
            switch (status) {
                case ACTIVE:
                    return UserStatus.ACTIVE;
                case BLOCKED:
                    return UserStatus.BLOCKED;
                case DISABLED:
                    return UserStatus.DISABLED;
                case PENDING:
                    return UserStatus.PENDING;
                case REMOVED:
                    return UserStatus.REMOVED;
            }
        }
        return null;
    }

    /**
     * Reverse of toUserStatus, mapping the same five statuses back; null or an unlisted constant
     * gives null.
     */
    public UserStatusEnum toUserStatusEnum(final UserStatus status) {
        if (status != null) {
            switch (status) {
                case PENDING:
                    return UserStatusEnum.PENDING;
                case ACTIVE:
                    return UserStatusEnum.ACTIVE;
                case BLOCKED:
                    return UserStatusEnum.BLOCKED;
                case DISABLED:
                    return UserStatusEnum.DISABLED;
                case REMOVED:
                    return UserStatusEnum.REMOVED;
            }
        }
        return null;
    }

    /**
     * Builds the full profile view. Fields common to all users are copied first. Operator data
     * then takes the operator branch, and any other data is cast to ViewProfileData, so every
     * other subtype passed in must be that class. Phones, dates and permissions are added for both
     * branches at the end.
     */
    public UserView toUserView(final AbstractViewProfileData data) {
        if (data == null) {
            return null;
        }
        final UserView user = new UserView();
        user.setId(org.alnovel.server.rest.helpers.ApiHelper.toId(data.getId()));
        user.setDisplay(data.getDisplay());
        user.setShortDisplay(data.getShortDisplay());
        user.setName(data.getName());
        user.setUsername(data.getUsername());
        user.setEmail(data.getEmail());
        // Each custom value's hidden flag is read through isHidden, which only the user-specific
        // value types can set to true.
        user.setCustomValues(apiHelper.toCustomFieldValuesList(UserCustomFieldValue.class, data.getCustomValues(), (r, f) -> {
            r.setHidden(isHidden(f));
        }));
        final ActivitiesData activities;
        final BasicProfileActionsData actions;
        if (data instanceof ViewOperatorProfileData) {
            /* =========================([ Operator ])========================== */
            final ViewOperatorProfileData operatorData = (ViewOperatorProfileData) data;
            activities = operatorData.getActivities();
            // Operators always get the OPERATOR role; members get a role derived from their
            // group's nature, and only when they have a group.
            user.setRole(RoleEnum.OPERATOR);
            actions = operatorData.getActions();
            // Operators have no addresses, extra images or contact infos, so these are set to null
            // to leave them out of the view.
            user.setAddresses(null);
            user.setAdditionalImages(null);
            user.setContactInfos(null);
            user.setGroup(apiHelper.toReference(operatorData.getGroup()));
            // The operator's owning user is nested as a user reference.
            user.setUser(toUser(operatorData.getUser()));
        } else {
            /* =========================([ Member ])========================== */
            final ViewProfileData userData = (ViewProfileData) data;
            user.setContact(contactsApiHelper.toContactView(userData.getContactData()));
            activities = userData.getActivities();
            actions = userData.getActions();
            final GroupVO group = userData.getGroup();
            if (group != null) {
                user.setRole(authApiHelper.toRoleEnum(group.getNature()));
            }
            user.setGroup(apiHelper.toReference(group));
            user.setGroupSet(apiHelper.toReference(userData.getGroupSet()));

            user.setContact(contactsApiHelper.toContactView(userData.getContactData()));
            // Addresses and contact infos are added only when their list data exists; otherwise
            // the result's collections stay as created.
            if (userData.getAddressListData() != null) {
                CollectionHelper.orEmpty(userData.getAddressListData().getAddresses()).stream()
                        .map(addressesApiHelper::toAddressView).forEach(user.getAddresses()::add);
            }
            if (userData.getContactInfoListData() != null) {
                CollectionHelper.orEmpty(userData.getContactInfoListData().getContactInfos()).stream()
                        .map(contactInfosApiHelper::toContactInfoDetailed).forEach(user.getContactInfos()::add);
            }
            // The first image becomes the main image and the rest become additional images. For
            // example, with three images, image holds the first, and additionalImages holds the
            // second and the third. No images leaves both untouched.
            for (int i = 0; i < CollectionHelper.orEmpty(userData.getImages()).size(); i++) {
                final UserImageVO imageVO = userData.getImages().get(i);
                final Image image = imagesApiHelper.toImage(imageVO);
                if (i == 0) {
                    // First is the main image
                    user.setImage(image);
                } else {
                    user.getAdditionalImages().add(image);
                }
            }
        }

        // Phones are added for operators and members alike, when phone list data exists.
        if (data.getPhoneListData() != null) {
            CollectionHelper.orEmpty(data.getPhoneListData().getPhones()).stream().map(phonesApiHelper::toPhoneView)
                    .forEach(user.getPhones()::add);
        }
        user.setRegistrationDate(data.getUserCreationDate());
        // The activation date is set whenever activity data exists, but online state and login
        // dates only when the last login may be seen.
        if (activities != null) {
            user.setActivationDate(activities.getUserActivationDate());
            if (activities.isLastLoginVisible()) {
                user.setOnline(activities.isOnline());
                user.setLastLogin(activities.getLastLogin());
                user.setFirstLogin(activities.getFirstLogin());
            }
        }
        // actions must be non-null here, since toUserPermissions reads it without a check.
        final UserPermissions permissions = toUserPermissions(data, actions);
        user.setPermissions(permissions);
        return user;
    }

    /**
     * Copies the parameters for checking one registration field. The group string becomes a VO
     * reference, and a missing asMember counts as false.
     */
    public ValidateRegistrationFieldParams toValidateRegistrationFieldParams(final UsersApi.ValidateUserRegistrationFieldParams params) {
        final ValidateRegistrationFieldParams result = new ValidateRegistrationFieldParams();
        result.setGroup(ModelHelper.voFromString(GroupVO.class, params.group));
        result.setField(params.field);
        result.setValue(params.value);
        result.setAsMember(Boolean.TRUE.equals(params.asMember));
        return result;
    }

    /* ==========================([ Helper methods ])========================== */

    private <DTO extends UserDTO> DTO fillDTO(final DTO dto, final UserManage manage) {
        // Copies the editable fields shared by every user DTO. The request's hidden-field names
        // set hideEmail, and they set the hidden flag of each custom value. A null hidden-field
        // list or custom value map is treated as empty.
        final List<String> hiddenFields = CollectionHelper.orEmpty(manage.getHiddenFields());
        dto.setName(manage.getName());
        dto.setUsername(manage.getUsername());
        dto.setEmail(manage.getEmail());
        // Email is hidden if the list holds any of the email field's aliases, so clients may use
        // any alias.
        dto.setHideEmail(CollectionHelper.containsAny(hiddenFields, BasicProfileField.EMAIL.getAliases()));
        dto.setCustomValues(toUserCustomValuesDTO(CollectionHelper.orEmpty(manage.getCustomValues()), hiddenFields));

        return dto;
    }

    /**
     * Inverse of the hidden-field handling in fillDTO. A hidden email is always reported under its
     * primary alias, and hidden custom values are reported by the field's internal name, or its id
     * when it has none.
     */
    private List<String> getHiddenFields(final UserDTO dto) {
        final List<String> hiddenFields = new ArrayList<>();
        if (dto.isHideEmail()) {
            hiddenFields.add(BasicProfileField.EMAIL.getAlias());
        }
        CollectionHelper.orEmpty(dto.getCustomValues()).stream()
                .map(fv -> fv.isHidden() ? ModelHelper.internalNameOrId(fv.getField()) : null)
                .filter(Objects::nonNull)
                .forEach(hiddenFields::add);
        return hiddenFields;
    }

    /**
     * Only user custom values, VO or DTO, carry a hidden flag; any other value type counts as not
     * hidden.
     */
    private boolean isHidden(final ICustomFieldValue<?, ?> fieldValue) {
        if (fieldValue instanceof UserCustomFieldValueVO) {
            return ((UserCustomFieldValueVO) fieldValue).isHidden();
        } else if (fieldValue instanceof UserCustomFieldValueDTO) {
            return ((UserCustomFieldValueDTO) fieldValue).isHidden();
        } else {
            return false;
        }
    }

    /**
     * Builds the field permissions and custom field definitions shared by the new and edit forms.
     * Only fields the user may view appear, keyed by the basic field alias or the custom field's
     * internal name or id. For example, a field with view=true and edit=false gives an entry with
     * edit false; a field with view=false is left out. Every action that is not a basic-field
     * action is cast to UserCustomFieldActions.
     */
    private <D extends UserBasicData> D newData(final Class<D> type,
            final UserData data) {
        final D result = ClassHelper.instantiate(type);
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));

        final List<CustomFieldDetailedVO> customFields = new ArrayList<>();
        data.getProfileFieldActions().forEach(act -> {
            if (act.isView()) {
                final ProfileFieldActions fieldActions = new ProfileFieldActions();
                fieldActions.setEdit(act.isEdit());
                fieldActions.setManagePrivacy(act.isManagePrivacy());
                final String name;
                if (act instanceof UserBasicFieldActions) {
                    final BasicProfileField basicField = ((UserBasicFieldActions) act).getBasicField();
                    name = basicField.getAlias();
                } else {
                    final CustomFieldDetailedVO customField = ((UserCustomFieldActions) act).getCustomField();
                    // Only custom fields that can be viewed are collected, so the definitions sent
                    // match the map keys.
                    customFields.add(customField);
                    name = ModelHelper.internalNameOrId(customField);
                }
                result.getProfileFieldActions().put(name, fieldActions);
            }
        });
        customFields.stream().map(apiHelper::toCustomFieldDetailed).forEach(result.getCustomFields()::add);
        return result;
    }

    /**
     * Extends the base search metadata with the names of fields shown in lists, the searchable
     * address fields, the allowed statuses, the groups open for registration, and the default
     * query turned back into filters.
     */
    private <S extends UserDataForSearch> S newDataForSearch(final Class<S> type,
            final UserSearchData data) {
        final S result = newBaseDataForSearch(type, data);

        for (final ProfileField field : data.getProfileFieldsInList()) {
            result.getFieldsInList().add(internalName(field));
        }

        CollectionHelper.orEmpty(data.getAddressFields()).stream()
                .map(addressesApiHelper::toAddressQueryFieldEnum)
                .forEach(result.getAddressFieldsInSearch()::add);
        // The status collection is streamed without a null check, so the data must supply one.
        data.getStatuses().stream().map(s -> toUserStatusEnum(s))
                .forEach(result.getStatuses()::add);
        if (CollectionHelper.isNotEmpty(data.getInitialGroups())) {
            data.getInitialGroups().stream().map(groupsApiHelper::toGroup).forEach(result.getGroupsForRegistration()::add);
        }
        final UserQuery query = data.getQuery();
        result.setQuery(toUserQueryFilters(query));

        return result;
    }

    /**
     * Fills the fields shared by the new and edit user forms from a DTO, including the
     * hidden-field names derived by getHiddenFields.
     */
    private <U extends UserManage> U newUserManage(final Class<U> type, final UserDTO dto) {
        final U user = ClassHelper.instantiate(type);
        user.setName(dto.getName());
        user.setUsername(dto.getUsername());
        user.setEmail(dto.getEmail());
        user.setCustomValues(apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));
        user.setHiddenFields(getHiddenFields(dto));

        return user;
    }

    /**
     * Inverse of toUserQuery, used to echo a default query. The Boolean flags are set only when
     * true. distinct keeps one entry when several model roles map to the same REST role.
     */
    private <F extends UserQueryFilters> F newUserQueryFilters(final Class<F> type, final UserQuery query) {
        final F filters = newBasicUserQueryFilters(type, query);
        if (query.isIgnoreProfileFieldsInList()) {
            filters.setIgnoreProfileFieldsInList(true);
        }
        if (query.isExcludeContacts()) {
            filters.setExcludeContacts(true);

        }
        CollectionHelper.orEmpty(query.getRoles()).stream()
                .map(authApiHelper::toRoleEnum)
                .distinct()
                .forEach(filters.getRoles()::add);
        CollectionHelper.orEmpty(query.getUserStatus()).stream()
                .map(this::toUserStatusEnum)
                .forEach(filters.getStatuses()::add);
        filters.setOrderBy(toUserOrderByEnum(query.getOrderBy()));
        return filters;
    }

    /**
     * Shared part of both registration result conversions: the user reference, root URL, generated
     * password references and the principals the user can log in with.
     */
    private <T extends BaseUserRegistrationResult> UserRegistrationResult newUserRegistrationResult(final T reg) {
        if (reg == null) {
            return null;
        }
        final UserRegistrationResult result = new UserRegistrationResult();

        result.setUser(toUser(reg.getUser()));
        result.setRootUrl(reg.getRootUrl());
        CollectionHelper.orEmpty(reg.getGeneratedPasswords()).stream()
                .map(apiHelper::toReference)
                .forEach(result.getGeneratedPasswords()::add);
        CollectionHelper.orEmpty(reg.getPrincipalsData()).stream()
                .map(this::toUserRegistrationPrincipal)
                .forEach(result.getPrincipals()::add);
        return result;
    }

    /**
     * With no address configuration, the only thing sent is availability DISABLED. Otherwise
     * availability combines whether an address may be created with whether one is required, and a
     * prefilled address is sent only when the availability is not DISABLED.
     */
    private AddressConfigurationForUserRegistration toAddressConfigurationForUserRegistration(
            final AbstractSimpleRegistrationData data) {
        final AddressConfigurationData addressConfiguration = data.getAddressConfiguration();
        if (addressConfiguration == null) {
            final AddressConfigurationForUserRegistration config = new AddressConfigurationForUserRegistration();
            config.setAvailability(AvailabilityEnum.DISABLED);
            return config;
        }

        final AddressConfigurationForUserRegistration result = addressesApiHelper.newAddressConfiguration(AddressConfigurationForUserRegistration.class,
                addressConfiguration);
        result.setAvailability(apiHelper.toAvailability(data.isCanCreateAddress(),
                addressConfiguration.isRequiredAddress()));

        if (data.getAddressData() != null && result.getAvailability() != AvailabilityEnum.DISABLED) {
            final UserAddressDTO dto = data.getAddressData().getDto();
            result.setAddress(addressesApiHelper.toAddressNew(dto));
        }

        return result;
    }

    /**
     * An agreement keeps its entity fields and adds its full text; a null agreement gives null.
     */
    private AgreementContent toAgreementContent(final AgreementVO vo) {
        if (vo == null) {
            return null;
        } else {
            final AgreementContent result = apiHelper.newEntity(AgreementContent.class, vo);
            result.setContent(vo.getContent());
            return result;
        }
    }

    /**
     * Converts one password entry. assign is true only for a non-blank value. The confirmation
     * value is the given one only when checkConfirmation is true; otherwise the value itself is
     * copied. For example, value "x" with checkConfirmation unset gives confirmation "x", so the
     * two always match.
     */
    private PasswordRegistrationDTO toPasswordRegistrationDTO(final PasswordRegistration password) {
        if (password == null) {
            return null;
        }
        final PasswordRegistrationDTO dto = new PasswordRegistrationDTO();
        dto.setType(ModelHelper.voFromString(PasswordTypeVO.class, password.getType()));
        dto.setAssign(StringHelper.isNotBlank(password.getValue()));
        dto.setValue(password.getValue());
        if (Boolean.TRUE.equals(password.getCheckConfirmation())) {
            dto.setConfirmationValue(password.getConfirmationValue());
        } else {
            dto.setConfirmationValue(password.getValue());
        }
        dto.setForceChange(Boolean.TRUE.equals(password.getForceChange()));
        return dto;
    }

    /**
     * Password types offered at registration; forcing a change is never offered in public
     * registration, whatever the type allows.
     */
    private PasswordTypeRegistration toPasswordTypeRegistration(final boolean isPublic,
            final PasswordRegistrationData data) {
        final PasswordTypeRegistration type = apiHelper.newEntity(PasswordTypeRegistration.class,
                data.getType());
        type.setCanForceChange(isPublic ? false : data.isUserCanChangePassword());
        type.setDescription(data.getType().getDescriptionOnRegistration());
        return type;
    }

    /**
     * Mirrors the address configuration for mobile and landline phones separately. Null
     * configuration disables both; otherwise each availability is derived from create and required
     * flags. A prefilled phone is sent only for an enabled kind that has phone data.
     */
    private PhoneConfigurationForUserRegistration toPhoneConfigurationForUserRegistration(
            final AbstractSimpleRegistrationData data) {
        final PhoneConfigurationData phoneConfiguration = data.getPhoneConfiguration();
        if (phoneConfiguration == null) {
            final PhoneConfigurationForUserRegistration config = new PhoneConfigurationForUserRegistration();
            config.setMobileAvailability(AvailabilityEnum.DISABLED);
            config.setLandLineAvailability(AvailabilityEnum.DISABLED);
            return config;
        }

        final PhoneConfigurationForUserRegistration result = phonesApiHelper.newPhoneConfiguration(PhoneConfigurationForUserRegistration.class,
                phoneConfiguration);
        result.setMobileAvailability(apiHelper.toAvailability(data.isCanCreateMobilePhone(),
                data.isMobileRequired()));
        result.setLandLineAvailability(apiHelper.toAvailability(data.isCanCreateLandlinePhone(),
                data.isLandLineRequired()));

        if (result.getMobileAvailability() != AvailabilityEnum.DISABLED
                && data.getMobilePhoneData() != null) {
            // The phone data's DTO is cast to PhoneDTO before conversion.
            result.setMobilePhone(phonesApiHelper.toPhoneNew((PhoneDTO) data.getMobilePhoneData().getDto()));
        }
        if (result.getLandLineAvailability() != AvailabilityEnum.DISABLED
                && data.getLandLinePhoneData() != null) {
            result.setLandLinePhone(phonesApiHelper.toPhoneNew((PhoneDTO) data.getLandLinePhoneData().getDto()));
        }

        return result;
    }

    /**
     * Parses one profile-field filter. apiHelper.splitFieldParts gives a name and a value, or
     * null, in which case the entry is dropped. The name is cut at dots: field is the text before
     * the first dot, and subField the text after the last one. For example, "a.b" gives field "a"
     * and subField "b", while "a" gives field "a" and an empty subField.
     */
    private BaseValueForSearchDTO toProfileFieldForSearch(final String text) {
        final Pair<String, String> pair = apiHelper.splitFieldParts(text);
        if (pair == null) {
            return null;
        }

        final String field = StringUtils.substringBefore(pair.getFirst(), ".");
        final String subField = StringUtils.substringAfterLast(pair.getFirst(), ".");
        final BasicProfileField basic = BasicProfileField.getByAlias(field);
        // Sub-fields are looked up only for the ADDRESS basic field; for any other field the
        // address field stays null.
        final AddressQueryField addressField = basic == BasicProfileField.ADDRESS ? AddressQueryField.getByInternalName(subField) : null;
        BaseValueForSearchDTO result;
        if (addressField != null) {
            // Address field
            final AddressFieldValueForSearchDTO addressValue = new AddressFieldValueForSearchDTO();
            addressValue.setAddressField(addressField);
            result = addressValue;
        } else if (basic == null) {
            // Custom field
            final CustomFieldValueForSearchDTO customValue = new CustomFieldValueForSearchDTO();
            customValue.setField(ModelHelper.voFromString(CustomFieldVO.class, field));
            result = customValue;
        } else {
            // Basic field
            if (basic == BasicProfileField.ADDRESS && (StringUtils.isNotEmpty(subField) || StringUtils.contains(pair.getFirst(), "."))) {
                throw new EntityNotFoundException(ProfileField.class, pair.getFirst());
            }
            final BasicProfileFieldValueForSearchDTO basicValue = new BasicProfileFieldValueForSearchDTO();
            basicValue.setField(basic);
            result = basicValue;
        }
        // The value part is applied the same way to all three filter kinds.
        result.setStringValue(pair.getSecond());

        return result;
    }

    /**
     * Turns each name-to-value entry into a custom value DTO. Its hidden flag is set only when the
     * exact field name appears in hiddenFields. The result follows the map's iteration order.
     */
    private List<UserCustomFieldValueDTO> toUserCustomValuesDTO(final Map<String, String> customValues,
            final List<String> hiddenFields) {
        final List<UserCustomFieldValueDTO> result = new ArrayList<>(customValues.size());
        customValues.forEach((field, value) -> {
            final UserCustomFieldValueDTO dto = new UserCustomFieldValueDTO();
            dto.setField(ModelHelper.voFromString(CustomFieldVO.class, field));
            dto.setReferenceValue(value);
            dto.setHidden(hiddenFields.contains(field));
            result.add(dto);
        });
        return result;
    }

    /**
     * Builds the permission block of a profile view. Address, image and contact-info permissions
     * are false unless the data is a member's profile. For profiles without ProfileActionsData,
     * the accounts, records and operations lists are set to null to leave them out, and the
     * contact, marketplace and payment blocks are not set.
     */
    private UserPermissions toUserPermissions(final AbstractViewProfileData data, final BasicProfileActionsData actions) {
        final ProfileActionsData userActions = ObjectHelper.ifType(actions, ProfileActionsData.class);
        final ViewProfileData userData = ObjectHelper.ifType(data, ViewProfileData.class);
        final UserPermissions permissions = new UserPermissions();
        final UserProfilePermissions profilePermissions = new UserProfilePermissions();
        profilePermissions.setEditProfile(data.isCanEditProfile());
        // Phone management and token types come from the basic actions, so they are filled for
        // operators and members alike.
        profilePermissions.setManagePhones(actions.isManagePhones());
        CollectionHelper.orEmpty(actions.getTokenPrincipalTypes()).stream()
                .map(tokensApiHelper::toTokenType)
                .forEach(permissions.getTokens()::add);
        CollectionHelper.orEmpty(actions.getPersonalizeNfcTokens()).stream()
                .map(tokensApiHelper::toTokenType)
                .forEach(permissions.getPersonalizeNfcTokens()::add);
        if (userActions != null) {
            profilePermissions.setManageAddresses(userActions.isManageAddresses());
            profilePermissions.setManageImages(userActions.isManageUserImages());
        } else {
            profilePermissions.setManageAddresses(false);
            profilePermissions.setManageImages(false);
        }
        if (userData != null) {
            final ContactInfoListData contactInfos = userData.getContactInfoListData();
            // Contact infos are manageable only when contact-info data exists and allows
            // management.
            profilePermissions.setManageContactInfos(contactInfos != null && contactInfos.isCanManage());
        } else {
            profilePermissions.setManageContactInfos(false);
        }
        permissions.setProfile(profilePermissions);
        if (userActions == null) {
            permissions.setAccounts(null);
            permissions.setRecords(null);
            permissions.setOperations(null);
        } else {
            final UserContactPermissions contactPermissions = new UserContactPermissions();
            contactPermissions.setAdd(userActions.isAddToContactList());
            contactPermissions.setRemove(userActions.isRemoveFromContactList());
            permissions.setContact(contactPermissions);
            final UserMarketplacePermissions marketplacePermissions = new UserMarketplacePermissions();
            marketplacePermissions.setViewAdvertisements(userActions.isViewAds());
            marketplacePermissions.setViewWebshop(userActions.isViewWebShop());
            marketplacePermissions.setManageAdvertisements(userActions.isManageAds());
            marketplacePermissions.setManageWebshop(userActions.isManageWebShop());
            marketplacePermissions.setViewSales(userActions.isViewSales());
            marketplacePermissions.setViewPurchases(userActions.isViewPurchases());
            permissions.setMarketplace(marketplacePermissions);
            CollectionHelper.orEmpty(userActions.getAccounts()).stream().map(accountsApiHelper::toAccountWithCurrency).forEach(permissions
                    .getAccounts()::add);
            final UserPaymentPermissions payment = new UserPaymentPermissions();
            payment.setSystemToUser(userActions.isPaymentSystemToUser());
            payment.setUserToUser(userActions.isPaymentUserToUser());
            payment.setAsUserToSystem(userActions.isPaymentAsUserToSystem());
            payment.setAsUserToUser(userActions.isPaymentAsUserToUser());
            payment.setAsUserToSelf(userActions.isPaymentAsUserToSelf());
            permissions.setPayment(payment);
            CollectionHelper.orEmpty(userActions.getViewRecordTypes()).stream().map(recordsApiHelper::toOwnerRecordPermissions)
                    .forEach(permissions.getRecords()::add);
            CollectionHelper.orEmpty(userActions.getCustomOperations()).stream().map(operationsApiHelper::toOperation)
                    .forEach(permissions.getOperations()::add);
        }

        return permissions;
    }

    /**
     * A principal carries its type, its value and references to the channels where it can be used;
     * a null principal gives null.
     */
    private UserRegistrationPrincipal toUserRegistrationPrincipal(final UserPrincipalData data) {
        if (data == null) {
            return null;
        }
        final UserRegistrationPrincipal principal = new UserRegistrationPrincipal();
        principal.setType(authApiHelper.toPrincipalType(data.getPrincipalType()));
        principal.setValue(data.getPrincipal());
        CollectionHelper.orEmpty(data.getChannels()).stream()
                .map(apiHelper::toReference)
                .forEach(principal.getChannels()::add);
        return principal;
    }

    /**
     * Maps each model registration status to the REST status of the same name; null or an unlisted
     * constant gives null.
     */
    private UserRegistrationStatusEnum toUserRegistrationStatusEnum(final RegistrationStatus status) {
        if (status != null) {
            switch (status) {
                case ACTIVE:
                    return UserRegistrationStatusEnum.ACTIVE;
                case INACTIVE:
                    return UserRegistrationStatusEnum.INACTIVE;
                case EMAIL_VALIDATION:
                    return UserRegistrationStatusEnum.EMAIL_VALIDATION;
            }
        }
        return null;
    }
}
