/*
 * Single-line text field built on a TextBox that also listens for paste events. Its blur, change,
 * focus and key handlers are registered on the inner box. Instant-change events are debounced. Key
 * handlers are wired on the first call to addInstantChangeHandler: a key press that changes the
 * text restarts a 400 ms timer, so a burst of typing fires one event with the latest value. A
 * paste schedules its own delayed event. An empty box reads as null and null writes as empty.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.ValueBoxBase;

/**
 * A text field
 */
public class TextField extends Field<String> implements HasInstantChangeHandlers, HasTextField {
    /**
     * A TextBox which sinks some additional events
     */
    protected class CustomTextBox extends TextBox {
        public CustomTextBox() {
            // Also receive paste events
            sinkEvents(Event.ONPASTE);
        }

        @Override
        public void onBrowserEvent(final Event event) {
            // Default handling runs first so the paste still reaches the box before the delayed
            // event is scheduled.
            super.onBrowserEvent(event);

            // Switch the event type
            switch (event.getTypeInt()) {
                case Event.ONPASTE:
                    // Schedule an instant change
                    final Timer timer = new Timer() {
                        @Override
                        public void run() {
                            fireInstantChange();
                        }
                    };
                    timer.schedule(INSTANT_CHANGE_DELAY);
                    break;
            }
        }

    }

    /**
     * Delay in milliseconds, as taken by Timer.schedule.
     */
    protected static final int INSTANT_CHANGE_DELAY = 400;
    /**
     * Runs during TextField's field initialization, before the constructor body and before any
     * subclass fields are set.
     */
    private TextBox textBox = initTextBox();
    private String lastValue;
    private Timer instantChangeTimer;
    private boolean instantChangeHandlersAdded;

    public TextField() {
        textBox.setStylePrimaryName("inputField");
        initWidget(textBox);
        setSize(FieldSize.LARGE);
    }

    public TextField(final String label) {
        this();
        setLabel(label);
    }

    @Override
    public HandlerRegistration addBlurHandler(final BlurHandler handler) {
        return textBox.addBlurHandler(handler);
    }

    @Override
    public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
        return textBox.addChangeHandler(handler);
    }

    @Override
    public HandlerRegistration addFocusHandler(final FocusHandler handler) {
        return textBox.addFocusHandler(handler);
    }

    @Override
    public HandlerRegistration addInstantChangeHandler(final InstantChangeHandler handler) {
        // The guard wires the timer and key handlers only once, however many instant-change
        // handlers are added; later calls just register the handler.
        if (!instantChangeHandlersAdded) {
            instantChangeTimer = new Timer() {
                @Override
                public void run() {
                    fireInstantChange();
                }
            };

            // Records the text before the key takes effect so the key-up handler can tell whether
            // it changed.
            textBox.addKeyDownHandler(event -> lastValue = textBox.getValue());

            textBox.addKeyUpHandler(event -> {
                // Don't fire an instant change when the user wants to leave the
                // field by pressing Tab
                if (event.getNativeKeyCode() == KeyCodes.KEY_TAB) {
                    return;
                }
                final String value = textBox.getValue();
                // lastValue is null until a key-down has been seen, and equals(null) is false, so
                // that case always counts as a change.
                if (value.equals(lastValue)) {
                    // The value wasn't changed
                    return;
                }

                // Cancel a current instant change event ,if it's exists to send instant change event only once with latest value of the
                // text box.
                cancelCurrentInstantChangeTimer();

                instantChangeTimer.schedule(INSTANT_CHANGE_DELAY);
            });
            instantChangeHandlersAdded = true;
        }
        // Registered on this field, not on the text box, so handlers receive the event fired by
        // fireInstantChange with this field as source.
        return addHandler(handler, InstantChangeEvent.getType());
    }

    @Override
    public HandlerRegistration addKeyDownHandler(final KeyDownHandler handler) {
        return textBox.addKeyDownHandler(handler);
    }

    @Override
    public HandlerRegistration addKeyPressHandler(final KeyPressHandler handler) {
        return textBox.addKeyPressHandler(handler);
    }

    @Override
    public HandlerRegistration addKeyUpHandler(final KeyUpHandler handler) {
        return textBox.addKeyUpHandler(handler);
    }

    public void cancelCurrentInstantChangeTimer() {
        if (instantChangeTimer != null) {
            instantChangeTimer.cancel();
        }
    }

    public void fireInstantChange() {
        InstantChangeEvent.fire(this);
    }

    public int getMaxLength() {
        return textBox.getMaxLength();
    }

    public TextBox getTextBox() {
        return textBox;
    }

    @Override
    public TextField getTextField() {
        return this;
    }

    @Override
    public String getValue() {
        final String value = textBox.getValue();
        if (value == null || value.length() == 0) {
            return null;
        }
        return value;
    }

    public boolean isInstantChangeTimerRunning() {
        // True only while a debounced key-up event is pending; paste timers are not tracked here.
        if (instantChangeTimer != null && instantChangeTimer.isRunning()) {
            return true;
        }
        return false;
    }

    public void setAlignment(final ValueBoxBase.TextAlignment align) {
        textBox.setAlignment(align);
    }

    public void setMaxLength(final int maxLength) {
        textBox.setMaxLength(maxLength);
    }

    public void setPlaceholder(final String placeholder) {
        getElement().setAttribute("placeholder", placeholder);
    }

    @Override
    protected void doSetValue(final String value) {
        // setValue without an events flag does not fire value-change events.
        textBox.setValue(value == null ? "" : value);
    }

    /**
     * Subclasses may return another TextBox. The override is called from a field initializer, so
     * it must not rely on the subclass's own fields.
     */
    protected TextBox initTextBox() {
        return new CustomTextBox();
    }

    @Override
    protected void onValidationChanged() {
        // Mark the text box with the invalid style when there are validation errors
        if (hasValidationErrors()) {
            textBox.addStyleDependentName("invalid");
        } else {
            textBox.removeStyleDependentName("invalid");
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return textBox;
    }

    @Override
    protected String resolveSizeClass(FieldSize size) {
        if (size == null) {
            // A null size falls back to MEDIUM, although the constructor sets LARGE.
            size = FieldSize.MEDIUM;
        }
        return super.resolveSizeClass(size);
    }
}
