/*
 * Results table for authorized transactions with date, optional transaction number, from, to and
 * amount columns in that order. Selecting a row navigates to the details page chosen for that
 * transaction, passing its id.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTable;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TransactionVO;

public class AuthorizedTransactionsResults extends ReOrderableDataTable<TransactionVO> {

	public AuthorizedTransactionsResults(final boolean hasTransactionNumber) {
		// TransactionsPageAnchor.details picks the anchor from the record itself, and the "id"
		// parameter carries record.getId().
		setRecordSelectedListener(record -> {
			// When a transaction is clicked, go to its view page
			Navigation.push(TransactionsPageAnchor.details(record), "id", record.getId());
		});
		addColumn(new PropertyColumn<TransactionVO>(BankingKeys.Authorizations.DATE, TransactionVO.DATE));
		// The search page passes filter.hasTransactionNumber(), so this column appears only when
		// the filters form reports transaction numbers.
		if (hasTransactionNumber) {
			addColumn(new PropertyColumn<TransactionVO>(BankingKeys.Transactions.TRANSACTION_NUMBER, TransactionVO.TRANSACTION_NUMBER));
		}
		addColumn(new PropertyColumn<TransactionVO>(BankingKeys.Authorizations.FROM, TransactionVO.FROM_OWNER));
		addColumn(new PropertyColumn<TransactionVO>(BankingKeys.Authorizations.TO, TransactionVO.TO_OWNER));
		addColumn(new PropertyColumn<TransactionVO>(BankingKeys.Authorizations.AMOUNT, TransactionVO.CURRENCY_AMOUNT));
	}
}
