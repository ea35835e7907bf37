/*
 * Holds a home page's title, layout choice and content text as three independent fields with plain
 * accessors.
 */
package org.alnovel.server.model.app;

import org.alnovel.model.contentmanagement.contentitems.FrontendContentLayout;

public class FrontendHomePageVO {
    private String                  title;
    private FrontendContentLayout   layout;
    /**
     * The content is kept as one raw string; nothing here parses or escapes it.
     */
    private String                  content;
    public String getContent() {
        return content;
    }
    public FrontendContentLayout getLayout() {
        return layout;
    }
    public String getTitle() {
        return title;
    }
    public void setContent(final String content) {
        this.content = content;
    }
    public void setLayout(final FrontendContentLayout layout) {
        this.layout = layout;
    }
    /**
     * Assigns only the title; layout and content keep their values.
     */
    public void setTitle(final String title) {
        this.title = title;
        
    }
}
