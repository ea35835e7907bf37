/*
 * Value object for a channel with a global flag held under a property constant; compareTo orders
 * channels using BuiltInChannel lookups, that flag and the name.
 */
package org.alnovel.model.access.channels;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.Property;

/**
 * Value object for a channel.
 */
public class ChannelVO extends ConfigurationEntityVO implements Comparable<ChannelVO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ChannelVO> GLOBAL = new BasicProperty<Boolean, ChannelVO>("global", Boolean.class, ChannelVO.class, false);

    public ChannelVO() {
    }

    public ChannelVO(final Long id) {
        super(id);
    }

    /**
     * Starts from an empty object and sets one property, so a channel can be built around a single
     * known value.
     */
    public <T> ChannelVO(final Property<T, ? super ChannelVO> property, final T value) {
        set(property, value);
    }

    /**
     * Built-in channels come first, in {@link BuiltInChannel} order; among the rest, global ones
     * come before networked ones, then by name
     */
    @Override
    public int compareTo(final ChannelVO o) {
        // A null or unknown internal name yields null, so that channel counts as not built in.
        final BuiltInChannel builtIn = BuiltInChannel.getByInternalName(getInternalName());
        final BuiltInChannel otherBuiltIn = BuiltInChannel.getByInternalName(o.getInternalName());
        if (builtIn != null && otherBuiltIn == null) {
            return -1;
        } else if (otherBuiltIn != null && builtIn == null) {
            return 1;
        } else if (builtIn != null && otherBuiltIn != null) {
            // Enum compareTo follows declaration order, so comparing MAIN with POS gives a
            // negative result.
            return builtIn.compareTo(otherBuiltIn);
        }
        if (isGlobal() && !o.isGlobal()) {
            return -1;
        } else if (o.isGlobal() && !isGlobal()) {
            return 1;
        }
        // A missing name counts as empty, so it sorts before any named channel; String.compareTo
        // is case-sensitive, so "Zeta" sorts before "alpha".
        final String name = getName() == null ? "" : getName();
        final String otherName = o.getName() == null ? "" : o.getName();
        return name.compareTo(otherName);
    }

    public boolean isGlobal() {
        return get(GLOBAL);
    }

    public void setGlobal(final boolean global) {
        set(GLOBAL, global);
    }
}
