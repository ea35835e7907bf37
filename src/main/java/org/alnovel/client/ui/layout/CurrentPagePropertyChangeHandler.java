package org.alnovel.client.ui.layout;

import java.beans.PropertyChangeListener;
import java.util.function.Consumer;

import org.alnovel.client.ui.Page;

/**
 * Helper class, which performs a specified action when a property of a specified name is changed on the current page which it was last set up using
 * {@link #setPage(Page)}
 */
public class CurrentPagePropertyChangeHandler {
    private final Consumer<Page> actionHandler;
    private final String propertyName;
    private Page lastPage;
    private PropertyChangeListener listener;

    public CurrentPagePropertyChangeHandler(final String propertyName, final Consumer<Page> actionHandler) {
        this.propertyName = propertyName;
        this.actionHandler = actionHandler;

        // The listener reads lastPage when it fires, so a single instance works for every page set
        // later.
        listener = evt -> CurrentPagePropertyChangeHandler.this.actionHandler.accept(lastPage);
    }

    /** Called when this instance won't be used anymore and the listener must be removed from the page */
    public void cleanup() {
        // Calling this more than once is harmless; after the first call there is no page left to
        // detach from.
        if (lastPage != null) {
            lastPage.removePropertyChangeListener(propertyName, listener);
            lastPage = null;
        }
    }

    /** Setup this helper to the specified page, performs the action once and then on each change on the property */
    public void setPage(final Page page) {
        // Detaches from the previous page first so only one page triggers the action; the page
        // must not be null.
        cleanup();
        lastPage = page;
        lastPage.addPropertyChangeListener(propertyName, listener);
        actionHandler.accept(page);
    }
}
