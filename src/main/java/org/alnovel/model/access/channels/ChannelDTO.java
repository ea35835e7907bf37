/*
 * Carries a channel's fields, adding a global flag to those of ConfigurationEntityDTO.
 */
package org.alnovel.model.access.channels;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;

/**
 * Holds the fields of a channel.
 */
public class ChannelDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ChannelDTO> GLOBAL = new BasicProperty<Boolean, ChannelDTO>("global", Boolean.class, ChannelDTO.class, false);

    /**
     * Unboxes the Boolean stored under GLOBAL into the primitive result.
     */
    public boolean isGlobal() {
        return get(GLOBAL);
    }

    public void setGlobal(final boolean global) {
        set(GLOBAL, global);
    }
}
