/*
 * Enumerates how much of an account's payments the operators of a group may see: none, own,
 * incoming, outgoing or all. Each constant stores the message key given to its constructor and
 * returns it from getMessageKey, so each constant is paired with exactly one key from
 * UsersKeys.OperatorGroups.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Which payments of an account the operators of a group can see.
 */
public enum OperatorGroupAccountAccess implements HasMessageKey {

    NONE(UsersKeys.OperatorGroups.ACCOUNT_ACCESS_NONE),
    OWN_PAYMENTS(UsersKeys.OperatorGroups.ACCOUNT_ACCESS_OWN_PAYMENTS),
    INCOMING_PAYMENTS(UsersKeys.OperatorGroups.ACCOUNT_ACCESS_INCOMING_PAYMENTS),
    OUTGOING_PAYMENTS(UsersKeys.OperatorGroups.ACCOUNT_ACCESS_OUTGOING_PAYMENTS),
    ALL_PAYMENTS(UsersKeys.OperatorGroups.ACCOUNT_ACCESS_ALL_PAYMENTS);

    private final MessageKey messageKey;

    private OperatorGroupAccountAccess(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
