/*
 * Removable table of operator groups whose only column is the group name, labelled with the
 * general name key.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;

public class OperatorGroupsResults extends DataTableWithRemove<OperatorGroupVO> {

    public OperatorGroupsResults() {
        addColumn(new PropertyColumn<OperatorGroupVO>(GeneralKeys.Ui.NAME, OperatorGroupVO.NAME));
    }
}
