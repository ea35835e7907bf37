/*
 * Wraps a ConfigurationAccessor so a Serializable object can carry it; the accessor itself is
 * never serialized.
 */
package org.alnovel.impl.system;

import java.io.Serializable;

public class ConfigurationAccessorHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Transient: after deserialization this is null until setAccessor is called.
     */
    private transient ConfigurationAccessor accessor;

    public ConfigurationAccessorHolder() {
    }

    public ConfigurationAccessorHolder(ConfigurationAccessor accessor) {
        this.accessor = accessor;
    }

    public ConfigurationAccessor getAccessor() {
        return accessor;
    }

    public void setAccessor(ConfigurationAccessor accessor) {
        this.accessor = accessor;
    }

}
