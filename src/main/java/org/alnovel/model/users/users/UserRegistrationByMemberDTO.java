package org.alnovel.model.users.users;

/**
 * Holds the fields of a user registered by a member.
 */
public class UserRegistrationByMemberDTO extends AbstractUserRegistrationDTO {

    /**
     * Changing this value makes Java serialization reject instances serialized before.
     */
    private static final long serialVersionUID = 1L;
}
