/*
 * Enumerates four constants naming profile and registration contexts, with no behaviour attached.
 */
package org.alnovel.impl.users;

public enum FieldsContext {
    MY_PROFILE,
    USER_PROFILE,
    INTERNAL_REGISTRATION,
    PUBLIC_REGISTRATION
}
