package org.alnovel.impl.utils;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.entities.users.RoleContainer;
import org.alnovel.model.IEntity;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.Role;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * Each check throws PermissionDeniedException instead of returning false.
 */
public class PermissionHelper {

    /**
     * Returns a set with all roles the given role container has. Roles will be always in order by
     * <tt>Role.values()</tt>.
     */
    public static Set<Role> allRoles(final RoleContainer rc) {
        // An EnumSet iterates in declaration order, which gives the Role.values() order.
        final Set<Role> roles = EnumSet.noneOf(Role.class);
        for (final Role role : Role.values()) {
            if (hasRole(rc, role)) {
                roles.add(role);
            }
        }
        return roles;
    }

    /**
     * Picks the <code>allowed</code> elements given the <code>selection</code>. If <code>selection</code> is empty, this is
     * going to return a set with all allowed elements. If <code>allowed</code> is empty, a PermissionDeniedException is
     * thrown, because there's no element possible to be selected.
     * @throws PermissionDeniedException
     */
    public static <E, A extends E> Set<E> applyAllowed(final Collection<E> selection, final Collection<A> allowed)
            throws PermissionDeniedException {
        // Checked first, so an empty allowed collection denies even when the selection is empty.
        checkNotEmpty(allowed);
        if (CollectionHelper.isEmpty(selection)) {
            return new HashSet<E>(allowed);
        }
        final Set<E> result = new HashSet<E>(selection);
        // Selected items outside allowed are dropped silently; only an empty intersection is
        // denied.
        result.retainAll(allowed);
        if (result.isEmpty()) {
            throw new PermissionDeniedException();
        }
        return result;
    }

    /**
     * Checks if the <code>allowed</code> collection contains the <code>element</code>
     */
    public static <T> void checkContains(final Collection<? super T> allowed, final T element) {
        if (allowed == null || !allowed.contains(element)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks if the <code>collection</code> contains an element with the given ID
     */
    public static void checkContainsId(final Collection<? extends IEntity> collection, final Long id) {
        boolean contains = false;
        if (CollectionHelper.isNotEmpty(collection)) {
            for (final IEntity entity : collection) {
                // Null entities are skipped, and a null id never matches.
                if (entity != null && entity.getId().equals(id)) {
                    contains = true;
                    break;
                }
            }
        }
        if (!contains) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks if the given objects are equal
     */
    public static void checkEquals(final Object expected, final Object actual) {
        // Two nulls count as equal.
        if (!ObjectHelper.equalsOrBothNull(expected, actual)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks if the given object is not empty. This will never allow null objects.
     */
    public static void checkNotEmpty(final Collection<?> collection) {
        if (CollectionHelper.isEmpty(collection)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Checks if the given object is not null.
     */
    public static void checkNotNull(final Object object) {
        if (object == null) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * @see #checkSelection(Collection, Collection)
     */
    public static <T> Collection<T> checkSelection(final Collection<? extends T> allowed, final Collection<? extends T> selection) {
        return checkSelection(allowed, selection, false);
    }

    /**
     * Returns the <code>selection</code> if its items are contained in the <code>allowed</code>, otherwise returns the
     * <code>allowed</code> if <code>selection</code> is empty, otherwise throws PermissionDeniedException
     */
    public static <T> Collection<T> checkSelection(final Collection<? extends T> allowed, final Collection<? extends T> selection, final boolean isEmptyAllowedSupported) {
        // An empty allowed collection yields null only when isEmptyAllowedSupported is set and
        // nothing was selected.
        if (CollectionHelper.isEmpty(allowed)) {
            if (!isEmptyAllowedSupported || CollectionHelper.isNotEmpty(selection)) {
                throw new PermissionDeniedException();
            }
            return null;
        }
        if (CollectionHelper.isEmpty(selection)) {
            // Returns the allowed collection itself, not a copy.
            return (Collection<T>) allowed;
        }
        // Unlike applyAllowed, a single item outside allowed denies the whole selection.
        if (!allowed.containsAll(selection)) {
            throw new PermissionDeniedException();
        }
        return (Collection<T>) selection;
    }

    /**
     * Tells whether the given RoleContainer implements the given role
     */
    public static boolean hasRole(final RoleContainer rc, final Role role) {
        switch (role) {
            case ADMIN:
                return rc.isAdmin();
            case GLOBAL_ADMIN:
                return rc.isGlobalAdmin();
            case NETWORK_ADMIN:
                return rc.isNetworkAdmin();
            case BROKER:
                return rc.isBroker();
            case MEMBER:
                return rc.isMember();
            case OPERATOR:
                return rc.isOperator();
            case ALIAS_OPERATOR:
                return rc.isAliasOperator();
            case RESTRICTED_OPERATOR:
                return rc.isRestrictedOperator();
        }
        // Roles without a case here are reported as not held.
        return false;
    }
}
