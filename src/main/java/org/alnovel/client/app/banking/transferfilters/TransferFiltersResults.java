/*
 * Lists transfer filters by name, and selecting a row navigates to that filter's details page.
 * When built as editable, it also adds a remove icon column whose clicks go to the listener given
 * to setRemoveListener.
 */
package org.alnovel.client.app.banking.transferfilters;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;

public class TransferFiltersResults extends DataTable<TransferFilterVO> {

    private IconColumn<TransferFilterVO> removeColumn;

    public TransferFiltersResults(boolean editable) {
        setRecordSelectedListener(new NavigateOnRecordSelected<TransferFilterVO>() {
            @Override
            protected String resolveHistoryToken(TransferFilterVO record) {
                // Builds the history token from the DETAILS anchor with the record id, so a filter
                // with id 42 opens the details page with id=42.
                return Pages.token(TransferFiltersPageAnchor.DETAILS, "id", record.getId());
            }
        });

        addColumn(new PropertyColumn<TransferFilterVO>(GeneralKeys.Ui.NAME, TransferFilterVO.NAME));
        // The remove column exists only for editable tables. Read-only tables show just the name
        // column.
        if (editable) {
            removeColumn = new IconColumn<>(Icon.REMOVE);
            addColumn(removeColumn);
        }
    }

    /**
     * Relies on removeColumn, which is only created when the constructor received editable as
     * true.
     */
    public void setRemoveListener(Consumer<TransferFilterVO> removeListener) {
        removeColumn.addRecordSelectedListener(removeListener);
    }
}
