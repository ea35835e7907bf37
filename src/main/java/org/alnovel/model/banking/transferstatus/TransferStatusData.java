/*
 * Wraps a TransferStatusDTO as entity data and adds the possibleNext statuses as a List, while the
 * DTO itself holds them as a Set; the list is kept in the inherited property store.
 */
package org.alnovel.model.banking.transferstatus;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * Data for transfer status.
 */
public class TransferStatusData extends EntityData<TransferStatusDTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<TransferStatusVO, TransferStatusData> POSSIBLE_NEXT = new ListProperty<TransferStatusVO, TransferStatusData>("possibleNext", TransferStatusVO.class, TransferStatusData.class);

    public List<TransferStatusVO> getPossibleNext() {
        return get(POSSIBLE_NEXT);
    }

    public void setPossibleNext(final List<TransferStatusVO> possibleNext) {
        set(POSSIBLE_NEXT, possibleNext);
    }
}
