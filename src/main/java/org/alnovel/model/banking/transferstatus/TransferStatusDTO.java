/*
 * Holds the editable configuration of one transfer status: the flow it belongs to and the set of
 * statuses that may follow it. It extends ConfigurationEntityDTO and stores both values in the
 * inherited property store through static descriptors.
 */
package org.alnovel.model.banking.transferstatus;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;

/**
 * Data transfer object for transfer status.
 */
public class TransferStatusDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<TransferStatusFlowVO, TransferStatusDTO> FLOW = new BasicProperty<TransferStatusFlowVO, TransferStatusDTO>("flow", TransferStatusFlowVO.class, TransferStatusDTO.class);
    /**
     * A SetProperty with Set semantics, so adding a next status equal to one already present does
     * not create a second entry.
     */
    public static final SetProperty<TransferStatusVO, TransferStatusDTO> POSSIBLE_NEXT = new SetProperty<TransferStatusVO, TransferStatusDTO>("possibleNext", TransferStatusVO.class, TransferStatusDTO.class);

    public TransferStatusFlowVO getFlow() {
        return get(FLOW);
    }

    public void setFlow(final TransferStatusFlowVO flow) {
        set(FLOW, flow);
    }

    public Set<TransferStatusVO> getPossibleNext() {
        return get(POSSIBLE_NEXT);
    }

    public void setPossibleNext(final Set<TransferStatusVO> possibleNext) {
        set(POSSIBLE_NEXT, possibleNext);
    }
}
