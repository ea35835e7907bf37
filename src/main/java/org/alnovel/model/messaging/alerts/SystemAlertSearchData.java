/*
 * Pairs a list of networks with a SystemAlertQuery. Unlike the other beans here, it uses ordinary
 * private fields and implements Serializable directly. Its setters store the given list and query
 * references as they are.
 */
package org.alnovel.model.messaging.alerts;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.system.networks.NetworkVO;

/**
 * Data for searching system alerts.
 */
public class SystemAlertSearchData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<NetworkVO> networks;
    private SystemAlertQuery query;

    public List<NetworkVO> getNetworks() {
        return networks;
    }

    public SystemAlertQuery getQuery() {
        return query;
    }

    public void setNetworks(final List<NetworkVO> networks) {
        this.networks = networks;
    }

    public void setQuery(final SystemAlertQuery query) {
        this.query = query;
    }
}
