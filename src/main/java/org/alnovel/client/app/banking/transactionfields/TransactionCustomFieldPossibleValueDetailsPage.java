/*
 * Transaction-field version of the possible-value details page. It only supplies the transaction
 * possible-value RPC service that the base page works through.
 */
package org.alnovel.client.app.banking.transactionfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueDetailsPage;
import org.alnovel.rpc.banking.TransactionCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

public class TransactionCustomFieldPossibleValueDetailsPage extends BaseCustomFieldPossibleValueDetailsPage {

	/**
	 * Looked up once per page instance and reused on every getService call.
	 */
	private TransactionCustomFieldPossibleValueRpcService transactionCustomFieldPossibleValueRpcService = TransactionCustomFieldPossibleValueRpcService.get();

	@Override
	protected BaseCustomFieldPossibleValueRpcService getService() {
		return transactionCustomFieldPossibleValueRpcService;
	}

}
