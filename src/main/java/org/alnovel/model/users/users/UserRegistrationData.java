/*
 * Adds two Boolean flags to the registration data, telling whether the activation e-mail choice
 * may be set and whether the broker may be set. Both are kept in the Bean under their property
 * constants and read back as primitives.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;

/**
 * Data for an administrator or broker registering a user.
 */
public class UserRegistrationData extends AbstractRegistrationData {

    private static final long serialVersionUID = 1L;

    /**
     * Both flags get an extra false argument at construction. Their is-getters unbox the stored
     * value, so they depend on get not yielding null.
     */
    public static final BasicProperty<Boolean, UserRegistrationData> ALLOW_SET_SEND_ACTIVATION_EMAIL = new BasicProperty<Boolean, UserRegistrationData>("allowSetSendActivationEmail",
            Boolean.class, UserRegistrationData.class, false);
    public static final BasicProperty<Boolean, UserRegistrationData> ALLOW_SET_BROKER = new BasicProperty<Boolean, UserRegistrationData>("allowSetBroker",
            Boolean.class, UserRegistrationData.class, false);

    public boolean isAllowSetBroker() {
        return get(ALLOW_SET_BROKER);
    }

    public boolean isAllowSetSendActivationEmail() {
        return get(ALLOW_SET_SEND_ACTIVATION_EMAIL);
    }

    public void setAllowSetBroker(final boolean allowSetBroker) {
        set(ALLOW_SET_BROKER, allowSetBroker);
    }

    public void setAllowSetSendActivationEmail(final boolean allowSetSendActivationEmail) {
        set(ALLOW_SET_SEND_ACTIVATION_EMAIL, allowSetSendActivationEmail);
    }
}
