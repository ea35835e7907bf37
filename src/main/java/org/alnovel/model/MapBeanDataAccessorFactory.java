package org.alnovel.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link BeanDataAccessorFactory} storing the values in a {@link Map}. Subclasses may choose the
 * map implementation.
 */
public class MapBeanDataAccessorFactory extends BeanDataAccessorFactory {

    /**
     * Stores the values in a map. Null values are removed, so the map only holds the values set.
     */
    public static class MapBeanDataAccessor implements BeanDataAccessor {

        private static final long serialVersionUID = 1L;

        private Map<String, Object> values;

        public MapBeanDataAccessor(final Map<String, Object> values) {
            this.values = values;
        }

        /**
         * For deserialization. values stays null until it is filled in.
         */
        protected MapBeanDataAccessor() {
        }

        @Override
        public Object get(final String name) {
            return values.get(name);
        }

        @Override
        public void set(final String name, final Object value) {
            // Removing rather than storing null keeps only set values in the map, so toString
            // shows just those.
            if (value == null) {
                values.remove(name);
            } else {
                values.put(name, value);
            }
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    @Override
    public BeanDataAccessor create() {
        return new MapBeanDataAccessor(newMap());
    }

    /**
     * Creates the map holding the values of one bean
     */
    protected Map<String, Object> newMap() {
        // A HashMap keeps no order. Override to return e.g. a LinkedHashMap where insertion order
        // matters.
        return new HashMap<String, Object>();
    }
}
