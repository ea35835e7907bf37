package org.alnovel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A property of a {@link Bean}: its name, its value type and the bean type declaring it. Model
 * classes declare their properties as constants, using the subclasses {@link BasicProperty},
 * {@link ListProperty}, {@link SetProperty}, {@link MapProperty} and {@link PageProperty}. Creating
 * a property registers it for its bean type, so {@link Bean#properties()} lists it.
 *
 * @param <T> The value type
 * @param <B> The bean type
 */
public abstract class Property<T, B> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Synchronized on the map itself, because properties are created by static initializers of any
     * bean class, possibly on several threads at once.
     */
    private static final Map<Class<?>, List<Property<?, ?>>> DECLARED = new HashMap<Class<?>, List<Property<?, ?>>>();

    /**
     * Returns the properties declared by the given bean type itself, in declaration order
     */
    static List<Property<?, ?>> declaredBy(final Class<?> beanType) {
        synchronized (DECLARED) {
            final List<Property<?, ?>> list = DECLARED.get(beanType);
            // Returns a copy, so callers can change the list without touching the registry or
            // racing later registrations.
            return list == null ? new ArrayList<Property<?, ?>>() : new ArrayList<Property<?, ?>>(list);
        }
    }

    private static void register(final Property<?, ?> property) {
        // Properties without a bean type are never registered.
        if (property.beanType == null) {
            return;
        }
        synchronized (DECLARED) {
            List<Property<?, ?>> list = DECLARED.get(property.beanType);
            if (list == null) {
                list = new ArrayList<Property<?, ?>>();
                DECLARED.put(property.beanType, list);
            }
            // Creation order is declaration order, because static fields initialize from top to
            // bottom.
            list.add(property);
        }
    }

    private String name;
    private Class<?> type;
    private Class<?> elementType;
    private Class<B> beanType;
    private TrimMode trimMode;
    private TextMode textMode;
    /**
     * Null unless a subclass calls setDefaultValue.
     */
    private T defaultValue;

    /**
     * Creates and registers a property
     *
     * @param name The property name, which is the name of its getter and setter
     * @param type The value type
     * @param elementType The element type, for collections and pages, or null
     * @param beanType The bean type declaring this property
     * @param trimMode How string values are trimmed, null meaning {@link TrimMode#BOTH}
     * @param textMode How string values are processed, null meaning {@link TextMode#PLAIN}
     */
    protected Property(final String name, final Class<?> type, final Class<?> elementType, final Class<B> beanType, final TrimMode trimMode, final TextMode textMode) {
        this(name, type, elementType, beanType, trimMode, textMode, true);
    }

    /**
     * Creates a property, which is registered for its bean type only when asked
     */
    protected Property(final String name, final Class<?> type, final Class<?> elementType, final Class<B> beanType, final TrimMode trimMode, final TextMode textMode,
            final boolean register) {
        this.name = name;
        this.type = type;
        this.elementType = elementType;
        this.beanType = beanType;
        this.trimMode = trimMode;
        this.textMode = textMode;
        // Registering here publishes the property before subclass constructors run, e.g. before
        // MapProperty sets its key type.
        if (register) {
            register(this);
        }
    }

    /**
     * For deserialization
     */
    protected Property() {
    }

    /**
     * Properties are equal when they are declared by the same bean type with the same name
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a ListProperty and a MapProperty with the same name and
        // bean type differ. Element types do not count.
        if (!(obj instanceof Property<?, ?>) || obj.getClass() != getClass()) {
            return false;
        }
        final Property<?, ?> other = (Property<?, ?>) obj;
        return name.equals(other.name) && (beanType == null ? other.beanType == null : beanType.equals(other.beanType));
    }

    public Class<B> getBeanType() {
        return beanType;
    }

    /**
     * The value returned by {@link Bean#get(Property)} when no value is set
     */
    public T getDefaultValue() {
        return defaultValue;
    }

    /**
     * The type of the elements, for collection and page properties
     */
    public Class<?> getElementType() {
        return elementType;
    }

    public String getName() {
        return name;
    }

    public TextMode getTextMode() {
        return textMode;
    }

    public TrimMode getTrimMode() {
        return trimMode;
    }

    /**
     * The value type. For collections, maps and pages this is the raw collection type.
     */
    @SuppressWarnings("unchecked")
    public Class<T> getType() {
        return (Class<T>) type;
    }

    @Override
    public int hashCode() {
        // Uses the name only. Equal properties share a name, so this agrees with equals.
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Sets the default value, returned when the bean holds no value
     */
    protected void setDefaultValue(final T defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Reads this property's value in the given bean
     */
    Object read(final Bean bean) {
        final BeanDataAccessor data = bean.dataAccessor();
        // A null accessor reads as if nothing were set.
        final Object value = data == null ? null : data.get(name);
        // A stored null and an absent value both yield the default.
        return value == null ? defaultValue : value;
    }

    /**
     * Writes this property's value in the given bean
     */
    void write(final Bean bean, final Object value) {
        // With either shown accessor, writing null clears the value, so a later read returns the
        // default.
        bean.data().set(name, value);
    }
}
