/*
 * Sets up the shared custom-field details page for transaction fields. Each override gives the
 * base class one transaction-specific piece: the RPC services for the field, its possible values
 * and its categories, the anchors that open their detail pages, the form to build, and the two
 * headings. The base class decides when each hook is called. The only state kept here is one
 * cached service reference.
 */
package org.alnovel.client.app.banking.transactionfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.fields.BaseCustomFieldDetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.banking.TransactionCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.banking.TransactionCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.banking.TransactionCustomFieldRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.utils.Submodule;

public class TransactionCustomFieldDetailsPage extends BaseCustomFieldDetailsPage<TransactionCustomFieldDTO, TransactionCustomFieldData, Void, TransactionCustomFieldForm> {

	/**
	 * Fetched once per page instance and returned by getService. The two possible-value services
	 * below call get() again on every request instead.
	 */
	private TransactionCustomFieldRpcService transactionCustomFieldRpcService = TransactionCustomFieldRpcService.get();

	@Override
	public PageAnchor<?> getPossibleValueCategoryDetailsAnchor() {
		return TransactionFieldsPageAnchor.POSSIBLE_VALUE_CATEGORY_DETAILS;
	}

	@Override
	public BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService() {
		return TransactionCustomFieldPossibleValueCategoryRpcService.get();
	}

	@Override
	public PageAnchor<?> getPossibleValueDetailsAnchor() {
		return TransactionFieldsPageAnchor.POSSIBLE_VALUE_DETAILS;
	}

	@Override
	public BaseCustomFieldPossibleValueRpcService getPossibleValueService() {
		return TransactionCustomFieldPossibleValueRpcService.get();
	}

	@Override
	public TransactionCustomFieldRpcService getService() {
		return transactionCustomFieldRpcService;
	}

	@Override
	public Submodule requiredTranslation() {
		// Joins the generic fields submodule with the transaction-fields submodule, so messages
		// from both are loaded for this page.
		return Submodules.aggregate(SystemSubmodule.FIELDS, BankingSubmodule.TRANSACTION_FIELDS);
	}

	@Override
	protected TransactionCustomFieldForm createForm(final TransactionCustomFieldData data) {
		return new TransactionCustomFieldForm(data);
	}

	/**
	 * A new transaction field needs no creation parameters, so the Void type parameter is filled
	 * with null.
	 */
	@Override
	protected Void getDataParamsForNew() {
		return null;
	}

	/**
	 * The heading for showing an existing field is kept apart from the heading used when a new
	 * field is being created.
	 */
	@Override
	protected String resolveHeadingForDetails() {
		return message(BankingKeys.TransactionFields.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(BankingKeys.TransactionFields.HEADING_NEW);
	}

}
