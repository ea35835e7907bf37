/*
 * Guards the internal mobile service by running a session check before handing each call to the
 * local implementation, which does the actual work. Guest data needs a guest session and user data
 * a logged-in one.
 */
package org.alnovel.security.mobile;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.mobile.InternalMobileServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.model.mobile.GetMobileUserDataParams;
import org.alnovel.server.model.mobile.MobileGuestData;
import org.alnovel.server.model.mobile.MobileUserData;
import org.alnovel.services.mobile.InternalMobileService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementaion of {@link InternalMobileService}
 * 
 */
@Security
public class InternalMobileServiceSecurity extends BaseServiceSecurity implements InternalMobileService {

    /**
     * Local implementation that every method delegates to once its check has passed.
     */
    @Autowired
    private InternalMobileServiceLocal internalMobileService;

    @Override
    public String generateLinkForMobile(String urlFilePart) {
        // No session check runs before this call is passed on.
        return internalMobileService.generateLinkForMobile(urlFilePart);
    }

    @Override
    public MobileGuestData getGuestData(GetVersionedDataParams params) throws FrameworkException {
        // Runs before the load, so a session that is not a guest session fails here and never
        // reaches the local service.
        checkGuest();
        return internalMobileService.getGuestData(params);
    }

    @Override
    public MobileUserData getUserData(GetMobileUserDataParams params) throws FrameworkException {
        // Only a logged-in session gets past this check to the user data.
        checkLoggedIn();
        return internalMobileService.getUserData(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // Returning null means this service has no entity check of its own.
        return null;
    }

}
