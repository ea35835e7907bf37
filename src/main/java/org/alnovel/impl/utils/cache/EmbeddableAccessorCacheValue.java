/*
 * Captures a bean's state as one cached value per property, then later rebuilds a fresh instance
 * of the same class from those values.
 */
package org.alnovel.impl.utils.cache;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.alnovel.impl.InvocationContext;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.context.ApplicationContext;

public class EmbeddableAccessorCacheValue extends AccessorCacheValue {
	private static final long serialVersionUID = 1L;
	private Class<?> objectClass;
	private Map<String, AccessorCacheValue> values;

	public EmbeddableAccessorCacheValue(final Object object) {
		this.objectClass = object.getClass();
		this.values = new HashMap<String, AccessorCacheValue>();
		final BeanWrapper bean = InvocationContext.wrap(object);
		for (final PropertyDescriptor descriptor : bean.getPropertyDescriptors()) {
			// Only properties with both a getter and a setter are captured, since unwrap must be
			// able to set each one back; read-only and write-only properties are dropped.
			if (descriptor.getReadMethod() != null && descriptor.getWriteMethod() != null) {
				final String name = descriptor.getName();
				final Object value = bean.getPropertyValue(name);
				final AccessorCacheValue cacheValue = AccessorCacheValue.create(value);
				values.put(name, cacheValue);
			}
		}
	}

	@Override
	public Object unwrap(final ApplicationContext applicationContext) {
		// A BeanWrapperImpl built from a class instantiates that class, so it needs a constructor
		// Spring can call without arguments. Each property is then set from its own unwrapped
		// value.
		final BeanWrapperImpl bean = new BeanWrapperImpl(objectClass);
		for (final Map.Entry<String, AccessorCacheValue> entry : values.entrySet()) {
			bean.setPropertyValue(entry.getKey(), entry.getValue().unwrap(applicationContext));
		}
		return bean.getWrappedInstance();
	}
}
