package org.alnovel.model.users.groups;

/**
 * Whether an administrator group belongs to the global or to a network.
 */
public enum AdminGroupType {

    /**
     * Only these two values exist. Where the property is unset, the admin type is null.
     */
    GLOBAL, NETWORK;
}
