/*
 * Bundles an ErrorLogQuery with a list of NetworkVO for error log searches; both are plain fields,
 * and the setters store the given references without copying.
 */
package org.alnovel.model.messaging.errorlogs;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.system.networks.NetworkVO;

/**
 * Data for searching error logs.
 */
public class ErrorLogSearchData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setNetworks is called; getNetworks hands back the same list instance it was
     * given.
     */
    private List<NetworkVO> networks;
    private ErrorLogQuery query;

    public List<NetworkVO> getNetworks() {
        return networks;
    }

    public ErrorLogQuery getQuery() {
        return query;
    }

    public void setNetworks(final List<NetworkVO> networks) {
        this.networks = networks;
    }

    public void setQuery(final ErrorLogQuery query) {
        this.query = query;
    }
}
