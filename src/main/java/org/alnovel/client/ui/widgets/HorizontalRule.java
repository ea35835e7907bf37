/*
 * A div widget styled "horizontalRule", which can also carry the "noMargin" dependent style.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.Widget;

/**
 * Horizontal Rule
 */
public class HorizontalRule extends Widget {
    public HorizontalRule() {
        setElement(Document.get().createDivElement());
        setStylePrimaryName("horizontalRule");
    }
    
    public HorizontalRule(boolean noMargin) {
        this();
        // this() runs first because a dependent style name builds on the primary name it sets.
        setStyleDependentName("noMargin", noMargin);
    }
}
