package org.alnovel.model;

import java.util.List;

/**
 * A property holding a {@link List}
 *
 * @param <E> The element type
 * @param <B> The bean type
 */
public class ListProperty<E, B> extends Property<List<E>, B> {

    private static final long serialVersionUID = 1L;

    public ListProperty(final String name, final Class<E> elementType, final Class<B> beanType) {
        // The type is the raw List class because generics are erased. The element type is kept
        // apart.
        super(name, List.class, elementType, beanType, null, null);
    }

    protected ListProperty() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<E> getElementType() {
        return (Class<E>) super.getElementType();
    }
}
