package org.alnovel.utils;

import java.util.Iterator;
import java.util.List;

/**
 * Holds named parameters, each with a list of string values, such as the parameters or headers of
 * a request
 */
public interface ParameterStorage {

    /**
     * The names of the parameters
     */
    Iterator<String> getNames();

    /**
     * The first value of the parameter, or null
     */
    String getString(String name);

    /**
     * All values of the parameter, or null when there is none
     */
    List<String> getStringList(String name);

    /**
     * Removes the parameter
     */
    void remove(String name);

    /**
     * Sets the parameter to a single value. A null value removes the parameter.
     */
    void setString(String name, String value);

    /**
     * Sets the values of the parameter. Null or no values remove the parameter.
     */
    void setString(String name, String[] values);
}
