package org.alnovel.model.users.users;

/**
 * How much of the group of other users is visible. The constants go from the least to the most visible.
 */
public enum GroupVisibility {

    /**
     * Only NONE hides the group set and only GROUP shows the group, so a new constant would show
     * the set but not the group.
     */
    NONE, GROUP_SET, GROUP;

    /**
     * Whether the group set is visible, which it is also when the group is
     */
    public boolean isGroupSetVisible() {
        return this != NONE;
    }

    /**
     * Whether the group itself is visible
     */
    public boolean isGroupVisible() {
        return this == GROUP;
    }
}
