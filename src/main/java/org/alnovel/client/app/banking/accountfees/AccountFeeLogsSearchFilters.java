/*
 * Filter form for account fee logs with a single date period field, labelled as the date and bound
 * to the query's PERIOD.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeLogQuery;

/**
 * Form used to filter account fee logs results
 * 
 */
public class AccountFeeLogsSearchFilters extends SearchFiltersForm<AccountFeeLogQuery> {

    public AccountFeeLogsSearchFilters(AccountFeeLogQuery query) {
        super(1, query);

        DatePeriodField period = bind(AccountFeeLogQuery.PERIOD, new DatePeriodField(message(BankingKeys.AccountFees.DATE)));
        add(period);
    }
}
