/*
 * Describes one sitemap index entry by its configuration id, configuration path, network internal
 * name and last-modified value, all through plain accessors.
 */
package org.alnovel.server.model.contentmanagement.contentitems;

import java.io.Serializable;

public class SitemapIndexItemVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long configurationId;
    private String configurationPath;
    private String networkInternalName;
    /**
     * Held as a String despite the name, so no parsing happens here. A reader must convert it to a
     * number or date itself, and a non-numeric value is stored without complaint.
     */
    private String lastModifiedMillis;

    public Long getConfigurationId() {
        return configurationId;
    }

    public String getConfigurationPath() {
        return configurationPath;
    }

    public String getLastModifiedMillis() {
        return lastModifiedMillis;
    }

    public String getNetworkInternalName() {
        return networkInternalName;
    }

    public void setConfigurationId(final Long configurationId) {
        this.configurationId = configurationId;
    }

    public void setConfigurationPath(final String configurationPath) {
        this.configurationPath = configurationPath;
    }

    public void setLastModifiedMillis(final String lastModifiedMillis) {
        this.lastModifiedMillis = lastModifiedMillis;
    }

    public void setNetworkInternalName(final String networkInternalName) {
        this.networkInternalName = networkInternalName;
    }

}
