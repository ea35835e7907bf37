/*
 * Holds an inbound SMS as received: the sender's number, the raw text and that text split into
 * parts. getMaskedMessage gives a form of the text that keeps only the first part and replaces the
 * rest with a count, while toString prints the full message.
 */
package org.alnovel.impl.utils.sms;

import java.util.List;

import org.alnovel.utils.CollectionHelper;

public class InboundSmsBasicData {
    private String phoneNumber;
    private String message;
    private List<String> messageParts;

    public String getMaskedMessage() {
        // With one part or fewer there is nothing to hide, so the whole message is returned. Parts
        // [PAY, 123, 50] give "PAY <2 suppressed parameters>".
        if (CollectionHelper.size(messageParts) <= 1) {
            return message;
        } else {
            return messageParts.get(0) + " <" + (messageParts.size() - 1) + " suppressed parameters>";
        }
    }

    public String getMessage() {
        return message;
    }

    public List<String> getMessageParts() {
        return messageParts;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setMessageParts(final List<String> messageParts) {
        this.messageParts = messageParts;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return String.format("phone: %s, command: %s", phoneNumber, message);
    }
}
