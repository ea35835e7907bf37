/*
 * Enumerates the four actions a user can run on an access client. Each action carries three
 * message keys: the button label, the text asked before running it, and the notice shown once it
 * is done.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.model.access.AccessKeys.Clients;
import org.alnovel.utils.MessageKey;

public enum AccessClientAction {
    BLOCK(Clients.ACTION_BLOCK, Clients.ACTION_BLOCK_CONFIRMATION, Clients.ACTION_BLOCK_DONE),
    UNBLOCK(Clients.ACTION_UNBLOCK, Clients.ACTION_UNBLOCK_CONFIRMATION, Clients.ACTION_UNBLOCK_DONE),
    UNASSIGN(Clients.ACTION_UNASSIGN, Clients.ACTION_UNASSIGN_CONFIRMATION, Clients.ACTION_UNASSIGN_DONE),
    GET_ACTIVATION_CODE(Clients.ACTION_GET_ACTIVATION_CODE, Clients.ACTION_GET_ACTIVATION_CODE_CONFIRMATION, Clients.ACTION_GET_ACTIVATION_CODE_DONE);

    MessageKey confirmKey;
    MessageKey doneKey;
    MessageKey actionKey;

    /**
     * Arguments arrive as label, confirmation, done, which differs from the field order above, so
     * each constant lists its keys in this constructor order.
     */
    AccessClientAction(MessageKey actionKey, MessageKey confirmKey, MessageKey doneKey) {
        this.actionKey = actionKey;
        this.confirmKey = confirmKey;
        this.doneKey = doneKey;
    }

    public MessageKey getActionKey() {
        return actionKey;
    }

    public MessageKey getConfirmKey() {
        return confirmKey;
    }

    public MessageKey getDoneKey() {
        return doneKey;
    }
}
