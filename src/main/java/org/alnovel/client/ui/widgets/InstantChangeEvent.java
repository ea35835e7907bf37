/*
 * Defines a GWT event with no payload, fired on a source that has instant change handlers and
 * dispatched to each registered InstantChangeHandler.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.GwtEvent;

public class InstantChangeEvent extends GwtEvent<InstantChangeHandler> {

    /**
     * One shared type for all instances; handlers register against it through getType.
     */
    private static final Type<InstantChangeHandler> TYPE = new Type<InstantChangeHandler>();

    public static Type<InstantChangeHandler> getType() {
        return TYPE;
    }

    public static void fire(final HasInstantChangeHandlers source) {
        source.fireEvent(new InstantChangeEvent());
    }

    protected InstantChangeEvent() {
    }

    @Override
    public Type<InstantChangeHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(final InstantChangeHandler handler) {
        handler.onInstantChange(this);
    }
}
