/*
 * Maps a registration status to the message key for the text shown after a registration, with one
 * resolver factory for each context: registration by an administrator, broker or member, public
 * self-registration, and operator registration. Each factory call creates a new anonymous
 * resolver, and each resolver maps null to a null key.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.EnumMessageKeyResolver;
import org.alnovel.utils.MessageKey;

/**
 * The status of a user after registration.
 */
public enum RegistrationStatus {

    /**
     * Each resolver's switch has a case for all three constants, so a constant added later without
     * new cases resolves to null through the default branches.
     */
    ACTIVE, INACTIVE, EMAIL_VALIDATION;


    /**
     * Resolves the message shown after a user is registered by an administrator, broker or member
     */
    public static EnumMessageKeyResolver<RegistrationStatus> resolverForInternalRegistration() {
        return new EnumMessageKeyResolver<RegistrationStatus>() {
            @Override
            public MessageKey resolveKey(final RegistrationStatus value) {
                // Switching on a null enum throws a NullPointerException, so null must be handled
                // before the switch.
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case ACTIVE:
                        return UsersKeys.Users.REGISTRATION_STATUS_ACTIVE;
                    case INACTIVE:
                        return UsersKeys.Users.REGISTRATION_STATUS_INACTIVE;
                    case EMAIL_VALIDATION:
                        return UsersKeys.Users.REGISTRATION_STATUS_EMAIL_VALIDATION;
                    // With the current constants this branch is not reached.
                    default:
                        return null;
                }
            }
        };
    }

    /**
     * Resolves the message shown to a user who has just registered himself publicly
     */
    public static EnumMessageKeyResolver<RegistrationStatus> resolverForPublicRegistration() {
        return new EnumMessageKeyResolver<RegistrationStatus>() {
            @Override
            public MessageKey resolveKey(final RegistrationStatus value) {
                // ModelHelper.getPublicRegistrationMesssage passes null here when it has no
                // registration result, and it turns the resulting null key into a null message.
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case ACTIVE:
                        return UsersKeys.Users.PUBLIC_REGISTRATION_STATUS_ACTIVE;
                    case INACTIVE:
                        return UsersKeys.Users.PUBLIC_REGISTRATION_STATUS_INACTIVE;
                    case EMAIL_VALIDATION:
                        return UsersKeys.Users.PUBLIC_REGISTRATION_STATUS_EMAIL_VALIDATION;
                    default:
                        return null;
                }
            }
        };
    }

    /**
     * Resolves the message shown after an operator is registered
     */
    public static EnumMessageKeyResolver<RegistrationStatus> resolverForOperator() {
        // Same mapping as above, but the keys come from UsersKeys.Operators instead of
        // UsersKeys.Users.
        return new EnumMessageKeyResolver<RegistrationStatus>() {
            @Override
            public MessageKey resolveKey(final RegistrationStatus value) {
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case ACTIVE:
                        return UsersKeys.Operators.REGISTRATION_STATUS_ACTIVE;
                    case INACTIVE:
                        return UsersKeys.Operators.REGISTRATION_STATUS_INACTIVE;
                    case EMAIL_VALIDATION:
                        return UsersKeys.Operators.REGISTRATION_STATUS_EMAIL_VALIDATION;
                    // Only a constant without a case reaches this branch, and it gets a null key.
                    default:
                        return null;
                }
            }
        };
    }
}
