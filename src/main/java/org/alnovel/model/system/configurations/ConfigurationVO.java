package org.alnovel.model.system.configurations;

import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.Property;

/**
 * Reference to a configuration.
 */
public class ConfigurationVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public ConfigurationVO() {
    }

    /**
     * Holds only the id; every other property is left unset.
     */
    public ConfigurationVO(final Long id) {
        super(id);
    }

    /**
     * Creates a bean with the given property set
     */
    public <T> ConfigurationVO(final Property<T, ? super ConfigurationVO> property, final T value) {
        set(property, value);
    }
}
