/*
 * Singleton that turns a transaction-fields anchor into a new page object. The base class is given
 * the submodule and the anchor enum type, and doInstantiate maps each anchor to its page class.
 */
package org.alnovel.client.app.banking.transactionfields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class TransactionFieldsPageInstantiator extends BasePageInstantiator<TransactionFieldsPageAnchor> {

	/**
	 * Created eagerly. The private constructor makes this the only instance.
	 */
	private static final TransactionFieldsPageInstantiator INSTANCE = new TransactionFieldsPageInstantiator();

	public static TransactionFieldsPageInstantiator instance() {
		return INSTANCE;
	}

	private TransactionFieldsPageInstantiator() {
		super(BankingSubmodule.TRANSACTION_FIELDS, TransactionFieldsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(final TransactionFieldsPageAnchor pageAnchor) {
		// Every current enum constant has a case, so the trailing null is reached only by a
		// constant added to the enum without a matching case here.
		switch (pageAnchor) {
			case LIST:
				return new TransactionCustomFieldsListPage();
			case DETAILS:
				return new TransactionCustomFieldDetailsPage();
			case POSSIBLE_VALUE_CATEGORY_DETAILS:
				return new TransactionCustomFieldPossibleValueCategoryDetailsPage();
			case POSSIBLE_VALUE_DETAILS:
				return new TransactionCustomFieldPossibleValueDetailsPage();
		}
		return null;
	}

}
