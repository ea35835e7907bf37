package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.AbstractViewProfileData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Internal service to perform uncategorized user operations
 */
public interface InternalBasicUserService extends Service {

    /**
     * Returns the default data needed by the view profile page
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AbstractViewProfileData getViewProfileData(UserLocatorVO locator) throws FrameworkException;

}
