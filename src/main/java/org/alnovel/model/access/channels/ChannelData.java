/*
 * Wraps a ChannelDTO through EntityData and adds, as one Boolean property, whether the channel is
 * built in.
 */
package org.alnovel.model.access.channels;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * Data for a channel.
 */
public class ChannelData extends EntityData<ChannelDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ChannelData> BUILT_IN = new BasicProperty<Boolean, ChannelData>("builtIn", Boolean.class, ChannelData.class, false);

    /**
     * Unboxes the Boolean held under BUILT_IN into a primitive boolean.
     */
    public boolean isBuiltIn() {
        return get(BUILT_IN);
    }

    public void setBuiltIn(final boolean builtIn) {
        set(BUILT_IN, builtIn);
    }
}
