package org.alnovel.model;

/**
 * A property holding a single value, such as a string, number, enum or another bean.
 */
public class BasicProperty<T, B> extends Property<T, B> {

    private static final long serialVersionUID = 1L;

    public BasicProperty(final String name, final Class<T> type, final Class<B> beanType) {
        // Properties built this way have no trim or text mode.
        super(name, type, null, beanType, null, null);
    }

    /**
     * A property with a default value, used for primitive getters, such as <code>false</code>
     * for a boolean
     */
    public BasicProperty(final String name, final Class<T> type, final Class<B> beanType, final T defaultValue) {
        super(name, type, null, beanType, null, null);
        // Set after the superclass constructor, which always receives no default.
        setDefaultValue(defaultValue);
    }

    /**
     * A string property with the given trim and text modes
     */
    public BasicProperty(final String name, final Class<T> type, final Class<B> beanType, final TrimMode trimMode, final TextMode textMode) {
        super(name, type, null, beanType, trimMode, textMode);
    }

    /**
     * Leaves every field unset.
     */
    protected BasicProperty() {
    }
}
