/*
 * Specialises the generic possible-value security for record custom fields, supplying the record
 * custom field security and the local possible-value service, which the base class reaches through
 * the two overridden getters.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.impl.users.RecordCustomFieldPossibleValueServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueServiceSecurity;
import org.alnovel.services.users.RecordCustomFieldPossibleValueService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class RecordCustomFieldPossibleValueServiceSecurity extends
		BaseCustomFieldPossibleValueServiceSecurity<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> implements
		RecordCustomFieldPossibleValueService {

	@Autowired
	private RecordCustomFieldServiceSecurity recordCustomFieldServiceSecurity;
	@Autowired
	private RecordCustomFieldPossibleValueServiceLocal recordCustomFieldPossibleValueService;

	public RecordCustomFieldPossibleValueServiceSecurity() {
		// The possible value entity class is passed to the base class.
		super(RecordCustomFieldPossibleValue.class);
	}

	@Override
	protected RecordCustomFieldServiceSecurity getCustomFieldServiceSecurity() {
		// Covariant return: the concrete record custom field security type instead of the base
		// class's declared type.
		return recordCustomFieldServiceSecurity;
	}

	@Override
	protected RecordCustomFieldPossibleValueServiceLocal getImplementation() {
		return recordCustomFieldPossibleValueService;
	}

}
