/*
 * Identifies a transfer status as a configuration entity; it declares no properties of its own,
 * only constructors that may forward an id.
 */
package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * Value object for transfer status.
 */
public class TransferStatusVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public TransferStatusVO() {
    }

    public TransferStatusVO(final Long id) {
        super(id);
    }
}
