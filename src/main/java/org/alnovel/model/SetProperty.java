package org.alnovel.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A property holding a {@link Set}. An unset one reads as an empty set, kept in the bean, so that
 * elements can be added to it.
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
        // The unchecked cast holds because the public constructor only accepts a Class<E>.
        return (Class<E>) super.getElementType();
    }

    @Override
    Object read(final Bean bean) {
        Object value = super.read(bean);
        // Writing the new set back means later reads return this same instance, so elements added
        // to it stay in the bean.
        if (value == null) {
            value = new HashSet<E>();
            write(bean, value);
        }
        return value;
    }
}
