/*
 * Results table for transactions awaiting authorization, with date, from, to and amount columns in
 * that order; no record selection listener is set here, unlike AuthorizedTransactionsResults.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTable;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.TransactionVO;

public class TransactionsToAuthorizeResults extends ReOrderableDataTable<TransactionVO> {

	public TransactionsToAuthorizeResults() {
		addColumn(new PropertyColumn<TransactionVO>(BankingKeys.Authorizations.DATE, TransactionVO.DATE));
		addColumn(new PropertyColumn<TransactionVO>(BankingKeys.Authorizations.FROM, TransactionVO.FROM_OWNER));
		addColumn(new PropertyColumn<TransactionVO>(BankingKeys.Authorizations.TO, TransactionVO.TO_OWNER));
		addColumn(new PropertyColumn<TransactionVO>(BankingKeys.Authorizations.AMOUNT, TransactionVO.CURRENCY_AMOUNT));
	}
}
