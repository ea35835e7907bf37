/*
 * A network reference that adds an enabled flag to the inherited configuration entity and orders
 * networks by name.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * Reference to a network. Networks are ordered by name.
 */
public class NetworkVO extends ConfigurationEntityVO implements Comparable<NetworkVO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, NetworkVO> ENABLED = new BasicProperty<Boolean, NetworkVO>(
            "enabled", Boolean.class, NetworkVO.class, false);

    public NetworkVO() {
    }

    /**
     * The id is passed to the superclass constructor.
     */
    public NetworkVO(final Long id) {
        super(id);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    /**
     * Null names sort first and two null names compare equal; otherwise String.compareTo decides,
     * which is case-sensitive: "Beta" comes before "alpha" because 'B' is 66 and 'a' is 97.
     */
    @Override
    public int compareTo(final NetworkVO other) {
        final String name = getName();
        final String otherName = other.getName();
        if (name == null) {
            return otherName == null ? 0 : -1;
        }
        return otherName == null ? 1 : name.compareTo(otherName);
    }
}
