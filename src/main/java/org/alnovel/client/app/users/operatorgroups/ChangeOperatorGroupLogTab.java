/*
 * Shows an operator's group history as a table tab, rendering the logs already carried in
 * ChangeOperatorGroupData instead of fetching them. Each row lists the period start, the group,
 * the period end and the comment.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupLogVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;

public class ChangeOperatorGroupLogTab extends ListPageTab<OperatorGroupLogVO> {

    /**
     * Kept from construction so initialize can read its logs later.
     */
    private ChangeOperatorGroupData data;

    public ChangeOperatorGroupLogTab(final ChangeOperatorGroupData data) {
        super("groupHistory");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final DataTable<OperatorGroupLogVO> results = new DataTable<OperatorGroupLogVO>();
        results.addColumn(new PropertyColumn<OperatorGroupLogVO>(GeneralKeys.Ui.PERIOD_BEGIN, OperatorGroupLogVO.START_DATE));
        results.addColumn(new TextColumn<OperatorGroupLogVO>(UsersKeys.Groups.CHANGE_GROUP_NEW_GROUP) {
            @Override
            public String resolveText(final OperatorGroupLogVO log, final int index, final boolean last) {
                // A log entry with a null group shows the "none" message, matching how the change
                // form labels a missing group.
                OperatorGroupVO group = log.getGroup();
                if (group == null) {
                    return message(UsersKeys.Operators.GROUP_NONE);
                } else {
                    return group.getName();
                }
            }
        });
        results.addColumn(new PropertyColumn<OperatorGroupLogVO>(GeneralKeys.Ui.PERIOD_END, OperatorGroupLogVO.END_DATE));
        results.addColumn(new PropertyColumn<OperatorGroupLogVO>(UsersKeys.Groups.CHANGE_GROUP_COMMENT, OperatorGroupLogVO.COMMENT));
        // Rows are rendered once, from the logs held in data, before the table is handed to the
        // tab.
        results.render(data.getLogs());
        initResults(results);
    }

    /**
     * All rows come from the render in initialize, so this search hook adds nothing.
     */
    @Override
    protected void onSearch(RpcCallback<Iterable<OperatorGroupLogVO>> callback) {
    }

}
