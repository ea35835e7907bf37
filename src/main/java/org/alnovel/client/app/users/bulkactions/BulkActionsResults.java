/*
 * A table listing bulk actions with their creation date, nature, creator and status. Selecting a
 * row navigates to the details page for that action's id.
 */
package org.alnovel.client.app.users.bulkactions;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.bulkactions.BulkActionNature;
import org.alnovel.model.users.bulkactions.BulkActionVO;

public class BulkActionsResults extends DataTable<BulkActionVO> {
    public BulkActionsResults() {
        // Row clicks build a history token for the details anchor with the record's id as the id
        // parameter.
        setRecordSelectedListener(new NavigateOnRecordSelected<BulkActionVO>() {
            @Override
            protected String resolveHistoryToken(final BulkActionVO record) {
                return Pages.token(BulkActionsPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new DateColumn<BulkActionVO>(UsersKeys.BulkActions.CREATION_DATE, BulkActionVO.CREATION_DATE));
        addColumn(new TextColumn<BulkActionVO>(UsersKeys.BulkActions.NATURE) {
            @Override
            public String resolveText(final BulkActionVO vo, final int index, final boolean last) {
                // Custom operations show their own name, while built-in natures show their
                // translated label.
                if (vo.getNature() == BulkActionNature.CUSTOM_OPERATION) {
                    return vo.getCustomOperation().getName();
                } else {
                    return BulkActionsResults.this.message(vo.getNature().getMessageKey());
                }
            }
        });
        addColumn(new PropertyColumn<BulkActionVO>(UsersKeys.BulkActions.BY, BulkActionVO.BY));
        addColumn(new PropertyColumn<BulkActionVO>(UsersKeys.BulkActions.STATUS, BulkActionVO.STATUS));
    }
}
