package org.alnovel.client.ui.widgets;

import com.google.gwt.maps.client.MapWidget;
import com.google.gwt.maps.client.base.LatLng;
import com.google.gwt.maps.client.mvc.MVCObject;
import com.google.gwt.maps.client.overlays.InfoWindow;
import com.google.gwt.maps.client.overlays.InfoWindowOptions;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A map info window whose content is a widget. The content is kept attached while the window is
 * open, so its event handlers work, and is detached when the window closes.
 */
public class CustomInfoWindow {

    /**
     * Creates an info window with the default options
     */
    public static CustomInfoWindow create() {
        return new CustomInfoWindow(InfoWindow.newInstance(InfoWindowOptions.newInstance()));
    }

    private final InfoWindow infoWindow;
    private FlowPanel content;

    private CustomInfoWindow(final InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        // Closing from the window's own close button also detaches the content, the same as
        // close().
        infoWindow.addCloseClickHandler(event -> detachContent());
    }

    /**
     * Closes the window, detaching its content
     */
    public void close() {
        // The window is closed first, then its content is detached.
        infoWindow.close();
        detachContent();
    }

    /**
     * Opens the window on the given map, over the given anchor, such as a marker
     */
    public void open(final MapWidget map, final MVCObject<?> anchor) {
        infoWindow.open(map, anchor);
    }

    /**
     * Sets the content widget, attaching it
     */
    public void setContent(final Widget widget) {
        // Any earlier content is detached first, so at most one panel per window stays on the root
        // panel.
        detachContent();
        content = new FlowPanel();
        content.add(widget);
        // Attaching to the root panel makes the widget receive events. Setting its element as the
        // window content moves it into the window.
        RootPanel.get().add(content);
        infoWindow.setContent(content.getElement());
    }

    public void setPosition(final LatLng position) {
        infoWindow.setPosition(position);
    }

    private void detachContent() {
        if (content != null) {
            if (content.getElement().getParentElement() == null) {
                // The map dropped the element: put it back so the panel can remove it
                RootPanel.getBodyElement().appendChild(content.getElement());
            }
            RootPanel.get().remove(content);
            // Cleared so that a second close, or a close click after close(), does nothing.
            content = null;
        }
    }
}
