/*
 * Names the three levels at which a product can be assigned, each carrying its own label key, and
 * builds lookups from a level to the key for the confirmation before assigning, the message after
 * assigning and the message after unassigning. Callers read a level's label through getMessageKey
 * and pick one of the three resolver factories for the other texts; every resolver turns a null
 * level into a null key.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The level at which a product is assigned: to a user individually, to a group or to a group set.
 */
public enum ProductLevel implements HasMessageKey {

    INDIVIDUAL(UsersKeys.Products.LEVEL_INDIVIDUAL),
    GROUP(UsersKeys.Products.LEVEL_GROUP),
    GROUP_SET(UsersKeys.Products.LEVEL_GROUP_SET);

    /**
     * Fixed for each constant when it is constructed and returned unchanged by getMessageKey.
     */
    private final MessageKey messageKey;

    private ProductLevel(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Resolves the confirmation asked before assigning a product at a level
     */
    public static EnumMessageKeyResolver<ProductLevel> resolverForAssignConfirm() {
        // Each call builds a new stateless anonymous resolver, so callers may keep it or ask again
        // freely; for example, resolving GROUP gives ASSIGN_CONFIRM_GROUP.
        return new EnumMessageKeyResolver<ProductLevel>() {
            @Override
            public MessageKey resolveKey(final ProductLevel value) {
                // Returning early matters because a switch on a null enum throws
                // NullPointerException; a null level gets a null key instead.
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case INDIVIDUAL:
                        return UsersKeys.Products.ASSIGN_CONFIRM_INDIVIDUAL;
                    case GROUP:
                        return UsersKeys.Products.ASSIGN_CONFIRM_GROUP;
                    case GROUP_SET:
                        return UsersKeys.Products.ASSIGN_CONFIRM_GROUP_SET;
                    // Reached only by a constant that has no case above; such a level gets a null
                    // key, the same as a null input.
                    default:
                        return null;
                }
            }
        };
    }

    /**
     * Resolves the message shown after assigning a product at a level
     */
    public static EnumMessageKeyResolver<ProductLevel> resolverForAssignedMessage() {
        // Same shape as the confirmation resolver but keyed to the messages shown after assigning;
        // for example, INDIVIDUAL gives ASSIGNED_INDIVIDUAL.
        return new EnumMessageKeyResolver<ProductLevel>() {
            @Override
            public MessageKey resolveKey(final ProductLevel value) {
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case INDIVIDUAL:
                        return UsersKeys.Products.ASSIGNED_INDIVIDUAL;
                    case GROUP:
                        return UsersKeys.Products.ASSIGNED_GROUP;
                    case GROUP_SET:
                        return UsersKeys.Products.ASSIGNED_GROUP_SET;
                    default:
                        return null;
                }
            }
        };
    }

    /**
     * Resolves the message shown after unassigning a product at a level
     */
    public static EnumMessageKeyResolver<ProductLevel> resolverForUnassignMessage() {
        // Mirrors the two resolvers above for unassigning, with the same null result for a null or
        // unlisted level.
        return new EnumMessageKeyResolver<ProductLevel>() {
            @Override
            public MessageKey resolveKey(final ProductLevel value) {
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case INDIVIDUAL:
                        return UsersKeys.Products.UNASSIGNED_INDIVIDUAL;
                    case GROUP:
                        return UsersKeys.Products.UNASSIGNED_GROUP;
                    case GROUP_SET:
                        return UsersKeys.Products.UNASSIGNED_GROUP_SET;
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
