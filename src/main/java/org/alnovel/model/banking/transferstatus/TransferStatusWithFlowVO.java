/*
 * Extends a transfer status with the flow it belongs to, so each entry in a transfer's statuses
 * list can tell which flow it comes from; the flow is held in the inherited property store.
 */
package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.BasicProperty;

/**
 * Value object for transfer status with flow.
 */
public class TransferStatusWithFlowVO extends TransferStatusVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferStatusFlowVO, TransferStatusWithFlowVO> FLOW = new BasicProperty<TransferStatusFlowVO, TransferStatusWithFlowVO>("flow", TransferStatusFlowVO.class, TransferStatusWithFlowVO.class);

    public TransferStatusFlowVO getFlow() {
        return get(FLOW);
    }

    public void setFlow(final TransferStatusFlowVO flow) {
        set(FLOW, flow);
    }
}
