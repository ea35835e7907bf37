/*
 * Bundles a root URL, a configuration id and a list of sitemap entries into one serializable
 * object that is filled and read through plain accessors.
 */
package org.alnovel.server.model.contentmanagement.contentitems;

import java.io.Serializable;
import java.util.List;

public class SitemapData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rootUrl;

    private Long configurationId;

    /**
     * Kept as the very list passed to the setter; both null and empty lists are accepted.
     */
    private List<SitemapItemVO> items;

    public Long getConfigurationId() {
        return configurationId;
    }

    public List<SitemapItemVO> getItems() {
        return items;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public void setConfigurationId(final Long configurationId) {
        this.configurationId = configurationId;
    }

    public void setItems(final List<SitemapItemVO> items) {
        this.items = items;
    }

    public void setRootUrl(final String rootUrl) {
        this.rootUrl = rootUrl;
    }

}
