/*
 * Internal contract for contact info field possible-value categories, binding the generic category
 * contract to the contact info field, category and value types.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldPossibleValue;
import org.alnovel.entities.users.ContactInfoFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;

public interface ContactInfoFieldPossibleValueCategoryServiceLocal
        extends
        BaseCustomFieldPossibleValueCategoryServiceLocal<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> {

}
