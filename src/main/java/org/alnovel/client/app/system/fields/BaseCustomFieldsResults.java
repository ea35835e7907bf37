/*
 * Builds a table of custom fields that opens a field's details page when a row is chosen. Editable
 * tables also get reorder controls and a remove icon, whose handler is attached later through
 * setRemoveListener.
 */
package org.alnovel.client.app.system.fields;

import java.util.function.Consumer;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTable;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldVO;

public class BaseCustomFieldsResults extends ReOrderableDataTable<CustomFieldVO> {

    private RemoveIconColumn<CustomFieldVO> removeColumn;

    private Parameters params;

    public BaseCustomFieldsResults(final PageAnchor<?> detailsPage, final boolean editable) {
        // Creates the Parameters instance used by the selection listener.
        params = params == null ? new Parameters() : params;

        setRecordSelectedListener(new NavigateOnRecordSelected<CustomFieldVO>() {
            @Override
            protected String resolveHistoryToken(final CustomFieldVO record) {
                // The same Parameters object is reused for every selection, so each click
                // overwrites "id" before building the history token.
                params.setLong("id", record.getId());
                return Pages.token(detailsPage, params);
            }
        });

        addColumn(new PropertyColumn<CustomFieldVO>(SystemKeys.Fields.NAME, CustomFieldVO.NAME));

        // Order and remove columns exist only when editable. Otherwise removeColumn stays null and
        // setRemoveListener does nothing.
        if (editable) {
            addOrderColumns();
            removeColumn = new RemoveIconColumn<CustomFieldVO>();
            addColumn(removeColumn);
        }
    }

    public void setRemoveListener(final Consumer<CustomFieldVO> removeListener) {
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }

}
