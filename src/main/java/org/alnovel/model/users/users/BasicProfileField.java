package org.alnovel.model.users.users;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The built-in profile fields of users, as opposed to custom profile fields.
 */
public enum BasicProfileField implements ProfileField, HasMessageKey {

    /**
     * Constructor arguments, in order: message key, readOnly, canHide, allowedForOperator, String
     * property, hide property, aliases. The first alias becomes the main one, for example "name"
     * for FULL_NAME.
     */
    FULL_NAME(UsersKeys.Users.NAME, false, false, true, BasicUserDTO.NAME, null, "name", "fullName"),
    LOGIN_NAME(UsersKeys.Users.USERNAME, false, false, true, BasicUserDTO.USERNAME, null, "username", "loginName"),
    /**
     * Only EMAIL has a hide property. PHONE and ADDRESS can be hidden, yet hideProperty() returns
     * null for them.
     */
    EMAIL(UsersKeys.Users.EMAIL, false, true, true, BasicUserDTO.EMAIL, UserDTO.HIDE_EMAIL, "email"),
    PHONE(UsersKeys.Users.PHONE, false, true, true, null, null, "phone"),
    ADDRESS(UsersKeys.Users.ADDRESS, false, true, false, null, null, "address"),
    IMAGE(UsersKeys.Users.IMAGES, false, false, false, null, null, "image"),
    /**
     * This is the only read-only field. It is one of three, with ADDRESS and IMAGE, not allowed
     * for operators.
     */
    ACCOUNT_NUMBER(UsersKeys.Users.ACCOUNT_NUMBER, true, false, false, null, null, "accountNumber");

    /**
     * Returns the field which has the given alias, or null
     */
    public static BasicProfileField getByAlias(final String alias) {
        // Scans in declaration order and returns the first match. Aliases are compared with String
        // equality, so case matters, and an unknown or null alias gives null.
        for (final BasicProfileField field : values()) {
            if (field.aliases.contains(alias)) {
                return field;
            }
        }
        return null;
    }

    /**
     * The fields which hold a single string value in the user itself: name, login name and e-mail
     */
    public static Set<BasicProfileField> simple() {
        // A new EnumSet is built on each call, so callers may change it freely. With the constants
        // above, it holds FULL_NAME, LOGIN_NAME and EMAIL.
        final Set<BasicProfileField> simple = EnumSet.noneOf(BasicProfileField.class);
        for (final BasicProfileField field : values()) {
            if (field.property != null) {
                simple.add(field);
            }
        }
        return simple;
    }

    private final MessageKey messageKey;
    private final boolean readOnly;
    private final boolean canHide;
    private final boolean allowedForOperator;
    private final Property<String, ?> property;
    private final Property<Boolean, ?> hideProperty;
    private final Set<String> aliases;

    private BasicProfileField(final MessageKey messageKey, final boolean readOnly, final boolean canHide, final boolean allowedForOperator,
            final Property<String, ?> property, final Property<Boolean, ?> hideProperty, final String... aliases) {
        this.messageKey = messageKey;
        this.readOnly = readOnly;
        this.canHide = canHide;
        this.allowedForOperator = allowedForOperator;
        this.property = property;
        this.hideProperty = hideProperty;
        // LinkedHashSet keeps the given order, which getAlias relies on, and drops duplicate
        // aliases. The wrapper makes the set read-only.
        this.aliases = Collections.unmodifiableSet(new LinkedHashSet<String>(Arrays.asList(aliases)));
    }

    /**
     * Whether the user can choose to hide this field from others
     */
    public boolean allowManagePrivacy() {
        // Returns the same flag as canHide().
        return canHide;
    }

    /**
     * Whether this field can be hidden from other users
     */
    public boolean canHide() {
        return canHide;
    }

    /**
     * The main alias, used as the field name in the API and in variables
     */
    public String getAlias() {
        // Every constant passes at least one alias; a constant with none would make next() throw
        // NoSuchElementException.
        return aliases.iterator().next();
    }

    /**
     * All names by which this field is known
     */
    public Set<String> getAliases() {
        return aliases;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * The property of the user DTO which holds whether this field is hidden, or null when there is none
     */
    public Property<Boolean, ?> hideProperty() {
        return hideProperty;
    }

    /**
     * Whether operators have this field
     */
    public boolean isAllowedForOperator() {
        return allowedForOperator;
    }

    /**
     * The property of the user DTO which holds this field, for {@link #simple()} fields, or null
     */
    public Property<String, ?> property() {
        return property;
    }

    /**
     * Whether this field is never edited by users, as it is generated
     */
    public boolean readOnly() {
        return readOnly;
    }
}
