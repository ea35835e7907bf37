/*
 * The results table for custom scripts, with name and type columns. Selecting a row navigates to
 * the script's details page by its id. The remove action is shown for every non-global script, but
 * for a global script only when the logged user is a global admin.
 */
package org.alnovel.client.app.system.scripts;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scripts.CustomScriptVO;

public class CustomScriptsResults extends DataTableWithRemove<CustomScriptVO> {
    public CustomScriptsResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<CustomScriptVO>() {
            @Override
            protected String resolveHistoryToken(final CustomScriptVO value) {
                // Builds the details history token with the record id as the "id" parameter. For
                // example, a script with id 7 opens the details of script 7.
                return Pages.token(ScriptsPageAnchor.DETAILS, "id",
                        value.getId());
            }
        });

        addColumn(new PropertyColumn<CustomScriptVO>(GeneralKeys.Ui.NAME, CustomScriptVO.NAME));
        addColumn(new PropertyColumn<>(SystemKeys.Scripts.TYPE, CustomScriptVO.TYPE));
    }

    @Override
    protected boolean isRemoveVisible(final CustomScriptVO record, final int index, final boolean last) {
        if (record.isGlobal()) {
            return LoggedUser.isGlobalAdmin();
        }
        return true;
    }
}
