/*
 * Binds the generic custom-field value category service contract to the contact field, category
 * and value entity types.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactCustomFieldPossibleValue;
import org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;

public interface ContactCustomFieldPossibleValueCategoryServiceLocal
		extends
		BaseCustomFieldPossibleValueCategoryServiceLocal<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue> {

}
