/*
 * Builds the transaction search filter form for a query type Q. The constructor binds each widget
 * to a query property and fills its options from the ITransSearchData. Subclasses bind the
 * currency, from-account, to-account and user-broker fields through the abstract hooks. Choosing a
 * currency narrows both account-type lists. Changing either account type clears the transfer
 * filter and reloads its options from TransferFilterRpcService, filtered again by the chosen
 * currency. The transfer filter is not bound; its change handler copies the selection into the
 * model instead.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.BasicAdvancedSearchFiltersForm;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.PeriodPreselectorField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TransferFilterMultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.ITransSearchData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.rpc.banking.TransferFilterRpcService;
import org.alnovel.utils.CollectionHelper;

/**
 * Search filters for transactions per page
 * 
 */
public abstract class TransOverviewSearchFilters<Q extends AbstractTransQuery> extends BasicAdvancedSearchFiltersForm<Q> {
	
	/**
	 * Remote service that updateTransferFilters asks for the transfer filters of the selected
	 * from/to account-type pair.
	 */
	private TransferFilterRpcService transferFilterService = TransferFilterRpcService.get();

		private PeriodPreselectorField preselectedPeriod;
		private CheckBoxWrapperField<Set<BasicGroupVO>> groups;
		private SingleSelectionField<CurrencyVO> currency;
		private SingleSelectionField<AccountTypeVO> fromAccount;
		private SingleSelectionField<AccountTypeVO> toAccount;
		private TransferFilterMultiSelectionField transferFilter;
		private MultiSelectionField<ChannelVO> channels;
		private CheckBoxWrapperField<UserVO> user;
		private CheckBoxWrapperField<UserVO> userBroker;
		private CheckBoxWrapperField<DecimalRangeDTO> amount;
		private CheckBoxWrapperField<String> transactionNumber;
		/**
		 * Full account-type list captured at construction; updateAccountTypeFilter always filters
		 * from this list, so narrowing by one currency and then another never compounds.
		 */
		private List<AccountTypeWithCurrencyVO> availableAccountTypes;

		protected ITransSearchData data;
		
		public TransOverviewSearchFilters(final Q query, final ITransSearchData data) {
			super(1, query);
			this.data = data;
			
			availableAccountTypes = data.getAccountTypes();

			preselectedPeriod = bind(AbstractTransQuery.PRESELECTED_PERIOD, new PeriodPreselectorField(message(GeneralKeys.Ui.PERIOD)));
			preselectedPeriod.setOptions(data.getPreselectedPeriods());
			
			add(preselectedPeriod);
			
			// Optional fields appear only when there is a real choice: groups and channels need a
			// non-empty list, and currency needs more than one entry. For example, a
			// single-currency setup hides the currency field, leaving the currency field null and
			// the account-type narrowing never wired.
			boolean showGroups = CollectionHelper.isNotEmpty(data.getManagedGroups());
			boolean showChannels = CollectionHelper.isNotEmpty(data.getChannels());
			boolean showCurrency = CollectionHelper.isNotEmpty(getCurrencies()) && getCurrencies().size() > 1;
			// Only administrators get the broker filter, so userBroker stays null for everyone
			// else.
			boolean showUserBroker = LoggedUser.isAdmin();
			
			if (showGroups) {
				groups = bind(AbstractTransQuery.GROUPS, new CheckBoxWrapperField<Set<BasicGroupVO>>(
						new GroupMultiSelectionField(message(UsersKeys.Users.GROUP))));
				((GroupMultiSelectionField) groups.getWrapped()).setOptions(data.getManagedGroups());
				add(groups);
			}
			
			if (showCurrency) {
				currency = bindCurrency();
				currency.setAllowEmpty(true);
				currency.setEmptyLabel(message(GeneralKeys.Ui.ALL));
				currency.setOptions(getCurrencies());
				// The currency change handler is the only path into updateAccountTypes, which is
				// why that method can read currency without a null check.
				currency.addChangeHandler(event -> updateAccountTypes());
				add(currency);
			}

			this.fromAccount = bindFromAccount();
			fromAccount.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			fromAccount.setAllowEmpty(true);
			fromAccount.setOptions(data.getAccountTypes());
			add(fromAccount);
			
			// One shared handler on both account selectors, so a change on either side clears and
			// reloads the transfer filter options.
			final ChangeHandler updateTransferFiltersHandler = event -> updateTransferFilters();
			
			fromAccount.addChangeHandler(updateTransferFiltersHandler);
			
			toAccount = bindToAccount();
			toAccount.setAllowEmpty(true);
			toAccount.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			toAccount.setOptions(data.getAccountTypes());
			add(toAccount);
			toAccount.addChangeHandler(updateTransferFiltersHandler);
			
			transferFilter = new TransferFilterMultiSelectionField(message(BankingKeys.Accounts.TRANSFER_FILTER));
			// Because this field is not passed through bind, its value has to be pushed into the
			// query by hand. The handler also runs when updateTransferFilters clears the field,
			// which resets the model's transfer filters to null as well.
			transferFilter.addChangeHandler(event -> {
				((AbstractTransQuery) getModel()).setTransferFilters(transferFilter.getValue());
			});
			transferFilter.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			transferFilter.setOptions(data.getTransferFilters());
			add(transferFilter);
			
			if (showChannels) {
				channels = bind(AbstractTransQuery.CHANNELS, new MultiSelectionField<ChannelVO>(message(BankingKeys.Transactions.CHANNEL)));
				channels.setEmptyLabel(message(GeneralKeys.Ui.SEARCH_ALL));
				channels.setOptions(data.getChannels());
				add(channels);
			}
			
			
			// The user filter is always present, unlike groups, channels, currency and broker.
			user = bind(AbstractTransQuery.USER, new CheckBoxWrapperField<UserVO>(new UserSelectionField(message(UsersKeys.Users.USER))));
			add(user);
			
			if (showUserBroker) {
				UserSelectionField userSelection = new UserSelectionField(message(BankingKeys.Accounts.USER_BROKER));
				// Restricts the user lookup of this selector to users with the BROKER role.
				userSelection.getQuery().setRoles(CollectionHelper.asSet(Role.BROKER));
				this.userBroker = bindUserBroker(new CheckBoxWrapperField<UserVO>(userSelection));
				add(userBroker);
			}
			final DecimalRangeField amountField = new DecimalRangeField(message(BankingKeys.Accounts.AMOUNT_RANGE), AmountField.Signal.ALLOW_CHOICE);
			this.amount = bind(AbstractTransQuery.AMOUNT, new CheckBoxWrapperField<DecimalRangeDTO>(amountField));
			add(amount);
			
			transactionNumber = bind(AbstractTransQuery.TRANSACTION_NUMBER, new CheckBoxWrapperField<String>(new TextField(message(BankingKeys.Transactions.TRANSACTION_NUMBER))));
			add(transactionNumber);
			
			// Must run after every field above has been created and added, since it marks those
			// instances as advanced.
			markAllAdvancedField();
		}
		
