package org.alnovel.impl.system;

import java.io.Serializable;
import java.util.Date;

/**
 * License details kept by this instance, apart from the data sent by the license server
 */
public class LocalLicenseDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setLastUpdate is called, so anything reading the last update date must
     * handle a missing value.
     */
    private Date lastUpdate;

    /**
     * The date of the last accepted license update
     */
    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(final Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
