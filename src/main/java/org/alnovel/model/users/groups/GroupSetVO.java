package org.alnovel.model.users.groups;

/**
 * Value object for a group set.
 */
public class GroupSetVO extends BasicGroupVO {

    /**
     * Kept at 1L. Changing it breaks deserializing instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    public GroupSetVO() {
    }

    public GroupSetVO(final Long id) {
        super(id);
    }
}
