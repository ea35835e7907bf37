/*
 * Result table for the users-with-balances search, with one row per UserWithBalanceVO. It shows
 * the user's display name, three date columns and a balance column. The balance is formatted in
 * the currency of the query's account type and styled by its balance level. Selecting a row
 * navigates to that user's profile page through a history token. The three date columns can be
 * shown or hidden through the setters.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.BalanceLevel;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.ModelHelper;

public class UsersWithBalancesResults extends DataTable<UserWithBalanceVO> {

	private PropertyColumn<UserWithBalanceVO> userColumn;
	private DateColumn<UserWithBalanceVO> lastIncomingColumn;
	private DateColumn<UserWithBalanceVO> lastOutgoingColumn;
	private DateColumn<UserWithBalanceVO> negativeSinceColumn;
	
	public UsersWithBalancesResults(final UserWithBalanceQuery query) {
		setRecordSelectedListener(new NavigateOnRecordSelected<UserWithBalanceVO>() {
			@Override
			protected String resolveHistoryToken(final UserWithBalanceVO record) {
				// Token for the user profile page, carrying the record's id as the "id" parameter.
				return Pages.token(UsersPageAnchor.PROFILE, "id", record.getId());
			}
		});
		userColumn = new PropertyColumn<UserWithBalanceVO>(UsersKeys.Users.USER, UserDetailedVO.DISPLAY);
		addColumn(userColumn);
		lastIncomingColumn = new DateColumn<UserWithBalanceVO>(BankingKeys.Accounts.LAST_INCOMING_TRANSFER, UserWithBalanceVO.LAST_INCOMING_TRANSFER_DATE);
		lastIncomingColumn.setWidth("15%");
		lastIncomingColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		addColumn(lastIncomingColumn);
		lastOutgoingColumn = new DateColumn<UserWithBalanceVO>(BankingKeys.Accounts.LAST_OUTGOING_TRANSFER, UserWithBalanceVO.LAST_OUTGOING_TRANSFER_DATE);
		lastOutgoingColumn.setWidth("15%");
		lastOutgoingColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		addColumn(lastOutgoingColumn);
		negativeSinceColumn = new DateColumn<UserWithBalanceVO>(BankingKeys.Accounts.NEGATIVE_SINCE, UserWithBalanceVO.NEGATIVE_SINCE);
		negativeSinceColumn.setWidth("15%");
		negativeSinceColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		addColumn(negativeSinceColumn);
		final TextColumn<UserWithBalanceVO> balanceColumn = new TextColumn<UserWithBalanceVO>(BankingKeys.Accounts.BALANCE) {
			@Override
			public String resolveText(final UserWithBalanceVO user, final int index, final boolean last) {
				// The currency is read from the query each time a cell is rendered, so it follows
				// the account type currently set on the query. That account type must be an
				// AccountTypeWithDefaultYellowBalanceRangeVO, or the cast throws
				// ClassCastException.
				final CurrencyVO currency = ((AccountTypeWithDefaultYellowBalanceRangeVO) query.getAccountType()).getCurrency();
				CurrencyAmountDTO balance = ModelHelper.currencyAmount(currency, user.getBalance());
				return ClientFormatter.getInstance().format(balance);
			}
		};
		balanceColumn.setWidth("15%");
		
		// Each balance cell's style comes from the row's balance level, mapped to a style name by
		// UsersWithBalancesSearchPage.
		balanceColumn.setStyleNameResolver(user -> {
            BalanceLevel balanceLevel = user.getBalanceLevel();
            return UsersWithBalancesSearchPage.styleName(balanceLevel);
        });

		
		// Right alignment lines up the formatted amounts; the date columns are centred.
		balanceColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
		addColumn(balanceColumn);
	}
	/**
	 * Each setter toggles one date column, so callers can hide columns that do not apply to the
	 * current search.
	 */
	public void setLastIncomingColumnVisible(final boolean visible) {
		lastIncomingColumn.setVisible(visible);
	}
	public void setLastOutgoingColumnVisible(final boolean visible) {
		lastOutgoingColumn.setVisible(visible);
	}
	public void setNegativeSinceColumnVisible(final boolean visible) {
		negativeSinceColumn.setVisible(visible);
	}
	
}
