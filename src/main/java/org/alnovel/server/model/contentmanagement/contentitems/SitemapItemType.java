/*
 * Lists four sitemap item kinds, each with a fixed float priority and an optional MessageFormat
 * pattern that getHash fills with an item id.
 */
package org.alnovel.server.model.contentmanagement.contentitems;

import java.text.MessageFormat;

public enum SitemapItemType {

    HOME_PAGE(1, ""),
    MENU_ITEM(0.5f, "page-content!id={0}"),
    AD(0.4f, "marketplace.advertisements.view!id={0}"),
    NETWORK_INFO(0.01f, null);

    private final float priority;
    private final String hash;

    private SitemapItemType(final float priority, final String hash) {
        this.priority = priority;
        this.hash = hash;
    }

    public String getHash(final Long id) {
        // The id is passed in as a String so MessageFormat applies no locale digit grouping.
        // MENU_ITEM with id 1234 yields page-content!id=1234, not 1,234, and a null pattern
        // returns null.
        return hash == null ? null : MessageFormat.format(hash, id == null ? "" : id.toString());
    }

    public float priority() {
        return priority;
    }
}
