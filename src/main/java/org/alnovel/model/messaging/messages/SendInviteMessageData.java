/*
 * Bundles what an invitation form needs: a subject and body, the DTO that carries the entered
 * values, and a recipient cap. Unlike the DTO, it uses plain fields, so body and subject stay null
 * and maxRecipients stays zero until their setters run.
 */
package org.alnovel.model.messaging.messages;

import java.io.Serializable;

/**
 * Data to send an invitation.
 */
public class SendInviteMessageData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String body;
    private SendInviteMessageDTO dto;
    /**
     * Held as an int, so an instance whose cap was never set and one set to zero read back the
     * same.
     */
    private int maxRecipients;
    private String subject;

    public String getBody() {
        return body;
    }

    public SendInviteMessageDTO getDto() {
        return dto;
    }

    public int getMaxRecipients() {
        return maxRecipients;
    }

    public String getSubject() {
        return subject;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setDto(final SendInviteMessageDTO dto) {
        this.dto = dto;
    }

    public void setMaxRecipients(final int maxRecipients) {
        this.maxRecipients = maxRecipients;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }
}
