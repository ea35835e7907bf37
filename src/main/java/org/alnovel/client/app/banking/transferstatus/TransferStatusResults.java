/*
 * Lists transfer statuses in a table with removal support, showing each status's name and its
 * possible next statuses; selecting a row opens the status details page for that record.
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transferstatus.TransferStatusDetailedVO;
import org.alnovel.model.general.GeneralKeys;

public class TransferStatusResults extends DataTableWithRemove<TransferStatusDetailedVO> {
    public TransferStatusResults() {
        // The selected record's id is passed as the "id" parameter of the details anchor, so each
        // listed record needs an id to link to.
        setRecordSelectedListener(record -> Navigation.push(TransferStatusPageAnchor.STATUS_DETAILS, "id", record.getId()));

        addColumn(new PropertyColumn<TransferStatusDetailedVO>(GeneralKeys.Ui.NAME, TransferStatusDetailedVO.NAME));
        addColumn(new PropertyColumn<TransferStatusDetailedVO>(BankingKeys.TransferStatus.POSSIBLE_NEXT, TransferStatusDetailedVO.POSSIBLE_NEXT));
    }
}
