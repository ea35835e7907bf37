package org.alnovel.server.utils;

import org.alnovel.utils.ParameterStorage;

/**
 * A parameter storage which stores objects
 * 
 */
public interface ObjectParameterStorage extends ParameterStorage {

    /**
     * Returns the object value for the parameter
     */
    Object getObject(String key);

    /**
     * Sets the object value for the parameter
     */
    void setObject(String key, Object value);
}
