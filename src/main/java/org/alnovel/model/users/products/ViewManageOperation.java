package org.alnovel.model.users.products;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Whether something can be viewed, or viewed and managed.
 */
public enum ViewManageOperation implements HasMessageKey {

    NONE(false, false, UsersKeys.Products.OPERATION_NONE),
    VIEW(true, false, UsersKeys.Products.OPERATION_VIEW),
    /**
     * Every constant that manages also views, so isAccessible is true for both VIEW and MANAGE and
     * false only for NONE or null.
     */
    MANAGE(true, true, UsersKeys.Products.OPERATION_MANAGE);

    /**
     * Returns whether the given operation grants any access. Null means no access.
     */
    public static boolean isAccessible(final ViewManageOperation operation) {
        return operation != null && operation.view;
    }

    /**
     * Returns the operation for the given flags: managing implies viewing
     */
    public static ViewManageOperation of(final boolean view, final boolean manage) {
        // Checked before view so that manage wins whatever view says: of(false, true) gives
        // MANAGE, the same as of(true, true).
        if (manage) {
            return MANAGE;
        }
        return view ? VIEW : NONE;
    }

    private final boolean view;
    private final boolean manage;
    private final MessageKey messageKey;

    private ViewManageOperation(final boolean view, final boolean manage, final MessageKey messageKey) {
        this.view = view;
        this.manage = manage;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    public boolean manage() {
        return manage;
    }

    public boolean view() {
        return view;
    }
}
