/*
 * A GWT event that carries only its source and signals that an operation has ended; a source
 * offers addFinishHandler, and firing the event makes dispatch call each matching handler's
 * onFinish.
 */
package org.alnovel.client.utils;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

/**
 * Fired when an operation, such as an upload, has finished
 */
public class FinishEvent extends GwtEvent<FinishEvent.FinishHandler> {

    /**
     * Handles {@link FinishEvent}s
     */
    @FunctionalInterface
    public interface FinishHandler extends EventHandler {
        void onFinish(FinishEvent event);
    }

    /**
     * Implemented by sources of {@link FinishEvent}s
     */
    public interface HasFinishHandlers extends HasHandlers {
        HandlerRegistration addFinishHandler(FinishHandler handler);
    }

    /**
     * One shared key for every FinishEvent; getAssociatedType returns it, so handlers registered
     * under it receive these events.
     */
    public static final Type<FinishHandler> TYPE = new Type<FinishHandler>();

    public FinishEvent(final Object source) {
        setSource(source);
    }

    @Override
    public Type<FinishHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(final FinishHandler handler) {
        handler.onFinish(this);
    }
}
