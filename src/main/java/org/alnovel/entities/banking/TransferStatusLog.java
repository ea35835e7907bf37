/*
 * History entity: each row records a transfer being placed in a status, with the acting user, a
 * timestamp and free comments. It is separate from TransferTransferStatusFlow, which holds only
 * the current status per flow and is overwritten in place by Transfer.setStatus. That method
 * creates no log rows. The network comes from the logged transfer.
 */
package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;

/**
 * Log of a status change of a transfer in a flow
 */
@Entity
@Table(name = "transfer_status_logs")
public class TransferStatusLog extends NetworkedEntity {

    private static final long serialVersionUID = -4129847245459702879L;

    @ManyToOne
    @JoinColumn(name = "by_user_id")
    private BasicUser by;

    /**
     * Large object, so comments are not limited by a normal column length.
     */
    @Basic
    @Lob
    @Column(name = "comments")
    private String comments;

    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * There is no flow column; the flow is reached through this status's getFlow.
     */
    @ManyToOne
    @JoinColumn(name = "status_id")
    private TransferStatus status;

    @ManyToOne
    @JoinColumn(name = "transfer_id")
    private Transfer transfer;

    public BasicUser getBy() {
        return by;
    }

    public String getComments() {
        return comments;
    }

    public Date getDate() {
        return date;
    }

    public TransferStatus getStatus() {
        return status;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setStatus(final TransferStatus status) {
        this.status = status;
    }

    public void setTransfer(final Transfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public Network getNetwork() {
        // Goes through the transfer to its type's network, so it throws when the transfer or its
        // type is missing.
        return getTransfer().getNetwork();
    }
}
