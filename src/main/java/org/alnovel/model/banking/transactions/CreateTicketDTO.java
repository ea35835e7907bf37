/*
 * Holds the extra inputs for a ticket on top of what PerformTransactionDTO already carries: three
 * URL strings, an order id, a payer locator and an expiry interval. No instance fields are
 * declared here. Each value is kept through a static property descriptor, and every getter and
 * setter pair only passes that descriptor to the inherited get and set.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Data transfer object for create ticket.
 */
public class CreateTicketDTO extends PerformTransactionDTO {

    /**
     * Fixed serialization version. Java serialization rejects a stream whose recorded version
     * differs, so keep it unchanged while older serialized instances must still load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor records a string name, a value class and CreateTicketDTO as owner. The
     * generic types let get(CANCEL_URL) return a String with no cast.
     */
    public static final BasicProperty<String, CreateTicketDTO> CANCEL_URL = new BasicProperty<String, CreateTicketDTO>("cancelUrl", String.class, CreateTicketDTO.class);
    /**
     * Expiry is held as a TimeIntervalDTO interval rather than a fixed DateTime, unlike
     * ExternalPaymentVO, which stores an expirationDate.
     */
    public static final BasicProperty<TimeIntervalDTO, CreateTicketDTO> EXPIRES_AFTER = new BasicProperty<TimeIntervalDTO, CreateTicketDTO>("expiresAfter", TimeIntervalDTO.class, CreateTicketDTO.class);
    public static final BasicProperty<String, CreateTicketDTO> ORDER_ID = new BasicProperty<String, CreateTicketDTO>("orderId", String.class, CreateTicketDTO.class);
    /**
     * The payer is given as a UserLocatorVO rather than as a full user object.
     */
    public static final BasicProperty<UserLocatorVO, CreateTicketDTO> PAYER = new BasicProperty<UserLocatorVO, CreateTicketDTO>("payer", UserLocatorVO.class, CreateTicketDTO.class);
    public static final BasicProperty<String, CreateTicketDTO> SUCCESS_URL = new BasicProperty<String, CreateTicketDTO>("successUrl", String.class, CreateTicketDTO.class);
    /**
     * The success, cancel and webhook URLs are three independent properties, and this class
     * derives none of them from another.
     */
    public static final BasicProperty<String, CreateTicketDTO> SUCCESS_WEBHOOK_URL = new BasicProperty<String, CreateTicketDTO>("successWebhookUrl", String.class, CreateTicketDTO.class);

    public String getCancelUrl() {
        return get(CANCEL_URL);
    }

    public void setCancelUrl(final String cancelUrl) {
        set(CANCEL_URL, cancelUrl);
    }

    public TimeIntervalDTO getExpiresAfter() {
        return get(EXPIRES_AFTER);
    }

    public void setExpiresAfter(final TimeIntervalDTO expiresAfter) {
        set(EXPIRES_AFTER, expiresAfter);
    }

    public String getOrderId() {
        return get(ORDER_ID);
    }

    public void setOrderId(final String orderId) {
        set(ORDER_ID, orderId);
    }

    public UserLocatorVO getPayer() {
        return get(PAYER);
    }

    public void setPayer(final UserLocatorVO payer) {
        set(PAYER, payer);
    }

    public String getSuccessUrl() {
        return get(SUCCESS_URL);
    }

    public void setSuccessUrl(final String successUrl) {
        set(SUCCESS_URL, successUrl);
    }

    public String getSuccessWebhookUrl() {
        return get(SUCCESS_WEBHOOK_URL);
    }

    public void setSuccessWebhookUrl(final String successWebhookUrl) {
        set(SUCCESS_WEBHOOK_URL, successWebhookUrl);
    }
}
