/*
 * Search filter form for user reports, with group and account type multi-selections and a date
 * period, each bound to a UserReportQuery property. The fields are created when the object is
 * built and then added in the constructor. The group choices arrive later through
 * updatePossibleGroups, and nothing here gives the account type field any options.
 */
package org.alnovel.client.app.system.reports;

import java.util.List;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.UserReportQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;

public class UserReportsFilters extends SearchFiltersForm<UserReportQuery> {
    /**
     * Field initializers run after the super(1, query) call, so the form already holds the query
     * when each field is bound.
     */
    private MultiSelectionField<BasicGroupVO> group = bind(UserReportQuery.GROUPS, new MultiSelectionField<BasicGroupVO>(message(SystemKeys.Reports.USER_GROUPS)));
    private MultiSelectionField<AccountVO> accountType = bind(UserReportQuery.ACCOUNT_TYPE, new MultiSelectionField<AccountVO>(message(SystemKeys.Reports.USER_ACCOUNT_TYPE)));
    private DatePeriodField datePeriod = bind(UserReportQuery.DATE_PERIOD, new DatePeriodField(message(SystemKeys.Reports.USER_PERIOD)));

    public UserReportsFilters(final UserReportQuery query) {
        super(1, query);
        // Display order is groups, account types, then period, and subclasses add their own fields
        // after these.
        add(group);
        add(accountType);
        add(datePeriod);
    }

    /**
     * Sets the group choices after construction, for example once the group list has loaded; the
     * selection stays empty of options until this is called.
     */
    public void updatePossibleGroups(List<GroupVO> groupsList) {
        group.setOptions(groupsList);
    }
}
