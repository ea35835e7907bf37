/*
 * A system alert: the date and text inherited from AlertVO, plus the network and the
 * SystemAlertType it belongs to, all held under property constants.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.networks.NetworkVO;

/**
 * Value object for a system alert.
 */
public class SystemAlertVO extends AlertVO {

    private static final long serialVersionUID = 1L;

    /**
     * NETWORK and TYPE mirror the same two properties of SystemAlertQuery, with matching names and
     * value types.
     */
    public static final BasicProperty<NetworkVO, SystemAlertVO> NETWORK = new BasicProperty<NetworkVO, SystemAlertVO>("network", NetworkVO.class, SystemAlertVO.class);
    public static final BasicProperty<SystemAlertType, SystemAlertVO> TYPE = new BasicProperty<SystemAlertType, SystemAlertVO>("type", SystemAlertType.class,
            SystemAlertVO.class);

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
