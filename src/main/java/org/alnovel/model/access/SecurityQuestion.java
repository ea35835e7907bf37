/*
 * Enumerates the security questions a user can pick. Each constant carries the message key fixed
 * at construction, and getMessageKey returns that key.
 */
package org.alnovel.model.access;

import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Possible security questions.
 */
public enum SecurityQuestion implements HasMessageKey {

    A(AccessKeys.Passwords.SECURITY_QUESTION_A);

    private final MessageKey messageKey;

    private SecurityQuestion(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
