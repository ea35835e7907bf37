package org.alnovel.impl.utils;

import org.springframework.context.ApplicationContext;

/**
 * Interface for wrapper objects that need to run external code to be unwrapped.
 * 
 */
public interface WrappedObject {
    /**
     * Rebuilds the original object from this wrapper, using beans looked up in the given context.
     */
    Object unwrap(ApplicationContext applicationContext);
}
