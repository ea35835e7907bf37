package org.alnovel.model;

import java.util.Set;

/**
 * A property holding a {@link Set}
 *
 * @param <E> The element type
 * @param <B> The bean type
 */
public class SetProperty<E, B> extends Property<Set<E>, B> {

    private static final long serialVersionUID = 1L;

    public SetProperty(final String name, final Class<E> elementType, final Class<B> beanType) {
        super(name, Set.class, elementType, beanType, null, null);
    }

    protected SetProperty() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<E> getElementType() {
        return (Class<E>) super.getElementType();
    }
}
