/*
 * Wires the security layer for possible values of transaction custom fields into the generic base
 * class, which holds the shared logic. Two overridden getters hand the base class the field-level
 * security bean and the local implementation, and both are injected.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.impl.banking.TransactionCustomFieldPossibleValueServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueServiceSecurity;
import org.alnovel.services.banking.TransactionCustomFieldPossibleValueService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TransactionCustomFieldPossibleValueServiceSecurity extends BaseCustomFieldPossibleValueServiceSecurity<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> implements TransactionCustomFieldPossibleValueService {

	@Autowired
	private TransactionCustomFieldServiceSecurity transactionCustomFieldServiceSecurity;
	@Autowired
	private TransactionCustomFieldPossibleValueServiceLocal transactionCustomFieldPossibleValueService;

	public TransactionCustomFieldPossibleValueServiceSecurity() {
		// The entity class is passed explicitly because the generic type arguments of the base
		// class are erased at runtime.
		super(TransactionCustomFieldPossibleValue.class);
	}

	/**
	 * Gives the base class the security service of the owning custom field type, so it can consult
	 * the field side.
	 */
	@Override
	protected TransactionCustomFieldServiceSecurity getCustomFieldServiceSecurity() {
		return transactionCustomFieldServiceSecurity;
	}

	/**
	 * Returns the local service that does the real work once checks pass.
	 */
	@Override
	protected TransactionCustomFieldPossibleValueServiceLocal getImplementation() {
		return transactionCustomFieldPossibleValueService;
	}

}
