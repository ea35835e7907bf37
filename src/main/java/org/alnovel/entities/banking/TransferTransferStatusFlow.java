/*
 * Join entity holding a transfer's current status within one flow. Rows are created by
 * Transfer.setStatus and reached through Transfer.statusByFlow, which that method keeps at one
 * entry per flow. The network is taken from the transfer.
 */
package org.alnovel.entities.banking;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * The current status of a transfer in a flow
 */
@Entity
@Table(name = "transfers_transfer_status_flows")
public class TransferTransferStatusFlow extends BaseEntity {

    private static final long serialVersionUID = 3504644512166714812L;

    /**
     * Serves as the map key in Transfer.statusByFlow. Changing it on an existing entry leaves the
     * in-memory key out of step until the transfer is reloaded.
     */
    @ManyToOne
    @JoinColumn(name = "flow_id")
    private TransferStatusFlow flow;

    @ManyToOne
    @JoinColumn(name = "status_id")
    private TransferStatus status;

    @ManyToOne
    @JoinColumn(name = "transfer_id")
    private Transfer transfer;

    public TransferStatusFlow getFlow() {
        return flow;
    }

    public TransferStatus getStatus() {
        return status;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public void setFlow(final TransferStatusFlow flow) {
        this.flow = flow;
    }

    public void setStatus(final TransferStatus status) {
        this.status = status;
    }

    public void setTransfer(final Transfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public Network getNetwork() {
        // Throws when no transfer is set, or when the transfer has no type.
        return getTransfer().getNetwork();
    }
}
