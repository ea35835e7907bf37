/*
 * Table listing the status history of a transfer, with one row per TransferStatusLogVO showing its
 * date, status, the profile that made the change, and comments. Each column reads its cell from a
 * property constant on the value object.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transferstatus.TransferStatusLogVO;

public class TransferStatusLogsResults extends DataTable<TransferStatusLogVO> {

    public TransferStatusLogsResults() {
        // Pagination is switched off, so the table does not page its rows.
        setSuppressPagination(true);

        final DateColumn<TransferStatusLogVO> dateColumn = new DateColumn<TransferStatusLogVO>(BankingKeys.Transfers.STATUS_LOG_DATE, TransferStatusLogVO.DATE);
        dateColumn.setWidth("10%");
        addColumn(dateColumn);

        final PropertyColumn<TransferStatusLogVO> statusColumn = new PropertyColumn<TransferStatusLogVO>(BankingKeys.Transfers.STATUS_LOG_STATUS, TransferStatusLogVO.STATUS);
        statusColumn.setWidth("20%");
        addColumn(statusColumn);

        // Unlike the other columns, this header is passed as text already resolved through
        // message() rather than as a key.
        final ProfileLinkColumn<TransferStatusLogVO> byColumn = new ProfileLinkColumn<TransferStatusLogVO>(message(BankingKeys.Transfers.STATUS_LOG_BY), TransferStatusLogVO.BY);
        byColumn.setWidth("20%");
        addColumn(byColumn);

        // No width is set here; the other three columns claim 10%, 20% and 20%, leaving half the
        // table width unassigned.
        addColumn(new PropertyColumn<TransferStatusLogVO>(BankingKeys.Transfers.STATUS_LOG_COMMENTS, TransferStatusLogVO.COMMENTS));
    }

}
