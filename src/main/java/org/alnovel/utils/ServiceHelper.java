package org.alnovel.utils;

import org.alnovel.services.Service;

/**
 * Server-side helper for service interfaces. It uses reflection, so it is not part of what the
 * GWT client translates.
 */
public final class ServiceHelper {

    /**
     * Tells whether a type under org.alnovel.services is a concrete service interface, which gets a
     * bean of its own: a subtype of Service, other than Service itself and the generic bases that
     * concrete services extend (CRUDService, Base*Service...). Annotations and helper types that
     * are not services are rejected too.
     */
    public static boolean isInstantiable(final Class<?> type) {
        // Types with type parameters are taken as generic bases and rejected. Annotation types are
        // interfaces too, so they need their own check.
        return type != null && type.isInterface() && !type.isAnnotation() && type != Service.class && Service.class.isAssignableFrom(type)
                && type.getTypeParameters().length == 0;
    }

    private ServiceHelper() {
    }
}
