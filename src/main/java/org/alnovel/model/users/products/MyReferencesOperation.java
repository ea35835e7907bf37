/*
 * Permission operations over a user's own references, split into viewing, giving and receiving,
 * each tied to a message key from UsersKeys.Products that getMessageKey returns.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.access.PermissionOperation;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Operations of users over their own references.
 */
public enum MyReferencesOperation implements PermissionOperation {

    VIEW(UsersKeys.Products.MY_REFERENCES_VIEW),
    GIVE(UsersKeys.Products.MY_REFERENCES_GIVE),
    RECEIVE(UsersKeys.Products.MY_REFERENCES_RECEIVE);

    /**
     * Final and set only in the constructor, so a constant's key cannot change.
     */
    private final MessageKey messageKey;

    private MyReferencesOperation(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
