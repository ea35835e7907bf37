/*
 * Adds a registration status to the base registration result, stored in the Bean under the status
 * property and read and written through getStatus and setStatus.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;

/**
 * The result of registering a user.
 */
public class UserRegistrationResult extends BaseUserRegistrationResult {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RegistrationStatus, UserRegistrationResult> STATUS = new BasicProperty<RegistrationStatus, UserRegistrationResult>("status",
            RegistrationStatus.class, UserRegistrationResult.class);

    public RegistrationStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final RegistrationStatus status) {
        set(STATUS, status);
    }
}
