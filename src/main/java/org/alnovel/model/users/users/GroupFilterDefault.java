package org.alnovel.model.users.users;

/**
 * The groups selected by default when searching users.
 */
public enum GroupFilterDefault {

    /**
     * Declaration order sets ordinal() and compareTo(); reordering changes both.
     */
    NONE, OWN_GROUP, OWN_GROUP_SET, SPECIFIC, ALL;
}
