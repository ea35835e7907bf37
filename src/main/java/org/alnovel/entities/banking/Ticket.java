package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;

/**
 * A Ticket is a transaction used to create a payment on the Gateway system.
 */
@Entity
@DiscriminatorValue("TICKET")
public class Ticket extends InverseTransaction implements HasTransactionStatus<TicketStatus> {

    /**
     * The transaction number used to identify the ticket on the payment gateway
     */
    @Basic
    @Column(name = "ticket_number")
    private String ticketNumber;

    /**
     * The url used as success callback when the gateway payment is created
     */
    @Basic
    @Column(name = "success_url")
    private String successUrl;

    /**
     * The url used as cancel callback when the gateway payment is created
     */
    @Basic
    @Column(name = "cancel_url")
    private String cancelUrl;

    /**
     * An additional webhook url used to call when the payment is successful
     */
    @Basic
    @Column(name = "success_webhook_url")
    private String successWebhookUrl;

    /**
     * An identifier for the ticket used when calling the success webhook
     */
    @Basic
    @Column(name = "ticket_order_id")
    private String orderId;

    /**
     * When this ticket is expirated
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    private Date expirationDate;

    static final long serialVersionUID = 8870382760611188257L;

    public String getCancelUrl() {
        return cancelUrl;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    @Override
    public Location getLocation() {
        return Location.TICKET;
    }

    @Override
    public TransactionNature getNature() {
        return TransactionNature.TICKET;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns the payment associated with this ticket
     */
    public Payment getPayment() {
        // The inherited transaction field holds the payment. A transaction of another kind stored
        // there makes this cast throw ClassCastException.
        return (Payment) transaction;
    }

    @Override
    public Date getProcessDate() {
        // The ticket has no process date until a payment is linked. After that it is the payment's
        // date.
        return transaction == null ? null : transaction.getDate();
    }

    @Override
    public AccountLocator getSourceAccountLocator() {
        // While the ticket has no to owner, no source account locator is returned.
        return getToOwner() == null ? null : super.getSourceAccountLocator();
    }

    @Override
    public TicketStatus getStatus() {
        // status is kept as the enum name. valueOf throws if the stored text matches no
        // TicketStatus constant or is null.
        return TicketStatus.valueOf(status);
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getSuccessWebhookUrl() {
        return successWebhookUrl;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setCancelUrl(final String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setPayment(final Payment payment) {
        // Writes the shared transaction field, so getPayment and getProcessDate reflect this
        // payment.
        this.transaction = payment;
    }

    @Override
    public void setStatus(final TicketStatus status) {
        // A null status throws NullPointerException here.
        this.status = status.name();
    }

    public void setSuccessUrl(final String successUrl) {
        this.successUrl = successUrl;
    }

    public void setSuccessWebhookUrl(final String successWebhookUrl) {
        this.successWebhookUrl = successWebhookUrl;
    }

    public void setTicketNumber(final String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }
}
