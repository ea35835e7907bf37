package org.alnovel.model.users.users;

/**
 * Data for a member registering another user.
 */
public class UserRegistrationByMemberData extends AbstractRegistrationData {

    /**
     * Changing this value makes Java serialization reject earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
