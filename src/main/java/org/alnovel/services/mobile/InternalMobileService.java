package org.alnovel.services.mobile;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.mobile.GetMobileUserDataParams;
import org.alnovel.server.model.mobile.MobileGuestData;
import org.alnovel.server.model.mobile.MobileUserData;
import org.alnovel.services.Service;
import org.alnovel.utils.SkipServiceLog;

/**
 * Internal service used by the Mobile interface
 */
public interface InternalMobileService extends Service {

    /**
     * Returns the data needed by the mobile (guest)
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    MobileGuestData getGuestData(GetVersionedDataParams versionParams) throws FrameworkException;

    /**
     * Reads user data
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    MobileUserData getUserData(GetMobileUserDataParams params) throws FrameworkException;

    /**
     * Generate a link URL that works both on dedicated mobile site or full site
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String generateLinkForMobile(String path);
}
