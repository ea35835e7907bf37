/*
 * Internal service giving the frontend data and the home page data for a given screen size, both
 * in read-only transactions.
 */
package org.alnovel.services.app;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.FrontendScreenSize;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.app.FrontendData;
import org.alnovel.server.model.app.FrontendHomeData;
import org.alnovel.services.Service;
import org.alnovel.utils.SkipServiceLog;

public interface InternalFrontendService extends Service {
    /**
     * Calls to this method are left out of service logging, unlike getHomeData.
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    FrontendData getFrontendData(FrontendScreenSize screenSize) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    FrontendHomeData getHomeData(FrontendScreenSize screenSize) throws FrameworkException;
}
