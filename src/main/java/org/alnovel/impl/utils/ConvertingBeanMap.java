/*
 * Presents a Java bean as a Map from property name to value, passing every value through a
 * ConversionHandler on read and on write. Property names come from the bean's descriptors through
 * a Spring BeanWrapper and are resolved lazily on first use. keySet hands out a mutable copy of
 * those names. Reading an unreadable property gives null, writing a read-only property is silently
 * skipped, and an unknown name gives null on get but an IllegalStateException on put. values,
 * containsValue and clear throw UnsupportedOperationException.
 */
package org.alnovel.impl.utils;

import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class ConvertingBeanMap implements Map<String, Object> {

    /**
     * Static map keyed by bean class and shared by all instances; ConcurrentHashMap lets several
     * threads read it at once.
     */
    private static volatile Map<Class<?>, Set<String>> propertiesPerType = new ConcurrentHashMap<Class<?>, Set<String>>();;

    /**
     * The name set is wrapped as unmodifiable, so holders of the returned set cannot alter it.
     */
    private static Set<String> propertyNamesForType(final BeanWrapper bean) {
        final Class<?> beanType = bean.getWrappedClass();
        Set<String> properties = propertiesPerType.get(beanType);
        if (properties == null) {
            final Set<String> props = new HashSet<String>();
            for (final PropertyDescriptor desc : bean.getPropertyDescriptors()) {
                props.add(desc.getName());
            }
            properties = Collections.unmodifiableSet(props);
            return properties;
        } else {
            return properties;
        }
    }

    private BeanWrapper bean;
    private Set<String> propertyNames;
    private Set<String> keys;
    private ConversionHandler conversionHandler;

    public ConvertingBeanMap(final Object bean,
            final ConversionHandler conversionHandler) {
        this.bean = new BeanWrapperImpl(bean);
        this.conversionHandler = conversionHandler;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsKey(final Object key) {
        return getPropertyNames().contains(key);
    }

    @Override
    public boolean containsValue(final Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Set<java.util.Map.Entry<String, Object>> entrySet() {
        // Entries are rebuilt on each call; getValue goes through get, so it reads the bean at
        // that moment, and setValue writes through put and returns null.
        final HashSet<java.util.Map.Entry<String, Object>> entries =
                new HashSet<Map.Entry<String, Object>>();
        for (final String key : keySet()) {
            entries.add(new Map.Entry<String, Object>() {

                @Override
                public String getKey() {
                    return key;
                }

                @Override
                public Object getValue() {
                    return get(key);
                }

                @Override
                public Object setValue(final Object value) {
                    return put(key, value);
                }

            });
        }
        return entries;
    }

    @Override
    public Object get(final Object key) {
        // A key that is not a String fails here with a ClassCastException.
        final String name = (String) key;
        if (getPropertyNames().contains(name)) {
            // The declared property type is the conversion target, so the value read is handed to
            // the converter together with that type before it is returned.
            final Class<?> type = bean.getPropertyType(name);
            if (bean.isReadableProperty(name)) {
                return conversionHandler.convert(type,
                        bean.getPropertyValue(name));
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public BeanWrapper getBean() {
        return bean;
    }

    public ConversionHandler getConversionHandler() {
        return conversionHandler;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty in every case, whatever the number of properties.
        return false;
    }

    @Override
    public Set<String> keySet() {
        if (keys == null) {
            keys = initKeySet();
        }
        return keys;
    }

    @Override
    public Object put(final String name, final Object value) {
        if (getPropertyNames().contains(name)) {
            final Class<?> type = bean.getPropertyType(name);
            if (bean.isWritableProperty(name)) {
                bean.setPropertyValue(name,
                        conversionHandler.convert(type, value));
            }
        } else {
            throw new IllegalStateException("Invalid property " + name
                    + " on object " + bean.getWrappedInstance());
        }
        return null;
    }

    @Override
    public void putAll(final Map<? extends String, ? extends Object> map) {
        for (final Entry<? extends String, ? extends Object> entry : map
                .entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Object remove(final Object key) {
        // Removing means writing null, so the key stays in the map, and an unknown key throws
        // IllegalStateException through put.
        put((String) key, null);
        return null;
    }

    @Override
    public int size() {
        return keySet().size();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append('{');
        for (final String prop : keySet()) {
            sb.append(prop).append('=').append(get(prop)).append(',');
        }
        // Turns the trailing comma into the closing brace, for example "{a=1,b=2," becomes
        // "{a=1,b=2}".
        sb.setCharAt(sb.length() - 1, '}');
        return sb.toString();
    }

    @Override
    public Collection<Object> values() {
        throw new UnsupportedOperationException();
    }

    protected Set<String> getPropertyNames() {
        // Resolved once per instance; later calls reuse the same set.
        if (propertyNames == null) {
            propertyNames = propertyNamesForType(bean);
        }
        return propertyNames;
    }

    protected Set<String> initKeySet() {
        // Copied into a HashSet, so changes to the set returned by keySet don't reach the shared
        // unmodifiable name set.
        final Set<String> names = new HashSet<String>();
        names.addAll(getPropertyNames());
        return names;
    }

}
