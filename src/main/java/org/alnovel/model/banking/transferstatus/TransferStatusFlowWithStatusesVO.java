/*
 * Extends a flow value object with the list of statuses in that flow, kept in list order;
 * TransferData uses a list of these as its managed status flows.
 */
package org.alnovel.model.banking.transferstatus;

import java.util.List;

import org.alnovel.model.ListProperty;

/**
 * Value object for transfer status flow with statuses.
 */
public class TransferStatusFlowWithStatusesVO extends TransferStatusFlowVO {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<TransferStatusVO, TransferStatusFlowWithStatusesVO> STATUSES = new ListProperty<TransferStatusVO, TransferStatusFlowWithStatusesVO>("statuses", TransferStatusVO.class, TransferStatusFlowWithStatusesVO.class);

    public List<TransferStatusVO> getStatuses() {
        return get(STATUSES);
    }

    public void setStatuses(final List<TransferStatusVO> statuses) {
        set(STATUSES, statuses);
    }
}
