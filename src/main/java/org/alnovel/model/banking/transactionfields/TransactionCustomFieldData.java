/*
 * Holds a transaction custom field's editable data by typing CustomFieldData to
 * TransactionCustomFieldDTO, with no extra properties.
 */
package org.alnovel.model.banking.transactionfields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * Data for transaction custom field.
 */
public class TransactionCustomFieldData extends CustomFieldData<TransactionCustomFieldDTO> {

    private static final long serialVersionUID = 1L;
}
