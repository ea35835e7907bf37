/*
 * Table of ErrorLogVO rows. Selecting a row navigates to the DETAILS anchor with the record id in
 * the token. The network column exists only for global admins and shows a label instead of a blank
 * when a log has no real network.
 */
package org.alnovel.client.app.messaging.errorlogs;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.messaging.MessagingKeys.ErrorLogs;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;

/**
 * Table that displays the list of error logs
 */
public class ErrorLogResults extends DataTable<ErrorLogVO> {

    public ErrorLogResults() {
        super();
        // For example, a record with id 42 yields a DETAILS token whose "id" parameter is 42, and
        // ErrorLogDetailsPage reads that parameter back.
        setRecordSelectedListener(new NavigateOnRecordSelected<ErrorLogVO>() {
            @Override
            protected String resolveHistoryToken(final ErrorLogVO record) {
                return Pages.token(ErrorLogsPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<ErrorLogVO>(ErrorLogs.DATE, ErrorLogVO.DATE));
        if (LoggedUser.isGlobalAdmin()) {
            final PropertyColumn<ErrorLogVO> column = new PropertyColumn<ErrorLogVO>(ErrorLogs.NETWORK, ErrorLogVO.NETWORK) {
                @Override
                public String resolveText(final ErrorLogVO row, final int index, final boolean last) {
                    // A network object whose id is null is treated the same as having no network
                    // at all, and both show the global label.
                    if (row.getNetwork() != null && row.getNetwork().getId() != null) {
                        return row.getNetwork().getName();
                    } else {
                        // The call is qualified so that, inside the anonymous column, it uses the
                        // table's message lookup.
                        return ErrorLogResults.this.message(ErrorLogs.GLOBAL_NETWORK);
                    }
                }
            };
            addColumn(column);
        }
        // Columns appear in the order they are added: date, optional network, method, channel,
        // logged user.
        addColumn(new PropertyColumn<ErrorLogVO>(ErrorLogs.METHOD, ErrorLogVO.METHOD));
        addColumn(new PropertyColumn<ErrorLogVO>(ErrorLogs.CHANNEL, ErrorLogVO.CHANNEL));
        addColumn(new PropertyColumn<ErrorLogVO>(ErrorLogs.LOGGED_USER, ErrorLogVO.LOGGED_USER));
    }
}
