/*
 * Defines a GWT event carrying the Popup that was shown. Popup fires it each time setVisible makes
 * it visible. Handlers register through HasPopupShownHandlers using TYPE, and dispatch calls their
 * onPopupShown.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public class PopupShownEvent extends GwtEvent<PopupShownEvent.PopupShownHandler> {

    public interface HasPopupShownHandlers extends HasHandlers {
        HandlerRegistration addPopupShownHandler(PopupShownHandler handler);
    }

    public interface PopupShownHandler extends EventHandler {
        void onPopupShown(PopupShownEvent event);
    }

    public static GwtEvent.Type<PopupShownHandler> TYPE = new GwtEvent.Type<PopupShownHandler>();

    public PopupShownEvent(Popup source) {
        setSource(source);
    }

    @Override
    public GwtEvent.Type<PopupShownHandler> getAssociatedType() {
        return TYPE;
    }

    /**
     * The popup being shown
     */
    public Popup getPopup() {
        // The cast holds because the constructor always sets a Popup as the source.
        return (Popup) getSource();
    }

    @Override
    protected void dispatch(final PopupShownHandler handler) {
        handler.onPopupShown(this);
    }

}
