/*
 * Table of custom fields showing name and type, with a remove icon column only when built as
 * editable. Callers subscribe to remove clicks through setRemoveListener instead of reaching the
 * column directly.
 */
package org.alnovel.client.app.banking.transfertypes;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldVO;

public class TransferTypeCustomFieldsResults extends DataTable<CustomFieldVO> {

    /**
     * Null when the table was built as not editable.
     */
    private RemoveIconColumn<CustomFieldVO> removeColumn;

    public TransferTypeCustomFieldsResults(boolean editable) {
        addColumn(new PropertyColumn<CustomFieldVO>(SystemKeys.Fields.NAME, CustomFieldVO.NAME));
        addColumn(new PropertyColumn<CustomFieldVO>(SystemKeys.Fields.TYPE, CustomFieldVO.TYPE));
        if (editable) {
            removeColumn = new RemoveIconColumn<CustomFieldVO>();
            addColumn(removeColumn);
        }
    }

    /**
     * Sets a listener to be notified when the user chooses to remove a custom field relationship
     */
    public void setRemoveListener(final Consumer<CustomFieldVO> listener) {
        // Without the column the listener is dropped silently, so callers can register whether or
        // not the table is editable.
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(listener);
        }
    }

}
