/*
 * Shows the users charged by one fee run: a profile link, the user's status and the charged amount
 * in the given currency. A click on a row opens that user's profile page, found by the user's id.
 */
package org.alnovel.client.app.banking.accountfees;

import java.math.BigDecimal;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeLogVO;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.ModelHelper;

public class UserAccountFeeLogResults extends DataTable<UserAccountFeeLogVO> {

    public UserAccountFeeLogResults(AccountFeeLogVO accountFeeLog, final CurrencyVO currency) {
        setRecordSelectedListener(new NavigateOnRecordSelected<UserAccountFeeLogVO>() {
            @Override
            protected String resolveHistoryToken(UserAccountFeeLogVO record) {
                // Assumes every record carries a user, because its id builds the profile token.
                return Pages.token(UsersPageAnchor.PROFILE, "id", record.getUser().getId());
            }
        });

        // ProfileLinkColumn is given the translated text, while PropertyColumn below is given the
        // key.
        addColumn(new ProfileLinkColumn<UserAccountFeeLogVO>(message(BankingKeys.AccountFees.USER), UserAccountFeeLogVO.USER));
        addColumn(new PropertyColumn<UserAccountFeeLogVO>(BankingKeys.AccountFees.USER_STATUS, UserAccountFeeLogVO.STATUS));
        addColumn(new TextColumn<UserAccountFeeLogVO>(BankingKeys.AccountFees.AMOUNT) {
            @Override
            public String resolveText(UserAccountFeeLogVO user, int index, boolean last) {
                BigDecimal amount = user.getAmount();
                // A missing amount gives an empty cell instead of being formatted; a present
                // amount is shown as money in the tab's currency.
                if (amount == null) {
                    return null;
                }
                return ClientFormatter.getInstance().format(ModelHelper.currencyAmount(currency, amount));
            }
        });
    }

}
