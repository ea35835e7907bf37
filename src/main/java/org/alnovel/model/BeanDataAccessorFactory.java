package org.alnovel.model;

/**
 * Creates the {@link BeanDataAccessor}s which hold the property values of {@link Bean}s. The
 * factory in use is kept by {@link Instance}; until one is set, a {@link MapBeanDataAccessorFactory}
 * is used.
 */
public abstract class BeanDataAccessorFactory {

    /**
     * Holds the factory in use
     */
    public static final class Instance {

        private static BeanDataAccessorFactory factory;

        /**
         * Returns the factory in use
         */
        public static BeanDataAccessorFactory get() {
            // Created lazily on the first call. After init(null), the next call creates a new
            // default factory again.
            if (factory == null) {
                factory = new MapBeanDataAccessorFactory();
            }
            return factory;
        }

        /**
         * Sets the factory used for beans created from now on
         */
        public static void init(final BeanDataAccessorFactory factory) {
            // Only holders created after this call use the new factory.
            Instance.factory = factory;
        }

        /**
         * Only static access; no instances.
         */
        private Instance() {
        }
    }

    /**
     * Creates the value holder for a new bean
     */
    public abstract BeanDataAccessor create();
}
