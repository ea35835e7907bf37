package org.alnovel.model;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * The {@link BeanDataAccessorFactory} used by the browser client: values are held in a plain
 * JavaScript object.
 */
public class GwtBeanDataAccessorFactory extends BeanDataAccessorFactory {

    /**
     * Holds the values in a JavaScript object. Names are prefixed, so they never clash with the
     * object's own members.
     */
    private static class JsBeanDataAccessor implements BeanDataAccessor {

        private static final long serialVersionUID = 1L;

        /**
         * Stored as member $name, so a name such as constructor never hits the object's inherited
         * members. undefined becomes null.
         */
        private static native Object doGet(JavaScriptObject values, String name) /*-{
            var value = values['$' + name];
            return value === undefined ? null : value;
        }-*/;

        /**
         * Null deletes the member rather than storing it, so unset and null read the same.
         */
        private static native void doSet(JavaScriptObject values, String name, Object value) /*-{
            if (value == null) {
                delete values['$' + name];
            } else {
                values['$' + name] = value;
            }
        }-*/;

        /**
         * Transient, because a JavaScript object is not Java-serializable.
         */
        private final transient JavaScriptObject values = JavaScriptObject.createObject();

        @Override
        public Object get(final String name) {
            return doGet(values, name);
        }

        @Override
        public void set(final String name, final Object value) {
            doSet(values, name, value);
        }
    }

    @Override
    public BeanDataAccessor create() {
        return new JsBeanDataAccessor();
    }
}
