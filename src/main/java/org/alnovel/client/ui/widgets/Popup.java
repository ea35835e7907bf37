package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.HasMouseOutHandlers;
import com.google.gwt.event.dom.client.HasMouseOverHandlers;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.HasCloseHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.client.utils.UIHelper;

/**
 * A popup
 */
public class Popup extends Composite implements HasCloseHandlers<PopupPanel>, PopupShownEvent.HasPopupShownHandlers {

    public static enum GlassStyle {
        LIGHT, DARK, NONE
    }

    public static enum WidgetAlignment {
        DEFAULT, CENTER, RIGHT
    }

    /**
     * Auxiliary class used by {@link Popup#setShowHideOnMouseMove(UIObject, int)}
     * @see Popup#setShowHideOnMouseMove(UIObject, int)
     */
    private class MouseMoveHandler implements MouseOverHandler, MouseOutHandler, CloseHandler<PopupPanel> {
        private final UIObject partner;
        private final int delay;
        private boolean mouseOverPopup;
        private Timer showTimer;
        private Collection<HandlerRegistration> handlerRegistrations = new ArrayList<HandlerRegistration>();

        public MouseMoveHandler(final UIObject partner, final int delay) {
            this.partner = partner;
            this.delay = delay;
            // Showing is deferred by the configured delay, so a quick pass over the partner does
            // not open the popup.
            showTimer = new Timer() {
                @Override
                public void run() {
                    Popup.this.setVisible(true);
                }
            };
            // Make this popup show when the mouse moves over show widget
            if (partner instanceof HasMouseOverHandlers) {
                handlerRegistrations.add(((HasMouseOverHandlers) partner).addMouseOverHandler(this));
            }
            // Hide when the mouse moves out of the show widget
            if (partner instanceof HasMouseOutHandlers) {
                handlerRegistrations.add(((HasMouseOutHandlers) partner).addMouseOutHandler(this));
            }
        }

        @Override
        public void onClose(CloseEvent<PopupPanel> event) {
            // Resets the flag so a later mouse out from the partner is not blocked by a stale
            // "over popup" state.
            mouseOverPopup = false;
        }

        @Override
        public void onMouseOut(final MouseOutEvent event) {
            Object source = event.getSource();
            // Leaving the partner hides after 10 ms so that, if the mouse went straight onto the
            // popup, its mouse over sets mouseOverPopup first and the popup stays open.
            if (source == partner) {
                // Hide only when not over the popup, which can occur when the
                // mouse moves between the show widget and the popup.
                showTimer.cancel();
                Timer timer = new Timer() {
                    @Override
                    public void run() {
                        if (!mouseOverPopup) {
                            Popup.this.setVisible(false);
                        }
                    }
                };
                timer.schedule(10);
            } else {
                // Leaving the popup itself hides it at once.
                Popup.this.setVisible(false);
            }
        }

        @Override
        public void onMouseOver(final MouseOverEvent event) {
            // A suppressed popup neither schedules a show nor tracks the mouse over it.
            if (suppressed) {
                return;
            }
            Object source = event.getSource();
            if (source == partner) {
                showTimer.schedule(delay);
            } else {
                mouseOverPopup = true;
            }
        }

        /**
         * Called before a new partner is set so the old partner no longer drives this popup.
         */
        public void removeHandlers() {
            for (HandlerRegistration handlerRegistration : this.handlerRegistrations) {
                handlerRegistration.removeHandler();
            }
            this.handlerRegistrations.clear();
        }
    }

    // Keeps track of the opened popups that must auto-close on hashchange
    private static Set<Popup> openPopups = new HashSet<Popup>();

    // Only register the hash change handler after the first popup show
    private static boolean historyHandlerRegistered;

    /**
     * Closeable popups are hidden; the rest are kept as the new open set. Hiding also removes from
     * openPopups, so the loop skips removal and the set is replaced afterwards.
     */
    public static void closeAllOpenPopups() {
        Set<Popup> visiblePopups = new HashSet<Popup>();
        for (Popup popup : new ArrayList<Popup>(openPopups)) {
            if (popup.isCloseable()) {
                popup.setVisible(false);
            } else {
                visiblePopups.add(popup);
            }
        }
        openPopups = visiblePopups;
    }

