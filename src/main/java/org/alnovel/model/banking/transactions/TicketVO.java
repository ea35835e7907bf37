/*
 * Holds the full detail of a ticket on top of TransactionDetailedVO: its number, status,
 * expiration and process dates, the payer principal, the linked PaymentVO and two URL strings.
 * Each value is kept through Bean get and set, keyed by its static descriptor. The two
 * constructors differ only in whether an id is passed up the TransactionDetailedVO chain.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * Value object for ticket.
 */
public class TicketVO extends TransactionDetailedVO {

    private static final long serialVersionUID = 1L;

    /**
     * The cancel and success URLs are plain strings, with no format check in this class.
     */
    public static final BasicProperty<String, TicketVO> CANCEL_URL = new BasicProperty<String, TicketVO>("cancelUrl", String.class, TicketVO.class);
    public static final BasicProperty<DateTime, TicketVO> EXPIRATION_DATE = new BasicProperty<DateTime, TicketVO>("expirationDate", DateTime.class, TicketVO.class);
    public static final BasicProperty<String, TicketVO> PAYER_PRINCIPAL = new BasicProperty<String, TicketVO>("payerPrincipal", String.class, TicketVO.class);
    /**
     * Payment links the ticket to a PaymentVO. In this class it is independent of status and
     * process date, so setting one does not change the others.
     */
    public static final BasicProperty<PaymentVO, TicketVO> PAYMENT = new BasicProperty<PaymentVO, TicketVO>("payment", PaymentVO.class, TicketVO.class);
    public static final BasicProperty<DateTime, TicketVO> PROCESS_DATE = new BasicProperty<DateTime, TicketVO>("processDate", DateTime.class, TicketVO.class);
    public static final BasicProperty<TicketStatus, TicketVO> STATUS = new BasicProperty<TicketStatus, TicketVO>("status", TicketStatus.class, TicketVO.class);
    public static final BasicProperty<String, TicketVO> SUCCESS_URL = new BasicProperty<String, TicketVO>("successUrl", String.class, TicketVO.class);
    /**
     * Ticket number is a String kept apart from the Long id taken by the constructor, so each is
     * set separately.
     */
    public static final BasicProperty<String, TicketVO> TICKET_NUMBER = new BasicProperty<String, TicketVO>("ticketNumber", String.class, TicketVO.class);

    /**
     * Leaves every TicketVO property unset and relies on the implicit no-argument super
     * constructor of TransactionDetailedVO.
     */
    public TicketVO() {
    }

    /**
     * Hands the id to the TransactionDetailedVO constructor, which forwards it to TransactionVO.
     */
    public TicketVO(final Long id) {
        super(id);
    }

    public String getCancelUrl() {
        return get(CANCEL_URL);
    }

    public void setCancelUrl(final String cancelUrl) {
        set(CANCEL_URL, cancelUrl);
    }

    public DateTime getExpirationDate() {
        return get(EXPIRATION_DATE);
    }

    public void setExpirationDate(final DateTime expirationDate) {
        set(EXPIRATION_DATE, expirationDate);
    }

    public String getPayerPrincipal() {
        return get(PAYER_PRINCIPAL);
    }

    public void setPayerPrincipal(final String payerPrincipal) {
        set(PAYER_PRINCIPAL, payerPrincipal);
    }

    public PaymentVO getPayment() {
        return get(PAYMENT);
    }

    public void setPayment(final PaymentVO payment) {
        set(PAYMENT, payment);
    }

    public DateTime getProcessDate() {
        return get(PROCESS_DATE);
    }

    public void setProcessDate(final DateTime processDate) {
        set(PROCESS_DATE, processDate);
    }

    public TicketStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final TicketStatus status) {
        set(STATUS, status);
    }

    public String getSuccessUrl() {
        return get(SUCCESS_URL);
    }

    public void setSuccessUrl(final String successUrl) {
        set(SUCCESS_URL, successUrl);
    }

    public String getTicketNumber() {
        return get(TICKET_NUMBER);
    }

    public void setTicketNumber(final String ticketNumber) {
        set(TICKET_NUMBER, ticketNumber);
    }
}
