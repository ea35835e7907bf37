/*
 * Table of shared record custom fields with name and type columns, built on a reorderable table
 * that supports removal. Selecting a row navigates to the record field details anchor with the
 * field's id as the "id" parameter.
 */
package org.alnovel.client.app.users.recordfields;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldVO;

public class SharedRecordCustomFieldsResults extends ReOrderableDataTableWithRemove<CustomFieldVO> {
    public SharedRecordCustomFieldsResults() {
        // Reorder columns and removal stay off here; the shared fields list page enables them only
        // for users who may manage them.
        setRecordSelectedListener(new NavigateOnRecordSelected<CustomFieldVO>() {
            @Override
            protected String resolveHistoryToken(final CustomFieldVO record) {
                return Pages.token(RecordFieldsPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<CustomFieldVO>(SystemKeys.Fields.NAME, CustomFieldVO.NAME));
        addColumn(new PropertyColumn<CustomFieldVO>(SystemKeys.Fields.TYPE, CustomFieldVO.TYPE));
    }
}
