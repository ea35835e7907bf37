/*
 * Holds a transaction linked by a custom field value: the full TransactionVO sits under the
 * TRANSACTION property, beside the id, name and internal name kept by LinkedEntityVO.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transactions.TransactionVO;

/**
 * A transaction linked by a custom field value.
 */
public class LinkedTransactionVO extends LinkedEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed key through which getTransaction and setTransaction store the transaction, so reading
     * it back needs no cast from the property store.
     */
    public static final BasicProperty<TransactionVO, LinkedTransactionVO> TRANSACTION = new BasicProperty<TransactionVO, LinkedTransactionVO>(
            "transaction", TransactionVO.class, LinkedTransactionVO.class);

    public LinkedTransactionVO() {
    }

    public LinkedTransactionVO(final Long id) {
        super(id);
    }

    public TransactionVO getTransaction() {
        return get(TRANSACTION);
    }

    public void setTransaction(final TransactionVO transaction) {
        set(TRANSACTION, transaction);
    }
}
