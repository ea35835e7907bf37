/*
 * Keeps each parameter name with its list of string values in an insertion-ordered map, so names
 * iterate in the order they were first set.
 */
package org.alnovel.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link ParameterStorage} backed by a map, keeping the order in which parameters are set
 */
public class MapParameterStorage extends AbstractParameterStorage {

    private final Map<String, List<String>> values = new LinkedHashMap<String, List<String>>();

    @Override
    public Iterator<String> getNames() {
        return values.keySet().iterator();
    }

    @Override
    public List<String> getStringList(final String name) {
        // Returns the stored list itself, or null for a name that was never set or was removed.
        return values.get(name);
    }

    @Override
    public void remove(final String name) {
        values.remove(name);
    }

    @Override
    public String toString() {
        return values.toString();
    }

    @Override
    protected void doSet(final String name, final List<String> list) {
        // Setting a name again replaces its list but keeps its first position in the order.
        values.put(name, list);
    }
}
