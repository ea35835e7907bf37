/*
 * Local service contract for possible-value categories of record custom fields, adding nothing to
 * the shared base interface beyond fixing its type parameters.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;

public interface RecordCustomFieldPossibleValueCategoryServiceLocal
        extends
        BaseCustomFieldPossibleValueCategoryServiceLocal<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> {

}
