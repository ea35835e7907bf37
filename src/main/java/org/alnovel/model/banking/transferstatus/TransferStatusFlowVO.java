/*
 * Identifies a transfer status flow as a configuration entity and adds only constructors, one of
 * which forwards an id to the superclass.
 */
package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * Value object for transfer status flow.
 */
public class TransferStatusFlowVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public TransferStatusFlowVO() {
    }

    public TransferStatusFlowVO(final Long id) {
        super(id);
    }
}
