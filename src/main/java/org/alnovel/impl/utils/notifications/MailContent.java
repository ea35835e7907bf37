/*
 * Immutable, serializable value: the constructor sets both fields once and the getters only read
 * them, with null accepted for either.
 */
package org.alnovel.impl.utils.notifications;

import java.io.Serializable;

/**
 * The subject and body of an e-mail
 */
public class MailContent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String subject;
    private final String body;

    public MailContent(final String subject, final String body) {
        this.subject = subject;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }
}
