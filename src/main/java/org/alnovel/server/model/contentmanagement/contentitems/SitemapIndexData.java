/*
 * Pairs a root URL with a list of index entries, one SitemapIndexItemVO per entry, in a
 * serializable object; the list is stored and returned by reference with no copy or check.
 */
package org.alnovel.server.model.contentmanagement.contentitems;

import java.io.Serializable;
import java.util.List;

public class SitemapIndexData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SitemapIndexItemVO> items;

    private String rootUrl;

    public List<SitemapIndexItemVO> getItems() {
        return items;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public void setItems(final List<SitemapIndexItemVO> items) {
        this.items = items;
    }

    public void setRootUrl(final String rootUrl) {
        this.rootUrl = rootUrl;
    }

}
