/*
 * Removable table of flows showing each flow's name. Selecting a row opens FLOW_DETAILS with the
 * flow's id under "id".
 */
package org.alnovel.client.app.banking.transferstatus;

import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.general.GeneralKeys;

public class TransferStatusFlowsResults extends DataTableWithRemove<TransferStatusFlowVO> {

    public TransferStatusFlowsResults() {
        setRecordSelectedListener(record -> {
            Navigation.push(TransferStatusPageAnchor.FLOW_DETAILS, "id", record.getId());
        });
        addColumn(new PropertyColumn<>(GeneralKeys.Ui.NAME, TransferStatusFlowVO.NAME));
    }
}
