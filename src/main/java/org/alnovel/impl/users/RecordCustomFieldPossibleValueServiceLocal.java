/*
 * Local service contract for possible values of record custom fields, fixing the base interface's
 * type parameters and adding no operations.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordCustomFieldPossibleValue;
import org.alnovel.entities.users.RecordCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;

public interface RecordCustomFieldPossibleValueServiceLocal
        extends BaseCustomFieldPossibleValueServiceLocal<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> {

}
