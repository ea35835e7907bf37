package org.alnovel.impl.utils.conversion;

import org.alnovel.impl.InvocationContext;

/**
 * Interface that objects which know how to convert from any source to a specific data type must implement.
 * 
 */
public interface BeanConverter<T> {

    /**
     * Get the type this handler converts
     */
    Class<T> getBeanType();

    /**
     * Converts an object to the registered type
     */
    T convert(Class<T> destinationType, Object source, Object[] excludingProperties, InvocationContext.ConversionContext context);

}
