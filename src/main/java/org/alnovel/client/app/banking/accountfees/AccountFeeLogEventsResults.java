/*
 * Lists account fee log events in a table with three columns: date, type, and a profile link to
 * who triggered the event. Each column reads the named property of the event record.
 */
package org.alnovel.client.app.banking.accountfees;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeLogEventVO;

/**
 * Table used to display the account fee log events
 */
public class AccountFeeLogEventsResults extends DataTable<AccountFeeLogEventVO> {

    public AccountFeeLogEventsResults() {
        addColumn(new PropertyColumn<>(BankingKeys.AccountFees.EVENT_DATE, AccountFeeLogEventVO.DATE));
        addColumn(new PropertyColumn<>(BankingKeys.AccountFees.EVENT_TYPE, AccountFeeLogEventVO.TYPE));
        addColumn(new ProfileLinkColumn<>(message(BankingKeys.AccountFees.EVENT_BY), AccountFeeLogEventVO.BY));
    }

}
