/*
 * Specializes the generic custom field possible value category service for transaction custom
 * fields. It is a Spring service whose constructor fixes the entity classes and the Querydsl root
 * that the inherited logic works with.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.QTransactionCustomFieldPossibleValueCategory;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class TransactionCustomFieldPossibleValueCategoryServiceImpl
        extends
        BaseCustomFieldPossibleValueCategoryServiceImpl<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValueCategory>
        implements TransactionCustomFieldPossibleValueCategoryServiceLocal {

    public TransactionCustomFieldPossibleValueCategoryServiceImpl() {
        // Passes the field class, the category class and the generated Querydsl root for
        // categories; the possible value class is given only as a type argument.
        super(TransactionCustomField.class, TransactionCustomFieldPossibleValueCategory.class,
                QTransactionCustomFieldPossibleValueCategory.transactionCustomFieldPossibleValueCategory);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Registers the network reached from a category through its owning custom field, so the
        // inherited network handling follows that path.
        networkPathRegistry.register($.field().network(), true);
    }

}
