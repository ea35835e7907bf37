/*
 * A one-column filter form for the per-user charges of a fee log, started from the query in the
 * search data. Each field is bound to a query property, so the user's choice goes into that query:
 * statuses, groups and one user.
 */
package org.alnovel.client.app.banking.accountfees;

import java.util.Arrays;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData;
import org.alnovel.model.banking.accountfees.UserAccountFeeStatus;
import org.alnovel.model.general.GeneralKeys;

public class UserAccountFeeLogSearchFilters extends SearchFiltersForm<UserAccountFeeLogQuery> {

    public UserAccountFeeLogSearchFilters(UserAccountFeeLogSearchData data) {
        super(1, data.getQuery());

        // The options are every UserAccountFeeStatus constant, and an empty choice is labelled as
        // searching all.
        MultiSelectionField<UserAccountFeeStatus> statuses = bind(UserAccountFeeLogQuery.STATUSES, new MultiSelectionField<UserAccountFeeStatus>(message(BankingKeys.AccountFees.USER_STATUS)));
        statuses.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
        statuses.setOptions(Arrays.asList(UserAccountFeeStatus.values()));
        add(statuses);

        GroupMultiSelectionField groups = bind(UserAccountFeeLogQuery.GROUPS, new GroupMultiSelectionField(message(BankingKeys.AccountFees.USER_GROUP)));
        groups.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
        // Unlike the statuses, the group options come from the server's search data.
        groups.setOptions(data.getGroups());
        add(groups);

        UserSelectionField user = bind(UserAccountFeeLogQuery.USER, new UserSelectionField(message(BankingKeys.AccountFees.USER)));
        add(user);
    }

}
