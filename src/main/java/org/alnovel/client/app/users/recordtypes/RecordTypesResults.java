/*
 * Defines the record types table, which inherits removal from its base class and shows name and
 * nature columns. Selecting a row navigates to the details anchor with the record's id as the "id"
 * parameter. New record types instead arrive through the "nature" parameter.
 */
package org.alnovel.client.app.users.recordtypes;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.users.UsersKeys.RecordTypes;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

public class RecordTypesResults extends DataTableWithRemove<RecordTypeVO> {

    public RecordTypesResults() {
        // The listener builds a history token from the selected record's id and navigates to it.
        setRecordSelectedListener(new NavigateOnRecordSelected<RecordTypeVO>() {
            @Override
            protected String resolveHistoryToken(RecordTypeVO record) {
                return Pages.token(RecordTypesPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<RecordTypeVO>(Ui.NAME, RecordTypeVO.NAME));
        addColumn(new PropertyColumn<RecordTypeVO>(RecordTypes.NATURE, RecordTypeVO.NATURE));
    }

}
