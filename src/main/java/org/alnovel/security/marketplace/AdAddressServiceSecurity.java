/*
 * Applies CRUD security to advertisement addresses by deferring most decisions to the ad security
 * service. Viewing an address first requires view access to its ad; after that, the hidden flag
 * chooses between a hidden-data check and a relation check against the ad owner. Creating an
 * address and managing an existing one both require manage access to the ad. The address list for
 * an ad is guarded by view access to the ad, and the local address service does the actual work.
 */
package org.alnovel.security.marketplace;

import org.alnovel.entities.marketplace.AdAddress;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdAddressServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.marketplace.addresses.AdAddressDataParams;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdAddressService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdAddressServiceSecurity
        extends
        CRUDServiceSecurity<AdAddressDTO, AdAddress, AdAddressData, AdAddressDataParams>
        implements AdAddressService {

    @Autowired
    private AdAddressServiceLocal addressService;
    @Autowired
    private AdServiceSecurity adServiceSecurity;

    public AdAddressServiceSecurity() {
        super(AdAddress.class);
    }

    @Override
    public boolean doHasViewAccess(final AdAddress address) {
        BasicAd ad = address.getAd();
        // Failing view access to the ad ends the check early, before the owner or the hidden flag
        // is read.
        if (!adServiceSecurity.hasViewAccess(ad)) {
            return false;
        }
        // Hidden addresses can be seen by anyone who can view hidden data.
        // Non-hidden ones can be seen by users related to the owner
        User owner = ad.getOwner();
        return address.isHidden() ? profileFieldHandler.canViewHidden(owner) : getSessionData().relatesTo(owner);
    }

    @Override
    protected void checkCreateNew(final AdAddressDataParams params) {
        // For a new address there is no entity yet, so the ad is resolved from the params.
        // checkManageAccess throws when access is denied.
        BasicAd ad = conversionHandler.convert(BasicAd.class, params.getAd());
        adServiceSecurity.checkManageAccess(ad);
    }

    @Override
    protected boolean doHasManageAccess(final AdAddress entity) {
        // Editing or removing an address is allowed exactly when the ad itself may be managed.
        return adServiceSecurity.hasManageAccess(entity.getAd());
    }

    @Override
    protected CRUDServiceLocal<AdAddress, AdAddressDTO, AdAddressData, AdAddressDataParams> getImplementation() {
        return addressService;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final AdAddress entity) {
        return false;
    }

    @Override
    public AddressListData getAddressListData(BasicAdVO adVO) throws FrameworkException {
        // Listing is guarded by the ad as a whole; per-address hidden rules are not applied at
        // this point.
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        adServiceSecurity.checkViewAccess(ad);
        return addressService.getAddressListData(adVO);
    }

}
