package org.alnovel.model.users.users;

import org.alnovel.model.Property;

/**
 * Value object for a user.
 */
public class UserVO extends BasicUserVO {

    private static final long serialVersionUID = 1L;

    public UserVO() {
    }

    public UserVO(final Long id) {
        super(id);
    }

    /**
     * Copies the values of all properties of this user which the given user also has, so it can be
     * copied into a subclass, such as {@link UserDetailedVO}
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void copyPropertiesTo(final UserVO other) {
        for (final Property property : properties()) {
            final Property target = other.property(property.getName());
            // Properties the target lacks by name are skipped without error, and target properties
            // absent here keep their values.
            if (target != null) {
                // Raw types: a same-named property of another type still receives the value,
                // unchecked at compile time.
                other.set(target, get(property));
            }
        }
    }
}
