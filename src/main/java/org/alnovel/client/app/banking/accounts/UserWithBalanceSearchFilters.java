/*
 * Extends the user search form with balance filters: an account type selector, balance and
 * yellow-balance integer ranges, a status list and three date periods. initialize adds the balance
 * fields before calling the base initialize. The overridden hooks add the status and period fields
 * at the points the base form provides. shouldMakeAdvancedFieldVisible keeps the
 * products-individually-assigned checkbox hidden until a product is chosen.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.app.users.users.AbstractUserSearchFilters;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.IntegerRangeField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.utils.CollectionHelper;

public class UserWithBalanceSearchFilters extends AbstractUserSearchFilters<UserWithBalanceSearchData, UserWithBalanceQuery> {

	protected SingleSelectionField<AccountTypeVO> accountType;
	protected IntegerRangeField balanceRange;
	protected IntegerRangeField mapYellowRange;
	protected DatePeriodField lastIncomingTransferPeriod;
	protected DatePeriodField lastOutgoingTransferPeriod;
	protected DatePeriodField negativeSincePeriod;
	
	public UserWithBalanceSearchFilters(final UserWithBalanceSearchData data, final UserWithBalanceQuery query) {
		super(data, query, UserSearchContext.REGULAR);
		setNoWrapLabels(true);
	}
	
	@Override
	public void initialize() {
		// With one account type, or none, no selector is shown.
		if (data.getAccountTypes().size() > 1) {
			accountType = bind(UserWithBalanceQuery.ACCOUNT_TYPE, new SingleSelectionField<AccountTypeVO>(message(BankingKeys.Accounts.TYPE)));
			accountType.setOptions(data.getAccountTypes());
			add(accountType);
		}
		balanceRange = bind(UserWithBalanceQuery.BALANCE_RANGE, new IntegerRangeField(message(BankingKeys.Accounts.BALANCE_RANGE)));
		// Negative bounds are allowed because balances can fall below zero, and the maximum is set
		// to null for both ranges.
		balanceRange.setAllowNegative(true);
		balanceRange.setMaxValue(null);
		add(balanceRange);
		mapYellowRange = bind(UserWithBalanceQuery.YELLOW_BALANCE_RANGE, new IntegerRangeField(message(BankingKeys.Accounts.YELLOW_BALANCE_RANGE)));
		mapYellowRange.setAllowNegative(true);
		mapYellowRange.setMaxValue(null);
		add(mapYellowRange);
		
		// The balance fields are added before this call, so they come ahead of the base fields.
		// The period fields are only created by the hooks during this call, which is why they are
		// marked advanced afterwards.
		super.initialize();

		// Make the products individually assigned and last transfer fields be advanced fields
		markAdvancedFields(productsIndividuallyAssigned, lastIncomingTransferPeriod, lastOutgoingTransferPeriod);
	}
	
	@Override
	protected void addFieldsAfterGroups() {
        // Do a simple status filter
		if (CollectionHelper.isNotEmpty(data.getStatuses())) {
			// Fills the inherited statuses field. The empty label shows the status-no-disabled
			// text when nothing is chosen.
			statuses = bind(UserWithBalanceQuery.USER_STATUS, new MultiSelectionField<>(message(UsersKeys.Users.STATUS)));
			statuses.setOptions(data.getStatuses());
			statuses.setEmptyLabel(message(UsersKeys.Users.STATUS_NO_DISABLED));
			add(statuses);
		}
	}
	
    @Override
    protected boolean shouldAddKeywords() {
        // Turns off the base form's keyword filter for this search.
        return false;
    }

    @Override
    protected void addFieldsBeforeCustomFields() {
		// Three date-period filters, each bound to its own query property; the last two periods
		// are marked advanced in initialize.
		lastIncomingTransferPeriod = bind(UserWithBalanceQuery.LAST_INCOMING_TRANSFER, new DatePeriodField(message(BankingKeys.Accounts.LAST_INCOMING_TRANSFER)));
		add(lastIncomingTransferPeriod);
		lastOutgoingTransferPeriod = bind(UserWithBalanceQuery.LAST_OUTGOING_TRANSFER, new DatePeriodField(message(BankingKeys.Accounts.LAST_OUTGOING_TRANSFER)));
		add(lastOutgoingTransferPeriod);
		negativeSincePeriod = bind(UserWithBalanceQuery.NEGATIVE_SINCE, new DatePeriodField(message(BankingKeys.Accounts.NEGATIVE_SINCE)));
		add(negativeSincePeriod);
    }
    
    @Override
	protected boolean shouldMakeAdvancedFieldVisible(final Field<?> field) {
		// Make productsIndividuallyAssigned-checkbox visible only if products are selected
		if (field == productsIndividuallyAssigned) {
			// Visible only while at least one product is selected in the inherited product field;
			// every other field uses the base rule.
			return CollectionHelper.isNotEmpty(product.getValue());
		}
		return super.shouldMakeAdvancedFieldVisible(field);
	}

}
