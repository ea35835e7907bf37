/*
 * Declares three read-only operations for mobile clients: building a link for a media URL, and
 * fetching guest data or user data, each declared under a READ_ONLY transaction level. The two
 * fetch methods also carry SkipServiceLog and declare FrameworkException.
 */
package org.alnovel.services.mobile;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.mobile.GetMobileUserDataParams;
import org.alnovel.server.model.mobile.MobileGuestData;
import org.alnovel.server.model.mobile.MobileUserData;
import org.alnovel.services.Service;
import org.alnovel.utils.SkipServiceLog;

public interface InternalMobileService extends Service {

    /**
     * Generates a link for a media file, to be used by mobile devices
     * 
     * @param originalMediaUrl the original media URL
     */
    @Transaction(TransactionLevel.READ_ONLY)
    public String generateLinkForMobile(String originalMediaUrl);

    /**
     * Guest data is selected by a group id, a pin locator and a versioned-data parameter named
     * fromVersion, all passed as separate arguments.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    @SkipServiceLog
    MobileGuestData getGuestData(Long groupId, PinLocatorVO pinLocator, GetVersionedDataParams fromVersion) throws FrameworkException;

    /**
     * Unlike getGuestData, every input for user data arrives bundled in one params object.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    @SkipServiceLog
    MobileUserData getUserData(GetMobileUserDataParams params) throws FrameworkException;

}