    private static void registerHistoryHandler() {
        if (historyHandlerRegistered) {
            return;
        }
        // The 100 ms delay lets the navigation settle before closing popups. Registered once for
        // the whole page, on first show.
        History.addValueChangeHandler(event -> new Timer() {
            @Override
            public void run() {
                closeAllOpenPopups();
            }
        }.schedule(100));
        historyHandlerRegistered = true;
    }

    /**
     * Keeps the handler used map the mouse move to show the popup
     */
    private MouseMoveHandler mouseMoveHandler;

    /**
     * The resize handler so the popup is repositioned when the window is resized
     */
    private HandlerRegistration resizeHandler;

    // Time when the popup was last closed
    private long lastCloseTime;

    private boolean closeable = true;

    // The popup
    protected PopupPanel popup;

    // The alignment widget
    protected Widget alignWidget;

    // True if the minimum width of the popup must be set to alignment widget width
    private boolean alignWidgetMinWidth;

    // Indicates if the popup is visible
    protected boolean popupVisible;

    // The alignment
    protected WidgetAlignment alignment;

    // Indicates if the popup is modal
    protected boolean modal;

    // The style of the glass when modal
    protected GlassStyle glassStyle = GlassStyle.LIGHT;

    // Indicates that as soon this popup is visible, it must remain invisible (unless when its visibility is force changed)
    protected boolean suppressed;

    protected boolean hasMaxHeight = false;

    private Timer avoidShowTimer;

    private boolean avoidShow;

    protected int minWidthOffset = 0;

    public Popup() {
        this("optionsPopup");
    }

    /**
     * The same timer object is reused, so rescheduling it restarts the 300 ms window.
     */
    public Popup(final String styleName) {
        avoidShowTimer = new Timer() {

            @Override
            public void run() {
                avoidShow = false;
            }
        };
        // Create the native widget
        popup = new PopupPanel(true) {

            @Override
            public void hide() {
                // Both hide overloads keep popupVisible and the resize handler in step, however
                // the panel is hidden, including auto-hide.
                popupVisible = false;
                removeResizeHandler();
                onHide();
                super.hide();
            }

            @Override
            public void hide(boolean autoClosed) {
                popupVisible = false;
                removeResizeHandler();
                onHide();
                super.hide(autoClosed);
            }

            @Override
            public void setPopupPosition(int left, int top) {
                // Runs the jQuery adjustment first, then still writes left and top in pixels so
                // the final position is the one passed in.
                doSetPositions(left, top);

                Element elem = getElement();
                elem.getStyle().setPropertyPx("left", left);
                elem.getStyle().setPropertyPx("top", top);
            }

            @Override
            public void show() {
                super.show();
                addResizeHandler();
            }

            private native void doSetPositions(int left, int top)
            /*-{
            var element = $wnd.jq(this.@com.google.gwt.user.client.ui.UIObject::getElement()());
            var parent = $wnd.jq(element.parent());
            if (parent.length == 0) {
                // Not in the page yet (PopupPanel's constructor places it): nothing to adjust
                return;
            }
            var parentPosition = parent.css('position');
            if (parentPosition=='static') {
                //if parent is static then act the way like unlayered
                parent.css('position','relative');
                $wnd.jq(element.parent().parent()).css("overflow", "auto");
                element.css({'left': left, 'top':top});
            } else {
                var parentInnerWidth =  parent.innerWidth();
                var parentInnerHeight = parent.innerHeight();
                var parentElementPadding = parent.outerWidth() - parentInnerWidth;
                var border = element.outerWidth() - element.width();
                element.css({'left': left - element.offsetParent().offset().left + parent.scrollLeft(),'top': top -
                parent.offset().top + parent.scrollTop()});
                element.width(element.innerWidth() - border);
                if (element.width() >= (parentInnerWidth - parentElementPadding)) {
                    $wnd.jq(element.parent()).css("overflow", "auto");
                }
                var diff = (parentInnerHeight - parentElementPadding) -
                ($wnd.jq($wnd.jq(element.children().get(0)) ).outerHeight());
                var headerHeight = 60;
                if (diff < headerHeight) {
                    $wnd.jq(element.parent()).css("overflow", "auto");
                }
            }
            }-*/;
        };

        // Hide initially and set style
        popup.hide(true);
        popup.setStylePrimaryName(styleName);
        popup.addStyleName("popupAbove");
        // Forward the close events
        popup.addCloseHandler(event -> {
            lastCloseTime = System.currentTimeMillis();
            // Outside-click hides block showing for 300 ms, so the same click reaching a toggle
            // does not reopen the popup; only a forced show bypasses this.
            if (event.isAutoClosed()) {
                // When hidden by an outside click, avoid being shown immediately after being hidden
                avoidShow = true;
                avoidShowTimer.schedule(300);
                // Keeps popupVisible and openPopups in step with the panel's auto-hide.
                setVisible(false);
            }
        });
    }

