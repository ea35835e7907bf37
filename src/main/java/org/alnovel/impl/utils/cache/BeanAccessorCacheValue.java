/*
 * Stores a bean as its class plus a wrapped map from property name to value, and on unwrap builds
 * a fresh bean of that class from them.
 */
package org.alnovel.impl.utils.cache;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.springframework.context.ApplicationContext;

/**
 * An {@link AccessorCacheValue} for beans.
 */
public class BeanAccessorCacheValue extends AccessorCacheValue {

    private static final long serialVersionUID = 1L;
    private final Class<? extends Bean> beanType;
    private final MapAccessorCacheValue properties;

    @SuppressWarnings("unchecked")
    public BeanAccessorCacheValue(final Bean bean) {
        beanType = bean.getClass();
        final Map<String, Object> propertyValues = new HashMap<String, Object>();
        for (final Property property : bean.properties()) {
            propertyValues.put(property.getName(), bean.get(property));
        }
        // The values go through AccessorCacheValue.create, so entities and beans nested in
        // properties are wrapped recursively.
        properties = AccessorCacheValue.create(propertyValues);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object unwrap(final ApplicationContext applicationContext) {
        final Bean bean = applicationContext.getBean(BeanHandler.class).instantiate(beanType);
        final Map<String, Object> propertyValues = (Map<String, Object>) properties.unwrap(applicationContext);
        // Properties of the new instance that are not in the stored map are set to null, since the
        // map lookup returns null for them.
        for (final Property property : bean.properties()) {
            final Object value = propertyValues.get(property.getName());
            bean.set(property, value);
        }
        return bean;
    }

}
