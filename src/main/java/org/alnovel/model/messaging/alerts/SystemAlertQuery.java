/*
 * Adds a network and a SystemAlertType to the date period and removed filters inherited from
 * AlertQuery, so a system alert search can also name a network and an alert type.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.networks.NetworkVO;

/**
 * Query parameters for system alerts.
 */
public class SystemAlertQuery extends AlertQuery {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<NetworkVO, SystemAlertQuery> NETWORK = new BasicProperty<NetworkVO, SystemAlertQuery>("network", NetworkVO.class,
            SystemAlertQuery.class);
    /**
     * Typed as SystemAlertType, so user alert types cannot be set here. UserAlertQuery declares
     * its own TYPE as UserAlertType.
     */
    public static final BasicProperty<SystemAlertType, SystemAlertQuery> TYPE = new BasicProperty<SystemAlertType, SystemAlertQuery>("type", SystemAlertType.class,
            SystemAlertQuery.class);

    public NetworkVO getNetwork() {
        return get(NETWORK);
    }

    public SystemAlertType getType() {
        return get(TYPE);
    }

    public void setNetwork(final NetworkVO network) {
        set(NETWORK, network);
    }

    public void setType(final SystemAlertType type) {
        set(TYPE, type);
    }
}
