/*
 * Table of record sections with a single name column, and remove support taken from
 * DataTableWithRemove.
 */
package org.alnovel.client.app.users.recordsections;

import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.recordsections.RecordSectionVO;

public class RecordSectionsResults extends DataTableWithRemove<RecordSectionVO> {

    public RecordSectionsResults() {
        addColumn(new PropertyColumn<RecordSectionVO>(GeneralKeys.Ui.NAME, RecordSectionVO.NAME));
    }

}
