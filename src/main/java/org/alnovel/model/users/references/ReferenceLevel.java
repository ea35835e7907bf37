package org.alnovel.model.users.references;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The levels of a reference or transaction feedback. NA means no level was given.
 */
public enum ReferenceLevel implements HasMessageKey {

    /**
     * Declared worst to best, with NA last and outside the scale; reordering changes ordinal() and
     * compareTo results.
     */
    VERY_BAD(UsersKeys.References.LEVEL_VERY_BAD),
    BAD(UsersKeys.References.LEVEL_BAD),
    NEUTRAL(UsersKeys.References.LEVEL_NEUTRAL),
    GOOD(UsersKeys.References.LEVEL_GOOD),
    VERY_GOOD(UsersKeys.References.LEVEL_VERY_GOOD),
    NA(UsersKeys.References.LEVEL_NA);

    private final MessageKey messageKey;

    private ReferenceLevel(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Whether this level counts as a positive one: good or very good
     */
    public boolean isPositive() {
        // NEUTRAL and NA count as not positive, as do both bad levels.
        return this == GOOD || this == VERY_GOOD;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
