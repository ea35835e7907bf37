/*
 * Adds one checkbox, bound to INCLUDE_USER and labelled for users without invoices, to the
 * inherited user report filters; it appears after the group, account type and period fields.
 */
package org.alnovel.client.app.system.reports;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.UserReportQuery;

public class UserInvoicesFilters extends UserReportsFilters {

    private BooleanField includeUser = bind(UserReportQuery.INCLUDE_USER, new BooleanField(message(SystemKeys.Reports.USER_WITHOUT_INVOICES)));

    public UserInvoicesFilters(final UserReportQuery query) {
        super(query);
        add(includeUser);
    }

}
