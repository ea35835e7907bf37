package java.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The browser client's copy of the JRE type (GWT has none): keeps the listeners of a bean and
 * notifies them of changes of its bound properties. As in the JRE, nothing is fired when the old
 * and new values are equal and not null, and the listeners of all properties are notified before
 * those of the changed property.
 */
public class PropertyChangeSupport implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object source;
    /**
     * Listeners of all properties, kept in the order they were added. Duplicates are kept too, so
     * a listener added twice is notified twice.
     */
    private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
    /**
     * A name's list is dropped as soon as removal empties it. Adding always puts a listener in, so
     * no entry holds an empty list.
     */
    private final Map<String, List<PropertyChangeListener>> listenersByProperty = new HashMap<String, List<PropertyChangeListener>>();

    public PropertyChangeSupport(final Object sourceBean) {
        // The source goes into every event this object builds, so it is required.
        if (sourceBean == null) {
            throw new NullPointerException();
        }
        source = sourceBean;
    }

    /**
     * Adds a listener of all properties. A null listener is ignored.
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Adds a listener of the property with the given name. A null name or listener is ignored.
     */
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        if (propertyName == null || listener == null) {
            return;
        }
        List<PropertyChangeListener> list = listenersByProperty.get(propertyName);
        if (list == null) {
            list = new ArrayList<PropertyChangeListener>();
            listenersByProperty.put(propertyName, list);
        }
        list.add(listener);
    }

    public void firePropertyChange(final PropertyChangeEvent event) {
        final Object oldValue = event.getOldValue();
        final Object newValue = event.getNewValue();
        // Equal non-null values fire nothing. If either value is null the event always fires, even
        // null to null.
        if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
            return;
        }
        // Copies, so a listener may add or remove listeners while being notified
        final List<PropertyChangeListener> toNotify = new ArrayList<PropertyChangeListener>(listeners);
        // Listeners of the named property are notified after those of all properties. An event
        // with a null name reaches only the latter.
        final String propertyName = event.getPropertyName();
        if (propertyName != null) {
            final List<PropertyChangeListener> named = listenersByProperty.get(propertyName);
            if (named != null) {
                toNotify.addAll(named);
            }
        }
        // An exception thrown by one listener stops the notification of the listeners after it.
        for (final PropertyChangeListener listener : toNotify) {
            listener.propertyChange(event);
        }
    }

    public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
        // Equal booleans return here without building an event. Different ones are boxed with
        // Boolean.valueOf.
        if (oldValue != newValue) {
            firePropertyChange(propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
        }
    }

    public void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
        // The same equality test as in firePropertyChange(event), done here before an event is
        // built.
        if (oldValue == null || newValue == null || !oldValue.equals(newValue)) {
            firePropertyChange(new PropertyChangeEvent(source, propertyName, oldValue, newValue));
        }
    }

    /**
     * Removes one registration of a listener of all properties
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        // Removes only the first equal registration. An unknown or null listener changes nothing.
        listeners.remove(listener);
    }

    /**
     * Removes one registration of a listener of the property with the given name
     */
    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        if (propertyName == null) {
            return;
        }
        final List<PropertyChangeListener> list = listenersByProperty.get(propertyName);
        if (list != null) {
            list.remove(listener);
            // Drops the entry so that removed names leave no empty lists in the map.
            if (list.isEmpty()) {
                listenersByProperty.remove(propertyName);
            }
        }
    }
}
