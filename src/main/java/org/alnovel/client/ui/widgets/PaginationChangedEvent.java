/*
 * GWT event for a pagination request, carrying a zero-based page and a page size, either of which
 * may be null. Handlers register under the shared TYPE through HasPaginationChangedHandlers, and
 * dispatch forwards the event to onPaginationChanged.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public class PaginationChangedEvent extends GwtEvent<PaginationChangedEvent.PaginationChangedHandler> {
    public static interface HasPaginationChangedHandlers extends HasHandlers {
        HandlerRegistration addPaginationChangedHandler(PaginationChangedHandler handler);
    }

    public static interface PaginationChangedHandler extends EventHandler {
        void onPaginationChanged(PaginationChangedEvent event);
    }

    /**
     * One shared instance acts as the key for registering handlers and for getAssociatedType, so
     * both must use this same object.
     */
    public static Type<PaginationChangedHandler> TYPE = new Type<PaginationChangedHandler>();
    /**
     * Zero-based page index requested, or null when only the size changes.
     */
    private Integer page;
    /**
     * Requested page size, or null when only the page changes.
     */
    private Integer size;

    public PaginationChangedEvent(final Integer page, final Integer size) {
        this.page = page;
        this.size = size;
    }

    @Override
    public com.google.gwt.event.shared.GwtEvent.Type<PaginationChangedHandler> getAssociatedType() {
        return TYPE;
    }

    public Integer getPage() {
        return this.page;
    }

    public Integer getSize() {
        return this.size;
    }

    @Override
    protected void dispatch(final PaginationChangedHandler handler) {
        handler.onPaginationChanged(this);
    }

}
