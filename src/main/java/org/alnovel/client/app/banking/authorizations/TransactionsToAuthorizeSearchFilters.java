/*
 * Filters for the transactions-to-authorize search, using the query inside the search data as the
 * form model. The user and period filters are each behind a checkbox, and a transfer type selector
 * is added only when the search data lists transfer types.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeQuery;
import org.alnovel.model.banking.authorizations.TransactionsToAuthorizeSearchData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;

public class TransactionsToAuthorizeSearchFilters extends SearchFiltersForm<TransactionsToAuthorizeQuery> {

	/**
	 * This initializer runs after the super constructor returns, so bind already has the model
	 * from data.getQuery().
	 */
	private UserSelectionField user = bind(TransactionsToAuthorizeQuery.USER, new UserSelectionField(message(BankingKeys.Authorizations.SEARCH_USER)));
	private DatePeriodField period;
	private MultiSelectionField<TransferTypeVO> transferTypes;

	public TransactionsToAuthorizeSearchFilters(final TransactionsToAuthorizeSearchData data) {
		super(1, data.getQuery());
		add(new CheckBoxWrapperField(user));
		period = bind(TransactionsToAuthorizeQuery.PERIOD, new DatePeriodField(message(BankingKeys.Authorizations.SEARCH_PERIOD)));
		add(new CheckBoxWrapperField(period));
		// With no transfer types the field stays null and TRANSFER_TYPES is never bound, so the
		// search cannot be filtered by type.
		if (CollectionHelper.isNotEmpty(data.getTransferTypes())) {
			transferTypes = bind(TransactionsToAuthorizeQuery.TRANSFER_TYPES, new MultiSelectionField<TransferTypeVO>(message(BankingKeys.Authorizations.TRANSFER_TYPES)));
			// An empty selection is shown as "all".
			transferTypes.setEmptyLabel(message(GeneralKeys.Ui.ALL));
			transferTypes.setOptions(data.getTransferTypes());
			add(transferTypes);
		}
	}
}
