/*
 * Specializes the generic custom field possible value service for transaction custom fields. It is
 * a Spring service whose constructor fixes the field and value entity classes and the Querydsl
 * root that the inherited logic queries through.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.QTransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValue;
import org.alnovel.entities.banking.TransactionCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class TransactionCustomFieldPossibleValueServiceImpl
        extends
        BaseCustomFieldPossibleValueServiceImpl<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue, QTransactionCustomFieldPossibleValue>
        implements TransactionCustomFieldPossibleValueServiceLocal {

    public TransactionCustomFieldPossibleValueServiceImpl() {
        // The category class is supplied only as a type argument; the constructor passes just the
        // field class, the value class and the possible value root.
        super(TransactionCustomField.class, TransactionCustomFieldPossibleValue.class,
                QTransactionCustomFieldPossibleValue.transactionCustomFieldPossibleValue);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Like categories, each possible value is tied to a network through its owning custom
        // field.
        networkPathRegistry.register($.field().network(), true);
    }

}
