/*
 * Internal service returning the stored UI data chosen by theme type, a defaults flag, a profile
 * id, a pin locator and versioned-data parameters. It runs read-only and without service logging.
 */
package org.alnovel.services.contentmanagement;

import org.alnovel.model.access.pins.PinLocatorVO;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.contentmanagement.UiData;
import org.alnovel.services.Service;
import org.alnovel.utils.SkipServiceLog;

public interface InternalUiService extends Service {
    /**
     * Returns the UI data, as stored in the versionables
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    UiData getData(ThemeType themeType, boolean useDefaults, Long profileId, PinLocatorVO pinLocator, GetVersionedDataParams params);
}
