package org.alnovel.model.messaging.sms;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when an SMS could not be sent, holding the status of the sending.
 */
public class SmsSendingException extends FrameworkException {

    /**
     * Serialized form version; change it only when old serialized instances must stop
     * deserializing.
     */
    private static final long serialVersionUID = 1L;

    private OutboundSmsStatus status;

    /**
     * Leaves status null until setStatus is called, so getStatus may return null.
     */
    public SmsSendingException() {
    }

    public SmsSendingException(final OutboundSmsStatus status) {
        this.status = status;
    }

    /**
     * An error with a message which is already translated
     */
    public SmsSendingException(final String message, final OutboundSmsStatus status) {
        super(message, true);
        this.status = status;
    }

    public OutboundSmsStatus getStatus() {
        return status;
    }

    /**
     * Mutable so a status can be added after construction, for example when the no-argument
     * constructor was used.
     */
    public void setStatus(final OutboundSmsStatus status) {
        this.status = status;
    }
}
