/*
 * Carries the content of one sitemap item: its id, type, last-modified text, header, footer, body,
 * title, description and a map of extra string fields. It also derives a hash from its type and
 * id. getHash stores nothing and recomputes the value on each call from the current type and id,
 * so setType and setId must run first.
 */
package org.alnovel.server.model.contentmanagement.contentitems;

import java.io.Serializable;
import java.util.Map;

public class SitemapItemContentVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String lastModifiedMillis;
    private String header;
    private String footer;
    private SitemapItemType type;

    private String content;
    private String title;
    private String description;

    /**
     * Stored by reference; keys and values are plain strings with no schema enforced here.
     */
    private Map<String, String> fields;

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public String getFooter() {
        return footer;
    }

    /**
     * Delegates to SitemapItemType.getHash. A null type throws NullPointerException, while a null
     * id is passed on for the type to handle. For example, type AD with id 7 gives
     * marketplace.advertisements.view!id=7.
     */
    public String getHash() {
        return type.getHash(getId());
    }

    public String getHeader() {
        return header;
    }

    public Long getId() {
        return id;
    }

    public String getLastModifiedMillis() {
        return lastModifiedMillis;
    }

    public String getTitle() {
        return title;
    }

    public SitemapItemType getType() {
        return type;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setFields(final Map<String, String> fields) {
        this.fields = fields;
    }

    public void setFooter(final String footer) {
        this.footer = footer;
    }

    public void setHeader(final String header) {
        this.header = header;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setLastModifiedMillis(final String lastModifiedMillis) {
        this.lastModifiedMillis = lastModifiedMillis;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final SitemapItemType type) {
        this.type = type;
    }

}
