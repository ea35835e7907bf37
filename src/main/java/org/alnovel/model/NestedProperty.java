package org.alnovel.model;

/**
 * A path of two properties: a property of the bean held by another property. Its name is both
 * names joined by a dot, such as <code>account.type</code>. It is not registered for any bean
 * type.
 *
 * @param <T> The value type, which is the type of the last property
 * @param <B> The bean type, which is the bean type of the first property
 */
public class NestedProperty<T, B> extends Property<T, B> {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the property <code>second</code> of the bean held by <code>first</code>
     */
    public static <T, B> NestedProperty<T, B> nested(final Property<?, B> first, final Property<T, ?> second) {
        return new NestedProperty<T, B>(first, second);
    }

    private Property<?, B> first;
    private Property<T, ?> second;

    protected NestedProperty(final Property<?, B> first, final Property<T, ?> second) {
        // Takes its types and modes from the second property and its bean type from the first. Not
        // registered, so Bean.properties() never lists it.
        super(first.getName() + "." + second.getName(), second.getType(), second.getElementType(), first.getBeanType(), second.getTrimMode(), second.getTextMode(),
                false);
        this.first = first;
        this.second = second;
    }

    protected NestedProperty() {
    }

    public Property<?, B> getFirst() {
        return first;
    }

    public Property<T, ?> getSecond() {
        return second;
    }

    @Override
    public T getDefaultValue() {
        // Comes from the second property, like the value.
        return second.getDefaultValue();
    }

    /**
     * Reads the second property in the bean held by the first one. When that bean is null, the
     * value is null.
     */
    @Override
    Object read(final Bean bean) {
        final Object nested = first.read(bean);
        // instanceof also rejects null, so a missing nested bean reads as null rather than as the
        // second property's default.
        if (nested instanceof Bean) {
            return second.read((Bean) nested);
        }
        return null;
    }

    /**
     * Writes the second property in the bean held by the first one. When that bean is null, there
     * is nothing to write to and the value is ignored.
     */
    @Override
    void write(final Bean bean, final Object value) {
        final Object nested = first.read(bean);
        // Writing never creates the missing nested bean, so set the first property beforehand.
        if (nested instanceof Bean) {
            ((Bean) nested).set((Property) second, value);
        }
    }
}
