/*
 * Lightweight serializable reference to one sitemap entry (id, type, last-modified text and image
 * key) without the body and texts that SitemapItemContentVO carries; it has accessors only.
 */
package org.alnovel.server.model.contentmanagement.contentitems;

import java.io.Serializable;

public class SitemapItemVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String lastModifiedMillis;
    /**
     * Unlike SitemapItemContentVO, no hash is derived here, so a null type is simply stored and
     * returned.
     */
    private SitemapItemType type;
    private String imageKey;

    public Long getId() {
        return id;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getLastModifiedMillis() {
        return lastModifiedMillis;
    }

    public SitemapItemType getType() {
        return type;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setImageKey(final String imageKey) {
        this.imageKey = imageKey;
    }

    public void setLastModifiedMillis(final String lastModifiedMillis) {
        this.lastModifiedMillis = lastModifiedMillis;
    }

    public void setType(final SitemapItemType type) {
        this.type = type;
    }

}
