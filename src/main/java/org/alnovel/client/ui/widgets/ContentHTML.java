package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HTML;

/**
 * A simple HTML block with a predefined style associated
 */
public class ContentHTML extends HTML {

    /**
     * Every instance gets the contentText style, including ones built with HTML text.
     */
    public ContentHTML() {
        setStylePrimaryName("contentText");
    }

    public ContentHTML(final String html) {
        this();
        setHTML(html);
    }

}
