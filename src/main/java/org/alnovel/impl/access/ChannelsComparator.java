/*
 * Orders channels for listing. Built-in channels come first, in BuiltInChannel order. Global
 * channels, which have no network, come next, and the rest are sorted by name.
 */
package org.alnovel.impl.access;

import java.util.Comparator;

import org.alnovel.entities.access.Channel;
import org.alnovel.model.access.channels.BuiltInChannel;

public class ChannelsComparator implements Comparator<Channel> {

    /**
     * A stateless singleton shared by all callers.
     */
    private static ChannelsComparator INSTANCE = new ChannelsComparator();

    public static ChannelsComparator getInstance() {
        return INSTANCE;
    }

    private ChannelsComparator() {
    }

    @Override
    public int compare(final Channel c1, final Channel c2) {
        final BuiltInChannel c1Builtin = BuiltInChannel.getByInternalName(c1.getInternalName());
        final BuiltInChannel c2Builtin = BuiltInChannel.getByInternalName(c2.getInternalName());
        // A built-in channel always sorts before a custom one, whatever its network or name.
        if (c1Builtin != null && c2Builtin == null) {
            return -1;
        } else if (c2Builtin != null && c1Builtin == null) {
            return 1;
        } else if (c1Builtin != null && c2Builtin != null) {
            return c1Builtin.compareTo(c2Builtin);
        }
        // Sort by network and name
        final boolean c1Global = c1.getNetwork() == null;
        final boolean c2Global = c2.getNetwork() == null;
        if (c1Global && !c2Global) {
            return -1;
        } else if (c2Global && !c1Global) {
            return 1;
        }
        return c1.getName().compareTo(c2.getName());
    }

}
