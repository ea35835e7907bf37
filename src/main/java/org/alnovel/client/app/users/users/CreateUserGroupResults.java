/*
 * Table of initial groups, showing only each group's name; the page that uses it supplies the rows
 * and the click handling.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.users.groups.InitialGroupVO;

public class CreateUserGroupResults extends DataTable<InitialGroupVO> {

    public CreateUserGroupResults() {
        // Name
        addColumn(new org.alnovel.client.ui.widgets.PropertyColumn<InitialGroupVO>(InitialGroupVO.NAME));
    }

}
