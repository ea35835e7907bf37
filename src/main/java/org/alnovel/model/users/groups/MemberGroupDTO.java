package org.alnovel.model.users.groups;

/**
 * Holds the fields of a member group.
 */
public class MemberGroupDTO extends UserGroupDTO {

    /**
     * Kept at 1L. Changing it breaks deserializing instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
}
