/*
 * Converts address data between the service model (DTOs, VOs and enums under org.alnovel.model)
 * and the REST API model, in both directions. Most public converters return null for null input
 * and hand off to private builders, which set the name, location or version and then call fill to
 * copy the eleven plain address fields. Builders based on an existing entity start from
 * apiHelper.newEntity; the rest create an empty instance of the requested class through
 * ClassHelper. Enum converters are switch statements that return null for null or for constants
 * they do not list.
 */
package org.alnovel.server.rest.helpers;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.alnovel.model.marketplace.webshoporders.OrderAddressDTO;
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
import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AdAddressResultEnum;
import org.alnovel.server.rest.model.Address;
import org.alnovel.server.rest.model.AddressBasicData;
import org.alnovel.server.rest.model.AddressConfiguration;
import org.alnovel.server.rest.model.AddressDataForEdit;
import org.alnovel.server.rest.model.AddressDataForNew;
import org.alnovel.server.rest.model.AddressEdit;
import org.alnovel.server.rest.model.AddressFieldEnum;
import org.alnovel.server.rest.model.AddressManage;
import org.alnovel.server.rest.model.AddressNew;
import org.alnovel.server.rest.model.AddressQueryFieldEnum;
import org.alnovel.server.rest.model.AddressResult;
import org.alnovel.server.rest.model.AddressView;
import org.alnovel.server.rest.model.Country;
import org.alnovel.server.rest.model.DistanceEnum;
import org.alnovel.server.rest.model.FullTextWithDistanceQueryFilters;
import org.alnovel.server.rest.model.GeographicalCoordinate;
import org.alnovel.server.rest.model.IAddress;
import org.alnovel.server.rest.model.SearchByDistanceData;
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
     * Supplies newEntity, the base object for the entity-based converters, and toLatLongDTO when
     * an API location is turned into a model location.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Used only by toAddressView(UserAddressDTO) to convert the address owner.
     */
    @Autowired
    private UsersApiHelper usersApiHelper;
    /**
     * Used only by newAddressBasicData to convert the confirmation password input.
     */
    @Autowired
    private AuthApiHelper authApiHelper;

    /**
     * Each of the three filter values is set on every call, to null when its source is missing, so
     * a reused filter object keeps no old coordinates. A null distance clears all three; a
     * distance of 5 with no location gives a null latitude and longitude and a maxDistance of 5.0.
     */
    public void fillDistance(FullTextWithDistanceQueryFilters filters, DistanceDTO distance) {
        LatLongDTO location = distance == null ? null : distance.getLocation();
        filters.setLatitude(location == null ? null : CoercionHelper.coerce(Double.class, location.getLatitude()));
        filters.setLongitude(location == null ? null : CoercionHelper.coerce(Double.class, location.getLongitude()));
        filters.setMaxDistance(distance == null ? null : CoercionHelper.coerce(Double.class, distance.getDistance()));
    }

    /**
     * The data argument must not be null because it is read without a check. Field enums are
     * appended to the lists returned by the config's getters, so those getters must return lists
     * that accept additions.
     */
    public <C extends AddressConfiguration> C newAddressConfiguration(final Class<C> type,
            final AddressConfigurationData data) {
        final C config = ClassHelper.instantiate(type);
        config.setUseMap(data.isUseMap());
        fillAddressFields(config.getRequiredFields(), data.getRequiredAddressFields());

        // Sorts the caller's own enabled-field list in place, in AddressFields natural order, so
        // the enabled fields come out in that order; the required fields keep their given order.
        Collections.sort(data.getEnabledAddressFields());
        fillAddressFields(config.getEnabledFields(), data.getEnabledAddressFields());

        return config;
    }

    /**
     * Maps the API choice of which ad addresses to return to the model constant; null maps to
     * null.
     */
    public AdAddressResult toAdAddressResult(final AdAddressResultEnum result) {
        if (result != null) {
            switch (result) {
                case ALL:
                    return AdAddressResult.ALL_LOCATED_ADDRESSES;
                case NEAREST:
                    return AdAddressResult.NEAREST_ADDRESS;
                case NONE:
                    return AdAddressResult.NO_ADDRESSES;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Inverse of toAdAddressResult; null or an unlisted constant gives null.
     */
    public AdAddressResultEnum toAdAddressResultEnum(final AdAddressResult result) {
        if (result != null) {
            switch (result) {
                case NO_ADDRESSES:
                    return AdAddressResultEnum.NONE;
                case NEAREST_ADDRESS:
                    return AdAddressResultEnum.NEAREST;
                case ALL_LOCATED_ADDRESSES:
                    return AdAddressResultEnum.ALL;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Includes the name and location, unlike the order-address overload below.
     */
    public Address toAddress(final GeoLocatedAddressVO vo) {
        if (vo == null) {
            return null;
        }
        return newAddress(Address.class, vo);
    }

    /**
     * An order address gets only what newEntity copies plus the eleven address fields; no name or
     * location is set.
     */
    public Address toAddress(final OrderAddressDTO dto) {
        if (dto == null) {
            return null;
        }
        Address address = apiHelper.newEntity(Address.class, dto);
        fill(address, dto);
        return address;
    }

    public AddressConfiguration toAddressConfiguration(final AddressConfigurationData data) {
        if (data == null) {
            return null;
        }
        return newAddressConfiguration(AddressConfiguration.class, data);
    }

    /**
     * A null defaultAddress or hidden flag becomes false, since Boolean.TRUE.equals(null) is
     * false. The located flag is true exactly when apiHelper produced a location, so it must be
     * set after setLocation.
     */
    public UserAddressDTO toAddressDTO(final AddressManage manage) {
        if (manage == null) {
            return null;
        }
        final UserAddressDTO dto = toAddressDTO(UserAddressDTO.class, manage);
        dto.setName(manage.getName());
        dto.setDefaultAddress(Boolean.TRUE.equals(manage.getDefaultAddress()));
        dto.setLocation(apiHelper.toLatLongDTO(manage.getLocation()));
        dto.setLocated(dto.getLocation() != null);
        dto.setHidden(Boolean.TRUE.equals(manage.getHidden()));
        return dto;
    }

    /**
     * Copies only the version and the eleven address fields; name, location and flags are left to
     * callers such as the overload above. The version is copied only when the input is an
     * AddressEdit, so an AddressNew leaves it unset.
     */
    public <A extends AddressDTO> A toAddressDTO(final Class<A> clazz, final AddressManage manage) {
        if (manage == null) {
            return null;
        }
        final A dto = ClassHelper.instantiate(clazz);
        if (manage instanceof AddressEdit) {
            dto.setVersion(((AddressEdit) manage).getVersion());
        }
        dto.setAddressLine1(manage.getAddressLine1());
        dto.setAddressLine2(manage.getAddressLine2());
        dto.setBuildingNumber(manage.getBuildingNumber());
        dto.setCity(manage.getCity());
        dto.setComplement(manage.getComplement());
        dto.setCountry(manage.getCountry());
        dto.setNeighborhood(manage.getNeighborhood());
        dto.setPoBox(manage.getPoBox());
        dto.setRegion(manage.getRegion());
        dto.setStreet(manage.getStreet());
        dto.setZip(manage.getZip());
        return dto;
    }

    /**
     * The version, copied here, is the one field that AddressEdit adds beyond what
     * newAddressManage sets.
     */
    public AddressEdit toAddressEdit(final UserAddressDTO dto) {
        if (dto == null) {
            return null;
        }
        AddressEdit address = newAddressManage(AddressEdit.class, dto);
        address.setVersion(dto.getVersion());
        return address;
    }

    /**
     * One-to-one mapping of the eleven address fields; null or an unlisted constant gives null.
     * fillAddressFields adds that null to the destination list as an element.
     */
    public AddressFieldEnum toAddressFieldEnum(final AddressFields field) {
        if (field != null) {
            switch (field) {
                case ADDRESS_LINE_1:
                    return AddressFieldEnum.ADDRESS_LINE1;
                case ADDRESS_LINE_2:
                    return AddressFieldEnum.ADDRESS_LINE2;
                case STREET:
                    return AddressFieldEnum.STREET;
                case BUILDING_NUMBER:
                    return AddressFieldEnum.BUILDING_NUMBER;
                case COMPLEMENT:
                    return AddressFieldEnum.COMPLEMENT;
                case NEIGHBORHOOD:
                    return AddressFieldEnum.NEIGHBORHOOD;
                case PO_BOX:
                    return AddressFieldEnum.PO_BOX;
                case ZIP:
                    return AddressFieldEnum.ZIP;
                case CITY:
                    return AddressFieldEnum.CITY;
                case REGION:
                    return AddressFieldEnum.REGION;
                case COUNTRY:
                    return AddressFieldEnum.COUNTRY;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * The version is not copied because a new address has none yet.
     */
    public AddressNew toAddressNew(final UserAddressDTO dto) {
        if (dto == null) {
            return null;
        }
        return newAddressManage(AddressNew.class, dto);
    }

    /**
     * Maps the seven searchable address fields; null or an unlisted constant gives null.
     */
    public AddressQueryFieldEnum toAddressQueryFieldEnum(final AddressQueryField field) {
        if (field != null) {
            switch (field) {
                case ADDRESS:
                    return AddressQueryFieldEnum.ADDRESS;
                case NEIGHBORHOOD:
                    return AddressQueryFieldEnum.NEIGHBORHOOD;
                case PO_BOX:
                    return AddressQueryFieldEnum.PO_BOX;
                case ZIP:
                    return AddressQueryFieldEnum.ZIP;
                case CITY:
                    return AddressQueryFieldEnum.CITY;
                case REGION:
                    return AddressQueryFieldEnum.REGION;
                case COUNTRY:
                    return AddressQueryFieldEnum.COUNTRY;
                default:
                    break;
            }
        }
        return null;
    }

    public AddressResult toAddressResult(final GeoLocatedAddressVO vo) {
        if (vo == null) {
            return null;
        }
        return toAddressResult(AddressResult.class, vo);
    }

    /**
     * Adds the hidden flag on top of what toAddressResult sets.
     */
    public AddressView toAddressView(final GeoLocatedAddressVO vo) {
        if (vo == null) {
            return null;
        }
        final AddressView result = toAddressResult(AddressView.class, vo);
        result.setHidden(vo.isHidden());
        return result;
    }

    /**
     * Builds the fullest view, with owner, name, hidden flag, location and default flag; the base
     * object comes from newEntity and the address fields from fill.
     */
    public AddressView toAddressView(final UserAddressDTO dto) {
        if (dto == null) {
            return null;
        }
        final AddressView result = apiHelper.newEntity(AddressView.class, dto);
        fill(result, dto);
        result.setUser(usersApiHelper.toUser(dto.getUser()));
        result.setName(dto.getName());
        result.setHidden(dto.isHidden());
        result.setLocation(toGeographicalCoordinate(dto.getLocation()));
        result.setDefaultAddress(dto.isDefaultAddress());
        return result;
    }

    /**
     * Copies only the code and the name.
     */
    public Country toCountry(final CountryVO vo) {
        if (vo == null) {
            return null;
        }
        final Country country = new Country();
        country.setCode(vo.getCode());
        country.setName(vo.getName());
        return country;
    }

    /**
     * The configuration inside data must not be null, since newAddressConfiguration reads it. Edit
     * is true only when the address is editable and the user is not limited to making it private;
     * for example, editable true with canOnlySetPrivate true gives false.
     */
    public AddressDataForEdit toDataForEdit(final UserAddressData data) {
        if (data == null) {
            return null;
        }
        AddressDataForEdit result = newAddressBasicData(AddressDataForEdit.class, data);
        result.setAddress(toAddressEdit(data.getDto()));
        result.setManagePrivacy(data.isCanManagePrivacy());
        result.setEdit(data.isEditable() && !data.isCanOnlySetPrivate());
        return result;
    }

    /**
     * Shares the configuration and password setup with toDataForEdit, but sets no privacy or edit
     * flags.
     */
    public AddressDataForNew toDataForNew(final UserAddressData data) {
        if (data == null) {
            return null;
        }
        AddressDataForNew result = newAddressBasicData(AddressDataForNew.class, data);
        result.setAddress(toAddressNew(data.getDto()));
        return result;
    }

    /**
     * Returns null unless all three values are given, so a partial search location turns off
     * distance filtering. new BigDecimal(double) keeps the exact binary value of the double, so
     * 0.1 becomes a long decimal expansion rather than exactly 0.1.
     */
    public DistanceDTO toDistanceDTO(final Number latitude, final Number longitude, final Number maxDistance) {
        if (latitude == null || longitude == null || maxDistance == null) {
            return null;
        }
        DistanceDTO distance = new DistanceDTO();
        distance.setLocation(ModelHelper.latLong(latitude.doubleValue(), longitude.doubleValue()));
        distance.setDistance(new BigDecimal(maxDistance.doubleValue()));
        return distance;
    }

    /**
     * Null or an unlisted unit gives null.
     */
    public DistanceEnum toDistanceUnitEnum(final DistanceUnit unit) {
        if (unit != null) {
            switch (unit) {
                case KILOMETER:
                    return DistanceEnum.KILOMETER;
                case MILE:
                    return DistanceEnum.MILE;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Latitude and longitude are checked separately, so a DTO with only one coordinate gives a
     * coordinate with the other one null.
     */
    public GeographicalCoordinate toGeographicalCoordinate(final LatLongDTO dto) {
        if (dto == null) {
            return null;
        }
        GeographicalCoordinate coord = new GeographicalCoordinate();
        coord.setLatitude(dto.getLatitude() == null ? null : dto.getLatitude().doubleValue());
        coord.setLongitude(dto.getLongitude() == null ? null : dto.getLongitude().doubleValue());
        return coord;
    }

    /**
     * A null address list is treated as empty. The method reference resolves to
     * toAddress(GeoLocatedAddressVO), so each entry gets its name and location. Default values are
     * added only for a non-blank country, region or city.
     */
    public SearchByDistanceData toSearchByDistanceData(final org.alnovel.model.utils.SearchByDistanceData data) {
        if (data == null) {
            return null;
        }
        SearchByDistanceData result = new SearchByDistanceData();
        CollectionHelper.orEmpty(data.getAddresses()).stream().map(this::toAddress).forEach(result.getAddresses()::add);
        result.setDistanceUnit(toDistanceUnitEnum(data.getDistanceUnit()));
        setDefaultValues(result.getDefaultValues(), data.getCountry(), data.getDefaultRegion(), data.getDefaultCity());
        return result;
    }

    /**
     * The data argument is dereferenced without a check, so it must not be null. A null address
     * list gives an empty result list, and each entry is mapped through the public
     * toAddressResult.
     */
    public UserAddressesListData toUserAddressesListData(final UserAddressListData data) {
        UserAddressesListData result = new UserAddressesListData();
        result.setCanManage(data.isManagesAddresses());
        result.setMaxAddresses(data.getMaxAddresses());
        CollectionHelper.orEmpty(data.getAddresses()).stream().map(this::toAddressResult).forEach(result.getAddresses()::add);
        return result;
    }

    /**
     * Like toAdAddressResult, with one more case: PRIMARY maps to the default address.
     */
    public UserAddressResult toUserAddressResult(final UserAddressResultEnum result) {
        if (result != null) {
            switch (result) {
                case ALL:
                    return UserAddressResult.ALL_LOCATED_ADDRESSES;
                case NEAREST:
                    return UserAddressResult.NEAREST_ADDRESS;
                case NONE:
                    return UserAddressResult.NO_ADDRESSES;
                case PRIMARY:
                    return UserAddressResult.DEFAULT_ADDRESS;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Inverse of toUserAddressResult; null or an unlisted constant gives null.
     */
    public UserAddressResultEnum toUserAddressResultEnum(final UserAddressResult result) {
        if (result != null) {
            switch (result) {
                case NO_ADDRESSES:
                    return UserAddressResultEnum.NONE;
                case NEAREST_ADDRESS:
                    return UserAddressResultEnum.NEAREST;
                case DEFAULT_ADDRESS:
                    return UserAddressResultEnum.PRIMARY;
                case ALL_LOCATED_ADDRESSES:
                    return UserAddressResultEnum.ALL;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Copies the eleven plain address fields from the model interface to the API interface. Name,
     * location, version and flags are not touched, so each caller sets those itself.
     */
    private void fill(final IAddress address, final org.alnovel.model.users.addresses.IAddress bean) {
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
     * A null source adds nothing. Each element is mapped with toAddressFieldEnum, and a null
     * element is added as null.
     */
    private void fillAddressFields(final List<AddressFieldEnum> destination, final List<AddressFields> source) {
        CollectionHelper.orEmpty(source).stream().map(this::toAddressFieldEnum).forEach(field -> destination.add(field));
    }

    /**
     * Builds on newEntity, then sets the name, location and address fields; used only for the
     * public toAddress(GeoLocatedAddressVO).
     */
    private <A extends Address> A newAddress(final Class<A> type, final GeoLocatedAddressVO vo) {
        A address = apiHelper.newEntity(type, vo);
        address.setName(vo.getName());
        address.setLocation(toGeographicalCoordinate(vo.getLocation()));
        fill(address, vo);
        return address;
    }

    /**
     * The type bound lets newAddressConfiguration create the subclass directly, so the use-map
     * flag and field lists are filled before the password input is added.
     */
    private <D extends AddressBasicData> D newAddressBasicData(final Class<D> type, final UserAddressData data) {
        D result = newAddressConfiguration(type, data.getConfiguration());
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        return result;
    }

    /**
     * Sets everything but the version. A null DTO location gives a null location, because
     * toGeographicalCoordinate returns null for null.
     */
    private <A extends AddressManage> A newAddressManage(final Class<A> type, final UserAddressDTO dto) {
        final A address = ClassHelper.instantiate(type);
        address.setName(dto.getName());
        address.setLocation(toGeographicalCoordinate(dto.getLocation()));
        address.setDefaultAddress(dto.isDefaultAddress());
        address.setHidden(dto.isHidden());
        fill(address, dto);
        return address;
    }

    /**
     * Keys are the internal names of the COUNTRY, REGION and CITY fields, and a blank or null
     * value leaves its key out. For example, country "X", region "  " and city null give a map
     * with only the country key.
     */
    private void setDefaultValues(final Map<String, String> defaultValues, final String country, final String region,
            final String city) {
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
     * The default flag is set only when the VO is a UserAddressVO; any other VO leaves it as the
     * new object has it.
     */
    private <A extends AddressResult> A toAddressResult(final Class<A> clazz, final GeoLocatedAddressVO vo) {
        A result = apiHelper.newEntity(clazz, vo);
        result.setName(vo.getName());
        result.setLocation(toGeographicalCoordinate(vo.getLocation()));
        if (vo instanceof UserAddressVO) {
            UserAddressVO userAddress = (UserAddressVO) vo;
            result.setDefaultAddress(userAddress.isDefaultAddress());
        }
        fill(result, vo);
        return result;
    }
}
