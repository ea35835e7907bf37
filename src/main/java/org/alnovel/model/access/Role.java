package org.alnovel.model.access;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * Roles a logged user may have.
 */
public enum Role implements SecurityElement {

    ADMIN,
    GLOBAL_ADMIN,
    NETWORK_ADMIN,
    BROKER,
    MEMBER,
    OPERATOR,
    ALIAS_OPERATOR,
    RESTRICTED_OPERATOR;

    /**
     * Resolves the label of each role in the filter of connected users
     */
    public static EnumMessageKeyResolver<Role> resolverForConnectedUsers() {
        return new EnumMessageKeyResolver<Role>() {
            @Override
            public MessageKey resolveKey(final Role role) {
                // Null gets no key instead of reaching the switch, which throws
                // NullPointerException on a null enum.
                if (role == null) {
                    return null;
                }
                switch (role) {
                    case ADMIN:
                        return UsersKeys.Dashboard.STATUS_LINK_CONNECTED_ADMINISTRATORS;
                    case BROKER:
                        return UsersKeys.Dashboard.STATUS_LINK_CONNECTED_BROKERS;
                    case MEMBER:
                        return UsersKeys.Dashboard.STATUS_LINK_CONNECTED_MEMBERS;
                    case OPERATOR:
                        return UsersKeys.Dashboard.STATUS_LINK_CONNECTED_OPERATORS;
                    // GLOBAL_ADMIN, NETWORK_ADMIN, ALIAS_OPERATOR and RESTRICTED_OPERATOR have no
                    // label of their own and get null.
                    default:
                        return null;
                }
            }
        };
    }

    /**
     * Whether this role manages other users, as administrators and brokers do
     */
    public boolean isUserManager() {
        // Only ADMIN and BROKER; GLOBAL_ADMIN and NETWORK_ADMIN do not count. Keep in step with
        // userManager.
        return this == ADMIN || this == BROKER;
    }

    /**
     * The roles which manage other users: administrators and brokers
     */
    public static Role[] userManager() {
        // Builds a new array on each call, so a caller changing it affects no other caller.
        return new Role[] { ADMIN, BROKER };
    }
}
