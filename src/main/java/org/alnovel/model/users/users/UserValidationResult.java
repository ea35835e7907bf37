/*
 * Adds an active flag to the base registration result. The property carries an extra false
 * argument, and isActive unboxes the stored Boolean, so it relies on get returning non-null.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;

/**
 * The result of validating the registration of a user.
 */
public class UserValidationResult extends BaseUserRegistrationResult {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, UserValidationResult> ACTIVE = new BasicProperty<Boolean, UserValidationResult>("active", Boolean.class,
            UserValidationResult.class, false);

    public boolean isActive() {
        return get(ACTIVE);
    }

    public void setActive(final boolean active) {
        set(ACTIVE, active);
    }
}
