/*
 * Results table for the admin-group list. Selecting a row opens the global group details page for
 * that id. The nature column always uses the ADMIN_GROUP nature together with the row's admin
 * type.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Results for global group search
 */
public class GlobalGroupsResults extends DataTableWithRemove<AdminGroupVO> {

    public GlobalGroupsResults() {
        this.setRecordSelectedListener(new NavigateOnRecordSelected<AdminGroupVO>() {
            @Override
            protected String resolveHistoryToken(final AdminGroupVO record) {
                // Builds the history token for GLOBAL_DETAILS with the record's id as the "id"
                // parameter.
                return Pages.token(GroupsPageAnchor.GLOBAL_DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<>(GeneralKeys.Ui.NAME, GroupVO.NAME));
        addColumn(new TextColumn<AdminGroupVO>(UsersKeys.Groups.NATURE) {
            @Override
            public String resolveText(final AdminGroupVO group, final int index, final boolean last) {
                // The nature is fixed because this table only holds admin groups; only the admin
                // type varies by row.
                return GroupsResults.resolveTypeText(BasicGroupNature.ADMIN_GROUP, group.getAdminType());
            }
        });
    }

    @Override
    protected boolean isRemoveVisible(final AdminGroupVO record, final int index, final boolean last) {
        if (record.getAdminType() == null) {
            return true;
        }
        return false;
    }
}
