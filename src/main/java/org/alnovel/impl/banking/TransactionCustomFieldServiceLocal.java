/*
 * Local contract for transaction custom fields: on top of the public service and generic CRUD, it
 * adds entity-level lookups of all fields, the fields linked to a transfer type, and the fields
 * visible for an account owner.
 */
package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.services.banking.TransactionCustomFieldService;

public interface TransactionCustomFieldServiceLocal
        extends
        TransactionCustomFieldService,
        CRUDServiceLocal<TransactionCustomField, TransactionCustomFieldDTO, TransactionCustomFieldData, Void> {

    /**
     * Returns every transaction custom field as entities; the implementation shown orders them by
     * ascending order value.
     */
    List<TransactionCustomField> listAll();

    /**
     * Returns all transaction fields related to the given type.
     */
    List<TransactionCustomField> listRelated(TransferType type);

    /**
     * Returns all visible transaction fields for the given owner
     */
    List<TransactionCustomField> listVisible(AccountOwner owner);
}
