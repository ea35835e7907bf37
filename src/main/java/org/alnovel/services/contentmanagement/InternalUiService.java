package org.alnovel.services.contentmanagement;

import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.contentmanagement.UiData;
import org.alnovel.services.Service;
import org.alnovel.utils.SkipServiceLog;

/**
 * Internal service to manage UI data
 */
public interface InternalUiService extends Service {

    /**
     * Get the UI data for the given theme type
     */
    @SkipServiceLog
    @Transaction(TransactionLevel.READ_ONLY)
    UiData getData(ThemeType type, boolean currentTheme, GetVersionedDataParams versionParams);

}
