/*
 * Lists the states a token can be in. Each constant is paired with a message key from
 * AccessKeys.Tokens, which getMessageKey returns unchanged.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.access.AccessKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Possible statuses of a token.
 */
public enum TokenStatus implements HasMessageKey {

    /**
     * Declaration order fixes ordinal() and the order of values(), so inserting or reordering
     * constants changes both.
     */
    UNASSIGNED(AccessKeys.Tokens.STATUS_UNASSIGNED),
    PENDING_ACTIVATION(AccessKeys.Tokens.STATUS_PENDING_ACTIVATION),
    ACTIVATION_EXPIRED(AccessKeys.Tokens.STATUS_ACTIVATION_EXPIRED),
    ACTIVE(AccessKeys.Tokens.STATUS_ACTIVE),
    BLOCKED(AccessKeys.Tokens.STATUS_BLOCKED),
    EXPIRED(AccessKeys.Tokens.STATUS_EXPIRED),
    CANCELED(AccessKeys.Tokens.STATUS_CANCELED);

    private final MessageKey messageKey;

    private TokenStatus(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
