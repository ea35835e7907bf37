package org.alnovel.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class for the model beans shared by the server and the browser client. A bean declares its
 * properties as {@link Property} constants, and keeps their values in a {@link BeanDataAccessor}, so
 * the properties can be listed, read and written without reflection. Getters and setters delegate
 * to {@link #get(Property)} and {@link #set(Property, Object)}, and every change is notified to the
 * registered {@link PropertyChangeListener}s.
 */
public abstract class Bean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One entry per bean class, shared by all threads; all access goes through propertiesOf, which
     * holds the map's lock.
     */
    private static final Map<Class<?>, Map<String, Property<?, ?>>> PROPERTIES = new HashMap<Class<?>, Map<String, Property<?, ?>>>();

    /**
     * Returns the properties of a bean type, including inherited ones, by name. A property declared
     * again in a subclass replaces the inherited one with the same name.
     */
    private static Map<String, Property<?, ?>> propertiesOf(final Class<?> type) {
        // Building under the lock computes each type's map once, even when threads ask at the same
        // time.
        synchronized (PROPERTIES) {
            Map<String, Property<?, ?>> result = PROPERTIES.get(type);
            if (result == null) {
                final List<Class<?>> hierarchy = new ArrayList<Class<?>>();
                for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
                    // Inserting at the front puts the topmost class first: for C extends B extends
                    // Bean the list is [Bean, B, C].
                    hierarchy.add(0, current);
                }
                result = new LinkedHashMap<String, Property<?, ?>>();
                for (final Class<?> current : hierarchy) {
                    for (final Property<?, ?> property : Property.declaredBy(current)) {
                        // LinkedHashMap keeps a key's first position when it is put again, so a
                        // redeclared property replaces the inherited one at the superclass's
                        // position.
                        result.put(property.getName(), property);
                    }
                }
                // Read-only because the same map is shared by every bean of the type and returned
                // as is by propertyMap().
                result = Collections.unmodifiableMap(result);
                PROPERTIES.put(type, result);
            }
            return result;
        }
    }

    private BeanDataAccessor data;
    /**
     * Attributes and listeners are transient: a deserialized bean has neither until they are added
     * again. Property values in data are serialized.
     */
    private transient Map<String, Object> attributes;
    private transient PropertyChangeSupport changes;

    public void addPropertyChangeListener(final Property<?, ?> property, final PropertyChangeListener listener) {
        changes().addPropertyChangeListener(property.getName(), listener);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changes().addPropertyChangeListener(listener);
    }

    /**
     * The holder of this bean's property values, or null when no value was ever set
     */
    public BeanDataAccessor dataAccessor() {
        return data;
    }

    /**
     * Returns an attribute, which is transient data attached to this bean that is not a property
     */
    public Object getAttribute(final String name) {
        // Created on first setAttribute, so reads before then return null.
        return attributes == null ? null : attributes.get(name);
    }

    /**
     * Removes an attribute
     */
    public void removeAttribute(final String name) {
        if (attributes != null) {
            attributes.remove(name);
        }
    }

    /**
     * Sets an attribute, which is transient data attached to this bean that is not a property
     */
    public void setAttribute(final String name, final Object value) {
        if (attributes == null) {
            attributes = new HashMap<String, Object>();
        }
        attributes.put(name, value);
    }

    /**
     * The name of the bean class, sent along with the bean data so the receiving side creates the
     * same class. Null means the receiving side uses the declared type instead.
     */
    public String className() {
        return getClass().getName();
    }

    /**
     * Returns the value of the given property, or its default value when none is set
     */
    @SuppressWarnings("unchecked")
    public <T> T get(final Property<T, ?> property) {
        return (T) property.read(this);
    }

    /**
     * Returns all properties of this bean, in declaration order, superclass properties first
     */
    public List<Property<?, ?>> properties() {
        // A new list on each call, so callers may change it without affecting the cached
        // properties.
        return new ArrayList<Property<?, ?>>(propertiesOf(getClass()).values());
    }

    /**
     * Returns the property with the given name, or null
     */
    public Property<?, ?> property(final String name) {
        return propertiesOf(getClass()).get(name);
    }

    /**
     * Returns all properties of this bean, keyed by name
     */
    public Map<String, Property<?, ?>> propertyMap() {
        return propertiesOf(getClass());
    }

    public void removePropertyChangeListener(final Property<?, ?> property, final PropertyChangeListener listener) {
        if (changes != null) {
            changes.removePropertyChangeListener(property.getName(), listener);
        }
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        if (changes != null) {
            changes.removePropertyChangeListener(listener);
        }
    }

    /**
     * Sets the value of the given property, notifying the listeners when it changes, and returns
     * the value that was set
     */
    @SuppressWarnings("unchecked")
    public <T> T set(final Property<T, ?> property, final Object value) {
        set(property, value, true);
        // The value given is returned, not the one stored, with an unchecked cast; a wrong type
        // fails only where the caller uses it.
        return (T) value;
    }

    /**
     * Sets the value of the given property, notifying the listeners when it changes and
     * <code>notify</code> is set
     */
    public void set(final Property<?, ?> property, final Object value, final boolean notify) {
        // The old value is read only when listeners exist and will be notified; otherwise null is
        // used and never compared.
        final Object old = changes == null || !notify ? null : property.read(this);
        property.write(this, value);
        if (notify) {
            // A null old value always fires, since PropertyChangeSupport skips only equal non-null
            // values.
            fire(property, old, value, null);
        }
    }

    /**
     * Sets the value of the given property. The change event carries the given propagation id, so
     * the listener that made the change can recognize it.
     */
    public void setWithPropagationId(final Property<?, ?> property, final Object value, final Object propagationId) {
        // There is no notify flag here; listeners, if any, are always called.
        final Object old = changes == null ? null : property.read(this);
        property.write(this, value);
        fire(property, old, value, propagationId);
    }

    @Override
    public String toString() {
        return getClass().getName() + (data == null ? "{}" : data.toString());
    }

    /**
     * Used by beans which keep a property value in a field of their own: records the new value, so
     * it can be read by property, and notifies the listeners
     */
    protected void firePropertyChange(final Property<?, ?> property, final Object oldValue, final Object newValue) {
        // Written before firing, so listeners reading the property see the new value.
        property.write(this, newValue);
        fire(property, oldValue, newValue, null);
    }

    /**
     * The holder of this bean's property values, created when the first value is set
     */
    BeanDataAccessor data() {
        if (data == null) {
            // The factory in use at this moment is kept; a later init() does not change the
            // holders of existing beans.
            data = BeanDataAccessorFactory.Instance.get().create();
        }
        return data;
    }

    private PropertyChangeSupport changes() {
        if (changes == null) {
            changes = new PropertyChangeSupport(this);
        }
        return changes;
    }

    private void fire(final Property<?, ?> property, final Object oldValue, final Object newValue, final Object propagationId) {
        if (changes == null) {
            return;
        }
        final PropertyChangeEvent event = new PropertyChangeEvent(this, property.getName(), oldValue, newValue);
        // Null for changes made through set() and firePropertyChange().
        event.setPropagationId(propagationId);
        changes.firePropertyChange(event);
    }
}
