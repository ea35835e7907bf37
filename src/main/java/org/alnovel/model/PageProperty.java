package org.alnovel.model;

import org.alnovel.utils.Page;

/**
 * A property holding a {@link Page}
 *
 * @param <E> The element type
 * @param <B> The bean type
 */
public class PageProperty<E, B> extends Property<Page<E>, B> {

    private static final long serialVersionUID = 1L;

    public PageProperty(final String name, final Class<E> elementType, final Class<B> beanType) {
        // The type is the raw Page class because generics are erased. The element type is kept
        // apart.
        super(name, Page.class, elementType, beanType, null, null);
    }

    protected PageProperty() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<E> getElementType() {
        return (Class<E>) super.getElementType();
    }
}
