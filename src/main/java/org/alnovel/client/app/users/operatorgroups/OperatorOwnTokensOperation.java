/*
 * Package-private permission operations on an operator group's own tokens, each labelled by a
 * message key from the operator-groups keys.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.MessageKey;

enum OperatorOwnTokensOperation implements PermissionOperation {
    ENABLE,
    BLOCK,
    UNBLOCK,
    CANCEL;

    @Override
    public MessageKey getMessageKey() {
        switch (this) {
            case ENABLE:
                return UsersKeys.OperatorGroups.OWN_TOKENS_ENABLE;
            case BLOCK:
                return UsersKeys.OperatorGroups.OWN_TOKENS_BLOCK;
            case UNBLOCK:
                return UsersKeys.OperatorGroups.OWN_TOKENS_UNBLOCK;
            case CANCEL:
                return UsersKeys.OperatorGroups.OWN_TOKENS_CANCEL;
            default:
                // Unreachable while every constant has a case; a constant added without one would
                // get a null key.
                return null;
        }
    }
}
