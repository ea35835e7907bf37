package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.InlineHTML;

import org.alnovel.utils.StringHelper;

/**
 * Specifies a space.
 * 
 */
public class Space extends InlineHTML {

    /**
     * Space of 1 " " character
     */
    public Space() {
        this(1);
    }

    /**
     * Space of 1 " " character times the count
     */
    public Space(final int count) {
        setStyleName("space");
        // super.setHTML is required because this class's own setHTML ignores all input.
        super.setHTML(StringHelper.htmlSpaces(count));
    }

    /**
     * The content is fixed by the constructor, so later calls to setHTML or setText have no
     * effect.
     */
    @Override
    public void setHTML(final String html) {
        // Not recommended
    }

    @Override
    public void setText(final String text) {
        // Not recommended
    }
}
