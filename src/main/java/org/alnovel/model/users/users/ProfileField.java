package org.alnovel.model.users.users;

/**
 * A field of the profile of users: either a {@link BasicProfileField} or a custom profile field.
 */
public interface ProfileField {
}
