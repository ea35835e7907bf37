/*
 * Adapts the boxed and untyped entry points of IdMask to the primitive long methods: a null id
 * passes through as null, and other objects are first coerced to Long by CoercionHelper.
 */
package org.alnovel.impl.utils;

import org.alnovel.utils.coercion.CoercionHelper;

public abstract class AbstractIdMask implements IdMask {
    @Override
    public final Long apply(final Long id) {
        return id == null ? null : apply(id.longValue());
    }

    @Override
    public final Long apply(final Object object) {
        // The coerced Long goes through apply(Long), so a null result of coercion comes back as
        // null.
        Long id = CoercionHelper.coerce(Long.class, object);
        return apply(id);
    }

    @Override
    public final Long remove(final Long id) {
        return id == null ? null : remove(id.longValue());
    }

    @Override
    public final Long remove(final Object object) {
        Long id = CoercionHelper.coerce(Long.class, object);
        return remove(id);
    }
}
