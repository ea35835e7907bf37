/*
 * Declares the local service contract for categories of transaction custom field possible values,
 * binding the generic base contract to the transaction field, category and value types.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;

/**
 * Adds no members of its own; all its operations come from the base contract.
 */
public interface TransactionCustomFieldPossibleValueCategoryServiceLocal
        extends
        BaseCustomFieldPossibleValueCategoryServiceLocal<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> {

}
