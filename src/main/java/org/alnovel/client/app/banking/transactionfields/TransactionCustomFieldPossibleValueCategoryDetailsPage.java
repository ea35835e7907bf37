/*
 * Transaction-field version of the possible-value category details page. Its only job is to give
 * the base page the transaction category RPC service it works through.
 */
package org.alnovel.client.app.banking.transactionfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueCategoryDetailsPage;
import org.alnovel.rpc.banking.TransactionCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

public class TransactionCustomFieldPossibleValueCategoryDetailsPage extends BaseCustomFieldPossibleValueCategoryDetailsPage {

	/**
	 * Looked up once per page instance and then reused on every getService call.
	 */
	private TransactionCustomFieldPossibleValueCategoryRpcService transactionCustomFieldPossibleValueCategoryRpcService = TransactionCustomFieldPossibleValueCategoryRpcService.get();

	@Override
	protected BaseCustomFieldPossibleValueCategoryRpcService getService() {
		return transactionCustomFieldPossibleValueCategoryRpcService;
	}

}
