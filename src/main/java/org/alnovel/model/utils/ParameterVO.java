/*
 * Describes one variable offered for text templates by a key and a name, both stored as String
 * properties of the Bean base class.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A variable that can be used in a text template
 */
public class ParameterVO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Key and name are separate properties, each read and written only through its own constant.
     */
    public static final BasicProperty<String, ParameterVO> KEY = new BasicProperty<String, ParameterVO>("key", String.class, ParameterVO.class);
    public static final BasicProperty<String, ParameterVO> NAME = new BasicProperty<String, ParameterVO>("name", String.class, ParameterVO.class);

    public String getKey() {
        return get(KEY);
    }

    public String getName() {
        return get(NAME);
    }

    public void setKey(final String key) {
        set(KEY, key);
    }

    public void setName(final String name) {
        set(NAME, name);
    }
}
