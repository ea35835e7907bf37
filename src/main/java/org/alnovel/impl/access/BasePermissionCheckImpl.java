/*
 * Base for permission checks that hold optional values and test them against the session. Callers
 * set values through value or values, then call check, which throws when the subclass's granted
 * returns false. Subclasses decide in granted which permissions apply and use hasPermission or
 * hasAnyPermission. Those helpers verify every stored value with SessionData.hasRequiredValue
 * before asking SessionData whether the permission itself is held.
 */
package org.alnovel.impl.access;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.utils.CollectionHelper;

public abstract class BasePermissionCheckImpl implements PermissionCheck {
    /**
     * Holds null, a singleton from value, or the collection passed to values as is.
     */
    private Collection<?> values;
    /**
     * When true, null or empty values are accepted and value checks are skipped while no values
     * are set.
     */
    private final boolean optionalValue;
    protected final AuthHandler authHandler;
    protected final SessionData sessionData;

    public BasePermissionCheckImpl(final boolean optionalValue, final AuthHandler authHandler, final SessionData sessionData) {
        this.optionalValue = optionalValue;
        this.authHandler = authHandler;
        this.sessionData = sessionData;
    }

    /* (non-Javadoc)
     * @see org.alnovel.impl.access.PermissionCheck#check()
     */
    @Override
    public void check() throws PermissionDeniedException {
        if (!granted()) {
            throw new PermissionDeniedException();
        }
    }

    /* (non-Javadoc)
     * @see org.alnovel.impl.access.PermissionCheck#value(Object)
     */
    @Override
    public PermissionCheck value(final Object value) {
        // A null is rejected only for a mandatory-value check; a null accepted here clears any
        // values set earlier.
        if (!optionalValue && value == null) {
            throw new IllegalArgumentException("Null value passed to a permission check");
        }
        values = value == null ? null : Collections.singleton(value);
        return this;
    }

    /* (non-Javadoc)
     * @see org.alnovel.impl.access.PermissionCheck#values(Collection)
     */
    @Override
    public PermissionCheck values(final Collection<?> values) {
        // Optional checks store whatever they get, including null or an empty collection;
        // mandatory ones need at least one element and no nulls.
        if (!optionalValue) {
            if (CollectionHelper.isEmpty(values)) {
                throw new IllegalArgumentException("Empty values passed to a permission check");
            }
            for (Object value : values) {
                if (value == null) {
                    throw new IllegalArgumentException("Null value passed to a permission check");
                }
            }
        }
        this.values = values;
        return this;
    }

    /**
     * Returns true if the user has some of the permissions
     */
    protected boolean hasAnyPermission(final Permission... permissions) {
        // Stops at the first granted permission. A permission that needs values can throw before
        // later ones are tried, for example in a mandatory check with no values.
        if (permissions == null) {
            return false;
        }
        for (final Permission permission : permissions) {
            if (hasPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    protected boolean hasPermission(final Permission permission) {
        // Values are checked only if the permission requires them and the check is mandatory, or
        // it is optional and values are set. Example: in an optional check with no values, only
        // sessionData.hasPermission decides.
        final boolean checkValue = authHandler.requiresValues(permission) && (optionalValue && CollectionHelper.isNotEmpty(values) || !optionalValue);
        if (checkValue) {
            // This can still trigger, because value and values run only when called.
            if (!optionalValue && CollectionHelper.isEmpty(values)) {
                throw new IllegalArgumentException("No value passed when checking permission " + permission);
            }
            // A single value the session lacks denies the permission. Example: values {a, b} where
            // b is missing returns false without consulting the permission itself.
            for (final Object value : values) {
                if (!sessionData.hasRequiredValue(permission, value)) {
                    return false;
                }
            }
            return sessionData.hasPermission(permission);
        } else {
            return sessionData.hasPermission(permission);
        }
    }

}
