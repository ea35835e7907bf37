package org.alnovel.model.users.groups;

/**
 * Holds the fields of a group set.
 */
public class GroupSetDTO extends BasicGroupDTO {

    /**
     * Kept at 1L. Changing it breaks deserializing instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
}
