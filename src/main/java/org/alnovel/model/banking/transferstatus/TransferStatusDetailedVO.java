/*
 * Extends the status value object with a Set of possibleNext statuses, kept under its own
 * descriptor next to the inherited ones and read back as a Set.
 */
package org.alnovel.model.banking.transferstatus;

import java.util.Set;

import org.alnovel.model.SetProperty;

/**
 * Value object for transfer status detailed.
 */
public class TransferStatusDetailedVO extends TransferStatusVO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<TransferStatusVO, TransferStatusDetailedVO> POSSIBLE_NEXT = new SetProperty<TransferStatusVO, TransferStatusDetailedVO>("possibleNext", TransferStatusVO.class, TransferStatusDetailedVO.class);

    public Set<TransferStatusVO> getPossibleNext() {
        return get(POSSIBLE_NEXT);
    }

    public void setPossibleNext(final Set<TransferStatusVO> possibleNext) {
        set(POSSIBLE_NEXT, possibleNext);
    }
}
