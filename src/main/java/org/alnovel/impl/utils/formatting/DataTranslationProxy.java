package org.alnovel.impl.utils.formatting;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javassist.util.proxy.MethodHandler;
import javassist.util.proxy.Proxy;
import javassist.util.proxy.ProxyFactory;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.server.utils.PropertyHelper;

/**
 * Provides a proxy for objects containing fields that implement the {@link ProcessableForDataTranslation} interface,
 * by making all <code>String</code> properties values coming from data translation.
 */
public class DataTranslationProxy {

    private static class DataTranslationMethodHandler implements MethodHandler {

        private Map<String, String> translations;

        public DataTranslationMethodHandler(final Map<String, String> translations) {
            this.translations = translations;
        }

        @Override
        public Object invoke(final Object self, final Method thisMethod, final Method proceed,
                final Object[] args) throws Throwable {
            String name = null;
            // Can only change getters...
            if (translations != null && String.class.equals(thisMethod.getReturnType())) {
                try {
                    name = PropertyHelper.getPropertyName(thisMethod);
                    if (thisMethod.getName().startsWith("set")) {
                        // On sets, always use the non translated value
                        name = null;
                    }
                } catch (final Exception e) {
                    // Ignore
                }
            }
            final String translation = name == null ? null : translations.get(name);
            if (translation != null) {
                return translation;
            } else {
                return proceed.invoke(self, args);
            }
        }

    }

    /**
     * Weak keys let proxied classes be unloaded. The map itself is not synchronized, so creation
     * happens under its lock.
     */
    private static final Map<Class<?>, Class<?>> CLASS_CACHE = new WeakHashMap<Class<?>, Class<?>>();

    public static final <T extends ProcessableForDataTranslation> T proxy(final T input,
            final DataTranslationHandler dataTranslationHandler) {
        // A fresh identity map per top-level call lets shared or cyclic references within one
        // object graph map to a single proxy.
        return proxy(input, dataTranslationHandler, new IdentityHashMap<Object, Proxy>());
    }

    /**
     * Returns a proxy class for an object, caching the proxy classes in a {@link WeakHashMap}
     */
    private static final Class<?> getProxyClass(final Class<?> type) {
        // The lookup and the creation share one lock, so two racing threads do not both create a
        // proxy class for the same type.
        synchronized (CLASS_CACHE) {
            Class<?> proxyClass = CLASS_CACHE.get(type);
            if (proxyClass == null) {
                // Not cached. Create and cache it
                final ProxyFactory factory = new ProxyFactory();
                factory.setSuperclass(type);
                proxyClass = factory.createClass();
                CLASS_CACHE.put(type, proxyClass);
            }
            return proxyClass;
        }
    }

    private static <T extends ProcessableForDataTranslation> T proxy(final T input,
            final DataTranslationHandler dataTranslationHandler, final IdentityHashMap<Object, Proxy> resolved) {
        // A null or already proxied input is returned as is, so proxying twice never nests
        // proxies.
        if (input == null || input instanceof Proxy) {
            return input;
        }

        // Check whether we're already resolved this instance
        Proxy proxy = resolved.get(input);
        // Lookup is by identity: two equal but distinct instances get separate proxies.
        if (proxy != null) {
            return (T) proxy;
        }

        try {
            // The proxy class is built by subclassing, so the type needs an accessible no-argument
            // constructor.
            proxy = (Proxy) getProxyClass(input.getClass()).newInstance();
        } catch (final Exception e) {
            throw new IllegalStateException("Couldn't instantiate proxy for " + input.getClass(), e);
        }

        // Keep the mapping for proxies already generated
        resolved.put(input, proxy);

        Map<String, String> translations = null;
        // Only BaseEntity inputs get translations. Others get a handler with a null map, which
        // passes every call through.
        if (input instanceof BaseEntity) {
            translations = dataTranslationHandler.getValues((BaseEntity) input, false);
        }
        proxy.setHandler(new DataTranslationMethodHandler(translations));

        // Iterate over input's fields in order to apply proxies on the nested entities
        Class<?> currentClass = input.getClass();
        // Copies every instance field, up through all superclasses, onto the proxy. Nested
        // translatable values are proxied too, and other values are shared by reference.
        while (currentClass != null) {
            for (final Field field : currentClass.getDeclaredFields()) {
                if (Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
                    // Ignore final and static fields
                    continue;
                }
                try {
                    Object value = FieldUtils.readField(field, input, true);
                    if (value instanceof ProcessableForDataTranslation) {
                        value = proxy((ProcessableForDataTranslation) value, dataTranslationHandler, resolved);
                    }
                    FieldUtils.writeField(field, proxy, value, true);
                } catch (final Exception e) {
                    // Ignore errors
                }
            }

            currentClass = currentClass.getSuperclass();
        }

        return (T) proxy;
    }

}
