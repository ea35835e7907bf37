package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Widget;

/**
 * A {@link ResultsWrapper} that applies the dependent style "margined"
 * 
 */
public class MarginedResultsWrapper extends ResultsWrapper {

    /**
     * Creates a margined results wrapper with the informed content
     */
    public MarginedResultsWrapper(Widget content) {
        super(content);
        // Adds the primary style name with a "-margined" suffix, and keeps the existing styles.
        addStyleDependentName("margined");
    }

}
