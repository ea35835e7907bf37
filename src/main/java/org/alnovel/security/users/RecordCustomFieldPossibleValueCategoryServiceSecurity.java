/*
 * Adapts the generic possible-value category security to record custom fields by supplying two
 * collaborators, which the base class obtains through the overridden getters. One is the record
 * custom field security, exposed under the generic field security type; the other is the local
 * category service that performs the operations.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.users.RecordCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueCategoryServiceSecurity;
import org.alnovel.security.system.BaseCustomFieldServiceSecurity;
import org.alnovel.services.users.RecordCustomFieldPossibleValueCategoryService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class RecordCustomFieldPossibleValueCategoryServiceSecurity extends BaseCustomFieldPossibleValueCategoryServiceSecurity<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> implements RecordCustomFieldPossibleValueCategoryService {

	@Autowired
	private RecordCustomFieldServiceSecurity recordCustomFieldServiceSecurity;
	@Autowired
	private RecordCustomFieldPossibleValueCategoryServiceLocal recordCustomFieldPossibleValueCategoryService;

	public RecordCustomFieldPossibleValueCategoryServiceSecurity() {
		// The category entity class is passed to the base class.
		super(RecordCustomFieldPossibleValueCategory.class);
	}

	@Override
	protected BaseCustomFieldServiceSecurity<?, RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue, ?, ?> getCustomFieldServiceSecurity() {
		// The injected record custom field security is returned under the wider generic type the
		// base class declares.
		return recordCustomFieldServiceSecurity;
	}

	@Override
	protected BaseCustomFieldPossibleValueCategoryServiceLocal<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> getImplementation() {
		// The injected local category service is returned as the implementation the base class
		// delegates to.
		return recordCustomFieldPossibleValueCategoryService;
	}

}