    @Override
    public HandlerRegistration addCloseHandler(CloseHandler<PopupPanel> handler) {
        return popup.addCloseHandler(handler);
    }

    @Override
    public HandlerRegistration addPopupShownHandler(final PopupShownEvent.PopupShownHandler handler) {
        return addHandler(handler, PopupShownEvent.TYPE);
    }

    @Override
    public void addStyleName(final String style) {
        popup.addStyleName(style);
    }

    /**
     * Cancels the show timer if {@link #setShowHideOnMouseMove(UIObject, int)} was used, otherwise has no effect.
     * @see #setShowHideOnMouseMove(UIObject, int)
     */
    public void cancelShowTimer() {
        if (mouseMoveHandler != null) {
            mouseMoveHandler.showTimer.cancel();
        }
    }

    public Widget getAlignWidget() {
        return alignWidget;
    }

    public GlassStyle getGlassStyle() {
        return glassStyle;
    }

    public boolean getModal() {
        return modal;
    }

    @Override
    public int getOffsetWidth() {
        return popup.getOffsetWidth();
    }

    public PopupPanel getPopup() {
        return popup;
    }

    @Override
    public Widget getWidget() {
        return popup.getWidget();
    }

    /**
     * Indicates if this popup can auto-close when the hash changes
     */
    public boolean isCloseable() {
        return closeable;
    }

