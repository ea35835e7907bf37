/*
 * Shows a user's status-change history as a table of date, status, who made the change and
 * comment. The rows come from data that was already loaded, rendered once in initialize. No query
 * is run: onSearch is empty.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.ChangeUserStatusData;
import org.alnovel.model.users.users.UserStatusLogVO;

public class ChangeUserStatusHistoryTab extends ListPageTab<UserStatusLogVO> {

    /**
     * Holds the data loaded by the page; only its history list is read here.
     */
    private ChangeUserStatusData data;

    public ChangeUserStatusHistoryTab(ChangeUserStatusData data) {
        super("history");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final org.alnovel.client.ui.widgets.DataTable<UserStatusLogVO> results = new org.alnovel.client.ui.widgets.DataTable<UserStatusLogVO>();
        results.addColumn(new org.alnovel.client.ui.widgets.PropertyColumn<UserStatusLogVO>(UsersKeys.Users.STATUS_DATE, UserStatusLogVO.START_DATE));
        final PropertyColumn<UserStatusLogVO> statusColumn = new org.alnovel.client.ui.widgets.PropertyColumn<UserStatusLogVO>(UsersKeys.Users.STATUS, UserStatusLogVO.STATUS);
        results.addColumn(statusColumn);
        results.addColumn(new org.alnovel.client.ui.widgets.ProfileLinkColumn<UserStatusLogVO>(message(UsersKeys.Users.CHANGE_STATUS_BY), UserStatusLogVO.BY));
        results.addColumn(new org.alnovel.client.ui.widgets.PropertyColumn<UserStatusLogVO>(UsersKeys.Users.CHANGE_STATUS_COMMENT, UserStatusLogVO.COMMENT));
        // Rows are rendered straight from the preloaded history before the table is handed to the
        // tab through initResults.
        results.render(data.getHistory());
        initResults(results);
    }

    /**
     * Left empty because the list is filled from preloaded data; the callback is not called here.
     */
    @Override
    protected void onSearch(RpcCallback<Iterable<UserStatusLogVO>> callback) {
    }

}
