/*
 * Turns a FlowPanel's div into an element that can take keyboard focus and exposes its native DOM
 * events as GWT handlers. The constructor gives the element tab index 0, which puts it in the
 * normal tab order. Focus, blur, access key and tab index all go through one FocusImpl shared by
 * every instance. Each add…Handler method registers its handler as a DOM handler for the matching
 * native event type and returns the registration, so the caller can remove it later.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.HasAllFocusHandlers;
import com.google.gwt.event.dom.client.HasAllKeyHandlers;
import com.google.gwt.event.dom.client.HasAllMouseHandlers;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.event.dom.client.MouseWheelEvent;
import com.google.gwt.event.dom.client.MouseWheelHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.impl.FocusImpl;

/**
 * A {@link FlowPanel} which can receive the keyboard focus, and fires focus, key and mouse events
 */
public class FocusableFlowPanel extends FlowPanel implements Focusable, HasAllFocusHandlers, HasAllKeyHandlers, HasAllMouseHandlers, HasClickHandlers {

    /**
     * Static and shared by all instances; getFocusImplForPanel picks GWT's focus handling for
     * panels, so browser differences stay out of this class.
     */
    private static final FocusImpl IMPL = FocusImpl.getFocusImplForPanel();

    /**
     * With tab index 0 the panel is reached by Tab in document order; setTabIndex can change that
     * later.
     */
    public FocusableFlowPanel() {
        // A tab index makes the div focusable
        IMPL.setTabIndex(getElement(), 0);
    }

    @Override
    public HandlerRegistration addBlurHandler(final BlurHandler handler) {
        return addDomHandler(handler, BlurEvent.getType());
    }

    @Override
    public HandlerRegistration addClickHandler(final ClickHandler handler) {
        // Native clicks bubble, so this also fires for clicks on child widgets inside the panel.
        return addDomHandler(handler, ClickEvent.getType());
    }

    @Override
    public HandlerRegistration addFocusHandler(final FocusHandler handler) {
        // Native focus and blur do not bubble, so these handlers fire only when the panel element
        // itself gains or loses focus, not when a child does.
        return addDomHandler(handler, FocusEvent.getType());
    }

    @Override
    public HandlerRegistration addKeyDownHandler(final KeyDownHandler handler) {
        // Key events reach the panel only while it, or an element inside it, has the focus that
        // the tab index makes possible.
        return addDomHandler(handler, KeyDownEvent.getType());
    }

    @Override
    public HandlerRegistration addKeyPressHandler(final KeyPressHandler handler) {
        return addDomHandler(handler, KeyPressEvent.getType());
    }

    @Override
    public HandlerRegistration addKeyUpHandler(final KeyUpHandler handler) {
        return addDomHandler(handler, KeyUpEvent.getType());
    }

    @Override
    public HandlerRegistration addMouseDownHandler(final MouseDownHandler handler) {
        // Mouse events bubble like clicks, so presses and releases on children also reach these
        // handlers.
        return addDomHandler(handler, MouseDownEvent.getType());
    }

    @Override
    public HandlerRegistration addMouseMoveHandler(final MouseMoveHandler handler) {
        return addDomHandler(handler, MouseMoveEvent.getType());
    }

    @Override
    public HandlerRegistration addMouseOutHandler(final MouseOutHandler handler) {
        return addDomHandler(handler, MouseOutEvent.getType());
    }

    @Override
    public HandlerRegistration addMouseOverHandler(final MouseOverHandler handler) {
        return addDomHandler(handler, MouseOverEvent.getType());
    }

    @Override
    public HandlerRegistration addMouseUpHandler(final MouseUpHandler handler) {
        return addDomHandler(handler, MouseUpEvent.getType());
    }

    @Override
    public HandlerRegistration addMouseWheelHandler(final MouseWheelHandler handler) {
        return addDomHandler(handler, MouseWheelEvent.getType());
    }

    @Override
    public int getTabIndex() {
        // Read from the element each time, so it reflects the constructor's 0 or any later
        // setTabIndex call.
        return IMPL.getTabIndex(getElement());
    }

    @Override
    public void setAccessKey(final char key) {
        IMPL.setAccessKey(getElement(), key);
    }

    @Override
    public void setFocus(final boolean focused) {
        // No focus state is kept here; true focuses the element and false blurs it, and the focus
        // and blur handlers fire from the resulting native events.
        if (focused) {
            IMPL.focus(getElement());
        } else {
            IMPL.blur(getElement());
        }
    }

    @Override
    public void setTabIndex(final int index) {
        // With -1, per the HTML rules for tabindex, the panel leaves the Tab order but
        // setFocus(true) can still focus it.
        IMPL.setTabIndex(getElement(), index);
    }
}
