/*
 * Converts address data between the internal user-address model (DTOs, value objects,
 * configuration and search data) and the REST API model, in both directions, with the paired enum
 * mappings between the two layers. Public conversion methods check for null and then hand off to
 * private generic builders: newAddressManage is shared by new and edit forms, newAddressEdit adds
 * the version, newAddressConfiguration seeds every configuration-style result, and the generic
 * toAddressResult serves both result and view types. The private fill method copies the eleven
 * plain address fields. Conversions of names, users, contact info, phones and availability are
 * delegated to the injected sibling helpers. The class keeps no state of its own beyond those
 * helpers.
 */
package org.alnovel.server.rest.helpers;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.users.addresses.AdAddressResult;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.AddressContactInfoDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.users.users.UserProfileAddressesData;
import org.alnovel.server.rest.model.AdAddressResultEnum;
import org.alnovel.server.rest.model.Address;
import org.alnovel.server.rest.model.AddressBasicData;
import org.alnovel.server.rest.model.AddressConfiguration;
import org.alnovel.server.rest.model.AddressConfigurationForUserProfile;
import org.alnovel.server.rest.model.AddressDataForEdit;
import org.alnovel.server.rest.model.AddressDataForNew;
import org.alnovel.server.rest.model.AddressEdit;
import org.alnovel.server.rest.model.AddressEditWithId;
import org.alnovel.server.rest.model.AddressFieldEnum;
import org.alnovel.server.rest.model.AddressManage;
import org.alnovel.server.rest.model.AddressNew;
import org.alnovel.server.rest.model.AddressQueryFieldEnum;
import org.alnovel.server.rest.model.AddressResult;
import org.alnovel.server.rest.model.AddressView;
import org.alnovel.server.rest.model.AvailabilityEnum;
import org.alnovel.server.rest.model.ContactInfoBinaryValuesForUserProfile;
import org.alnovel.server.rest.model.Country;
import org.alnovel.server.rest.model.CustomFieldBinaryValues;
import org.alnovel.server.rest.model.FullTextWithDistanceQueryFilters;
import org.alnovel.server.rest.model.GeographicalCoordinate;
import org.alnovel.server.rest.model.IAddress;
import org.alnovel.server.rest.model.SearchByDistanceData;
import org.alnovel.server.rest.model.SimpleAddress;
import org.alnovel.server.rest.model.UserAddressResultEnum;
import org.alnovel.server.rest.model.UserAddressesListData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AddressesApiHelper {

    /**
     * Sibling conversion helpers injected by Spring; every method that builds users, ids,
     * entities, contact info, password inputs, distance units or phone configuration relies on
     * them.
     */
    @Autowired private ApiHelper apiHelper;
    @Autowired private UsersApiHelper usersApiHelper;
    @Autowired private AuthApiHelper authApiHelper;
    @Autowired private UiApiHelper uiApiHelper;
    @Autowired private ContactInfosApiHelper contactInfosApiHelper;
    @Autowired private PhonesApiHelper phonesApiHelper;

    /**
     * Copies a distance filter into query filters, coercing each value to Double; a null distance
     * clears all three filters, while a distance with no location clears only latitude and
     * longitude and still sets the maximum distance.
     */
    public void fillDistance(FullTextWithDistanceQueryFilters filters, DistanceDTO distance) {
        LatLongDTO location = distance == null ? null : distance.getLocation();
        filters.setLatitude(location == null ? null : CoercionHelper.coerce(Double.class, location.getLatitude()));
        filters.setLongitude(location == null ? null : CoercionHelper.coerce(Double.class, location.getLongitude()));
        filters.setMaxDistance(distance == null ? null : CoercionHelper.coerce(Double.class, distance.getDistance()));
    }

    /**
     * Builds any AddressConfiguration subtype by creating an instance of the requested class and
     * appending the converted required and enabled field lists onto its existing lists; the data
     * argument must not be null.
     */
    public <C extends AddressConfiguration> C newAddressConfiguration(Class<C> type, final AddressConfigurationData data) {
        C config = ClassHelper.instantiate(type);
        config.setUseMap(data.isUseMap());
        fillAddressFields(config.getRequiredFields(), data.getRequiredAddressFields());
        // Enabled fields are sorted in place before being converted
        Collections.sort(data.getEnabledAddressFields());
        fillAddressFields(config.getEnabledFields(), data.getEnabledAddressFields());
        return config;
    }

    /**
     * Maps API result modes onto internal ones: NONE to NO_ADDRESSES, ALL to
     * ALL_LOCATED_ADDRESSES, NEAREST to NEAREST_ADDRESS; a null input gives null.
     */
    public AdAddressResult toAdAddressResult(AdAddressResultEnum result) {
        if (result != null) {
            switch (result) {
                case NONE:
                    return AdAddressResult.NO_ADDRESSES;
                case ALL:
                    return AdAddressResult.ALL_LOCATED_ADDRESSES;
                case NEAREST:
                    return AdAddressResult.NEAREST_ADDRESS;
            }
        }
        return null;
    }

    /**
     * Inverse of toAdAddressResult; a null input, or a constant not listed here, gives null.
     */
    public AdAddressResultEnum toAdAddressResultEnum(AdAddressResult result) {
        if (result != null) {
            switch (result) {
                case NO_ADDRESSES:
                    return AdAddressResultEnum.NONE;
                case ALL_LOCATED_ADDRESSES:
                    return AdAddressResultEnum.ALL;
                case NEAREST_ADDRESS:
                    return AdAddressResultEnum.NEAREST;
            }
        }
        return null;
    }

    /**
     * Null-safe entry point for the private newAddress builder, used per element by
     * toSearchByDistanceData.
     */
    public Address toAddress(GeoLocatedAddressVO vo) {
        if (vo == null) {
            return null;
        }
        return newAddress(Address.class, vo);
    }

    /**
     * Collects the contact-info custom binary values of each address, keyed by the address id in
     * its API form; addresses without contact info are left out, and if two entries share an id
     * the later one wins.
     */
    public Map<String, CustomFieldBinaryValues> toAddressBinaryValuesForUserProfile(List<UserAddressDTO> addresses) {
        Map<String, CustomFieldBinaryValues> result = new HashMap<>();
        for (UserAddressDTO dto : addresses) {
            AddressContactInfoDTO contactInfo = dto.getContactInfo();
            if (contactInfo == null) {
                continue;
            }
            ContactInfoBinaryValuesForUserProfile values = apiHelper.newCustomFieldBinaryValues(ContactInfoBinaryValuesForUserProfile.class, contactInfo.getCustomValues());
            result.put(ApiHelper.toId(dto.getId()), values);
        }
        return result;
    }

    /**
     * Null-safe wrapper that builds a plain AddressConfiguration.
     */
    public AddressConfiguration toAddressConfiguration(AddressConfigurationData data) {
        if (data == null) {
            return null;
        }
        return newAddressConfiguration(AddressConfiguration.class, data);
    }

    /**
     * Builds the profile address configuration; with no data it returns a disabled configuration
     * with zero addresses and no edit or privacy management.
     */
    public AddressConfigurationForUserProfile toAddressConfigurationForUserProfile(UserProfileAddressesData data) {
        if (data == null) {
            AddressConfigurationForUserProfile result = new AddressConfigurationForUserProfile();
            result.setAvailability(AvailabilityEnum.DISABLED);
            result.setMaxAddresses(0);
            result.setEdit(false);
            result.setManagePrivacy(false);
            return result;
        }
        AddressConfigurationForUserProfile result = newAddressConfiguration(AddressConfigurationForUserProfile.class, data.getConfiguration());
        // Addresses count as available only when at least one is allowed, so a maximum of 0 makes
        // the profile section unavailable regardless of the required flag.
        result.setAvailability(apiHelper.toAvailability(data.getMaxAddresses() > 0, data.isRequired()));
        result.setEdit(data.isEdit());
        result.setManagePrivacy(data.isManagePrivacy());
        result.setMaxAddresses(data.getMaxAddresses());
        // The profile also carries a template address, converted as a new-address form.
        result.setAddress(toAddressNew(data.getAddress()));
        return result;
    }

    /**
     * Converts the API manage form into a user address DTO: the plain fields, version and id come
     * from the generic overload, and the address-specific flags are added after.
     */
    public UserAddressDTO toAddressDTO(AddressManage manage) {
        if (manage == null) {
            return null;
        }
        UserAddressDTO dto = toAddressDTO(UserAddressDTO.class, manage);
        dto.setName(manage.getName());
        // Boolean.TRUE.equals treats a missing flag as false rather than failing on unboxing.
        dto.setDefaultAddress(Boolean.TRUE.equals(manage.getDefaultAddress()));
        dto.setLocation(apiHelper.toLatLongDTO(manage.getLocation()));
        // The located flag is derived only from whether a location was sent, so clearing the
        // coordinates also marks the address as not located.
        dto.setLocated(dto.getLocation() != null);
        dto.setHidden(Boolean.TRUE.equals(manage.getHidden()));
        dto.setContactInfo(contactInfosApiHelper.toAddressContactInfoDTO(manage.getContactInfo()));
        return dto;
    }

    /**
     * Creates a DTO of the requested class and copies the eleven plain address fields from any API
     * address form.
     */
    public <A extends AddressDTO> A toAddressDTO(Class<A> clazz, IAddress address) {
        if (address == null) {
            return null;
        }
        A dto = ClassHelper.instantiate(clazz);
        // Only edit forms carry a version, and only the with-id subtype carries an id, so a
        // new-address form produces a DTO without either.
        if (address instanceof AddressEdit) {
            dto.setVersion(((AddressEdit) address).getVersion());
            if (address instanceof AddressEditWithId) {
                dto.setId(apiHelper.fromId(((AddressEditWithId) address).getId()));
            }
        }
        dto.setAddressLine1(address.getAddressLine1());
        dto.setAddressLine2(address.getAddressLine2());
        dto.setBuildingNumber(address.getBuildingNumber());
        dto.setCity(address.getCity());
        dto.setComplement(address.getComplement());
        dto.setCountry(address.getCountry());
        dto.setNeighborhood(address.getNeighborhood());
        dto.setPoBox(address.getPoBox());
        dto.setRegion(address.getRegion());
        dto.setStreet(address.getStreet());
        dto.setZip(address.getZip());
        return dto;
    }

    /**
     * Null-safe wrapper producing an edit form that includes the DTO version but not its id.
     */
    public AddressEdit toAddressEdit(UserAddressDTO dto) {
        if (dto == null) {
            return null;
        }
        return newAddressEdit(AddressEdit.class, dto);
    }

    /**
     * Same as toAddressEdit, plus the DTO id converted to its API string form.
     */
    public AddressEditWithId toAddressEditWithId(UserAddressDTO dto) {
        if (dto == null) {
            return null;
        }
        AddressEditWithId result = newAddressEdit(AddressEditWithId.class, dto);
        result.setId(ApiHelper.toId(dto.getId()));
        return result;
    }

    /**
     * One-to-one mapping of internal address fields onto API field constants; the only renames are
     * the two address lines. A null input gives null.
     */
    public AddressFieldEnum toAddressFieldEnum(AddressFields field) {
        if (field != null) {
            switch (field) {
                case ADDRESS_LINE_1:
                    return AddressFieldEnum.ADDRESS_LINE1;
                case ADDRESS_LINE_2:
                    return AddressFieldEnum.ADDRESS_LINE2;
                case BUILDING_NUMBER:
                    return AddressFieldEnum.BUILDING_NUMBER;
                case CITY:
                    return AddressFieldEnum.CITY;
                case COMPLEMENT:
                    return AddressFieldEnum.COMPLEMENT;
                case COUNTRY:
                    return AddressFieldEnum.COUNTRY;
                case NEIGHBORHOOD:
                    return AddressFieldEnum.NEIGHBORHOOD;
                case PO_BOX:
                    return AddressFieldEnum.PO_BOX;
                case REGION:
                    return AddressFieldEnum.REGION;
                case STREET:
                    return AddressFieldEnum.STREET;
                case ZIP:
                    return AddressFieldEnum.ZIP;
            }
        }
        return null;
    }

    /**
     * Null-safe wrapper producing a new-address form, which has neither version nor id.
     */
    public AddressNew toAddressNew(UserAddressDTO dto) {
        if (dto == null) {
            return null;
        }
        return newAddressManage(AddressNew.class, dto);
    }

    /**
     * One-to-one mapping of address query fields onto API query field constants; a null input
     * gives null.
     */
    public AddressQueryFieldEnum toAddressQueryFieldEnum(AddressQueryField field) {
        if (field != null) {
            switch (field) {
                case ADDRESS:
                    return AddressQueryFieldEnum.ADDRESS;
                case CITY:
                    return AddressQueryFieldEnum.CITY;
                case COUNTRY:
                    return AddressQueryFieldEnum.COUNTRY;
                case NEIGHBORHOOD:
                    return AddressQueryFieldEnum.NEIGHBORHOOD;
                case PO_BOX:
                    return AddressQueryFieldEnum.PO_BOX;
                case REGION:
                    return AddressQueryFieldEnum.REGION;
                case ZIP:
                    return AddressQueryFieldEnum.ZIP;
            }
        }
        return null;
    }

    /**
     * Null-safe wrapper around the generic toAddressResult using the plain result type.
     */
    public AddressResult toAddressResult(GeoLocatedAddressVO vo) {
        if (vo == null) {
            return null;
        }
        return toAddressResult(AddressResult.class, vo);
    }

    /**
     * Same as toAddressResult but producing the view type; user-address specifics are filled in
     * when the value object is a user address.
     */
    public AddressView toAddressView(GeoLocatedAddressVO vo) {
        if (vo == null) {
            return null;
        }
        return toAddressResult(AddressView.class, vo);
    }

    /**
     * Builds a full address view from user address data; data must be non-null and its DTO must be
     * a UserAddressDTO, or the cast fails.
     */
    public AddressView toAddressView(UserAddressData data) {
        UserAddressDTO dto = (UserAddressDTO) data.getDto();
        AddressView result = apiHelper.newEntity(AddressView.class, dto);
        result.setCanEdit(data.isEditable());
        // The editable flag mirrors canEdit, so both always carry the same value.
        result.setEditable(result.getCanEdit());
        fill(result, dto);
        result.setUser(usersApiHelper.toUser(dto.getUser()));
        result.setName(dto.getName());
        result.setHidden(dto.isHidden());
        result.setLocation(toGeographicalCoordinate(dto.getLocation()));
        result.setDefaultAddress(dto.isDefaultAddress());
        result.setEnablePrivacy(data.isEnablePrivacy());
        result.setContactInfo(contactInfosApiHelper.toAddressContactInfo(dto.getContactInfo()));
        return result;
    }

    /**
     * The cast selects the GeoLocatedAddressVO overload; without it the call would resolve back to
     * this method.
     */
    public AddressView toAddressView(UserAddressVO vo) {
        if (vo == null) {
            return null;
        }
        AddressView address = toAddressView((GeoLocatedAddressVO) vo);
        // Sets the hidden flag explicitly from the user address value object.
        address.setHidden(vo.isHidden());
        return address;
    }

    /**
     * Copies a country's code and name; a null input gives null.
     */
    public Country toCountry(CountryVO vo) {
        if (vo == null) {
            return null;
        }
        Country country = new Country();
        country.setCode(vo.getCode());
        country.setName(vo.getName());
        return country;
    }

    /**
     * Builds the edit-screen data: configuration, user, privacy, contact-info and phone settings
     * come from newAddressBasicData, and the address is converted as an edit form with its
     * version.
     */
    public AddressDataForEdit toDataForEdit(UserAddressData data) {
        if (data == null) {
            return null;
        }
        AddressDataForEdit result = newAddressBasicData(AddressDataForEdit.class, data);
        result.setCanEdit(data.isEditable());
        result.setCanRemove(data.isRemovable());
        result.setEdit(result.getCanEdit());
        result.setRemove(result.getCanRemove());
        result.setAddress(toAddressEdit((UserAddressDTO) data.getDto()));
        // The final edit flag is narrower than canEdit: a user who may edit but may only set the
        // address private gets edit false while canEdit stays true.
        result.setEdit(data.isEditable() && !data.isCanOnlySetPrivate());
        return result;
    }

    /**
     * Builds the new-address screen data from the same basic data as the edit screen, with the
     * address converted as a new form.
     */
    public AddressDataForNew toDataForNew(UserAddressData data) {
        if (data == null) {
            return null;
        }
        AddressDataForNew result = newAddressBasicData(AddressDataForNew.class, data);
        result.setAddress(toAddressNew((UserAddressDTO) data.getDto()));
        return result;
    }

    /**
     * All three values are required; if any is null the result is null instead of a partial
     * distance.
     */
    public DistanceDTO toDistanceDTO(Number latitude, Number longitude, Number maxDistance) {
        if (latitude == null || longitude == null || maxDistance == null) {
            return null;
        }
        DistanceDTO distance = new DistanceDTO();
        distance.setLocation(ModelHelper.latLong(latitude.doubleValue(), longitude.doubleValue()));
        // The BigDecimal is built from the double value, so a maximum distance of 10 becomes
        // exactly 10, and a fractional value keeps the full binary expansion of the double.
        distance.setDistance(new BigDecimal(maxDistance.doubleValue()));
        return distance;
    }

    /**
     * Each coordinate is converted separately, so a DTO with only a latitude yields a coordinate
     * whose longitude is null.
     */
    public GeographicalCoordinate toGeographicalCoordinate(LatLongDTO dto) {
        if (dto == null) {
            return null;
        }
        GeographicalCoordinate coord = new GeographicalCoordinate();
        coord.setLatitude(dto.getLatitude() == null ? null : dto.getLatitude().doubleValue());
        coord.setLongitude(dto.getLongitude() == null ? null : dto.getLongitude().doubleValue());
        return coord;
    }

    /**
     * Converts the internal search-by-distance data into its API form: the address list, the
     * distance unit and the default country, region and city.
     */
    public SearchByDistanceData toSearchByDistanceData(org.alnovel.model.utils.SearchByDistanceData data) {
        if (data == null) {
            return null;
        }
        SearchByDistanceData result = new SearchByDistanceData();
        // A null address list is treated as empty; each element goes through toAddress, so a null
        // element is added as null.
        CollectionHelper.orEmpty(data.getAddresses())
                .stream()
                .map(this::toAddress)
                .forEach(result.getAddresses()::add);
        result.setDistanceUnit(uiApiHelper.toDistanceUnitEnum(data.getDistanceUnit()));
        // Defaults are written into the result's own default-values map, and blank values are
        // skipped.
        setDefaultValues(result.getDefaultValues(), data.getCountry(), data.getDefaultRegion(), data.getDefaultCity());
        return result;
    }

    /**
     * Copies only the eleven plain address fields into a simple address; a null input gives null.
     */
    public SimpleAddress toSimpleAddress(org.alnovel.model.users.addresses.IAddress bean) {
        if (bean == null) {
            return null;
        }
        SimpleAddress address = new SimpleAddress();
        fill(address, bean);
        return address;
    }

    /**
     * Builds the address list screen for a user; data must be non-null, and canManage mirrors
     * canEdit.
     */
    public UserAddressesListData toUserAddressesListData(UserLocatorVO userVO, UserAddressListData data) {
        UserAddressesListData result = new UserAddressesListData();
        result.setUser(usersApiHelper.toUser(userVO));
        result.setCanEdit(data.isManagesAddresses());
        result.setCanManage(result.getCanEdit());
        result.setCanCreate(data.isCanCreateAddress());
        result.setEnablePrivacy(data.isEnablePrivacy());
        result.setMaxAddresses(data.getMaxAddresses());
        CollectionHelper.orEmpty(data.getAddresses())
                .stream()
                .map(this::toAddressResult)
                .forEach(result.getAddresses()::add);
        // A null maximum means there is no limit and counts as available; only an explicit 0
        // disables addresses. For example, null or 3 gives available, 0 gives unavailable.
        result.setAvailability(apiHelper.toAvailability(data.getMaxAddresses() == null || data.getMaxAddresses() != 0, data.isAddressRequired()));
        return result;
    }

    /**
     * Maps API user-address modes onto internal ones; PRIMARY becomes DEFAULT_ADDRESS, and a null
     * input gives null.
     */
    public UserAddressResult toUserAddressResult(UserAddressResultEnum result) {
        if (result != null) {
            switch (result) {
                case NONE:
                    return UserAddressResult.NO_ADDRESSES;
                case ALL:
                    return UserAddressResult.ALL_LOCATED_ADDRESSES;
                case NEAREST:
                    return UserAddressResult.NEAREST_ADDRESS;
                case PRIMARY:
                    return UserAddressResult.DEFAULT_ADDRESS;
            }
        }
        return null;
    }

    /**
     * Inverse of toUserAddressResult; DEFAULT_ADDRESS becomes PRIMARY, and a null input or
     * unlisted constant gives null.
     */
    public UserAddressResultEnum toUserAddressResultEnum(UserAddressResult result) {
        if (result != null) {
            switch (result) {
                case NO_ADDRESSES:
                    return UserAddressResultEnum.NONE;
                case ALL_LOCATED_ADDRESSES:
                    return UserAddressResultEnum.ALL;
                case NEAREST_ADDRESS:
                    return UserAddressResultEnum.NEAREST;
                case DEFAULT_ADDRESS:
                    return UserAddressResultEnum.PRIMARY;
            }
        }
        return null;
    }

    /**
     * Copies the eleven plain address fields from an internal address into any API address; the
     * two IAddress interfaces come from different packages, which is why the internal one is fully
     * qualified.
     */
    private void fill(IAddress address, org.alnovel.model.users.addresses.IAddress bean) {
        address.setAddressLine1(bean.getAddressLine1());
        address.setAddressLine2(bean.getAddressLine2());
        address.setBuildingNumber(bean.getBuildingNumber());
        address.setCity(bean.getCity());
        address.setComplement(bean.getComplement());
        address.setCountry(bean.getCountry());
        address.setNeighborhood(bean.getNeighborhood());
        address.setPoBox(bean.getPoBox());
        address.setRegion(bean.getRegion());
        address.setStreet(bean.getStreet());
        address.setZip(bean.getZip());
    }

    /**
     * Appends converted fields to the destination list without clearing it; a null source adds
     * nothing, and a null entry is added as null.
     */
    private void fillAddressFields(List<AddressFieldEnum> destination,
            List<AddressFields> source) {
        CollectionHelper.orEmpty(source).stream().map(this::toAddressFieldEnum).forEach(destination::add);
    }

    /**
     * Builds a located address through the entity helper, then adds name, coordinates and the
     * plain fields.
     */
    private <A extends Address> A newAddress(Class<A> type, GeoLocatedAddressVO vo) {
        A address = apiHelper.newEntity(type, vo);
        address.setName(vo.getName());
        address.setLocation(toGeographicalCoordinate(vo.getLocation()));
        fill(address, vo);
        // Contact info exists only on user addresses, so other geolocated addresses get none.
        if (vo instanceof UserAddressVO) {
            UserAddressVO uaVO = (UserAddressVO) vo;
            address.setContactInfo(contactInfosApiHelper.toAddressContactInfo(uaVO.getContactInfo()));
        }
        return address;
    }

    /**
     * Starts from newAddressConfiguration, then adds the password confirmation input, privacy
     * flags, the owning user, contact-info settings and fields, and the phone configuration; the
     * data's DTO must be a UserAddressDTO.
     */
    @SuppressWarnings("unchecked")
    private <D extends AddressBasicData> D newAddressBasicData(Class<D> type, UserAddressData data) {
        D result = (D) newAddressConfiguration(type, data.getConfiguration());
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        result.setManagePrivacy(data.isCanManagePrivacy());
        result.setEnablePrivacy(data.isEnablePrivacy());
        result.setUser(usersApiHelper.toUser(((UserAddressDTO) data.getDto()).getUser()));
        result.setContactInfoEnabled(data.isContactInfoEnabled());
        CollectionHelper.orEmpty(data.getContactInfoFields()).stream()
                .map(apiHelper::toCustomFieldDetailed)
                .forEach(result.getContactInfoFields()::add);
        result.setPhoneConfiguration(phonesApiHelper.toPhoneConfiguration(data.getPhoneConfiguration()));
        return result;
    }

    /**
     * Builds the manage form and adds the DTO version, which is what distinguishes edit forms from
     * new ones.
     */
    private <E extends AddressEdit> E newAddressEdit(Class<E> type, UserAddressDTO dto) {
        E address = newAddressManage(type, dto);
        address.setVersion(dto.getVersion());
        return address;
    }

    /**
     * Shared builder for new and edit forms: creates the requested type and copies name, location,
     * default and hidden flags, contact info in its manage form, and the plain fields.
     */
    private <A extends AddressManage> A newAddressManage(Class<A> type, UserAddressDTO dto) {
        A address = ClassHelper.instantiate(type);
        address.setName(dto.getName());
        address.setLocation(toGeographicalCoordinate(dto.getLocation()));
        address.setDefaultAddress(dto.isDefaultAddress());
        address.setHidden(dto.isHidden());
        address.setContactInfo(contactInfosApiHelper.toAddressContactInfoManage(dto.getContactInfo()));
        fill(address, dto);
        return address;
    }

    /**
     * Fills the default-values map keyed by each field's internal name; a null or blank value
     * leaves its key absent rather than mapping it to an empty string.
     */
    private void setDefaultValues(Map<String, String> defaultValues, String country, String region, String city) {
        if (StringHelper.isNotBlank(country)) {
            defaultValues.put(AddressFields.COUNTRY.internalName(), country);
        }
        if (StringHelper.isNotBlank(region)) {
            defaultValues.put(AddressFields.REGION.internalName(), region);
        }
        if (StringHelper.isNotBlank(city)) {
            defaultValues.put(AddressFields.CITY.internalName(), city);
        }
    }

    /**
     * Generic builder for results and views: the entity helper creates the object, name and
     * location are set, user-address flags and contact info are added only for user addresses, and
     * the plain fields are copied last.
     */
    private <A extends AddressResult> A toAddressResult(Class<A> clazz, GeoLocatedAddressVO vo) {
        A result = apiHelper.newEntity(clazz, vo);
        result.setName(vo.getName());
        result.setLocation(toGeographicalCoordinate(vo.getLocation()));
        if (vo instanceof UserAddressVO) {
            UserAddressVO userAddress = (UserAddressVO) vo;
            result.setDefaultAddress(userAddress.isDefaultAddress());
            result.setHidden(userAddress.isHidden());
            result.setContactInfo(contactInfosApiHelper.toAddressContactInfo(((UserAddressVO) vo).getContactInfo()));
        }
        fill(result, vo);
        return result;
    }

}
