/*
 * Binds the generic possible-value service contract to the contact field, category and value
 * entity types.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactCustomFieldPossibleValue;
import org.alnovel.entities.users.ContactCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;

public interface ContactCustomFieldPossibleValueServiceLocal
		extends
		BaseCustomFieldPossibleValueServiceLocal<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue> {

}
