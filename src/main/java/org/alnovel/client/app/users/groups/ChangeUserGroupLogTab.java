/*
 * List tab that shows a user's group-change history, read from the ChangeGroupData passed in. It
 * adds columns for date, new group, changed-by and comment.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.groups.UserGroupLogVO;

public class ChangeUserGroupLogTab extends ListPageTab<UserGroupLogVO> {

    private ChangeGroupData data;

    public ChangeUserGroupLogTab(ChangeGroupData data) {
        super("groupHistory");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final DataTable<UserGroupLogVO> results = new DataTable<>();
        results.addColumn(new PropertyColumn<>(UsersKeys.Groups.CHANGE_GROUP_DATE, UserGroupLogVO.START_DATE));
        results.addColumn(new PropertyColumn<>(UsersKeys.Groups.CHANGE_GROUP_NEW_GROUP, UserGroupLogVO.GROUP));
        results.addColumn(new PropertyColumn<>(UsersKeys.Groups.CHANGE_GROUP_BY, UserGroupLogVO.BY));
        results.addColumn(new PropertyColumn<>(UsersKeys.Groups.CHANGE_GROUP_COMMENT, UserGroupLogVO.COMMENT));
        // Renders the logs already loaded with the page data, so no search request is made.
        results.render(data.getLogs());
        initResults(results);
    }

    /**
     * Left empty because the rows come from data.getLogs() in initialize.
     */
    @Override
    protected void onSearch(RpcCallback<Iterable<UserGroupLogVO>> callback) {
    }

}
