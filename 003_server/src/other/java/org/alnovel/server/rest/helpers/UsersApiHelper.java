/*
 * Translates user data between the REST API model and the server's domain objects, in both
 * directions. It covers query filters and user queries, registration input and registration DTOs,
 * registration and validation results, profile edit data, search and map configuration, and full
 * profile views with their permission trees. Each public converter creates the target object,
 * copies the plain fields, and hands nested pieces such as phones, addresses, images, groups,
 * tokens and agreements to the injected helpers. The class holds no state beyond those helpers, so
 * calls do not depend on each other. Inside a converter, later steps often read what earlier steps
 * set, such as the role before the full profile sections, or the token permissions before NFC
 * personalisation.
 */
package org.alnovel.server.rest.helpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeDetailedVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.brokering.BrokeringVO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.fields.UserCustomFieldDetailedVO;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.fields.UserCustomFieldValueVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.operators.ViewOperatorProfileData;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.UserBasicFieldActions;
import org.alnovel.model.users.products.UserCustomFieldActions;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.references.ReferencePeriodStatisticsVO;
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
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.BasicUserData;
import org.alnovel.model.users.users.BasicUserEditProfileData;
import org.alnovel.model.users.users.BasicUserRegistrationByManagerDTO;
import org.alnovel.model.users.users.BasicUserRegistrationDTO;
import org.alnovel.model.users.users.BasicUserRegistrationData;
import org.alnovel.model.users.users.BasicUserRegistrationDataByManager;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.model.users.users.IUserWithFieldsVO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.PasswordRegistrationData;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.RegistrationStatus;
import org.alnovel.model.users.users.SimpleBasicUserRegistrationDTO;
import org.alnovel.model.users.users.SimpleBasicUserRegistrationData;
import org.alnovel.model.users.users.UserAccountData;
import org.alnovel.model.users.users.UserActivitiesData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserMapDirectoryData;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.users.users.UserPrincipalData;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRelationship;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserValidationResult;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.users.users.ValidateRegistrationFieldParams;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.users.users.SaveFullProfileData;
import org.alnovel.server.model.users.users.SaveFullProfileParams;
import org.alnovel.server.model.users.users.SaveFullProfileResult;
import org.alnovel.server.rest.api.UsersApi;
import org.alnovel.server.rest.model.AccountWithStatus;
import org.alnovel.server.rest.model.AddressConfigurationForUserProfile;
import org.alnovel.server.rest.model.AddressManage;
import org.alnovel.server.rest.model.AgreementsPermissions;
import org.alnovel.server.rest.model.AvailabilityEnum;
import org.alnovel.server.rest.model.BaseUserDataForSearch;
import org.alnovel.server.rest.model.BasicProfileFieldEnum;
import org.alnovel.server.rest.model.BasicProfileFieldInput;
import org.alnovel.server.rest.model.BasicUserDataForNew;
import org.alnovel.server.rest.model.BasicUserManage;
import org.alnovel.server.rest.model.BasicUserQueryFilters;
import org.alnovel.server.rest.model.BrokerView;
import org.alnovel.server.rest.model.CaptchaProviderEnum;
import org.alnovel.server.rest.model.CaptchaResponse;
import org.alnovel.server.rest.model.ContactInfoConfigurationForUserProfile;
import org.alnovel.server.rest.model.ContactInfoManage;
import org.alnovel.server.rest.model.ContactsQueryFilters;
import org.alnovel.server.rest.model.DataForEditFullProfile;
import org.alnovel.server.rest.model.FullProfileEdit;
import org.alnovel.server.rest.model.FullProfileEditResult;
import org.alnovel.server.rest.model.GroupForRegistration;
import org.alnovel.server.rest.model.IBasicUserNew;
import org.alnovel.server.rest.model.Image;
import org.alnovel.server.rest.model.ImageConfigurationForUserProfile;
import org.alnovel.server.rest.model.PasswordRegistration;
import org.alnovel.server.rest.model.PasswordTypeRegistration;
import org.alnovel.server.rest.model.PhoneConfigurationForUserProfile;
import org.alnovel.server.rest.model.PhoneManage;
import org.alnovel.server.rest.model.PhysicalTokenTypeEnum;
import org.alnovel.server.rest.model.ProfileFieldActions;
import org.alnovel.server.rest.model.RoleEnum;
import org.alnovel.server.rest.model.User;
import org.alnovel.server.rest.model.UserAuthorizedPaymentsPermissions;
import org.alnovel.server.rest.model.UserBalanceLimitsPermissions;
import org.alnovel.server.rest.model.UserBaseAdPermissions;
import org.alnovel.server.rest.model.UserBasicData;
import org.alnovel.server.rest.model.UserBrokeringPermissions;
import org.alnovel.server.rest.model.UserContactPermissions;
import org.alnovel.server.rest.model.UserCustomFieldDetailed;
import org.alnovel.server.rest.model.UserCustomFieldValue;
import org.alnovel.server.rest.model.UserDataForEdit;
import org.alnovel.server.rest.model.UserDataForMap;
import org.alnovel.server.rest.model.UserDataForNew;
import org.alnovel.server.rest.model.UserDataForSearch;
import org.alnovel.server.rest.model.UserDocuments;
import org.alnovel.server.rest.model.UserDocumentsPermissions;
import org.alnovel.server.rest.model.UserEdit;
import org.alnovel.server.rest.model.UserExternalPaymentsPermissions;
import org.alnovel.server.rest.model.UserGroupPermissions;
import org.alnovel.server.rest.model.UserIdentityProvidersPermissions;
import org.alnovel.server.rest.model.UserManage;
import org.alnovel.server.rest.model.UserMarketplacePermissions;
import org.alnovel.server.rest.model.UserNew;
import org.alnovel.server.rest.model.UserNotificationSettingsPermissions;
import org.alnovel.server.rest.model.UserOperatorsPermissions;
import org.alnovel.server.rest.model.UserOrderByEnum;
import org.alnovel.server.rest.model.UserPasswordsPermissions;
import org.alnovel.server.rest.model.UserPaymentFeedbacksPermissions;
import org.alnovel.server.rest.model.UserPaymentLimitsPermissions;
import org.alnovel.server.rest.model.UserPaymentPermissions;
import org.alnovel.server.rest.model.UserPaymentRequestsPermissions;
import org.alnovel.server.rest.model.UserPermissions;
import org.alnovel.server.rest.model.UserPrivacySettingsPermissions;
import org.alnovel.server.rest.model.UserProductsPermissions;
import org.alnovel.server.rest.model.UserProfilePermissions;
import org.alnovel.server.rest.model.UserQueryFilters;
import org.alnovel.server.rest.model.UserRecords;
import org.alnovel.server.rest.model.UserReferences;
import org.alnovel.server.rest.model.UserReferencesPermissions;
import org.alnovel.server.rest.model.UserRegistrationPrincipal;
import org.alnovel.server.rest.model.UserRegistrationResult;
import org.alnovel.server.rest.model.UserRegistrationStatusEnum;
import org.alnovel.server.rest.model.UserRelationshipEnum;
import org.alnovel.server.rest.model.UserResult;
import org.alnovel.server.rest.model.UserScheduledPaymentsPermissions;
import org.alnovel.server.rest.model.UserSessionPermissions;
import org.alnovel.server.rest.model.UserStatusPermissions;
import org.alnovel.server.rest.model.UserTicketsPermissions;
import org.alnovel.server.rest.model.UserValidationPermissions;
import org.alnovel.server.rest.model.UserView;
import org.alnovel.server.rest.model.UserVouchersPermissions;
import org.alnovel.server.rest.model.UserWebshopPermissions;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so other beans can inject it. TransfersApiHelper, shown above,
 * injects it to convert the user who made a status change. All collaborators below are
 * field-injected, so this class can only be used once the container has wired it.
 */
@Component
public class UsersApiHelper {

    /**
     * ApiHelper supplies the shared pieces used throughout: entity and reference creation, the
     * base query and filter objects, custom field value conversion, availability flags, and
     * parsing and formatting of ids.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Converts user statuses both ways. It is used for the status filters of queries, for the
     * status list of search data and for the status shown on a profile view.
     */
    @Autowired
    private UserStatusApiHelper userStatusApiHelper;
    /**
     * Used only when a new user's NFC token is converted into the registration DTO.
     */
    @Autowired
    private NfcApiHelper nfcApiHelper;
    /**
     * Every image conversion here goes through this helper: user result images, profile images,
     * uploaded registration images and the image section of a full profile edit.
     */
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
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private RecordsApiHelper recordsApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;
    @Autowired
    private WizardsApiHelper wizardsApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private TokensApiHelper tokensApiHelper;
    @Autowired
    private PasswordsApiHelper passwordsApiHelper;
    /**
     * Used only to build the contact view on a user profile.
     */
    @Autowired
    private ContactsApiHelper contactsApiHelper;
    @Autowired
    private IdentityProvidersApiHelper identityProvidersApiHelper;
    @Autowired
    private AgreementsApiHelper agreementsApiHelper;

    /**
     * Fill the fields in basic user data for new
     */
    public <D extends BasicUserDataForNew> void fillBasicUserDataForNew(D result, SimpleBasicUserRegistrationData data) {
        // The generated-username flag is copied as it is. The phone configuration is derived next
        // and is never null, because the private converter falls back to a disabled configuration.
        result.setGeneratedUsername(data.isGeneratedUsername());
        result.setPhoneConfiguration(toPhoneConfigurationForUserProfile(data));
        // Password types are offered only on registrations that carry passwords.
        if (data instanceof BasicUserRegistrationData) {
            BasicUserRegistrationData basic = (BasicUserRegistrationData) data;
            // The public flag is computed once and passed to each password type.
            // toPasswordTypeRegistration uses it to deny the force-change option on public
            // registrations.
            boolean isPublic = data instanceof PublicRegistrationData;
            CollectionHelper.orEmpty(basic.getPasswordsData()).stream()
                            .map(d -> toPasswordTypeRegistration(isPublic, d))
                            .forEach(result.getPasswordTypes()::add);
            // Only managers may choose whether the activation email is sent.
            if (data instanceof BasicUserRegistrationDataByManager) {
                // data and basic are the same object, so the instanceof check on data guarantees
                // this cast on basic succeeds.
                BasicUserRegistrationDataByManager byManager = (BasicUserRegistrationDataByManager) basic;
                result.setAllowSetSendActivationEmail(byManager.isAllowSetSendActivationEmail());
            }
        }
    }

    /**
     * Fill the fields in basic user new from the given DTO
     */
    public void fillBasicUserNew(IBasicUserNew model, SimpleBasicUserRegistrationDTO dto) {
        // Land-line and mobile phones go through the same toPhoneNew method. Entries are appended
        // to the model's lists, so those lists must already exist; a null list in the DTO adds
        // nothing.
        CollectionHelper.orEmpty(dto.getLandLinePhones()).stream()
                        .map(phonesApiHelper::toPhoneNew)
                        .forEach(model.getLandLinePhones()::add);
        CollectionHelper.orEmpty(dto.getMobilePhones()).stream()
                        .map(phonesApiHelper::toPhoneNew)
                        .forEach(model.getMobilePhones()::add);
        // Only registration DTOs carry passwords.
        if (dto instanceof BasicUserRegistrationDTO) {
            BasicUserRegistrationDTO regDTO = (BasicUserRegistrationDTO) dto;
            // Each password DTO becomes a PasswordRegistration that carries only the type.
            // toPasswordRegistration copies no value and always sets force change to false.
            CollectionHelper.orEmpty(regDTO.getPasswords()).stream()
                            .map(this::toPasswordRegistration)
                            .forEach(model.getPasswords()::add);
        }
    }

    /**
     * Fill the basic user dto fields from the given basic user manage
     */
    public <DTO extends BasicUserDTO> void fillDTO(DTO dto, BasicUserManage manage) {
        // Only name, username and email are copied. The private overload for UserDTO and
        // UserManage calls this one first and then adds hidden email and custom values.
        dto.setName(manage.getName());
        dto.setUsername(manage.getUsername());
        dto.setEmail(manage.getEmail());
    }

