/*
 * Declares the local service contract for transaction custom field possible values over the
 * generic base contract.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceLocal;

/**
 * Empty body: it inherits everything, typed to transaction fields, categories and values.
 */
public interface TransactionCustomFieldPossibleValueServiceLocal
        extends
        BaseCustomFieldPossibleValueServiceLocal<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> {

}