    /**
     * Indicates if just has been closed.
     * This method is useful to prevent sibling handlers to show the same popup immediately after it has been closed.
     */
    public boolean isJustClosed() {
        // Within 500 ms of any close, by auto-hide or not, counts as just closed.
        if (System.currentTimeMillis() - lastCloseTime < 500) {
            return true;
        }
        return false;
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    /**
     * Is the widget visible.
     */
    public boolean isVisible() {
        return popupVisible;
    }

    /**
     * Position the popup
     */
    public void position() {
        // Centered popups ignore the align widget entirely.
        if (alignment == WidgetAlignment.CENTER) {
            popup.center();
            return;
        }
        if (alignWidget == null) {
            return;
        }
        int popupWidth = popup.getOffsetWidth();
        // Window bounds in page coordinates, visible width or height plus scroll offset.
        int windowWidth = Window.getScrollLeft() + Window.getClientWidth();
        int popupHeight = popup.getOffsetHeight();
        int windowHeight = Window.getScrollTop() + Window.getClientHeight();

        // Calculate the top position
        int[] anchor = UIHelper.getAbsolutePosition(alignWidget, true);
        int anchorTop = anchor[1];
        // A zero from the helper is treated as unknown and falls back to GWT's absolute position.
        if (anchorTop == 0) {
            anchorTop = alignWidget.getAbsoluteTop();
        }
        int anchorHeight = alignWidget.getOffsetHeight();
        int y;
        // Goes below when it fits under the anchor or would run off the top above; otherwise
        // above. With anchorTop 500, height 30, popup 200 and windowHeight 700: 730 is not under
        // 700 and 300 is not negative, so y is 300.
        if (anchorTop + anchorHeight + popupHeight + 0 < windowHeight || anchorTop - popupHeight < 0) {
            // Align below
            y = anchorTop + anchorHeight;
        } else {
            // Align above
            y = anchorTop - popupHeight;
        }

        int anchorLeft = anchor[0];
        if (anchorLeft == 0) {
            anchorLeft = alignWidget.getAbsoluteLeft();
        }

        // Calculate the left position
        int x;
        if (alignment == WidgetAlignment.DEFAULT) {
            if (anchorLeft + popupWidth < windowWidth) {
                x = anchorLeft;
            } else {
                // Pulls the popup back inside the right window edge, leaving a 7 pixel margin.
                x = windowWidth - popupWidth - 7;
            }
            if (!alignWidgetMinWidth) {
                // Without the minimum width, the popup is centered under the anchor; a wider popup
                // shifts left by half the difference.
                x += (alignWidget.getOffsetWidth() - popupWidth) / 2;
            }
        } else {
            int anchorWidth = alignWidget.getOffsetWidth();
            // RIGHT aligns the popup's right edge with the anchor's right edge.
            x = anchorLeft + anchorWidth - popupWidth;
        }

        // Position the popup
        popup.setPopupPosition(x, y);
    }

    /**
     * Sets the alignment of this widget
     */
    public void setAlignment(final WidgetAlignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Sets the widget where this popup must show below, and sets the minimum width of the popup to the align widget width, only if the align widget was set
     */
    public void setAlignWidget(final Widget alignWidget) {
        setAlignWidget(alignWidget, WidgetAlignment.DEFAULT, true);
    }

    public void setAlignWidget(final Widget alignWidget, boolean minWidth) {
        setAlignWidget(alignWidget, WidgetAlignment.DEFAULT, minWidth);
    }

    /**
     * Sets the widget where this popup must show.
     */
    public void setAlignWidget(final Widget alignWidget, final WidgetAlignment alignment) {
        setAlignWidget(alignWidget, alignment, true);
    }

    /**
     * Sets the widget where this popup must show with the given alignment.
     * @param minWidth if minimum popup width must be set to the align widget width
     */
    public void setAlignWidget(final Widget alignWidget, final WidgetAlignment alignment, final boolean minWidth) {
        this.alignWidget = alignWidget;
        this.alignWidgetMinWidth = minWidth;
        this.alignment = alignment;
    }

    /**
     * Sets whether this popup can auto-close when the hash changes
     */
    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setGlassStyle(final GlassStyle glassStyle) {
        this.glassStyle = glassStyle;
    }

    public void setMaxHeight(final String maxHeight) {
        this.hasMaxHeight = true;
        popup.getElement().getStyle().setProperty("maxHeight", maxHeight);
    }

    public void setMaxWidth(final int maxWidth) {
        popup.getElement().getStyle().setPropertyPx("maxWidth", maxWidth);
    }

    public void setMaxWidth(final String maxWidth) {
        popup.getElement().getStyle().setProperty("maxWidth", maxWidth);
    }

    public void setMinWidth(final int minWidth) {
        popup.getElement().getStyle().setPropertyPx("minWidth", minWidth);
    }

    public void setMinWidthOffset(final int minWidthOffset) {
        this.minWidthOffset = minWidthOffset;
    }

    public void setModal(final boolean modal) {
        this.modal = modal;
        // Modal popups never auto-hide on outside clicks.
        popup.setAutoHideEnabled(!modal);
    }

    /**
     * Indicates that this popup must listen to the mouse events on the specified partner widget and show when mouse is over it and hide when out. By default the delay before showing is 100 milliseconds.
     */
    public void setShowHideOnMouseMove(final UIObject partner) {
        setShowHideOnMouseMove(partner, 100);
    }

    /**
     * Indicates that this popup must listen to the mouse events on the specified partner widget and show when mouse is over it and hide when out. The given delay is the time in milliseconds this component waits before showing the widget
     */
    public void setShowHideOnMouseMove(final UIObject partner, final int delay) {
        if (mouseMoveHandler != null) {
            mouseMoveHandler.removeHandlers();
        }
        mouseMoveHandler = new MouseMoveHandler(partner, delay);

        // Clicks on the partner do not count as outside clicks for auto-hide.
        popup.addAutoHidePartner(partner.getElement());
        // The panel must sink these events for the added mouse handlers to receive them.
        popup.sinkEvents(com.google.gwt.user.client.Event.ONMOUSEOUT | com.google.gwt.user.client.Event.ONMOUSEOVER);

        // Track the mouse moving over and out of the popup itself
        popup.addHandler(mouseMoveHandler, MouseOutEvent.getType());
        popup.addHandler(mouseMoveHandler, MouseOverEvent.getType());

        // Add this popup's close handler to track when it is hidden
        popup.addCloseHandler(mouseMoveHandler);
    }

    /**
     * Sets whether this popup should remain hidden when made visible
     */
    public void setSuppressed(boolean suppress) {
        this.suppressed = suppress;
    }

    /**
     * Sets the visibility of the popup.
     */
    public void setVisible(final boolean visible) {
        // A suppressed popup ignores requests to show but can still be hidden; use the
        // two-argument form to bypass.
        if (suppressed && visible) {
            return;
        }
        setVisible(visible, false);
    }

    /**
     * Sets the visibility of the popup, ignoring the {@link #setSuppressed(boolean)} state. When force is true, the popup is shown even right after being auto-closed
     */
    public void setVisible(final boolean visible, final boolean force) {
        // Set the popup and hide/show it
        if (visible) {
            // Modal glass settings are applied even when the show below is then blocked by
            // avoidShow.
            if (modal) {
                popup.setModal(modal);
                popup.setGlassEnabled(true);
                popup.setGlassStyleName("popupGlass-" + glassStyle.name().toLowerCase());
            }
            if (!force && avoidShow) {
                return;
            }
            popupVisible = true;
            showPopup();
            // Fired only when the popup was actually shown.
            fireEvent(new PopupShownEvent(this));
        } else {
            popupVisible = false;
            hidePopup();
        }
    }

    /**
     * Sets the inner widget of this popup
     */
    public void setWidget(final Widget widget) {
        popup.setWidget(widget);
    }

    @Override
    public void setWidth(final String width) {
        popup.setWidth(width);
    }

    /**
     * Toggles the visibility of the widget
     */
    public void toggle() {
        setVisible(!isVisible());
    }

    // Forces the popup to be hidden
    protected void hidePopup() {
        openPopups.remove(this);
        popup.hide();
    }

    protected void onHide() {
        // Called when hide is called
    }

    // Forces the popup to be shown
    protected void showPopup() {
        registerHistoryHandler();
        openPopups.add(this);
        if (alignWidget == null) {
            popup.show();
        } else {
            // Set the minimum width if required
            if (alignWidgetMinWidth) {
                // The minimum width is the align widget width plus minWidthOffset; set before
                // showing so layout uses it.
                int widgetWidth = alignWidget.getOffsetWidth() + minWidthOffset;
                popup.getElement().getStyle().setPropertyPx("minWidth", widgetWidth);
            }
            popup.showRelativeTo(alignWidget);
        }
        // Repositions after GWT's relative placement, which applies the alignment rules and window
        // edge checks.
        position();
    }

    private void addResizeHandler() {
        // At most one window resize handler is registered while shown; hide removes it.
        if (resizeHandler == null) {
            // Create a resize handler so we can reposition on window resize
            resizeHandler = Window.addResizeHandler(event -> {
                if (isVisible()) {
                    position();
                }
            });
        }
    }

    private native int[] getPopupPosition(Element el)
    /*-{
        var left = el.offsetLeft;
        var top = el.offsetTop;
        el = el.offsetParent;
        while (el) {
            left += el.offsetLeft;
            top += el.offsetTop;
            el = el.offsetParent;
        }

        return [left, top];
    }-*/;

    private void removeResizeHandler() {
        if (resizeHandler != null) {
            resizeHandler.removeHandler();
            resizeHandler = null;
        }
    }
}
