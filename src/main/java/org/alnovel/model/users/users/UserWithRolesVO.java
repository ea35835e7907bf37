package org.alnovel.model.users.users;

/**
 * Value object for a user, with his roles.
 */
public class UserWithRolesVO extends UserVO {

    /**
     * Changing this value makes Java serialization reject instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
}
