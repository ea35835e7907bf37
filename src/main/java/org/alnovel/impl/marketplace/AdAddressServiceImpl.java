/*
 * Manages the addresses attached to an advertisement, building on the generic CRUD service. A new
 * address is pre-filled from the ad owner's configuration. Validation combines a required-ad rule
 * with the user address field rules. Saving enforces the owner's product limit on addresses per
 * ad. The address list for an ad pairs the stored addresses with that limit and with a flag saying
 * whether another can be added, computed from the list just loaded.
 */
package org.alnovel.impl.marketplace;

import com.google.common.collect.Sets;

import java.util.Set;

import org.alnovel.entities.marketplace.AdAddress;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QAdAddress;
import org.alnovel.entities.system.AddressConfiguration;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.marketplace.addresses.AdAddressDataParams;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.users.addresses.IAddress;
import org.alnovel.utils.AddressHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdAddressServiceImpl extends CRUDServiceImpl<AdAddress, QAdAddress, AdAddressDTO, AdAddressData, AdAddressDataParams> implements AdAddressServiceLocal {

    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private UserAddressServiceLocal userAddressService;

    public AdAddressServiceImpl() {
        super(AdAddress.class, QAdAddress.adAddress, AdAddressDTO.class);
    }

    @Override
    public void cleanDisabledAddressFields(final IAddress address, final ConfigurationAccessor configuration) {
        AddressConfiguration addressConfiguration = configuration.getAddressConfiguration();
        final Set<AddressFields> enabledAddressFields = addressConfiguration.getEnabledAddressFields();
        // Fields not enabled by the configuration are found as the set difference against all
        // AddressFields values; each one is set to null, so only enabled fields keep values. For
        // example, if two fields are enabled, every other field is cleared.
        final Sets.SetView<AddressFields> disabledAddressFields = Sets.difference(Sets.newHashSet(AddressFields.values()), enabledAddressFields);
        for (AddressFields f : disabledAddressFields) {
            AddressHelper.setValue(f, address, null);
        }
    }

    @Override
    public AddressListData getAddressListData(final BasicAd ad) throws FrameworkException {
        final AddressListData data = new AddressListData();
        DBQuery<?> query = from();
        query.where($.ad().eq(ad));
        query.orderBy($.name.asc());
        // Addresses of this ad, sorted by name and projected as geo-located value objects.
        data.setAddresses(query.list(GeoLocatedAddressVO.class, $));
        // The limit comes from the ad owner's member product, not from the current user.
        MemberProductAccessor product = productsHandler.getAccessor(ad.getOwner()).member();
        data.setMaxAddresses(product.getMaxAddressesPerAd());
        // Must run after the addresses and the limit are set, since canCreateAddress reads both
        // back from data.
        data.setCanCreateAddress(canCreateAddress(data, ad));
        return data;
    }

    @Override
    public AddressListData getAddressListData(final BasicAdVO adVO) throws FrameworkException {
        // Converts the value object to the entity and reuses the entity variant.
        return getAddressListData(conversionHandler.convert(BasicAd.class, adVO));
    }

    @Override
    public AdAddress newEntity(final AdAddressDataParams params) {
        final BasicAd basicAd = conversionHandler.convert(BasicAd.class, params.getAd());
        final User user = conversionHandler.convert(User.class, basicAd.getOwner());
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final AdAddress address = new AdAddress();
        address.setAd(basicAd);
        // City, country and region start from the owner's configured defaults.
        address.setCity(configuration.getDefaultCity());
        address.setCountry(configuration.getCountry());
        address.setRegion(configuration.getDefaultRegion());
        return address;
    }

    @Override
    protected AdAddressData getData(final AdAddress adAddress) {
        // Configuration is resolved for the ad owner, so the form's address configuration follows
        // the owner's settings.
        final User user = adAddress.getAd().getOwner();
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final AdAddressData data = new AdAddressData();
        data.setDto(toDTO(adAddress));
        data.setConfiguration(configurationService.toAddressConfiguration(configuration));
        return data;
    }

    @Override
    protected Object onBeforeSave(final AdAddress entity, final AdAddress currentCopy) {
        final int maxAddresses = productsHandler.getAccessor(entity.getAd().getOwner()).member().getMaxAddressesPerAd();
        // Counts the addresses already stored for the same ad.
        final int numOfAddresses = from($).where($.ad().eq(entity.getAd())).count();
        // The limit only applies when creating a new address
        if (entity.isTransient() && maxAddresses <= numOfAddresses) {
            // Example: with a limit of 3 and 3 stored addresses a new address is rejected, while
            // editing one of those 3 passes.
            throw new MaxItemsException(maxAddresses);
        }
        return super.onBeforeSave(entity, currentCopy);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Addresses are mapped to a network through the ad's owner.
        networkPathRegistry.register($.ad().owner().network());
    }

    @Override
    protected Validator resolveValidator(final AdAddressDTO dto) {
        final Validator validator = new Validator();
        BasicAd ad;
        if (dto.isTransient()) {
            // A new address must name its ad, and the ad is converted from the DTO.
            validator.property(AdAddressDTO.AD, UsersKeys.Addresses.ADVERTISEMENT).required();
            ad = conversionHandler.convert(BasicAd.class, dto.getAd());
        } else {
            // For an existing address the ad comes from the stored entity, so the DTO's ad plays
            // no part in choosing the configuration.
            AdAddress address = find(dto.getId());
            ad = address.getAd();
        }
        // Append address field validations if valid parameters
        if (ad != null) {
            // When a new DTO has no ad, only the required rule is added and the field rules are
            // skipped.
            ConfigurationAccessor configuration = configurationHandler.getAccessor(ad.getOwner());
            userAddressService.appendValidations(validator, dto, configuration, false);
        }
        return validator;
    }

    private boolean canCreateAddress(final AddressListData data, final BasicAd ad) {
        // When the ad is not yet saved and isUserManagerOf holds for its owner, creation is
        // refused unless the caller has USER_PENDING_ADS_MANAGE.
        if (ad.isTransient() && isUserManagerOf(ad.getOwner()) && !hasPermission(Permission.USER_PENDING_ADS_MANAGE)) {
            return false;
        }
        // Otherwise creation needs manage access to the ad and room under the limit; for example,
        // with a limit of 2, two listed addresses give false and one gives true.
        if (adService.hasManageAccess(ad) && data.getMaxAddresses() > data.getAddresses().size()) {
            return true;
        }
        return false;
    }

}
