/*
 * Abstract detailed payment view. It adds a received flag and the operator tied to receipt on top
 * of TransactionDetailedVO.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.operators.OperatorVO;

/**
 * Value object for base payment.
 */
public abstract class BasePaymentVO extends TransactionDetailedVO {

    private static final long serialVersionUID = 1L;

    /**
     * RECEIVED and RECEIVED_BY are separate keys. Nothing in this class keeps them consistent with
     * each other.
     */
    public static final BasicProperty<Boolean, BasePaymentVO> RECEIVED = new BasicProperty<Boolean, BasePaymentVO>("received", Boolean.class, BasePaymentVO.class, false);
    public static final BasicProperty<OperatorVO, BasePaymentVO> RECEIVED_BY = new BasicProperty<OperatorVO, BasePaymentVO>("receivedBy", OperatorVO.class, BasePaymentVO.class);

    /**
     * Unboxes the stored Boolean, so a null under RECEIVED would throw NullPointerException.
     */
    public boolean isReceived() {
        return get(RECEIVED);
    }

    public void setReceived(final boolean received) {
        set(RECEIVED, received);
    }

    public OperatorVO getReceivedBy() {
        return get(RECEIVED_BY);
    }

    public void setReceivedBy(final OperatorVO receivedBy) {
        set(RECEIVED_BY, receivedBy);
    }
}