    /**
     * Fill the simple basic user registration DTO
     */
    public <DTO extends SimpleBasicUserRegistrationDTO> void fillRegistrationDTO(DTO dto, IBasicUserNew user) {
        // Phones the phone helper turns into null are dropped, so the DTO lists never hold null
        // entries. A null input list gives an empty list, not null.
        dto.setMobilePhones(CollectionHelper.orEmpty(user.getMobilePhones()).stream()
                        .map(phonesApiHelper::toMobilePhoneDTO)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList()));
        dto.setLandLinePhones(CollectionHelper.orEmpty(user.getLandLinePhones()).stream()
                        .map(phonesApiHelper::toLandLinePhoneDTO)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList()));

        if (dto instanceof BasicUserRegistrationDTO) {
            BasicUserRegistrationDTO reg = (BasicUserRegistrationDTO) dto;
            // toPasswordRegistrationDTO returns null only for a null entry, and the filter removes
            // those, so the list has one DTO per non-null password in input order.
            reg.setPasswords(
                            CollectionHelper.orEmpty(user.getPasswords()).stream()
                                            .map(this::toPasswordRegistrationDTO)
                                            .filter(Objects::nonNull)
                                            .collect(Collectors.toList()));
            // A null skip flag counts as false.
            if (dto instanceof BasicUserRegistrationByManagerDTO) {
                // reg and dto are the same object, so the instanceof check on dto guarantees this
                // cast succeeds.
                BasicUserRegistrationByManagerDTO byManager = (BasicUserRegistrationByManagerDTO) reg;
                byManager.setSkipActivationEmail(Boolean.TRUE.equals(user.getSkipActivationEmail()));
            }
        }
    }

    /**
     * Return the result user identification
     */
    public String getUserIdentification(BaseUserRegistrationResult reg) {
        // The first principal, escaped when needed, identifies the user; when there is none the
        // user id is used.
        Optional<String> principal = CollectionHelper.orEmpty(reg.getPrincipalsData()).stream()
                        .map(pd -> pd.getPrincipal())
                        .findFirst();
        // Example: with a username principal listed before an email principal, only the username
        // is returned, escaped by escapeIdentifierIfNeeded. With no principals data at all, the
        // user id is formatted with ApiHelper.toId instead.
        if (principal.isPresent()) {
            return ModelHelper.escapeIdentifierIfNeeded(principal.get());
        } else {
            return ApiHelper.toId(reg.getUser().getId());
        }
    }

    /**
     * Return the internal name for the given profile field
     */
    public String internalName(ProfileField profileField) {
        // Basic fields are named by alias and entities by internal name; anything else gives null.
        if (profileField instanceof BasicProfileField) {
            // Aliases are the API names of basic fields. They are the same names
            // collectProfileFieldActions uses as map keys, so search fields and field actions line
            // up.
            return ((BasicProfileField) profileField).getAlias();
        } else if (profileField instanceof IInternalNamedEntity) {
            return ((IInternalNamedEntity) profileField).getInternalName();
        } else {
            return null;
        }
    }

    /**
     * Creates and returns a new base user data for search of the given type
     */
    public <S extends BaseUserDataForSearch> S newBaseDataForSearch(Class<S> type, AbstractUserSearchData data) {
        // The concrete type is created through ClassHelper, and every list below is appended to on
        // that new instance.
        S result = ClassHelper.instantiate(type);
        // The EnumSet keeps basic fields free of repeats and in enum declaration order. The
        // LinkedHashSet keeps custom fields free of repeats and in the order first seen. The
        // output lists therefore follow those orders, not the order of the profile fields.
        Set<BasicProfileField> basicProfileFields = EnumSet.noneOf(BasicProfileField.class);
        Set<CustomFieldDetailedVO> customFields = new LinkedHashSet<>();
        // Every search field is added by name, but only custom and basic ones are also described
        // in full; a set keeps each field once even when it is also shown in the list.
        for (ProfileField field : data.getProfileFields()) {
            if (field instanceof CustomFieldDetailedVO) {
                customFields.add((CustomFieldDetailedVO) field);
            } else if (field instanceof BasicProfileField) {
                basicProfileFields.add((BasicProfileField) field);
            }
            // Names go into fieldsInSearch in the order of the profile fields. This list is not
            // deduplicated, unlike the two sets above.
            result.getFieldsInSearch().add(internalName(field));
        }

        // For user searches the fields shown in the result list are described too, so clients can
        // render them.
        if (data instanceof UserSearchData) {
            UserSearchData userData = (UserSearchData) data;
            // Fields that appear only in the result list are described here but not named in
            // fieldsInSearch. newDataForSearch later adds their names to fieldsInList.
            for (ProfileField field : userData.getProfileFieldsInList()) {
                if (field instanceof CustomFieldDetailedVO) {
                    customFields.add((CustomFieldDetailedVO) field);
                } else if (field instanceof BasicProfileField) {
                    basicProfileFields.add((BasicProfileField) field);
                }
            }
        }

        // Conversion runs after both loops, so a custom field used in both the search and the list
        // is described exactly once.
        customFields.stream()
                        .map(apiHelper::toCustomFieldDetailed)
                        .forEach(result.getCustomFields()::add);
        // The search data is passed as DataWithBasicProfileFields, which lets the account number
        // get its mask and example and the phone get the mobile phone example.
        basicProfileFields.stream()
                        .map(f -> toBasicProfileFieldInput(f, data))
                        .forEach(result.getBasicFields()::add);
        CollectionHelper.orEmpty(data.getGroups()).stream()
                        .map(groupsApiHelper::toGroup)
                        .forEach(result.getGroups()::add);
        // Products are sent only as references, unlike groups and agreements, which get their own
        // converters.
        CollectionHelper.orEmpty(data.getProducts()).stream()
                        .map(apiHelper::toReference)
                        .forEach(result.getProducts()::add);
        CollectionHelper.orEmpty(data.getAgreements()).stream()
                        .map(agreementsApiHelper::toAgreement)
                        .forEach(result.getAgreements()::add);
        result.setSearchByDistanceData(addressesApiHelper.toSearchByDistanceData(data.getSearchByDistanceData()));
        result.setAllowKeywords(data.isAllowKeywords());
        CollectionHelper.orEmpty(data.getExportFormats()).stream()
                        .map(apiHelper::toExportFormat)
                        .forEach(result.getExportFormats()::add);
        return result;
    }

    /**
     * Creates and returns a new basic user data of the given type
     */
    public <D extends UserBasicData> D newBasicData(Class<D> type, BasicUserData<?> data) {
        D result = ClassHelper.instantiate(type);
        result.setEmailRequired(data.isEmailRequired());
        // One pass fills two outputs: the map of field actions keyed by field name, and the list
        // of custom field definitions. Only fields the user may view end up in either.
        collectProfileFieldActions(data.getProfileFieldActions(), result.getProfileFieldActions(), result.getCustomFields());
        result.setEnablePrivacy(data.isEnablePrivacy());
        // Custom values are read only from a UserDTO or an OperatorDTO. Any other DTO gives null,
        // and that null is passed as is to the binary value converter.
        List<? extends CustomFieldValueDTO> customValues = getCustomValues(data.getDto());
        result.setBinaryValues(apiHelper.toCustomFieldBinaryValues(customValues));
        return result;
    }

    /**
     * Creates and returns a new basic user manage of the given type, filling the common fields from the given data
     */
    public <U extends BasicUserManage> U newBasicUserManage(Class<U> type, BasicUserDTO dto) {
        U user = ClassHelper.instantiate(type);
        user.setName(dto.getName());
        user.setUsername(dto.getUsername());
        user.setEmail(dto.getEmail());
        // Custom values become a map keyed by field. As in newBasicData, DTOs other than user or
        // operator DTOs contribute a null list here.
        user.setCustomValues(apiHelper.toCustomFieldValuesMap(getCustomValues(dto)));
        return user;
    }

    /**
     * Creates and returns a new basic user query of the given type
     */
    public <Q extends AbstractUserQuery> Q newBasicUserQuery(Class<Q> type, BasicUserQueryFilters filters) {
        // apiHelper.newQuery creates the query and fills the fields shared by all queries. The
        // remaining steps add the user-specific filters one by one.
        Q query = apiHelper.newQuery(type, filters);
        query.setKeywords(filters.getKeywords());
        // Null boolean filters count as false.
        query.setIgnoreProfileFieldsInList(Boolean.TRUE.equals(filters.getIgnoreProfileFieldsInList()));
        // Each entry is a field-and-value string. Entries that cannot be split are dropped, and a
        // null or empty list gives a null set rather than an empty one.
        query.setProfileFields(toProfileFieldsForSearch(filters.getProfileFields()));
        query.setAddressResult(addressesApiHelper.toUserAddressResult(filters.getAddressResult()));
        // Latitude, longitude and maximum distance are combined into a single distance filter by
        // the address helper. newBasicUserQueryFilters splits it apart again with fillDistance.
        query.setDistance(addressesApiHelper.toDistanceDTO(filters.getLatitude(),
                        filters.getLongitude(),
                        filters.getMaxDistance()));
        // Include and exclude lists are converted as whole collections by vosFromString, not
        // element by element like the sets below.
        query.setUsersToExclude(ModelHelper.vosFromString(UserVO.class, filters.getUsersToExclude()));
        query.setUsersToInclude(ModelHelper.vosFromString(UserVO.class, filters.getUsersToInclude()));
        query.setCreated(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
        query.setActivated(apiHelper.toDatePeriodDTO(filters.getActivationPeriod()));
        query.setLastLogin(apiHelper.toDatePeriodDTO(filters.getLastLoginPeriod()));
        // Each string, whether an id or an internal name, becomes a BasicGroupVO via voFromString.
        // Repeated strings collapse into one element of the set.
        query.setGroups(CollectionHelper.orEmpty(filters.getGroups()).stream()
                        .map(s -> ModelHelper.voFromString(BasicGroupVO.class, s))
                        .collect(Collectors.toSet()));
        // The cast narrows the generic result of voFromString so the stream collects to a Set of
        // UserVO.
        query.setBrokers(CollectionHelper.orEmpty(filters.getBrokers()).stream()
                        .map(s -> (UserVO) ModelHelper.voFromString(UserVO.class, s))
                        .collect(Collectors.toSet()));
        // Copied as the Boolean it is, so null stays null. The other flags here are instead
        // normalised to false with Boolean.TRUE.equals.
        query.setOnlyBrokerIsMain(filters.getMainBrokerOnly());
        query.setProducts(CollectionHelper.orEmpty(filters.getProducts()).stream()
                        .map(s -> ModelHelper.<ProductVO> voFromString(ProductVO.class, s))
                        .collect(Collectors.toSet()));
        query.setProductsIndividuallyAssigned(Boolean.TRUE.equals(filters.getProductsIndividuallyAssigned()));
        query.setAcceptedAgreements(CollectionHelper.orEmpty(filters.getAcceptedAgreements()).stream()
                        .map(s -> ModelHelper.voFromString(AgreementVO.class, s))
                        .collect(Collectors.toSet()));
        query.setNotAcceptedAgreements(CollectionHelper.orEmpty(filters.getNotAcceptedAgreements()).stream()
                        .map(s -> ModelHelper.voFromString(AgreementVO.class, s))
                        .collect(Collectors.toSet()));
        query.setIncludeGroup(Boolean.TRUE.equals(filters.getIncludeGroup()));
        query.setIncludeGroupSet(Boolean.TRUE.equals(filters.getIncludeGroupSet()));
        // Statuses are turned into the model enum by the status helper and collected to a set, so
        // repeated statuses count once.
        query.setUserStatus(CollectionHelper.orEmpty(filters.getStatuses()).stream()
                        .map(userStatusApiHelper::toUserStatus)
                        .collect(Collectors.toSet()));

        return query;
    }

    /**
     * Creates and returns a new basic user query filters of the given type
     */
    public <F extends BasicUserQueryFilters> F newBasicUserQueryFilters(Class<F> type, AbstractUserQuery query) {
        // Reverse of newBasicUserQuery. Each query value goes back to its string or enum form, so
        // that search data can report its default query as REST filters.
        F filters = apiHelper.newQueryFilters(type, query);
        filters.setKeywords(query.getKeywords());
        filters.setIgnoreProfileFieldsInList(query.isIgnoreProfileFieldsInList());
        // Profile field values go back to field-and-value strings through apiHelper.toFilters, the
        // reverse of toProfileFieldsForSearch.
        filters.setProfileFields(apiHelper.toFilters(query.getProfileFields()));
        filters.setAddressResult(addressesApiHelper.toUserAddressResultEnum(query.getAddressResult()));

        // Writes latitude, longitude and maximum distance directly onto the filters, reversing the
        // single distance object built in newBasicUserQuery.
        addressesApiHelper.fillDistance(filters, query.getDistance());

        CollectionHelper.orEmpty(query.getUsersToExclude()).stream()
                        .map(ModelHelper::stringOrIdFromVO)
                        .forEach(filters.getUsersToExclude()::add);
        CollectionHelper.orEmpty(query.getUsersToInclude()).stream()
                        .map(ModelHelper::stringOrIdFromVO)
                        .forEach(filters.getUsersToInclude()::add);

        filters.setCreationPeriod(apiHelper.toFilter(query.getCreated()));
        filters.setActivationPeriod(apiHelper.toFilter(query.getActivated()));
        filters.setLastLoginPeriod(apiHelper.toFilter(query.getLastLogin()));

        CollectionHelper.orEmpty(query.getGroups()).stream()
                        .map(ModelHelper::stringOrIdFromVO)
                        .forEach(filters.getGroups()::add);

        CollectionHelper.orEmpty(query.getBrokers()).stream()
                        .map(ModelHelper::stringOrIdFromVO)
                        .forEach(filters.getBrokers()::add);
        // Copied as the same nullable Boolean, which keeps the round trip with newBasicUserQuery
        // exact for this flag.
        filters.setMainBrokerOnly(query.getOnlyBrokerIsMain());

        // Flags are set only when true, so false stays absent from the filters.
        if (query.isIncludeGroup()) {
            filters.setIncludeGroup(true);
        }
        if (query.isIncludeGroupSet()) {
            filters.setIncludeGroupSet(true);
        }

        CollectionHelper.orEmpty(query.getProducts()).stream()
                        .map(ModelHelper::stringOrIdFromVO)
                        .forEach(filters.getProducts()::add);
        // The individual assignment flag only matters with products, so it is set only then.
        if (CollectionHelper.isNotEmpty(query.getProducts())) {
            filters.setProductsIndividuallyAssigned(query.isProductsIndividuallyAssigned());
        }

        CollectionHelper.orEmpty(query.getAcceptedAgreements()).stream()
                        .map(ModelHelper::stringOrIdFromVO)
                        .forEach(filters.getAcceptedAgreements()::add);
        CollectionHelper.orEmpty(query.getNotAcceptedAgreements()).stream()
                        .map(ModelHelper::stringOrIdFromVO)
                        .forEach(filters.getNotAcceptedAgreements()::add);

        // Statuses are appended in the query's set order.
        CollectionHelper.orEmpty(query.getUserStatus()).stream()
                        .map(userStatusApiHelper::toUserStatusEnum)
                        .forEach(filters.getStatuses()::add);

        return filters;
    }

    /**
     * Creates a new user result of the given type
     */
    public <R extends UserResult> R newUserResult(Class<R> type, IUserWithFieldsVO vo) {
        // The cast assumes every IUserWithFieldsVO passed in is also a BasicUserVO; any other
        // implementation fails with a ClassCastException. newEntity fills the shared entity fields
        // from it.
        R result = apiHelper.newEntity(type, (BasicUserVO) vo);
        result.setDisplay(vo.getDisplay());
        result.setShortDisplay(vo.getShortDisplay());
        result.setName(vo.getName());
        result.setUsername(vo.getUsername());
        result.setEmail(vo.getEmail());
        // Custom values and phone are set for every implementation. The richer fields in the
        // branch below need a UserWithFieldsVO.
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(vo.getCustomValues()));
        result.setPhone(vo.getPhone());
        // Account number, image, address, distance and group are only on full users.
        if (vo instanceof UserWithFieldsVO) {
            UserWithFieldsVO user = (UserWithFieldsVO) vo;
            result.setAccountNumber(user.getAccountNumber());
            result.setImage(imagesApiHelper.toImage(user.getImage()));
            UserAddressVO address = user.getAddress();
            if (address != null) {
                result.setAddress(addressesApiHelper.toAddress(address));
                // Distance is present only when the search was by distance.
                if (address.getCurrentDistance() != null) {
                    // doubleValue turns the current distance into a plain double for the API
                    // field.
                    result.setDistance(address.getCurrentDistance().doubleValue());
                }
            }
            result.setGroup(apiHelper.toReference(user.getGroup()));
            result.setGroupSet(apiHelper.toReference(user.getGroupSet()));
        }
        return result;
    }

    /**
     * Convert from a BasicProfileField to BasicProfileFieldEnum
     */
    public BasicProfileFieldEnum toBasicProfileFieldEnum(BasicProfileField field) {
        if (field != null) {
            // Full name is sent as NAME and login name as USERNAME; the other fields keep their
            // names. Null or unmapped fields give null.
            switch (field) {
                case ACCOUNT_NUMBER:
                    return BasicProfileFieldEnum.ACCOUNT_NUMBER;
                case ADDRESS:
                    return BasicProfileFieldEnum.ADDRESS;
                case EMAIL:
                    return BasicProfileFieldEnum.EMAIL;
                case FULL_NAME:
                    return BasicProfileFieldEnum.NAME;
                case IMAGE:
                    return BasicProfileFieldEnum.IMAGE;
                case LOGIN_NAME:
                    return BasicProfileFieldEnum.USERNAME;
                case PHONE:
                    return BasicProfileFieldEnum.PHONE;
            }
        }
        // Reached for null input and for any constant that has no case in the switch above.
        return null;
    }

    /**
     * Converts from a BasicProfileField to BasicProfileFieldInput
     */
    public BasicProfileFieldInput toBasicProfileFieldInput(BasicProfileField field, DataWithBasicProfileFields data) {
        BasicProfileFieldInput result = new BasicProfileFieldInput();
        result.setField(toBasicProfileFieldEnum(field));
        // Only the account number carries a mask and an example made from it, and the phone uses
        // the mobile phone example.
        if (field == BasicProfileField.ACCOUNT_NUMBER) {
            String mask = data.getAccountNumberMask();
            if (mask != null) {
                result.setMask(mask);
                // MaskHelper derives the example from the mask, so the example always matches the
                // mask that was sent. Without a mask, neither mask nor example is set.
                result.setExample(MaskHelper.getExample(mask));
            }
        } else if (field == BasicProfileField.PHONE) {
            // The phone field gets the mobile example even though a basic phone search may match
            // either phone kind.
            result.setExample(data.getMobilePhoneExample());
        }
        return result;
    }

    /**
     * Converts from a ContactsQueryFilters to UserQuery
     */
    public UserQuery toContactsQuery(String owner, ContactsQueryFilters filters) {
        // Null filters give a null query; the query is always limited to the owner's contacts.
        if (filters == null) {
            return null;
        }
        // Shared query fields come from apiHelper.newQuery. Unlike toUserQuery, no profile field,
        // group, broker or status filters are applied.
        UserQuery query = apiHelper.newQuery(UserQuery.class, filters);
        query.setOnlyContacts(true);
        query.setKeywords(filters.getKeywords());
        // The owner string becomes a UserLocatorVO. Together with the only-contacts flag, the
        // query is narrowed to that user's contact list.
        query.setContactsOwner(ModelHelper.voFromString(UserLocatorVO.class, owner));
        query.setIgnoreProfileFieldsInList(Boolean.TRUE.equals(filters.getIgnoreProfileFieldsInList()));
        query.setIncludeGroup(Boolean.TRUE.equals(filters.getIncludeGroup()));
        query.setIncludeGroupSet(Boolean.TRUE.equals(filters.getIncludeGroupSet()));
        return query;
    }

    /**
     * Convert from BasicUserEditProfileData to UserDataForEdit
     */
    public UserDataForEdit toDataForEdit(BasicUserEditProfileData<?> data) {
        // newBasicData fills the field actions, custom field definitions, email-required and
        // privacy flags, and the binary custom values.
        UserDataForEdit result = newBasicData(UserDataForEdit.class, data);
        result.setEmailPendingValidation(data.getEmailPendingValidation());
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));

        BasicUserDTO dto = data.getDto();
        // Operator DTOs give the operator role, all others the member role.
        RoleEnum role = dto instanceof OperatorDTO ? RoleEnum.OPERATOR : RoleEnum.MEMBER;
        result.setRole(role);

        // The details entity takes its entity fields from the DTO. Display and short display come
        // from the data, since the DTO does not carry them.
        User details = apiHelper.newEntity(User.class, dto);
        details.setDisplay(data.getDisplay());
        details.setShortDisplay(data.getShortDisplay());
        result.setDetails(details);

        // Only user profiles carry the name label and an image, the first one; operator data
        // carries the owning user.
        if (data instanceof EditProfileData) {
            EditProfileData userData = (EditProfileData) data;
            result.setNameLabel(userData.getNameLabel());
            details.setImage(imagesApiHelper.toImage(CollectionHelper.first(userData.getImages())));
        } else if (data instanceof OperatorData) {
            OperatorData operatorData = (OperatorData) data;
            // Operator details point to the user who owns the operator, converted as a basic User.
            // A null owner gives a null user.
            details.setUser(toUser(operatorData.getDto().getUser()));
        }

        // The editable form is built separately from the details. toUserEdit copies name,
        // username, email, custom values, hidden fields and version.
        result.setUser(toUserEdit(dto));
        return result;
    }

    /**
     * Convert from SaveFullProfileData to DataForEditFullProfile
     */
    public DataForEditFullProfile toDataForEditFullProfile(SaveFullProfileData data) {
        DataForEditFullProfile result = ClassHelper.instantiate(DataForEditFullProfile.class);
        BasicUserEditProfileData<?> user = data.getUser();
        // The editable user moves to the top of the result and is cleared from the configuration
        // so it is sent only once.
        UserDataForEdit dataForEdit = toDataForEdit(user);
        result.setUserConfiguration(dataForEdit);
        result.setUser(dataForEdit.getUser());
        dataForEdit.setUser(null);

        // The confirmation input is taken from the user edit data. It is set both at the top level
        // and inside the configuration built by toDataForEdit.
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(user.getConfirmationPasswordInput()));
        result.setPhoneConfiguration(phonesApiHelper.toPhoneConfigurationForUserProfile(data.getPhoneConfiguration()));
        // Existing phones are converted with their ids. This lets a FullProfileEdit name them in
        // its modify and remove lists, which toSaveFullProfileParams turns back into DTOs and ids.
        CollectionHelper.orEmpty(data.getLandLinePhones()).stream()
                        .map(phonesApiHelper::toPhoneEditWithId)
                        .forEach(result.getLandLinePhones()::add);
        CollectionHelper.orEmpty(data.getMobilePhones()).stream()
                        .map(phonesApiHelper::toPhoneEditWithId)
                        .forEach(result.getMobilePhones()::add);

        // Addresses, contact infos and images are sent only for members; operators have none.
        if (dataForEdit.getRole() == RoleEnum.MEMBER) {
            // The role was chosen in toDataForEdit from the DTO type, so an operator DTO skips
            // this whole block and leaves these sections unset.
            result.setAddressConfiguration(addressesApiHelper.toAddressConfigurationForUserProfile(data.getAddressConfiguration()));
            CollectionHelper.orEmpty(data.getAddresses()).stream()
                            .map(addressesApiHelper::toAddressEditWithId)
                            .forEach(result.getAddresses()::add);
            // Binary values of address custom fields are collected from the same address list,
            // separately from the address entries themselves.
            result.setAddressBinaryValues(addressesApiHelper.toAddressBinaryValuesForUserProfile(data.getAddresses()));
            result.setContactInfoConfiguration(contactInfosApiHelper.toContactInfoConfigurationForUserProfile(data.getContactInfoConfiguration()));
            CollectionHelper.orEmpty(data.getContactInfos()).stream()
                            .map(contactInfosApiHelper::toContactInfoEditWithId)
                            .forEach(result.getContactInfos()::add);
            result.setContactInfoBinaryValues(contactInfosApiHelper.toContactInfoBinaryValuesForUserProfile(data.getContactInfos()));
            result.setImageConfiguration(imagesApiHelper.toImageConfigurationForUserProfile(data.getImageConfiguration()));
            CollectionHelper.orEmpty(data.getImages()).stream()
                            .map(imagesApiHelper::toImage)
                            .forEach(result.getImages()::add);
        }
        return result;
    }

    /**
     * Convert from UserMapDirectoryData to UserDataForMap
     */
    public UserDataForMap toDataForMap(UserMapDirectoryData data) {
        // Starts from the full user search data, then adds the map settings: the custom field that
        // drives the directory, the initial map location, and separate zoom levels for mobile and
        // web.
        UserDataForMap result = newDataForSearch(UserDataForMap.class, data);
        // The directory field is sent by its unqualified internal name or id.
        result.setMapDirectoryField(ModelHelper.unqualifiedInternalNameOrId(data.getMapDirectoryField()));
        result.setDefaultMapLocation(addressesApiHelper.toGeographicalCoordinate(data.getDefaultMapLocation()));
        result.setDefaultMapZoomMobile(data.getDefaultMapZoomMobile());
        result.setDefaultMapZoomWeb(data.getDefaultMapZoomWeb());
        return result;
    }

    /**
     * Convert from AbstractSimpleRegistrationData to UserDataForNew
     */
    public UserDataForNew toDataForNew(AbstractSimpleRegistrationData data) {
        if (data == null) {
            return null;
        }
        // The DTO must be an AbstractSimpleUserRegistrationDTO; any other DTO type fails this
        // cast.
        AbstractSimpleUserRegistrationDTO dto = (AbstractSimpleUserRegistrationDTO) data.getDto();
        // Base data comes first: field actions, custom field definitions, email-required and
        // privacy flags, and binary values.
        UserDataForNew result = newBasicData(UserDataForNew.class, data);

        fillBasicUserDataForNew(result, data);
        // toGroupForRegistration accepts any entity and adds a description only for an
        // InitialGroupVO.
        result.setGroup(toGroupForRegistration(data.getGroup()));

        if (dto instanceof AbstractUserRegistrationDTO) {
            AbstractUserRegistrationDTO regDTO = (AbstractUserRegistrationDTO) dto;
            CollectionHelper.orEmpty(regDTO.getUploadedImages()).stream()
                            .map(imagesApiHelper::toImage)
                            .forEach(result.getImages()::add);
            if (regDTO instanceof UserRegistrationDTO) {
                UserRegistrationDTO uregDTO = (UserRegistrationDTO) regDTO;
                // The broker from a UserRegistrationDTO is converted as a basic User; a null
                // broker gives null.
                result.setBroker(toUser(uregDTO.getBroker()));
            }
        }

        result.setNameLabel(data.getNameLabel());
        // The user form carries the DTO's default values, converted with toUserNew. toUserNew also
        // fills addresses, captcha and agreement fields when the DTO has them.
        result.setUser(toUserNew(dto));
        // Each of these three configurations is sent as a disabled section with a maximum of zero
        // when the data lacks it, so clients never receive null here.
        result.setAddressConfiguration(toAddressConfigurationForUserProfile(data));
        result.setContactInfoConfiguration(toContactInfoConfigurationForUserProfile(data));
        result.setImageConfiguration(toImageConfigurationForUserProfile(data));
        if (data instanceof AbstractRegistrationData) {
            AbstractRegistrationData basicData = (AbstractRegistrationData) data;
            // With no security questions the list is null, not empty, so clients can hide the
            // field.
            if (CollectionHelper.isEmpty(basicData.getSecurityQuestions())) {
                result.setSecurityQuestions(null);
            } else {
                basicData.getSecurityQuestions().stream()
                                .map(passwordsApiHelper::toEntityReference)
                                .forEach(result.getSecurityQuestions()::add);
            }
        }
        // Agreements apply only to public registration; for other kinds the list is null.
        if (data instanceof PublicRegistrationData) {
            PublicRegistrationData pub = (PublicRegistrationData) data;
            CollectionHelper.orEmpty(pub.getIdentityProviders()).stream()
                            .map(identityProvidersApiHelper::toIdentityProvider)
                            .forEach(result.getIdentityProviders()::add);
            CollectionHelper.orEmpty(pub.getAgreements()).stream()
                            .map(agreementsApiHelper::toAgreementWithContent)
                            .forEach(result.getAgreements()::add);
            // The only captcha type sent is the internal one.
            if (pub.isUseCaptcha()) {
                // When no captcha is used, the captcha type stays unset.
                result.setCaptchaType(CaptchaProviderEnum.INTERNAL);
            }
            // This public broker is set after the one from a UserRegistrationDTO above, so when
            // both apply this value replaces it.
            result.setBroker(toUser(pub.getBroker()));
        } else {
            result.setAgreements(null);
        }
        // NFC token types are sent only as references.
        CollectionHelper.orEmpty(data.getNfcTokenTypes()).stream()
                        .map(apiHelper::toReference)
                        .forEach(result.getNfcTokenTypes()::add);

        return result;
    }

    /**
     * Convert from UserSearchData to UserDataForSearch
     */
    public UserDataForSearch toDataForSearch(UserSearchData data) {
        UserDataForSearch result = newDataForSearch(UserDataForSearch.class, data);
        // A null broker gives a null user.
        result.setBroker(toUser(data.getBroker()));
        return result;
    }

    /**
     * Convert from SaveFullProfileResult to FullProfileEditResult
     */
    public FullProfileEditResult toFullProfileEditResult(SaveFullProfileResult ids) {
        if (ids == null) {
            return null;
        }
        FullProfileEditResult result = ClassHelper.instantiate(FullProfileEditResult.class);
        // Each list holds the ids of records created by the save, formatted as strings. A null
        // list stays null, so clients can tell it apart from an empty one.
        result.setCreatedLandLinePhones(toIdsOrNull(ids.getCreatedLandLinePhones()));
        result.setCreatedMobilePhones(toIdsOrNull(ids.getCreatedMobilePhones()));
        result.setCreatedAddresses(toIdsOrNull(ids.getCreatedAddresses()));
        result.setCreatedContactInfos(toIdsOrNull(ids.getCreatedContactInfos()));
        result.setCreatedImages(toIdsOrNull(ids.getCreatedImages()));
        return result;
    }

    /**
     * Convert from a group entity to GroupForRegistration
     */
    public GroupForRegistration toGroupForRegistration(EntityModel vo) {
        GroupForRegistration group = apiHelper.newEntity(GroupForRegistration.class, vo);
        if (vo instanceof InitialGroupVO) {
            group.setDescription(((InitialGroupVO) vo).getDescription());
        }
        return group;
    }

    /**
     * Converts from PasswordRegistrationDTO to PasswordRegistration
     */
    public PasswordRegistration toPasswordRegistration(PasswordRegistrationDTO dto) {
        if (dto == null) {
            return null;
        }
        PasswordRegistration reg = new PasswordRegistration();
        // The type is sent by internal name or id. The password value itself is never copied back.
        reg.setType(ModelHelper.internalNameOrId(dto.getType()));
        // Passwords read back from a registration never force a change.
        reg.setForceChange(false);
        return reg;
    }

    /**
     * Converts from a PasswordRegistration to a PasswordRegistrationDTO
     */
    public PasswordRegistrationDTO toPasswordRegistrationDTO(PasswordRegistration password) {
        if (password == null) {
            return null;
        }
        PasswordRegistrationDTO dto = new PasswordRegistrationDTO();
        // The type string becomes a PasswordTypeVO placeholder through voFromString.
        dto.setType(ModelHelper.voFromString(PasswordTypeVO.class, password.getType()));
        // A password is assigned only when a non-blank value is given.
        dto.setAssign(StringHelper.isNotBlank(password.getValue()));
        // The value is copied even when blank; in that case assign is false.
        dto.setValue(password.getValue());
        // Without a confirmation check the value is copied as its own confirmation so validation
        // passes.
        if (Boolean.TRUE.equals(password.getCheckConfirmation())) {
            dto.setConfirmationValue(password.getConfirmationValue());
        } else {
            dto.setConfirmationValue(password.getValue());
        }
        // A null force-change flag counts as false.
        dto.setForceChange(Boolean.TRUE.equals(password.getForceChange()));
        return dto;
    }

    /**
     * Converts a collection of String to a set of profile fields values for search
     */
    public Set<BaseValueForSearchDTO> toProfileFieldsForSearch(Collection<String> values) {
        // An empty or null list gives null rather than an empty set.
        if (CollectionHelper.isEmpty(values)) {
            return null;
        }
        // Each string becomes one search value. Entries that cannot be split are dropped. An
        // address entry with an unknown subfield throws EntityNotFoundException, which aborts the
        // whole conversion.
        return values.stream()
                        .map(this::toProfileFieldForSearch)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toSet());
    }

    /**
     * Converts from the REST input to SaveFullProfileParams
     */
    public SaveFullProfileParams toSaveFullProfileParams(String user, FullProfileEdit edit, String confirmationPassword) {
        SaveFullProfileParams params = new SaveFullProfileParams();
        params.setLocator(ModelHelper.voFromString(UserLocatorVO.class, user));
        params.setConfirmationPassword(confirmationPassword);

        // A null user in the edit gives a null user DTO, and the lists below are still processed.
        params.setUser(toUserDTO(edit.getUser()));

        // The bean wrappers read and write list properties by name. Each name used below must
        // therefore exist under the same name on both FullProfileEdit and SaveFullProfileParams.
        BeanWrapper input = new BeanWrapperImpl(edit);
        BeanWrapper output = new BeanWrapperImpl(params);

        // Convert phone lists
        Function<PhoneManage, LandLinePhoneDTO> toLandLine = phonesApiHelper::toLandLinePhoneDTO;
        // Created and modified land lines use the same converter. The converter is stored in a
        // typed Function so that processEach infers PhoneManage in and LandLinePhoneDTO out.
        processEach(input, output, "createLandLinePhones", toLandLine);
        processEach(input, output, "modifyLandLinePhones", toLandLine);
        Function<PhoneManage, MobilePhoneDTO> toMobile = phonesApiHelper::toMobilePhoneDTO;
        processEach(input, output, "createMobilePhones", toMobile);
        processEach(input, output, "modifyMobilePhones", toMobile);
        // Removals of either phone kind form a single list of ids, each parsed with
        // apiHelper.fromId.
        processEach(input, output, "removePhones", apiHelper::fromId);

        // Convert address lists
        Function<AddressManage, UserAddressDTO> toAddress = addressesApiHelper::toAddressDTO;
        processEach(input, output, "createAddresses", toAddress);
        processEach(input, output, "modifyAddresses", toAddress);
        processEach(input, output, "removeAddresses", apiHelper::fromId);

        // Convert contact info lists
        Function<ContactInfoManage, ContactInfoDTO> toContactInfo = contactInfosApiHelper::toContactInfoDTO;
        processEach(input, output, "createContactInfos", toContactInfo);
        processEach(input, output, "modifyContactInfos", toContactInfo);
        processEach(input, output, "removeContactInfos", apiHelper::fromId);

        // Images
        processEach(input, output, "addImages", apiHelper::fromId);
        processEach(input, output, "removeImages", apiHelper::fromId);
        processEach(input, output, "reorderImages", apiHelper::fromId);

        return params;
    }

    /**
     * Converts from BasicUserVO to User
     */
    public User toUser(BasicUserVO vo) {
        if (vo == null) {
            return null;
        }
        // newUser adds the image for a UserVO and the owning user for an OperatorVO.
        return newUser(User.class, vo);
    }

    /**
     * Converts from a map of user custom values and a list of hidden fields to a collection of DTOs
     */
    public List<UserCustomFieldValueDTO> toUserCustomValuesDTO(Map<String, String> customValues, List<String> hiddenFields) {
        // Every entry becomes a DTO; a field in the hidden list gets the hidden flag.
        List<UserCustomFieldValueDTO> result = new ArrayList<>(customValues.size());
        // Both arguments must be non-null: the map's size and entries are read, and the hidden
        // list is searched once per field. fillDTO passes an orEmpty hidden list.
        customValues.forEach((field, value) -> {
            UserCustomFieldValueDTO dto = new UserCustomFieldValueDTO();
            // The map key, an id or internal name, becomes a CustomFieldVO placeholder. The value
            // is stored as the reference value string.
            dto.setField(ModelHelper.voFromString(CustomFieldVO.class, field));
            dto.setReferenceValue(value);
            dto.setHidden(hiddenFields.contains(field));
            result.add(dto);
        });
        return result;
    }

    /**
     * Convert from UsersApi.GetUserDataForNewParams to UserDataParams
     */
    public UserDataParams toUserDataParams(UsersApi.GetUserDataForNewParams params) {
        UserDataParams dataParams = new UserDataParams();
        dataParams.setGroup(ModelHelper.voFromString(GroupVO.class, params.group));
        dataParams.setBroker(ModelHelper.voFromString(UserLocatorVO.class, params.broker));
        // A missing asMember flag counts as false.
        dataParams.setAsMember(Boolean.TRUE.equals(params.asMember));
        return dataParams;
    }

    /**
     * Converts from UserEdit to UserDTO
     */
    public UserDTO toUserDTO(UserEdit edit) {
        if (edit == null) {
            return null;
        }
        UserDTO dto = new UserDTO();
        // Only the version is set here. fillDTO resolves to the private overload for UserManage,
        // which fills name, username, email, hidden email and custom values.
        dto.setVersion(edit.getVersion());
        fillDTO(dto, edit);
        return dto;
    }

    /**
     * Convert from BasicUserDTO to UserEdit
     */
    public UserEdit toUserEdit(BasicUserDTO dto) {
        if (dto == null) {
            return null;
        }
        // newUserManage copies name, username, email and custom values, and derives the hidden
        // field list from the DTO.
        UserEdit edit = newUserManage(UserEdit.class, dto);
        edit.setVersion(dto.getVersion());
        return edit;
    }

    /**
     * Converts from AbstractSimpleUserRegistrationDTO to UserNew
     */
    public UserNew toUserNew(AbstractSimpleUserRegistrationDTO dto) {
        if (dto == null) {
            return null;
        }
        UserNew user = newUserManage(UserNew.class, dto);
        // The group is sent by its unqualified internal name or id.
        user.setGroup(ModelHelper.unqualifiedInternalNameOrId(dto.getGroup()));
        // True only for registrations made by a member. toUserRegistrationDTO uses this flag to
        // rebuild the same DTO type.
        user.setAsMember(dto instanceof UserRegistrationByMemberDTO);
        fillBasicUserNew(user, dto);
        // The phones come from fillBasicUserNew; the registration DTO adds its addresses.
        if (dto instanceof AbstractUserRegistrationDTO) {
            AbstractUserRegistrationDTO regDTO = (AbstractUserRegistrationDTO) dto;
            CollectionHelper.orEmpty(regDTO.getAddresses()).stream()
                            .map(addressesApiHelper::toAddressNew)
                            .forEach(user.getAddresses()::add);
            if (dto instanceof PublicRegistrationDTO) {
                PublicRegistrationDTO pubDTO = (PublicRegistrationDTO) dto;
                // The single agreement flag and the list of accepted agreements are both copied.
                // The list holds ids or internal names.
                user.setAcceptAgreement(pubDTO.isAgreement());
                CollectionHelper.orEmpty(pubDTO.getAgreements()).stream()
                                .map(ModelHelper::stringOrIdFromVO)
                                .forEach(user.getAcceptAgreements()::add);
                // A captcha is set only when both the challenge and the text are present.
                if (pubDTO.getCaptchaId() != null && pubDTO.getCaptchaText() != null) {
                    CaptchaResponse captcha = new CaptchaResponse();
                    captcha.setChallenge(pubDTO.getCaptchaId());
                    captcha.setResponse(pubDTO.getCaptchaText());
                    user.setCaptcha(captcha);
                }
                if (pubDTO.getSecurityQuestion() != null) {
                    // The security question is sent as the name of its enum constant.
                    user.setSecurityQuestion(pubDTO.getSecurityQuestion().name());
                }
                user.setSecurityAnswer(pubDTO.getSecurityAnswer());
                user.setIdentityProviderRequestId(pubDTO.getIdentityProviderRequestId());
                user.setInviteToken(pubDTO.getInviteToken());
            }
            // Only user registrations carry a broker.
            if (dto instanceof UserRegistrationDTO) {
                UserRegistrationDTO rDTO = (UserRegistrationDTO) regDTO;
                // The broker is sent by string form or id.
                user.setBroker(ModelHelper.stringOrIdFromVO(rDTO.getBroker()));
            }
        }
        return user;
    }

    /**
     * Converts from UserOrderByEnum to UserOrderBy
     */
    public UserOrderBy toUserOrderBy(UserOrderByEnum orderBy) {
        if (orderBy != null) {
            // Each order constant maps to the one of the same name; null or an unknown value gives
            // null.
            switch (orderBy) {
                case ALPHABETICALLY_ASC:
                    return UserOrderBy.ALPHABETICALLY_ASC;
                case ALPHABETICALLY_DESC:
                    return UserOrderBy.ALPHABETICALLY_DESC;
                case CREATION_DATE:
                    return UserOrderBy.CREATION_DATE;
                case DISTANCE:
                    return UserOrderBy.DISTANCE;
                case RELEVANCE:
                    return UserOrderBy.RELEVANCE;
                case RANDOM:
                    return UserOrderBy.RANDOM;
            }
        }
        return null;
    }

    /**
     * Converts from UserOrderBy to UserOrderByEnum
     */
    public UserOrderByEnum toUserOrderByEnum(UserOrderBy orderBy) {
        if (orderBy != null) {
            // Reverse of the mapping above, with the same null rule.
            switch (orderBy) {
                case ALPHABETICALLY_ASC:
                    return UserOrderByEnum.ALPHABETICALLY_ASC;
                case ALPHABETICALLY_DESC:
                    return UserOrderByEnum.ALPHABETICALLY_DESC;
                case CREATION_DATE:
                    return UserOrderByEnum.CREATION_DATE;
                case DISTANCE:
                    return UserOrderByEnum.DISTANCE;
                case RELEVANCE:
                    return UserOrderByEnum.RELEVANCE;
                case RANDOM:
                    return UserOrderByEnum.RANDOM;
            }
        }
        return null;
    }

    /**
     * Converts from a UserQueryFilters to UserQuery
     */
    public UserQuery toUserQuery(UserQueryFilters filters) {
        if (filters == null) {
            return null;
        }
        UserQuery query = newBasicUserQuery(UserQuery.class, filters);
        query.setContactsOwner(ModelHelper.voFromString(UserLocatorVO.class, filters.getContactsOwner()));
        query.setExcludeContacts(Boolean.TRUE.equals(filters.getExcludeContacts()));
        query.setRoles(CollectionHelper.orEmpty(filters.getRoles()).stream()
                        .map(authApiHelper::toRole)
                        .collect(Collectors.toSet()));
        query.setOrderBy(toUserOrderBy(filters.getOrderBy()));
        query.setFromMenu(Boolean.TRUE.equals(filters.getFromMenu()));
        return query;
    }

    /**
     * Converts from a UserQuery to UserQueryFilters
     */
    public UserQueryFilters toUserQueryFilters(UserQuery query) {
        if (query == null) {
            return null;
        }
        return newUserQueryFilters(UserQueryFilters.class, query);
    }

    /**
     * Convert from UserNew to AbstractSimpleUserRegistrationDTO
     */
    public AbstractSimpleUserRegistrationDTO toUserRegistrationDTO(UserNew user) {
        if (user == null) {
            return null;
        }
        AbstractSimpleUserRegistrationDTO dto;
        // Guests always get a public registration, which carries the captcha, agreements, identity
        // provider and invite token.
        if (apiHelper.isGuest()) {
            // Public registration
            PublicRegistrationDTO pub = new PublicRegistrationDTO();
            // Without a captcha in the input, the captcha id and text stay unset.
            CaptchaResponse captcha = user.getCaptcha();
            if (captcha != null) {
                try {
                    pub.setCaptchaId(captcha.getChallenge());
                    pub.setCaptchaText(captcha.getResponse());
                } catch (NumberFormatException e) {
                    // Ignored
                }
            }
            pub.setIdentityProviderRequestId(user.getIdentityProviderRequestId());
            // A missing acceptance counts as not accepted.
            pub.setAgreement(Boolean.TRUE.equals(user.getAcceptAgreement()));
            pub.setAgreements(CollectionHelper.orEmpty(user.getAcceptAgreements()).stream()
                            .map(a -> ModelHelper.voFromString(AgreementVO.class, a))
                            .collect(Collectors.toSet()));
            pub.setInviteToken(user.getInviteToken());
            dto = pub;
        } else {
            // Members registering other users get the member variant; other logged users get the
            // normal registration.
            if (Boolean.TRUE.equals(user.getAsMember())) {
                // This mirrors toUserNew, which sets asMember only for a
                // UserRegistrationByMemberDTO.
                dto = new UserRegistrationByMemberDTO();
            } else {
                dto = new UserRegistrationDTO();
            }
        }

        // The cast is valid for every DTO built above, since each of them is a UserDTO.
        fillDTO((UserDTO) dto, user);
        // fillRegistrationDTO fills phones and passwords. None of the DTO types built above is a
        // manager DTO, so the skip-email flag is not set here.
        fillRegistrationDTO(dto, user);
        // The group string becomes a GroupVO placeholder.
        dto.setGroup(ModelHelper.voFromString(GroupVO.class, user.getGroup()));
        // Only UserRegistrationDTO carries a broker, so a broker string sent with any other DTO
        // type is not copied.
        if (dto instanceof UserRegistrationDTO) {
            ((UserRegistrationDTO) dto).setBroker(ModelHelper.voFromString(UserVO.class, user.getBroker()));
        }
        // Addresses, contact infos and images are read without a null check, so the UserNew lists
        // must be present; entries that convert to null are dropped.
        dto.setAddresses(user.getAddresses().stream()
                        .map(addressesApiHelper::toAddressDTO)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList()));
        dto.setContactInfos(user.getContactInfos().stream()
                        .map(contactInfosApiHelper::toContactInfoDTO)
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList()));
        if (dto instanceof AbstractUserRegistrationDTO) {
            AbstractUserRegistrationDTO userDTO = (AbstractUserRegistrationDTO) dto;
            // The question string is turned into the model value by the passwords helper, and the
            // answer is copied as given.
            userDTO.setSecurityQuestion(passwordsApiHelper.toSecurityQuestion(user.getSecurityQuestion()));
            userDTO.setSecurityAnswer(user.getSecurityAnswer());
        }
        // Image ids that cannot be resolved are dropped before wrapping in an ImageVO.
        dto.setUploadedImages(user.getImages().stream()
                        .map(apiHelper::fromId)
                        .filter(Objects::nonNull)
                        .map(ImageVO::new)
                        .collect(Collectors.toList()));
        // Only the NFC token passes through the NFC helper.
        dto.setNfcToken(nfcApiHelper.toNFCTagWithChallengeDTO(user.getNfcToken()));
        return dto;
    }

    /**
     * Converts from UserPrincipalData to UserRegistrationPrincipal
     */
    public UserRegistrationPrincipal toUserRegistrationPrincipal(UserPrincipalData data) {
        if (data == null) {
            return null;
        }
        UserRegistrationPrincipal principal = new UserRegistrationPrincipal();
        // The principal type is converted by the auth helper, and the value is copied as given.
        principal.setType(authApiHelper.toPrincipalType(data.getPrincipalType()));
        principal.setValue(data.getPrincipal());
        CollectionHelper.orEmpty(data.getChannels()).stream()
                        .map(apiHelper::toReference)
                        .forEach(principal.getChannels()::add);
        return principal;
    }

    /**
     * Converts from org.alnovel.model.users.users.UserRegistrationResult to UserRegistrationResult
     */
    public UserRegistrationResult toUserRegistrationResult(org.alnovel.model.users.users.UserRegistrationResult reg) {
        if (reg == null) {
            return null;
        }
        // Shared parts are filled first, then the status. A null RegistrationStatus gives a null
        // status enum.
        UserRegistrationResult result = newUserRegistrationResult(reg);
        result.setStatus(toUserRegistrationStatusEnum(reg.getStatus()));
        return result;
    }

    /**
     * Converts from UserValidationResult ro UserRegistrationResult
     */
    public UserRegistrationResult toUserRegistrationResult(UserValidationResult reg) {
        if (reg == null) {
            return null;
        }
        UserRegistrationResult result = newUserRegistrationResult(reg);
        // Validation results only tell active from inactive.
        result.setStatus(reg.isActive() ? UserRegistrationStatusEnum.ACTIVE : UserRegistrationStatusEnum.INACTIVE);
        return result;
    }

    /**
     * Converts from UserRelationship to UserRelationshipEnum
     */
    public UserRelationshipEnum toUserRelationshipEnum(UserRelationship relationship) {
        if (relationship != null) {
            // Maps each relationship to the constant of the same name; null gives null.
            switch (relationship) {
                case ADMINISTRATOR:
                    return UserRelationshipEnum.ADMINISTRATOR;
                case BROKER:
                    return UserRelationshipEnum.BROKER;
                case BROKERED:
                    return UserRelationshipEnum.BROKERED;
                case NONE:
                    return UserRelationshipEnum.NONE;
                case OWNER:
                    return UserRelationshipEnum.OWNER;
                case SAME_OWNER:
                    return UserRelationshipEnum.SAME_OWNER;
                case SELF:
                    return UserRelationshipEnum.SELF;
            }
        }
        return null;
    }

    /**
     * Converts from UserWithFieldsVO to UserResult
     */
    public UserResult toUserResult(IUserWithFieldsVO vo) {
        if (vo == null) {
            return null;
        }
        return newUserResult(UserResult.class, vo);
    }

    /**
     * Converts from a AbstractViewProfileData to UserView.
     */
    @SuppressWarnings("deprecation")
    public UserView toUserView(AbstractViewProfileData data) {
        if (data == null) {
            return null;
        }
        UserView user = new UserView();
        // The id is formatted with ApiHelper.toId, the same formatting used for every outgoing id
        // in this class.
        user.setId(ApiHelper.toId(data.getId()));
        user.setDisplay(data.getDisplay());
        user.setShortDisplay(data.getShortDisplay());
        user.setName(data.getName());
        user.setUsername(data.getUsername());
        user.setEmail(data.getEmail());
        user.setEmailPendingValidation(data.getEmailPendingValidation());
        // Each custom value is converted, then gets its hidden flag from isHidden. isHidden reads
        // the flag only from user custom value types and treats others as visible.
        user.setCustomValues(apiHelper.toCustomFieldValuesList(UserCustomFieldValue.class, data.getCustomValues(), (r, f) -> r.setHidden(isHidden(f))));
        user.setRelationship(toUserRelationshipEnum(data.getRelationship()));
        // Enabled fields are listed by internal name: the alias for basic fields, the internal
        // name for other named entities.
        CollectionHelper.orEmpty(data.getEnabledProfileFields()).stream()
                        .map(this::internalName)
                        .forEach(user.getEnabledProfileFields()::add);
        user.setStatus(userStatusApiHelper.toUserStatusEnum(data.getStatus()));

        BasicProfileActionsData actions;
        ActivitiesData activities;
        // Operators get no addresses, extra images, contact infos or brokers, so those lists are
        // set to null rather than left empty.
        if (data instanceof ViewOperatorProfileData) {
            ViewOperatorProfileData operatorData = (ViewOperatorProfileData) data;
            // Activities and actions are captured in both branches. The common code after the
            // branch uses them for dates and permissions.
            activities = operatorData.getActivities();
            user.setRole(RoleEnum.OPERATOR);
            actions = operatorData.getActions();
            //Operator doesn't have this
            user.setAddresses(null);
            user.setAdditionalImages(null);
            user.setContactInfos(null);
            //Additional data
            user.setGroup(apiHelper.toReference(operatorData.getGroup()));
            user.setUser(toUser(operatorData.getUser()));

            user.setBrokers(null);

        } else {
            // Any profile data that is not an operator's is cast to ViewProfileData, so a new
            // subtype of AbstractViewProfileData would fail here.
            ViewProfileData userData = (ViewProfileData) data;
            user.setNameLabel(userData.getNameLabel());
            user.setContact(contactsApiHelper.toContactView(userData.getContactData()));
            activities = userData.getActivities();
            actions = userData.getActions();
            // Each viewable record type goes into the records map, keyed by internal name or id,
            // with its count. If a key repeats, the last count wins.
            CollectionHelper.orEmpty(userData.getActions().getViewRecordTypes()).forEach(rt -> {
                UserRecords userRecords = new UserRecords();
                userRecords.setCount(rt.getCount());
                user.getRecords().put(ModelHelper.internalNameOrId(rt.getType()), userRecords);
            });
            if (userData.getActions().isViewDocuments()) {
                UserDocuments userDocs = new UserDocuments();
                userDocs.setCount(userData.getActions().getDocumentCount());
                user.setDocuments(userDocs);
            }

            // Additional fields
            GroupVO group = userData.getGroup();
            if (group != null) {
                // The role comes from the group's nature. Without a group the role stays unset,
                // and the group reference is set to whatever toReference gives for null.
                user.setRole(authApiHelper.toRoleEnum(group.getNature()));
            }
            user.setGroup(apiHelper.toReference(group));
            user.setGroupSet(apiHelper.toReference(userData.getGroupSet()));
            user.setContact(contactsApiHelper.toContactView(userData.getContactData()));

            // Each address is cast to UserAddressVO before conversion, so the address list must
            // hold only user addresses.
            if (userData.getAddressListData() != null) {
                CollectionHelper.orEmpty(userData.getAddressListData().getAddresses()).stream()
                                .map(a -> (UserAddressVO) a)
                                .map(addressesApiHelper::toAddressView)
                                .forEach(user.getAddresses()::add);
            }

            if (userData.getContactInfoListData() != null) {
                CollectionHelper.orEmpty(userData.getContactInfoListData().getContactInfos()).stream()
                                .map(contactInfosApiHelper::toContactInfoDetailed)
                                .forEach(user.getContactInfos()::add);
            }

            // The first image becomes the main profile image and any further ones go to the
            // additional images, in list order; an empty or null list leaves both unset.
            for (int i = 0; i < CollectionHelper.orEmpty(userData.getImages()).size(); i++) {
                // The loop bound uses orEmpty, so a null image list skips the loop and this get is
                // reached only when the list exists.
                ImageVO imageVO = userData.getImages().get(i);
                Image image = imagesApiHelper.toImage(imageVO);
                if (i == 0) {
                    user.setImage(image);
                } else {
                    user.getAdditionalImages().add(image);
                }
            }

            List<BrokerView> brokersView = new ArrayList<>();
            if (userData.getMainBroker() != null) {
                // The main broker is added first, so it always heads the list.
                brokersView.add(toBrokerView(userData.getMainBroker()));
            }
            if (userData.getOtherBrokers() != null) {
                userData.getOtherBrokers().stream()
                                .map(this::toBrokerView)
                                .forEach(brokersView::add);
            }
            // Brokers stay null when the data carries neither a main broker nor other brokers,
            // which tells a missing brokering view apart from an empty list; the main broker
            // always comes first.
            user.setBrokers(userData.getOtherBrokers() == null && userData.getMainBroker() == null ? null : brokersView);

            // Each account comes with its currency and status, converted through
            // toAccountWithStatus.
            CollectionHelper.orEmpty(userData.getAccountsData()).stream()
                            .map(this::toAccountWithStatus)
                            .forEach(user.getAccounts()::add);
        }

        // Phones apply to both users and operators, so they are read from the shared data type
        // after the branch.
        if (data.getPhoneListData() != null) {
            CollectionHelper.orEmpty(data.getPhoneListData().getPhones()).stream()
                            .map(phonesApiHelper::toPhoneView)
                            .forEach(user.getPhones()::add);
        }
        user.setRegistrationDate(data.getUserCreationDate());
        // Activation date is always copied, but login times and online state only when the last
        // login is visible to the viewer.
        if (activities != null) {
            user.setActivationDate(activities.getUserActivationDate());
            if (activities.isLastLoginVisible()) {
                user.setOnline(activities.isOnline());
                user.setLastLogin(activities.getLastLogin());
                user.setFirstLogin(activities.getFirstLogin());
            }
            if (activities instanceof UserActivitiesData) {
                UserActivitiesData userActivities = (UserActivitiesData) activities;
                ReferencePeriodStatisticsVO referenceStats = userActivities.getReferenceStatistics();
                if (referenceStats != null) {
                    UserReferences references = new UserReferences();
                    // The total count is copied as it is. Only the score needs the NaN check
                    // below.
                    references.setCount(referenceStats.getTotal());
                    // A score of NaN is sent as null, since BigDecimal cannot hold NaN; a float
                    // such as 4.5 is converted exactly.
                    references.setScore(Float.isNaN(referenceStats.getScore()) ? null : new BigDecimal(referenceStats.getScore()));
                    user.setReferences(references);
                }
                ReferencePeriodStatisticsVO feedbackStats = userActivities.getFeedbackStatistics();
                if (feedbackStats != null) {
                    UserReferences feedbacks = new UserReferences();
                    feedbacks.setCount(feedbackStats.getTotal());
                    // The same NaN rule as for reference statistics applies to payment feedback
                    // scores.
                    feedbacks.setScore(Float.isNaN(feedbackStats.getScore()) ? null : new BigDecimal(feedbackStats.getScore()));
                    user.setPaymentFeedbacks(feedbacks);
                }
            }
        }

        // Permissions are built last, from the actions picked in the branch above.
        // toUserPermissions reads those actions without a null check.
        UserPermissions permissions = toUserPermissions(data, actions);
        user.setPermissions(permissions);

        return user;
    }

    /**
     * Converts from REST parameters to ValidateRegistrationFieldParams object
     */
    public ValidateRegistrationFieldParams toValidateRegistrationFieldParams(UsersApi.ValidateUserRegistrationFieldParams $params) {
        ValidateRegistrationFieldParams result = new ValidateRegistrationFieldParams();
        result.setGroup(ModelHelper.voFromString(GroupVO.class, $params.group));
        // Field and value are copied as given.
        result.setField($params.field);
        result.setValue($params.value);
        // A missing asMember flag counts as false.
        result.setAsMember(Boolean.TRUE.equals($params.asMember));
        return result;
    }

    /**
     * Returns the actions of the given basic field, or null when the field has no entry; callers
     * treat null as no edit and no privacy rights.
     */
    private UserBasicFieldActions basicActions(List<UserProfileFieldActions> allFields, BasicProfileField field) {
        // Scans in list order and returns the first basic action for the field. The cast succeeds
        // because only UserBasicFieldActions pass the filter.
        return (UserBasicFieldActions) allFields.stream()
                        .filter(a -> {
                            if (a instanceof UserBasicFieldActions) {
                                UserBasicFieldActions basicActions = (UserBasicFieldActions) a;
                                return basicActions.getBasicField() == field;
                            } else {
                                return false;
                            }
                        })
                        .findFirst()
                        .orElse(null);
    }

    /**
     * Only fields the user may view are included. Basic fields are keyed by alias and custom
     * fields by internal name or id; custom fields are also added to the list of field
     * definitions.
     */
    private void collectProfileFieldActions(List<UserProfileFieldActions> profileFieldActions, Map<String, ProfileFieldActions> actions, List<UserCustomFieldDetailed> customFields) {
        // Any action that is not a basic field action is cast to UserCustomFieldActions, so the
        // list may hold only those two kinds.
        profileFieldActions.forEach(act -> {
            if (act.isView()) {
                // The user can view the field
                ProfileFieldActions fieldActions = new ProfileFieldActions();
                fieldActions.setEdit(act.isEdit());
                fieldActions.setManagePrivacy(act.isManagePrivacy());
                String name;
                if (act instanceof UserBasicFieldActions) {
                    BasicProfileField basicField = ((UserBasicFieldActions) act).getBasicField();
                    name = basicField.getAlias();
                } else {
                    UserCustomFieldDetailedVO customField = ((UserCustomFieldActions) act).getCustomField();
                    // The custom field definition is added once per viewable action, converted
                    // together with its hidden-by-default flag.
                    customFields.add(toUserCustomFieldDetailed(customField));
                    name = ModelHelper.internalNameOrId(customField);
                }
                // A later action with the same name replaces an earlier one in the map. The
                // definitions list keeps both.
                actions.put(name, fieldActions);
            }
        });
    }

    /**
     * Hidden email is set when any alias of the email field is in the hidden list; custom values
     * get their own hidden flags from the same list.
     */
    private <DTO extends UserDTO> void fillDTO(DTO dto, UserManage manage) {
        // Without the cast to BasicUserDTO, overload resolution would pick this same private
        // method again and recurse without end. The cast selects the public overload, which fills
        // name, username and email first.
        fillDTO((BasicUserDTO) dto, manage);
        List<String> hiddenFields = CollectionHelper.orEmpty(manage.getHiddenFields());
        dto.setHideEmail(CollectionHelper.containsAny(hiddenFields, BasicProfileField.EMAIL.getAliases()));
        // Custom values are checked against the same hidden list. The manage object's custom value
        // map must be non-null, because toUserCustomValuesDTO reads it directly.
        dto.setCustomValues(toUserCustomValuesDTO(manage.getCustomValues(), hiddenFields));
    }

    /**
     * UserDTO and OperatorDTO are each read through their own types. Any other DTO gives null.
     */
    private List<? extends CustomFieldValueDTO> getCustomValues(BasicUserDTO dto) {
        if (dto instanceof UserDTO) {
            UserDTO userDTO = (UserDTO) dto;
            return userDTO.getCustomValues();
        } else if (dto instanceof OperatorDTO) {
            OperatorDTO operatorDTO = (OperatorDTO) dto;
            return operatorDTO.getCustomValues();
        } else {
            return null;
        }
    }

    /**
     * Builds the hidden field list from the DTO: the email alias if the email is hidden, plus the
     * internal name or id of each hidden custom value. Non-user DTOs have no hidden fields.
     */
    private List<String> getHiddenFields(BasicUserDTO basicDTO) {
        if (basicDTO instanceof UserDTO) {
            UserDTO dto = (UserDTO) basicDTO;
            List<String> hiddenFields = new ArrayList<>();
            if (dto.isHideEmail()) {
                // Only the primary alias is written, while fillDTO accepts any email alias. A
                // round trip through both methods therefore normalises the email key.
                hiddenFields.add(BasicProfileField.EMAIL.getAlias());
            }
            // Each hidden custom value maps to its field's internal name or id. Visible values map
            // to null and are filtered out.
            CollectionHelper.orEmpty(dto.getCustomValues()).stream()
                            .map(fv -> fv.isHidden() ? ModelHelper.internalNameOrId(fv.getField()) : null)
                            .filter(Objects::nonNull)
                            .forEach(hiddenFields::add);
            return hiddenFields;
        } else {
            // The list returned is an empty immutable one, so callers must not add to it.
            return Collections.emptyList();
        }
    }

    /**
     * Only user custom values carry a hidden flag; any other value counts as visible.
     */
    private boolean isHidden(ICustomFieldValue<?, ?> fieldValue) {
        // Both the VO and the DTO form of a user custom value carry the flag; any other value type
        // counts as visible.
        if (fieldValue instanceof UserCustomFieldValueVO) {
            return ((UserCustomFieldValueVO) fieldValue).isHidden();
        } else if (fieldValue instanceof UserCustomFieldValueDTO) {
            return ((UserCustomFieldValueDTO) fieldValue).isHidden();
        } else {
            return false;
        }
    }

    private <S extends UserDataForSearch> S newDataForSearch(Class<S> type, UserSearchData data) {
        // Builds on newBaseDataForSearch, then adds list columns, address fields, statuses,
        // registration groups and the default query.
        S result = newBaseDataForSearch(type, data);
        // List columns are named in list order. Their definitions were already added by
        // newBaseDataForSearch.
        for (ProfileField field : data.getProfileFieldsInList()) {
            result.getFieldsInList().add(internalName(field));
        }
        CollectionHelper.orEmpty(data.getAddressFields()).stream()
                        .map(addressesApiHelper::toAddressQueryFieldEnum)
                        .forEach(result.getAddressFieldsInSearch()::add);
        // Statuses are read without orEmpty, so the search data must supply a list, even if it is
        // empty.
        data.getStatuses().stream()
                        .map(s -> userStatusApiHelper.toUserStatusEnum(s))
                        .forEach(result.getStatuses()::add);
        // Groups for registration are added only when initial groups are present.
        if (CollectionHelper.isNotEmpty(data.getInitialGroups())) {
            data.getInitialGroups().stream()
                            .map(groupsApiHelper::toGroup)
                            .forEach(result.getGroupsForRegistration()::add);
        }

        // The search data query must be a UserQuery or this cast fails.
        UserQuery query = (UserQuery) data.getQuery();
        // The default query goes back to REST filters through toUserQueryFilters; a null query
        // gives null filters.
        result.setQuery(toUserQueryFilters(query));
        return result;
    }

    private <U extends User> U newUser(Class<U> type, BasicUserVO vo) {
        U user = apiHelper.newEntity(type, vo);
        user.setDisplay(vo.getDisplay());
        user.setShortDisplay(vo.getShortDisplay());

        // The two checks below are independent. The image needs a UserVO and the owning user needs
        // an OperatorVO.
        if (vo instanceof UserVO) {
            UserVO details = (UserVO) vo;
            user.setImage(imagesApiHelper.toImage(details.getImage()));
        }
        if (vo instanceof OperatorVO) {
            OperatorVO operator = (OperatorVO) vo;
            // The operator's owning user is converted through toUser, which returns null for a
            // null user.
            user.setUser(toUser(operator.getUser()));
        }
        return user;
    }

    private <U extends UserManage> U newUserManage(Class<U> type, BasicUserDTO dto) {
        U user = newBasicUserManage(type, dto);
        // Hidden fields are derived from the DTO's hide-email flag and from its hidden custom
        // values.
        user.setHiddenFields(getHiddenFields(dto));
        return user;
    }

    private <F extends UserQueryFilters> F newUserQueryFilters(Class<F> type, UserQuery query) {
        F filters = newBasicUserQueryFilters(type, query);
        // Only a true flag is copied back.
        if (query.isIgnoreProfileFieldsInList()) {
            filters.setIgnoreProfileFieldsInList(true);
        }
        // The owner locator is turned back into its string form.
        filters.setContactsOwner(ModelHelper.stringFromVO(query.getContactsOwner()));
        filters.setExcludeContacts(query.isExcludeContacts());

        // Several roles can map to the same enum, so duplicates are removed.
        CollectionHelper.orEmpty(query.getRoles()).stream()
                        .map(authApiHelper::toRoleEnum)
                        .distinct()
                        .forEach(filters.getRoles()::add);
        // Uses the same constant-by-constant mapping as toUserOrderBy, in reverse.
        filters.setOrderBy(toUserOrderByEnum(query.getOrderBy()));
        filters.setFromMenu(query.isFromMenu());
        return filters;
    }

    /**
     * Fills the parts shared by registration and validation results; the status is set by the
     * caller.
     */
    private <T extends BaseUserRegistrationResult> UserRegistrationResult newUserRegistrationResult(T reg) {
        if (reg == null) {
            return null;
        }
        // Status is left unset here. Each public toUserRegistrationResult sets it in its own way.
        UserRegistrationResult result = new UserRegistrationResult();
        result.setUser(toUser(reg.getUser()));
        result.setRootUrl(reg.getRootUrl());
        CollectionHelper.orEmpty(reg.getGeneratedPasswords()).stream()
                        .map(apiHelper::toReference)
                        .forEach(result.getGeneratedPasswords()::add);
        // Every principal is converted with toUserRegistrationPrincipal, in input order.
        CollectionHelper.orEmpty(reg.getPrincipalsData()).stream()
                        .map(this::toUserRegistrationPrincipal)
                        .forEach(result.getPrincipals()::add);
        return result;
    }

    /**
     * Copies a list property of the same name from input to output, converted item by item. A null
     * or empty input leaves the output property untouched, so the property names must match on
     * both beans.
     */
    @SuppressWarnings("unchecked")
    private <In, Out> void processEach(BeanWrapper input, BeanWrapper output, String propertyName, Function<In, Out> transformer) {
        // The unchecked cast trusts the property's element type to match the transformer's input.
        // A mismatch shows up as a ClassCastException when the transformer runs.
        Collection<In> inputs = (Collection<In>) input.getPropertyValue(propertyName);
        if (CollectionHelper.isNotEmpty(inputs)) {
            // Order is preserved, and items that convert to null are kept, unlike the filtered
            // lists elsewhere in this class.
            List<Out> outputs = inputs.stream().map(transformer).collect(Collectors.toList());
            output.setPropertyValue(propertyName, outputs);
        }
    }

    private AccountWithStatus toAccountWithStatus(UserAccountData data) {
        // Account, currency and status are passed separately to the accounts helper.
        return accountsApiHelper.toAccountWithStatus(data.getAccount(), data.getCurrency(), data.getStatus());
    }

    private AddressConfigurationForUserProfile toAddressConfigurationForUserProfile(AbstractSimpleRegistrationData data) {
        AddressConfigurationData addressConfiguration = data.getAddressConfiguration();
        // Without an address configuration the address section is sent disabled with a maximum of
        // zero instead of null.
        if (addressConfiguration == null) {
            AddressConfigurationForUserProfile config = new AddressConfigurationForUserProfile();
            config.setAvailability(AvailabilityEnum.DISABLED);
            config.setMaxAddresses(0);
            return config;
        } else {
            // The address helper fills the fields shared with other address configurations.
            // Availability, defaults, rights and the maximum are added below.
            AddressConfigurationForUserProfile result = addressesApiHelper.newAddressConfiguration(AddressConfigurationForUserProfile.class, addressConfiguration);
            UserAddressData addressData = data.getAddressData();
            // Availability combines whether the user may create an address with whether an address
            // is required.
            result.setAvailability(apiHelper.toAvailability(data.isCanCreateAddress(), addressConfiguration.isRequiredAddress()));
            // Default address values are filled only when addresses are not disabled.
            if (addressData != null && result.getAvailability() != AvailabilityEnum.DISABLED) {
                // The default address DTO must be a UserAddressDTO; the cast fails for any other
                // type.
                UserAddressDTO dto = (UserAddressDTO) addressData.getDto();
                result.setAddress(addressesApiHelper.toAddressNew(dto));
                result.setContactInfoEnabled(addressData.isContactInfoEnabled());
                CollectionHelper.orEmpty(addressData.getContactInfoFields()).stream()
                                .map(apiHelper::toCustomFieldDetailed)
                                .forEach(result.getContactInfoFields()::add);
                result.setPhoneConfiguration(phonesApiHelper.toPhoneConfiguration(addressData.getPhoneConfiguration()));
            }
            UserBasicFieldActions actions = basicActions(data.getProfileFieldActions(), BasicProfileField.ADDRESS);
            result.setEdit(actions != null && actions.isEdit());
            result.setManagePrivacy(actions != null && actions.isManagePrivacy());
            // The maximum comes from the registration data, not from the address configuration.
            result.setMaxAddresses(data.getMaxAddresses());
            return result;
        }

    }

    private BrokerView toBrokerView(BrokeringVO vo) {
        if (vo == null) {
            return null;
        }
        BrokerView view = new BrokerView();
        view.setBroker(toUser(vo.getBroker()));
        // Whether the broker is the main one is copied, and the brokering begin date is sent as
        // since.
        view.setMainBroker(vo.isMain());
        view.setSince(vo.getBeginDate());
        return view;
    }

    private ContactInfoConfigurationForUserProfile toContactInfoConfigurationForUserProfile(AbstractSimpleRegistrationData data) {
        ContactInfoData contactInfoConfiguration = data.getContactInfoData();
        // Without contact info data the section is sent disabled with a maximum of zero.
        if (contactInfoConfiguration == null) {
            ContactInfoConfigurationForUserProfile config = new ContactInfoConfigurationForUserProfile();
            config.setAvailability(AvailabilityEnum.DISABLED);
            config.setMaxContactInfos(0);
            return config;
        } else {
            ContactInfoConfigurationForUserProfile result = new ContactInfoConfigurationForUserProfile();
            // The default contact info DTO must be a ContactInfoDTO; the cast fails for any other
            // type.
            result.setContactInfo(contactInfosApiHelper.toContactInfoNew((ContactInfoDTO) contactInfoConfiguration.getDto()));
            // The custom field list is read without orEmpty, so it must be non-null when contact
            // info data is present.
            contactInfoConfiguration.getCustomFields().stream()
                            .map(apiHelper::toCustomFieldDetailed)
                            .forEach(result.getCustomFields()::add);
            // Contact infos are never required on registration.
            result.setAvailability(apiHelper.toAvailability(data.isCanCreateContactInfos(), false));
            result.setEdit(contactInfoConfiguration.isEditable());
            // The right to manage privacy follows the edit flag here.
            result.setManagePrivacy(contactInfoConfiguration.isEditable());
            result.setMaxContactInfos(data.getMaxContactInfos());
            return result;
        }
    }

    /**
     * Keeps null as null so an absent list is not turned into an empty one.
     */
    private List<String> toIdsOrNull(Collection<Long> ids) {
        if (ids == null) {
            return null;
        }
        return ids.stream().map(ApiHelper::toId).collect(Collectors.toList());
    }

    private ImageConfigurationForUserProfile toImageConfigurationForUserProfile(AbstractSimpleRegistrationData data) {
        // Finds the IMAGE basic field action the same way basicActions does, keeping the general
        // type since only isEdit is read.
        UserProfileFieldActions imageActions = (UserProfileFieldActions) data.getProfileFieldActions().stream()
                        .filter(f -> {
                            if (f instanceof UserBasicFieldActions) {
                                return ((UserBasicFieldActions) f).getBasicField() == BasicProfileField.IMAGE;
                            } else {
                                return false;
                            }
                        })
                        .findFirst()
                        .orElse(null);
        // Images are editable on registration only when the image basic field allows editing;
        // otherwise the section is disabled with a maximum of zero.
        if (imageActions == null || !imageActions.isEdit()) {
            ImageConfigurationForUserProfile config = new ImageConfigurationForUserProfile();
            config.setAvailability(AvailabilityEnum.DISABLED);
            config.setMaxImages(0);
            return config;
        } else {
            ImageConfigurationForUserProfile result = new ImageConfigurationForUserProfile();
            // Images are never required on registration, only optional.
            result.setAvailability(AvailabilityEnum.OPTIONAL);
            // Manage is always true when the section is enabled.
            result.setManage(true);
            // The maximum comes from the registration data.
            result.setMaxImages(data.getMaxImages());
            return result;
        }
    }

    private PasswordTypeRegistration toPasswordTypeRegistration(boolean isPublic, PasswordRegistrationData data) {
        PasswordTypeDetailedVO passwordType = data.getType();
        PasswordTypeRegistration type = apiHelper.newEntity(PasswordTypeRegistration.class, passwordType);
        // Public registrations can never force a password change.
        type.setCanForceChange(isPublic ? false : data.isUserCanChangePassword());
        // The registration-specific description of the password type is used.
        type.setDescription(passwordType.getDescriptionOnRegistration());
        // Length bounds are copied from the type's length range, which must be present.
        type.setMaxLength(passwordType.getLength().getMax());
        type.setMinLength(passwordType.getLength().getMin());
        type.setOnlyNumeric(passwordType.isOnlyNumeric());
        return type;
    }

    private PhoneConfigurationForUserProfile toPhoneConfigurationForUserProfile(SimpleBasicUserRegistrationData data) {
        PhoneConfigurationData phoneConfiguration = data.getPhoneConfiguration();
        // Without a phone configuration both phone kinds are disabled with no edit, privacy or
        // room for phones.
        if (phoneConfiguration == null) {
            PhoneConfigurationForUserProfile config = new PhoneConfigurationForUserProfile();
            config.setEdit(false);
            config.setManagePrivacy(false);
            config.setMobileAvailability(AvailabilityEnum.DISABLED);
            config.setMaxMobiles(0);
            config.setLandLineAvailability(AvailabilityEnum.DISABLED);
            config.setMaxLandLines(0);
            return config;
        } else {
            // The phone helper fills the fields shared with other phone configurations.
            // Availability, rights, maximums and defaults are added below.
            PhoneConfigurationForUserProfile result = phonesApiHelper.newPhoneConfiguration(PhoneConfigurationForUserProfile.class, phoneConfiguration);
            // Each phone kind's availability combines the right to create it with whether it is
            // required.
            result.setMobileAvailability(apiHelper.toAvailability(data.isCanCreateMobilePhone(), data.isMobileRequired()));
            result.setLandLineAvailability(apiHelper.toAvailability(data.isCanCreateLandlinePhone(), data.isLandLineRequired()));

            // Edit and privacy rights come from the PHONE basic field action; when that action is
            // missing, both are false.
            UserBasicFieldActions actions = basicActions(data.getProfileFieldActions(), BasicProfileField.PHONE);
            result.setEdit(actions != null && actions.isEdit());
            result.setManagePrivacy(actions != null && actions.isManagePrivacy());
            result.setMaxLandLines(data.getMaxLandLinePhones());
            result.setMaxMobiles(data.getMaxMobilePhones());
            // A default phone is filled only for phone kinds that are not disabled.
            if (result.getMobileAvailability() != AvailabilityEnum.DISABLED && data.getMobilePhoneData() != null) {
                // The default mobile phone DTO is cast to PhoneDTO before being converted to a new
                // phone form.
                result.setMobilePhone(phonesApiHelper.toPhoneNew((PhoneDTO) data.getMobilePhoneData().getDto()));
            }
            if (result.getLandLineAvailability() != AvailabilityEnum.DISABLED && data.getLandLinePhoneData() != null) {
                result.setLandLinePhone(phonesApiHelper.toPhoneNew((PhoneDTO) data.getLandLinePhoneData().getDto()));
            }

            return result;
        }
    }

    private BaseValueForSearchDTO toProfileFieldForSearch(String text) {
        // splitFieldParts separates the field part from the value. The first element names the
        // field, and the second is the value to search for.
        Pair<String, String> pair = apiHelper.splitFieldParts(text);
        // Returns null when the text cannot be split into field and value, and the caller drops
        // null entries, so badly formed filters are ignored rather than rejected.
        if (pair == null) {
            return null;
        }
        // The part before the first period names the field and the part after the last period
        // names the subfield, so "address.city" gives field "address" and subfield "city"; with no
        // period the subfield is empty.
        String field = StringUtils.substringBefore(pair.getFirst(), ".");
        String subField = StringUtils.substringAfterLast(pair.getFirst(), ".");
        // An unknown alias gives null, and the branches below then treat the field part as a
        // custom field name.
        BasicProfileField basic = BasicProfileField.getByAlias(field);
        // Subfields are looked up only for the address field; for every other basic field a suffix
        // after the period is dropped without a check.
        AddressQueryField addressField = basic == BasicProfileField.ADDRESS ? AddressQueryField.getByInternalName(subField) : null;
        BaseValueForSearchDTO value;
        if (addressField != null) {
            AddressFieldValueForSearchDTO addressValue = new AddressFieldValueForSearchDTO();
            addressValue.setAddressField(addressField);
            value = addressValue;
        } else if (basic == null) {
            CustomFieldValueForSearchDTO customValue = new CustomFieldValueForSearchDTO();
            // The field string becomes a CustomFieldVO placeholder, so any string that is not an
            // alias is taken as a custom field id or internal name.
            customValue.setField(ModelHelper.voFromString(CustomFieldVO.class, field));
            value = customValue;
        } else {
            // Raise an error if there is a subField (but address is not a valid one) or a period
            if (basic == BasicProfileField.ADDRESS && (StringUtils.isNotEmpty(subField) || StringUtils.contains(pair.getFirst(), "."))) {
                // For example, an address field part with an unknown subfield reaches this line
                // and throws. A plain address field part has an empty subfield and no period, so
                // it falls through to a basic field search.
                throw new EntityNotFoundException(ProfileField.class, pair.getFirst());
            }
            BasicProfileFieldValueForSearchDTO basicValue = new BasicProfileFieldValueForSearchDTO();
            basicValue.setField(basic);
            value = basicValue;
        }
        // Every kind gets the same raw string value from after the split; the value is not parsed
        // here.
        value.setStringValue(pair.getSecond());
        return value;
    }

    private UserCustomFieldDetailed toUserCustomFieldDetailed(UserCustomFieldDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        UserCustomFieldDetailed field = apiHelper.newCustomFieldDetailed(UserCustomFieldDetailed.class, vo);
        // The hidden-by-default flag is the only field added on top of the shared custom field
        // conversion.
        field.setHiddenByDefault(vo.isHiddenByDefault());
        return field;
    }

    private UserPermissions toUserPermissions(AbstractViewProfileData data, BasicProfileActionsData actions) {
        // ifType gives null when the actions are only basic, as with operators. That null selects
        // the reduced permission set below.
        ProfileActionsData userActions = ObjectHelper.ifType(actions, ProfileActionsData.class);
        UserPermissions permissions = new UserPermissions();

        CollectionHelper.orEmpty(actions.getTokens()).stream()
                        .map(tokensApiHelper::toTokenPermissions)
                        .forEach(permissions.getTokens()::add);

        // Profile permissions come from the view data, not from the actions.
        permissions.setProfile(toUserProfilePermissions(data));

        UserPasswordsPermissions passwords = new UserPasswordsPermissions();
        passwords.setManage(actions.isManagePasswords());
        passwords.setResetSecurityQuestion(actions.isResetSecurityQuestion());
        permissions.setPasswords(passwords);

        // Only a user profile can supply products. Operator data leaves the products permissions
        // at their defaults, with view unset.
        ViewProfileData userData = ObjectHelper.ifType(data, ViewProfileData.class);
        UserProductsPermissions products = new UserProductsPermissions();
        if (userData != null && userData.getProducts() != null) {
            // Products are shown only for users; the group level is read without a null check,
            // while the group set level may be missing.
            products.setView(true);
            CollectionHelper.orEmpty(userData.getProducts().getThisLevelsProducts()).stream()
                            .map(apiHelper::toReference)
                            .forEach(products.getIndividual()::add);
            // The product levels go from the user's own products up to the group and then the
            // group set.
            ProductLevelData groupLevelData = userData.getProducts().getLevelUp();
            // The group level is the level above the user's own products, and the group set level
            // is the level above that.
            CollectionHelper.orEmpty(groupLevelData.getThisLevelsProducts()).stream()
                            .map(apiHelper::toReference)
                            .forEach(products.getGroup()::add);
            ProductLevelData groupSetLevelData = groupLevelData.getLevelUp();
            if (groupSetLevelData != null) {
                CollectionHelper.orEmpty(groupSetLevelData.getThisLevelsProducts()).stream()
                                .map(apiHelper::toReference)
                                .forEach(products.getGroupSet()::add);
            }
        }
        // Products permissions are always set, even when view was never turned on.
        permissions.setProducts(products);

        UserValidationPermissions validation = new UserValidationPermissions();
        // Validation rights cover both the registration itself and email changes, each with a
        // manual validation flag and a resend flag.
        validation.setValidateRegistration(actions.isManuallyValidateRegistration());
        validation.setResendRegistrationValidation(actions.isResendRegistrationValidationEmail());
        validation.setValidateEmailChange(actions.isManuallyValidateEmail());
        validation.setResendEmailChange(actions.isResendEmailChangeEmail());
        permissions.setValidation(validation);

        UserGroupPermissions group = new UserGroupPermissions();
        group.setView(actions.isViewGroupHistory());
        permissions.setGroup(group);

        UserStatusPermissions status = new UserStatusPermissions();
        status.setView(actions.isViewStatusHistory());
        permissions.setStatus(status);

        UserSessionPermissions session = new UserSessionPermissions();
        session.setDisconnect(actions.isDisconnect());
        permissions.setSession(session);

        UserNotificationSettingsPermissions notificationSettings = new UserNotificationSettingsPermissions();
        notificationSettings.setView(actions.isViewNotificationSettings());
        permissions.setNotificationSettings(notificationSettings);

        // Without full profile actions (an operator profile) the accounts, records and operations
        // lists are nulled, so clients can tell them apart from empty lists.
        if (userActions == null) {
            permissions.setAccounts(null);
            permissions.setRecords(null);
            permissions.setOperations(null);
        } else {
            // Contact, brokering, operator, marketplace and the other user-only sections are set
            // only here, so for operators they keep whatever default UserPermissions gives them.
            UserContactPermissions contact = new UserContactPermissions();
            contact.setAdd(userActions.isAddToContactList());
            contact.setRemove(userActions.isRemoveFromContactList());
            permissions.setContact(contact);

            UserBrokeringPermissions brokering = new UserBrokeringPermissions();
            brokering.setViewBrokers(userActions.isViewBrokers());
            brokering.setViewMembers(userActions.isViewBrokeredUsers());
            permissions.setBrokering(brokering);

            UserOperatorsPermissions operators = new UserOperatorsPermissions();
            operators.setViewOperators(userActions.isViewOperators());
            // Operator groups are viewed with the operators, as the profile's actions show them.
            operators.setViewGroups(userActions.isViewOperators());
            permissions.setOperators(operators);

            UserMarketplacePermissions marketplace = new UserMarketplacePermissions();
            UserBaseAdPermissions simple = new UserBaseAdPermissions();
            UserWebshopPermissions webshop = new UserWebshopPermissions();
            marketplace.setSimple(simple);
            marketplace.setWebshop(webshop);
            marketplace.setViewInterests(userActions.isViewAdInterests());
            marketplace.setManageInterests(userActions.isManageAdInterests());

            simple.setManage(userActions.isManageAds());
            simple.setView(userActions.isViewAds());
            simple.setManagePending(userActions.isManagePendingAds());
            simple.setViewPending(userActions.isViewPendingAds());

            webshop.setManage(userActions.isManageWebShop());
            webshop.setView(userActions.isViewWebShop());
            webshop.setManagePending(userActions.isManagePendingWebShop());
            webshop.setViewPending(userActions.isViewPendingWebShop());
            webshop.setViewSales(userActions.isViewSales());
            webshop.setPurchase(userActions.isPurchase());
            webshop.setViewPurchases(userActions.isViewPurchases());
            webshop.setViewSettings(userActions.isViewWebShopSettings());
            webshop.setManageSettings(userActions.isManageWebShopSettings());

            // The marketplace also keeps flat copies of the advertisement and webshop flags
            // alongside the nested simple and webshop objects; the two must stay in step.
            marketplace.setViewAdvertisements(userActions.isViewAds());
            marketplace.setViewWebshop(userActions.isViewWebShop());
            marketplace.setManageAdvertisements(userActions.isManageAds());
            marketplace.setManageWebshop(userActions.isManageWebShop());
            marketplace.setViewSales(userActions.isViewSales());
            marketplace.setViewPurchases(userActions.isViewPurchases());
            permissions.setMarketplace(marketplace);

            // Accounts are listed with their currencies for the payment and account permissions.
            CollectionHelper.orEmpty(userActions.getAccounts()).stream()
                            .map(accountsApiHelper::toAccountWithCurrency)
                            .forEach(permissions.getAccounts()::add);

            UserBalanceLimitsPermissions balanceLimits = new UserBalanceLimitsPermissions();
            balanceLimits.setView(userActions.isViewCreditLimit());
            permissions.setBalanceLimits(balanceLimits);

            UserPaymentLimitsPermissions paymentLimits = new UserPaymentLimitsPermissions();
            paymentLimits.setView(userActions.isViewPaymentLimits());
            permissions.setPaymentLimits(paymentLimits);

            UserPaymentPermissions payment = new UserPaymentPermissions();
            payment.setSystemToUser(userActions.isPaymentSystemToUser());
            payment.setUserToUser(userActions.isPaymentUserToUser());
            payment.setAsUserToSystem(userActions.isPaymentAsUserToSystem());
            payment.setAsUserToUser(userActions.isPaymentAsUserToUser());
            payment.setAsUserToSelf(userActions.isPaymentAsUserToSelf());
            permissions.setPayment(payment);

            UserScheduledPaymentsPermissions scheduledPayments = new UserScheduledPaymentsPermissions();
            scheduledPayments.setView(userActions.isViewScheduledPayments());
            permissions.setScheduledPayments(scheduledPayments);

            UserPaymentRequestsPermissions paymentRequests = new UserPaymentRequestsPermissions();
            paymentRequests.setView(userActions.isViewPaymentRequests());
            paymentRequests.setSendFromSystem(userActions.isRequestPaymentSystemToUser());
            paymentRequests.setSendFromUser(userActions.isRequestPaymentUserToUser());
            paymentRequests.setSendAsUserToSystem(userActions.isRequestPaymentAsUserToSystem());
            paymentRequests.setSendAsUserToUser(userActions.isRequestPaymentAsUserToUser());
            permissions.setPaymentRequests(paymentRequests);

            UserAuthorizedPaymentsPermissions authorizedPayments = new UserAuthorizedPaymentsPermissions();
            authorizedPayments.setView(userActions.isViewPendingTransactions());
            permissions.setAuthorizedPayments(authorizedPayments);

            UserTicketsPermissions tickets = new UserTicketsPermissions();
            tickets.setView(userActions.isViewTickets());
            permissions.setTickets(tickets);

            UserExternalPaymentsPermissions externalPayments = new UserExternalPaymentsPermissions();
            externalPayments.setView(userActions.isViewExternalPayments());
            permissions.setExternalPayments(externalPayments);

            UserDocumentsPermissions documents = new UserDocumentsPermissions();
            documents.setView(userActions.isViewDocuments());
            // The document count is sent only when documents may be viewed.
            if (userActions.isViewDocuments()) {
                documents.setCount(userActions.getDocumentCount());
            }
            permissions.setDocuments(documents);

            UserReferencesPermissions references = new UserReferencesPermissions();
            references.setView(userActions.isViewReferences());
            permissions.setReferences(references);

            UserPaymentFeedbacksPermissions feedbacks = new UserPaymentFeedbacksPermissions();
            feedbacks.setView(userActions.isViewTransactionFeedbacks());
            permissions.setPaymentFeedbacks(feedbacks);

            // Record types become owner record permissions, in the order the actions list them.
            CollectionHelper.orEmpty(userActions.getViewRecordTypes()).stream()
                            .map(recordsApiHelper::toOwnerRecordPermissions)
                            .forEach(permissions.getRecords()::add);

            CollectionHelper.orEmpty(userActions.getCustomOperations()).stream()
                            .map(operationsApiHelper::toOperation)
                            .forEach(permissions.getOperations()::add);

            CollectionHelper.orEmpty(userActions.getWizards()).stream()
                            .map(wizardsApiHelper::toWizard)
                            .forEach(permissions.getWizards()::add);

            UserVouchersPermissions vouchers = new UserVouchersPermissions();
            vouchers.setRedeem(userActions.isRedeemVoucher());
            vouchers.setViewRedeemed(userActions.isViewRedeemedVouchers());
            vouchers.setBuy(userActions.isBuyVouchers());
            vouchers.setViewBought(userActions.isViewBoughtVouchers());
            permissions.setVouchers(vouchers);

            UserIdentityProvidersPermissions identityProviders = new UserIdentityProvidersPermissions();
            identityProviders.setView(userActions.isViewIdentityProviders());
            permissions.setIdentityProviders(identityProviders);

            UserPrivacySettingsPermissions privacySettings = new UserPrivacySettingsPermissions();
            privacySettings.setView(userActions.isViewPrivacySettings());
            permissions.setPrivacySettings(privacySettings);

            AgreementsPermissions agreements = new AgreementsPermissions();
            agreements.setView(userActions.isViewAgreementLog());
            permissions.setAgreements(agreements);
        }

        // A synonym
        permissions.setRecurringPayments(permissions.getScheduledPayments());

        // Only NFC tag token types the viewer may activate are listed as personalisable; this runs
        // after the token list is filled above.
        permissions.getTokens().stream()
                        .filter(p -> p.getType().getPhysicalType() == PhysicalTokenTypeEnum.NFC_TAG)
                        .filter(p -> Boolean.TRUE.equals(p.getActivate()))
                        .map(p -> p.getType())
                        .forEach(permissions.getPersonalizeNfcTokens()::add);

        // Scheduled and recurring payments share one object, so a change to either is seen through
        // both.
        return permissions;
    }

    private UserProfilePermissions toUserProfilePermissions(AbstractViewProfileData data) {
        ViewProfileData userData = ObjectHelper.ifType(data, ViewProfileData.class);
        boolean isUser = userData != null;
        PhoneListData phoneListData = data.getPhoneListData();
        UserProfilePermissions profile = new UserProfilePermissions();
        // The edit right and the phone rights apply to both users and operators. Phone rights are
        // false when phone list data is missing.
        profile.setEditProfile(data.isCanEditProfile());
        profile.setManagePhones(phoneListData != null && phoneListData.isManagesPhones());
        profile.setManagePhonesPrivacy(phoneListData != null && phoneListData.isCanManagePrivacy());
        if (isUser) {
            UserAddressListData addressListData = userData.getAddressListData();
            profile.setManageAddresses(addressListData != null && addressListData.isManagesAddresses());
            profile.setManageAddressesPrivacy(addressListData != null && addressListData.isCanManagePrivacy());
            profile.setManageImages(userData.isManageUserImages());
            ContactInfoListData contactInfos = userData.getContactInfoListData();
            profile.setManageContactInfos(contactInfos != null && contactInfos.isCanManage());
        } else {
            profile.setManageAddresses(false);
            profile.setManageAddressesPrivacy(false);
            profile.setManageImages(false);
            profile.setManageContactInfos(false);
        }
        // Address limits are read only once address management is granted; that is only possible
        // for a user profile, so userData is not null here.
        if (Boolean.TRUE.equals(profile.getManageAddresses())) {
            // Example: a maximum of 2 gives availability from toAvailability(true, required),
            // while a maximum of 0 gives toAvailability(false, required) whatever the required
            // flag says.
            Integer maxAddresses = userData.getAddressListData().getMaxAddresses();
            boolean addressRequired = userData.getAddressConfiguration().isRequiredAddress();
            profile.setCanCreateAddress(userData.getAddressListData().isCanCreateAddress());
            profile.setMaxAddresses(maxAddresses);
            // A field is available only when its maximum is above zero; for example a maximum of 0
            // turns it off even if it is required.
            profile.setAddressAvailability(apiHelper.toAvailability(maxAddresses > 0, addressRequired));
        }
        // Phone limits are read only when phone management is granted, which requires non-null
        // phone list data.
        if (Boolean.TRUE.equals(profile.getManagePhones())) {
            // The phone configuration is read from the shared data and must be present whenever
            // phones are managed.
            boolean landLineRequired = data.getPhoneConfiguration().isLandLineRequired();
            boolean mobileRequired = data.getPhoneConfiguration().isMobileRequired();
            // Each phone kind's availability depends only on its own maximum and its own required
            // flag.
            Integer maxLandLines = phoneListData.getMaxLandLinePhones();
            Integer maxMobiles = phoneListData.getMaxMobilePhones();
            profile.setCanCreateLandLine(phoneListData.isCanCreateLandlinePhone());
            profile.setMaxLandLines(maxLandLines);
            profile.setLandLineAvailability(apiHelper.toAvailability(maxLandLines > 0, landLineRequired));

            profile.setCanCreateMobile(phoneListData.isCanCreateMobilePhone());
            profile.setMaxMobiles(maxMobiles);
            profile.setMobileAvailability(apiHelper.toAvailability(maxMobiles > 0, mobileRequired));
        }
        if (Boolean.TRUE.equals(profile.getManageImages())) {
            Integer maxUserImages = userData.getMaxUserImages();
            // A new image may be added only while the count is below the maximum, so with a
            // maximum of 3 and 3 images no more can be created.
            profile.setCanCreateImage(maxUserImages > CollectionHelper.size(userData.getImages()));
            profile.setMaxImages(maxUserImages);
            // Images pass false as the required flag, so only the maximum decides their
            // availability.
            profile.setProfileImageAvailability(apiHelper.toAvailability(maxUserImages > 0, false));
        }
        if (Boolean.TRUE.equals(profile.getManageContactInfos())) {
            // Contact infos also pass false as required, so a maximum above zero is the only thing
            // that makes them available.
            Integer maxContactInfos = userData.getContactInfoListData().getMaxContactInfo();
            profile.setCanCreateContactInfo(userData.getContactInfoListData().isCanCreate());
            profile.setMaxContactInfos(maxContactInfos);
            profile.setContactInfoAvailability(apiHelper.toAvailability(maxContactInfos > 0, false));
        }

        return profile;
    }

    private UserRegistrationStatusEnum toUserRegistrationStatusEnum(RegistrationStatus status) {
        // Maps each status constant to the one of the same name. Null, or a constant without a
        // case, gives null.
        if (status != null) {
            // Maps each registration status by name; null gives null.
            switch (status) {
                case ACTIVE:
                    return UserRegistrationStatusEnum.ACTIVE;
                case EMAIL_VALIDATION:
                    return UserRegistrationStatusEnum.EMAIL_VALIDATION;
                case INACTIVE:
                    return UserRegistrationStatusEnum.INACTIVE;
            }
        }
        return null;
    }
}
