/*
 * Enumerates the seven kinds of bulk action, each given its display MessageKey from
 * UsersKeys.BulkActions through the constructor. Two static helpers sit beside the constants.
 * builtIn returns every nature except CUSTOM_OPERATION. resolverForRunInformation maps each nature
 * to the key of its run-information text.
 */
package org.alnovel.model.users.bulkactions;

import java.util.EnumSet;
import java.util.Set;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of bulk actions.
 */
public enum BulkActionNature implements HasMessageKey {

    CHANGE_GROUP(UsersKeys.BulkActions.NATURE_CHANGE_GROUP),
    CHANGE_STATUS(UsersKeys.BulkActions.NATURE_CHANGE_STATUS),
    CHANGE_FIELD_VALUE(UsersKeys.BulkActions.NATURE_CHANGE_FIELD_VALUE),
    RESET_PASSWORD(UsersKeys.BulkActions.NATURE_RESET_PASSWORD),
    ADJUST_ACCOUNTS(UsersKeys.BulkActions.NATURE_ADJUST_ACCOUNTS),
    REINDEX(UsersKeys.BulkActions.NATURE_REINDEX),
    CUSTOM_OPERATION(UsersKeys.BulkActions.NATURE_CUSTOM_OPERATION);

    /**
     * Set once per constant through the constructor and returned as is by getMessageKey.
     */
    private final MessageKey messageKey;

    private BulkActionNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * The natures which are run directly, that is, all but {@link #CUSTOM_OPERATION}
     */
    public static Set<BulkActionNature> builtIn() {
        // complementOf over a one-element EnumSet yields the other six constants, iterated in
        // declaration order. A new mutable EnumSet is built on each call.
        return EnumSet.complementOf(EnumSet.of(CUSTOM_OPERATION));
    }

    /**
     * Resolves the text which describes what running a bulk action of a nature does
     */
    public static EnumMessageKeyResolver<BulkActionNature> resolverForRunInformation() {
        // Builds a new stateless anonymous resolver on each call; its switch holds a separate key
        // set from the one stored in each constant.
        return new EnumMessageKeyResolver<BulkActionNature>() {
            @Override
            public MessageKey resolveKey(final BulkActionNature value) {
                // A null nature maps to a null key, because a switch on a null enum would throw
                // NullPointerException.
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case CHANGE_GROUP:
                        return UsersKeys.BulkActions.RUN_INFORMATION_CHANGE_GROUP;
                    case CHANGE_STATUS:
                        return UsersKeys.BulkActions.RUN_INFORMATION_CHANGE_STATUS;
                    case CHANGE_FIELD_VALUE:
                        return UsersKeys.BulkActions.RUN_INFORMATION_CHANGE_FIELD_VALUE;
                    case RESET_PASSWORD:
                        return UsersKeys.BulkActions.RUN_INFORMATION_RESET_PASSWORD;
                    case ADJUST_ACCOUNTS:
                        return UsersKeys.BulkActions.RUN_INFORMATION_ADJUST_ACCOUNTS;
                    case REINDEX:
                        return UsersKeys.BulkActions.RUN_INFORMATION_REINDEX;
                    case CUSTOM_OPERATION:
                        return UsersKeys.BulkActions.RUN_INFORMATION_CUSTOM_OPERATION;
                    // Each of the seven constants has its own case, so this branch is reached only
                    // by a constant without a case, which then resolves to null.
                    default:
                        return null;
                }
            }
        };
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
