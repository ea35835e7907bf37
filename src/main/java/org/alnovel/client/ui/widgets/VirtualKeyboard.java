/*
 * On-screen keypad for entering a password as defined by a PasswordInputDTO. The buttons are laid
 * out in rows, and at each entry position the DTO supplies a "|"-separated list of labels that are
 * written onto the buttons. A click appends the clicked label and advances the cursor, and
 * backspace removes the last entry. After each change the buttons are relabelled, the output shows
 * one asterisk per entry and a change event is fired. getValue joins the DTO id and the entries
 * with the DTO separator.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasText;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class VirtualKeyboard extends Composite implements HasChangeHandlers {

    private FlowPanel container;
    private PasswordInputDTO passwordInput;
    private List<ActionButton> buttons;
    private List<String> value;
    private HasText output;
    /**
     * Always equals value.size(). It is both the position of the next entry and the index into the
     * DTO's button sequences.
     */
    private int cursor;
    private int columns;

    public VirtualKeyboard(final PasswordInputDTO passwordInput, final HasText output) {
        this.passwordInput = passwordInput;
        this.output = output;
        // Columns are the button count divided by the row count, rounded up. For example, 10
        // buttons in 3 rows gives 4 columns.
        columns = (int) Math.ceil(((double) passwordInput.getNumberOfButtons()) / passwordInput.getNumberOfRows());
        value = new ArrayList<String>();
        createButtons();
        updateButtons();
        initWidget(container);
    }

    @Override
    public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
        return addHandler(handler, ChangeEvent.getType());
    }

    public void backspace() {
        // With no entries there is nothing to remove, so the buttons are not refreshed and no
        // event fires.
        if (cursor == 0) {
            return;
        }
        cursor--;
        value.remove(cursor);
        updateButtons();
    }

    public void clear() {
        value.clear();
        cursor = 0;
        output.setText("");
        updateButtons();
    }

    public void fireChangeEvent() {
        final NativeEvent event = Document.get().createChangeEvent();
        DomEvent.fireNativeEvent(event, this);
    }

    public int getColumns() {
        return columns;
    }

    public String getValue() {
        if (CollectionHelper.isEmpty(value)) {
            return null;
        }
        // For id 7, separator "-" and entries [a, b], the result is "7-a-b". With no entries the
        // result is null.
        return passwordInput.getId() + passwordInput.getSeparator() + StringHelper.join(value, passwordInput.getSeparator());
    }

    private void createButtons() {
        buttons = new ArrayList<ActionButton>();
        container = new FlowPanel();
        container.addStyleName("virtualKeyboard");
        int col = 0;
        for (int i = 0; i < passwordInput.getNumberOfButtons(); i++) {
            final ActionButton button = new ActionButton("");
            // The style name carries the column count, for example "col4", and the backspace
            // button gets it too.
            button.addStyleDependentName("col" + columns);
            button.addClickHandler(event -> {
                final ActionButton clicked = (ActionButton) event.getSource();
                handleClick(clicked.getText());
                // Focus is dropped after each click.
                clicked.setFocus(false);
            });
            container.add(button);
            buttons.add(button);

            // Include a line break
            col++;
            // A line break follows every columns-th button. With 10 buttons and 4 columns the
            // breaks come after buttons 4 and 8, so the backspace button shares the last row.
            if (col % columns == 0) {
                container.add(new LineBreak());
            }
        }

        // Backspace button
        final ActionButton backspace = new ActionButton("\u232b");
        backspace.addStyleDependentName("backspace");
        backspace.addStyleDependentName("col" + columns);
        backspace.addClickHandler(event -> backspace());
        container.add(backspace);
    }

    private void handleClick(final String content) {
        final Integer maxLength = passwordInput.getMaxLength();
        // A null max length means no limit. At the limit a click adds nothing, but the buttons and
        // output are still refreshed and the event still fires.
        if (maxLength == null || cursor < maxLength) {
            cursor++;
            value.add(content);
        }
        updateButtons();
    }

    private void updateButtons() {
        final List<String> sequences = passwordInput.getButtons();
        // Once the cursor passes the last configured sequence, every key is disabled. Backspace
        // stays enabled because it is not in the buttons list.
        if (cursor >= sequences.size()) {
            for (final ActionButton button : buttons) {
                button.setEnabled(false);
            }
        } else {
            final String sequence = sequences.get(cursor);
            // Each sequence needs at least as many parts as there are buttons, since part i labels
            // button i.
            final List<String> parts = StringHelper.splitTrimming(sequence, "|");
            for (int i = 0; i < passwordInput.getNumberOfButtons(); i++) {
                final ActionButton button = buttons.get(i);
                button.setEnabled(true);
                button.setText(parts.get(i));
            }
        }
        // Update the output
        output.setText(StringHelper.repeat("*", cursor));

        // Fires on every refresh, including the first one during construction and the one after
        // clear.
        fireChangeEvent();
    }
}
