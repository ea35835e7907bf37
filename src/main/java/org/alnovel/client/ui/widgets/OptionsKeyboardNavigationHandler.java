/*
 * Turns keyboard events on a selection or auto-complete field into calls on a
 * KeyboardNavigationOperations callback. When the popup is open, key-downs select, cancel or move
 * the option list cursor; when it is closed, they can open it. Key-presses of a letter or digit
 * move the cursor by prefix while the popup is open. The handler keeps no option state itself: it
 * asks the callback whether the popup is visible on every event, and boolean flags changed through
 * setters decide which keys act.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.HasKeyDownHandlers;
import com.google.gwt.event.dom.client.HasKeyPressHandlers;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.ui.Widget;

/**
 * A helper class that helps handling keyboard navigation on a single selection / auto complete field
 * @see {@link KeyboardNavigationOperations}
 * @see {@link SingleSelectionField}
 * @see {@link AutoCompleteField}
 * @see {@link OptionList}
 */
public class OptionsKeyboardNavigationHandler implements KeyDownHandler, KeyPressHandler {
    /**
     * Implemented by the host field; the handler reaches the option list and the popup only
     * through these methods.
     */
    public interface KeyboardNavigationOperations {
        /** Gets the option list */
        OptionList<?> getOptionList();

        /** Handles the selection of the current option */
        void handleKeySelection(Integer keyCode);

        /** Handles the cancellation of the selecton */
        void handleKeyCancel(Integer keyCode);

        /** @return if the popup options are visible */
        boolean isPopupVisible();

        /**
         * Opens the popup; receives the key code that triggered it, which is Enter, Up, Down or
         * Space.
         */
        void showPopup(Integer keyCode);
    }

    private KeyboardNavigationOperations operations;
    /**
     * All flags default to true and are read when each key arrives, so a setter call affects the
     * next key without re-registering handlers.
     */
    private boolean spaceSelects = true;
    private boolean showPopupOnEnter = true;
    private boolean showPopupOnArrows = true;
    private boolean showPopupOnSpace = true;
    private boolean selectOptionByPrefix = true;

    public OptionsKeyboardNavigationHandler(final KeyboardNavigationOperations operations) {
        this.operations = operations;
    }

    /**
     * Attaches this single instance to both key-down and key-press events, and only when the
     * widget supports both; otherwise nothing is registered and no error is raised.
     */
    public void addHandlers(final Widget widget) {
        if (widget instanceof HasKeyDownHandlers && widget instanceof HasKeyPressHandlers) {
            ((HasKeyDownHandlers) widget).addKeyDownHandler(this);
            ((HasKeyPressHandlers) widget).addKeyPressHandler(this);
        }
    }

    public boolean isSelectOptionByPrefix() {
        return selectOptionByPrefix;
    }

    public boolean isShowPopupOnArrows() {
        return showPopupOnArrows;
    }

    public boolean isShowPopupOnEnter() {
        return showPopupOnEnter;
    }

    public boolean isShowPopupOnSpace() {
        return showPopupOnSpace;
    }

    public boolean isSpaceSelects() {
        return spaceSelects;
    }

    @Override
    public void onKeyDown(final KeyDownEvent event) {
        // Set only when a key was consumed, so unhandled keys such as Tab keep their browser
        // default behaviour and keep bubbling.
        boolean actionPerformed = false;
        final int keyCode = event.getNativeKeyCode();
        // Visibility is read once before the switch, so a key that opens or closes the popup is
        // handled by one branch only.
        final boolean popupVisible = operations.isPopupVisible();
        if (popupVisible) {
            switch (keyCode) {
                case KeyCodes.KEY_ENTER:
                    operations.handleKeySelection(keyCode);
                    actionPerformed = true;
                    break;
                case KeyCodes.KEY_ESCAPE:
                    operations.handleKeyCancel(keyCode);
                    actionPerformed = true;
                    break;
                case KeyCodes.KEY_UP:
                case KeyCodes.KEY_DOWN:
                case KeyCodes.KEY_PAGEUP:
                case KeyCodes.KEY_PAGEDOWN:
                    // Example: cursor 2 plus PageUp's step of -5 gives -3, which is clamped to 0;
                    // PageDown from 2 gives 7.
                    int cursor = operations.getOptionList().getCursor();
                    cursor += step(keyCode);
                    if (cursor < 0) {
                        cursor = 0;
                    }
                    operations.getOptionList().setCursor(cursor);
                    actionPerformed = true;
                    break;
                // With spaceSelects off, Space is not consumed, so the field still receives it as
                // typed text.
                case KeyCodes.KEY_SPACE:
                    if (spaceSelects) {
                        operations.handleKeySelection(keyCode);
                        actionPerformed = true;
                    }
                    break;
            }
        } else {
            // While closed, only Enter, the Up and Down arrows and Space can open the popup;
            // Escape and PageUp/PageDown do nothing here.
            switch (keyCode) {
                case KeyCodes.KEY_ENTER:
                    if (showPopupOnEnter) {
                        operations.showPopup(keyCode);
                        actionPerformed = true;
                    }
                    break;
                case KeyCodes.KEY_UP:
                case KeyCodes.KEY_DOWN:
                    if (showPopupOnArrows) {
                        operations.showPopup(keyCode);
                        actionPerformed = true;
                    }
                    break;
                case KeyCodes.KEY_SPACE:
                    if (showPopupOnSpace) {
                        operations.showPopup(keyCode);
                        actionPerformed = true;
                    }
            }
        }
        // Stopping both keeps a consumed Enter from also triggering other listeners and arrows
        // from scrolling the page.
        if (actionPerformed) {
            event.stopPropagation();
            event.preventDefault();
        }
    }

    @Override
    public void onKeyPress(final KeyPressEvent event) {
        // Each key press sets the prefix to that single character; characters typed in a row are
        // not combined.
        if (operations.isPopupVisible() && selectOptionByPrefix) {
            final char c = event.getCharCode();
            if (Character.isLetterOrDigit(c)) {
                operations.getOptionList().setCursorByPrefix(String.valueOf(c));
            }
        }
    }

    public void setSelectOptionByPrefix(final boolean selectOptionByPrefix) {
        this.selectOptionByPrefix = selectOptionByPrefix;
    }

    public void setShowPopupOnArrows(final boolean showPopupOnArrows) {
        this.showPopupOnArrows = showPopupOnArrows;
    }

    public void setShowPopupOnEnter(final boolean showPopupOnEnter) {
        this.showPopupOnEnter = showPopupOnEnter;
    }

    public void setShowPopupOnSpace(final boolean showPopupOnSpace) {
        this.showPopupOnSpace = showPopupOnSpace;
    }

    public void setSpaceSelects(final boolean spaceSelects) {
        this.spaceSelects = spaceSelects;
    }

    /**
     * Page keys move five options and arrows move one; any other key gives 0, but onKeyDown only
     * calls this for the four keys listed.
     */
    private int step(final int keyCode) {
        switch (keyCode) {
            case KeyCodes.KEY_PAGEDOWN:
                return 5;
            case KeyCodes.KEY_PAGEUP:
                return -5;
            case KeyCodes.KEY_UP:
                return -1;
            case KeyCodes.KEY_DOWN:
                return 1;
        }
        return 0;
    }

}
