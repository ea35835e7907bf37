package org.alnovel.client.ui.panels;

import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Implements an &lt;LI&gt; element container, whose children are added directly to the list item.
 * Added to a {@link ListPanel}, it is not wrapped in another item.
 */
public class ListItemPanel extends ComplexPanel {

    public ListItemPanel() {
        setElement(Document.get().createLIElement());
    }

    @Override
    public void add(final Widget child) {
        // Children are appended directly into the LI element, with no wrapper element per child.
        add(child, getElement());
    }
}
