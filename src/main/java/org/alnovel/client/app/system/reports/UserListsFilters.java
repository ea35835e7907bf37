/*
 * Filter form for user list reports, with three fields bound to the query: a date, a broker picker
 * and a group multi-selection. The date starts at the current client time, the broker picker
 * offers only users with the broker role, and the group choices are exactly the list the caller
 * passes in.
 */
package org.alnovel.client.app.system.reports;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.UserReportQuery;
import org.alnovel.model.users.groups.BasicGroupVO;

public class UserListsFilters extends Form<UserReportQuery> {

    private DateField date = bind(UserReportQuery.DATE, new DateField(message(SystemKeys.Reports.USER_DATE)));
    private UserSelectionField broker;
    private GroupMultiSelectionField group;

    public UserListsFilters(final UserReportQuery query, final List<BasicGroupVO> groups) {
        super(1, query);
        // The date is set after it has been bound, so the form opens with today instead of an
        // empty date.
        date.setValue(Alnovel.now());
        broker = bind(UserReportQuery.BROKER, new UserSelectionField(message(SystemKeys.Reports.USER_BROKER)));
        broker.setRoles(Role.BROKER);
        group = bind(UserReportQuery.GROUPS, new GroupMultiSelectionField(message(SystemKeys.Reports.USER_GROUPS)));
        // The choices come only from the caller's list; an empty list leaves nothing to select.
        group.setOptions(groups);

        // Added in this order, so they display date, broker, then groups.
        add(date);
        add(broker);
        add(group);
    }
}
