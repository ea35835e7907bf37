/*
 * Builds a popup that fills the browser window, with a top bar holding an optional heading and a
 * close icon above a single-widget content area. setWidget and getWidget are redirected to that
 * inner area, so callers put their content below the top bar instead of replacing the whole
 * layout. position pins the popup at the origin, hides body scroll bars and registers a window
 * resize handler. On each resize the content area's height becomes the window height minus the top
 * bar, and a ResizeEvent is fired to this popup's own listeners. The close handler restores body
 * overflow and drops the window handler.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.HasResizeHandlers;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.utils.StringHelper;

/**
 * Supports showing a full screen popup without the popup window chrome
 */
public class FullScreenPopup extends Popup implements HasResizeHandlers {

    private FlowPanel container = new FlowPanel();
    private FlowPanel closeContainer;
    private FlowPanel topContainer;
    private Label heading;

    private SimplePanel widgetContainer;
    private Image close;
    private HandlerRegistration windowResize;

    public FullScreenPopup() {
        super("fullScreenPopup");

        container.setStylePrimaryName("fullScreenPopupContainer");

        topContainer = new FlowPanel();
        topContainer.setStyleName("fullScreenPopupTop");
        container.add(topContainer);

        heading = new Label();
        heading.setStyleName("fullScreenPopupHeading");
        heading.setVisible(false);
        topContainer.add(heading);

        // Setting overflow back to an empty string hands control back to the stylesheet, and
        // removing the registration stops resize from running for a popup that is no longer shown.
        addCloseHandler(event -> {
            Style bodyStyle = Document.get().getBody().getStyle();
            bodyStyle.setProperty("overflow", "");
            if (windowResize != null) {
                windowResize.removeHandler();
                windowResize = null;
            }
        });

        closeContainer = new FlowPanel();
        closeContainer.setStyleName("close");
        close = ImageHelper.image(Icon.CLOSE_DARK);
        close.addClickHandler(event -> setVisible(false));
        closeContainer.add(close);
        topContainer.add(closeContainer);

        widgetContainer = new SimplePanel();
        widgetContainer.setStylePrimaryName("fullScreenPopupWidget");
        container.add(widgetContainer);

        super.setWidget(container);
    }

    @Override
    public HandlerRegistration addResizeHandler(ResizeHandler handler) {
        return addHandler(handler, ResizeEvent.getType());
    }

    @Override
    public Widget getWidget() {
        return widgetContainer.getWidget();
    }

    public int getWidgetContainerHeight() {
        return widgetContainer.getOffsetHeight();
    }

    public int getWidgetContainerWidth() {
        return widgetContainer.getOffsetWidth();
    }

    @Override
    public void position() {
        Style bodyStyle = Document.get().getBody().getStyle();
        // Prevent body scroll bars
        bodyStyle.setOverflow(Style.Overflow.HIDDEN);

        popup.setPopupPosition(0, 0);
        // Removing the earlier registration first means repeated position calls never stack
        // several window handlers that would each call resize.
        if (windowResize != null) {
            windowResize.removeHandler();
        }
        windowResize = Window.addResizeHandler(event -> resize());
        resize();
    }

    public void setHeading(String heading) {
        this.heading.setText(heading);
        // A blank or null heading hides the label, so the top bar is only as tall as the close
        // icon, and resize subtracts that smaller height.
        this.heading.setVisible(StringHelper.isNotBlank(heading));
    }

    @Override
    public void setWidget(Widget widget) {
        widgetContainer.setWidget(widget);
    }

    private void resize() {
        int width = Window.getClientWidth();
        int height = Window.getClientHeight();
        // Example: with a 900px tall window and a 50px top bar, the content area is set to 850px,
        // so the whole popup fits the window without scrolling.
        widgetContainer.setHeight((height - topContainer.getOffsetHeight()) + "px");
        ResizeEvent.fire(this, width, height);
    }
}