		/**
		 * Subclass hooks that create and bind the fields whose query property differs per query
		 * type; getCurrencies also decides whether the currency field is shown.
		 */
		protected abstract SingleSelectionField<CurrencyVO> bindCurrency();
		
		protected abstract List<CurrencyVO> getCurrencies();
		
		protected abstract SingleSelectionField<AccountTypeVO> bindFromAccount();
		
		protected abstract SingleSelectionField<AccountTypeVO> bindToAccount();
		
		protected abstract CheckBoxWrapperField<UserVO> bindUserBroker(CheckBoxWrapperField<UserVO> user);
		
		private void markAllAdvancedField() {
			markAdvancedField(user);
			markAdvancedField(userBroker);
			markAdvancedField(amount);
			markAdvancedField(transactionNumber);
		}
		
		/**
		 * Replaces the options of one account selector with the available types whose currency
		 * equals the selected one, or all of them when the empty "all" entry is chosen. Example:
		 * types [A in X, B in Y, C in X] with X selected leave [A, C].
		 */
		private void updateAccountTypeFilter(SingleSelectionField<AccountTypeVO> accountFilter) {
			accountFilter.clearOptions();
			
			List<AccountTypeVO> accountTypes = new ArrayList<AccountTypeVO>();
			
			if (currency.getValue() == null) {
				accountTypes.addAll(availableAccountTypes);
			} else {
				availableAccountTypes.stream()
					.filter(at -> at.getCurrency().equals(currency.getValue()))
					.forEach(at -> accountTypes.add(at));
			}
			
			accountFilter.addOptions(accountTypes);
			// Firing the change event lets the selector's handler reload the transfer filters for
			// the new option set. A currency change therefore triggers two reloads, one for each
			// side.
			accountFilter.fireChangeEvent();
		}
		
		private void updateAccountTypes() {
			updateAccountTypeFilter(fromAccount);
			updateAccountTypeFilter(toAccount);
		}
		
		/**
		 * Clears the selection and the model's transfer filters first, then requests the filters
		 * for the current account pair. The callback runs later and replaces the options.
		 */
		private void updateTransferFilters() {
			transferFilter.setValue(null);
			transferFilter.fireChangeEvent();
			final AccountTypeVO fromAccountType = fromAccount.getValue();
			final AccountTypeVO toAccountType = toAccount.getValue();
			transferFilterService.list(fromAccountType, toAccountType, filters -> {
				List<TransferFilterWithAccountTypeVO> result = filters;
				// Currency is null when the field was not shown (one currency or none), and then
				// the service result is used unfiltered.
				if (currency != null && currency.getValue() != null) {
					result = result.stream()
						.filter(tf -> tf.getAccountType().getCurrency().equals(currency.getValue()))
						.collect(Collectors.toList());
				}
				transferFilter.setOptions(result);
			});
		}
}
