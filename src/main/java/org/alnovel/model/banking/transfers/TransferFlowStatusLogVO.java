/*
 * Pairs one transfer status flow with the list of status log entries recorded under it;
 * TransferData keeps a list of these as its status log. Both values go through the inherited get
 * and set under the names flow and log.
 */
package org.alnovel.model.banking.transfers;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusLogVO;

/**
 * Value object for transfer flow status log.
 */
public class TransferFlowStatusLogVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferStatusFlowVO, TransferFlowStatusLogVO> FLOW = new BasicProperty<TransferStatusFlowVO, TransferFlowStatusLogVO>("flow", TransferStatusFlowVO.class, TransferFlowStatusLogVO.class);
    /**
     * A ListProperty, so the entries keep the order in which the list was set.
     */
    public static final ListProperty<TransferStatusLogVO, TransferFlowStatusLogVO> LOG = new ListProperty<TransferStatusLogVO, TransferFlowStatusLogVO>("log", TransferStatusLogVO.class, TransferFlowStatusLogVO.class);

    public TransferStatusFlowVO getFlow() {
        return get(FLOW);
    }

    public void setFlow(final TransferStatusFlowVO flow) {
        set(FLOW, flow);
    }

    public List<TransferStatusLogVO> getLog() {
        return get(LOG);
    }

    public void setLog(final List<TransferStatusLogVO> log) {
        set(LOG, log);
    }
}
