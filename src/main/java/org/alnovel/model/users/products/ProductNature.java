package org.alnovel.model.users.products;

import org.alnovel.model.access.Role;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of products, one for each role which has products.
 */
public enum ProductNature implements HasMessageKey {

    /**
     * Each constant must name a distinct role, because fromRole returns the first match in
     * declaration order and a later constant with the same role would never be found.
     */
    ADMIN(Role.ADMIN, UsersKeys.Products.NATURE_ADMIN),
    BROKER(Role.BROKER, UsersKeys.Products.NATURE_BROKER),
    MEMBER(Role.MEMBER, UsersKeys.Products.NATURE_MEMBER);

    /**
     * Returns the nature of the products of the given role, or null when that role has no products
     */
    public static ProductNature fromRole(final Role role) {
        // A scan over all three constants; a role with no products, or null, gets null back, so
        // callers must check.
        for (final ProductNature nature : values()) {
            if (nature.role == role) {
                return nature;
            }
        }
        return null;
    }

    private final Role role;
    private final MessageKey messageKey;

    private ProductNature(final Role role, final MessageKey messageKey) {
        this.role = role;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    public Role getRole() {
        return role;
    }
}
