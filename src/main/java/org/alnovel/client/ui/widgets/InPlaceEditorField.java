/*
 * A DeckPanel switches between three children: the value label, an "empty" placeholder label and a
 * text field editor. Clicking either label starts editing. Enter or losing focus commits, and
 * Escape rolls back. Each of these paths checks the editing flag, so a commit followed by a blur
 * runs only once. The text field holds the value, truncated to maxLength when read, while the
 * label mirrors the last committed text.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.DeckPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.StringHelper;

/**
 * A label widget which lets the user edit the value in-place, by clicking it. While editing, the label is replaced by a
 * {@link TextField}.
 */
public class InPlaceEditorField extends Field<String> implements HasTextField {

    /**
     * Deck indices; they depend on the constructor adding the label, the placeholder and the
     * editor in that order.
     */
    private static final int LABEL = 0;
    private static final int EMPTY = 1;
    private static final int EDITOR = 2;
    private DeckPanel panel;
    private Label label;
    private Label empty;
    private TextField textField;
    /**
     * True only between startEditing and the next commit or rollback.
     */
    private boolean editing;
    private int maxLength;

    public InPlaceEditorField(final int maxLength) {
        this.maxLength = maxLength;
        this.panel = new DeckPanel();
        this.label = resolveLabel();
        this.panel.add(label);
        this.empty = resolveLabel();
        this.empty.setText(Translation.message(GeneralKeys.Ui.IN_PLACE_EDITOR_EMPTY));
        this.empty.addStyleDependentName("empty");
        this.panel.add(empty);

        this.textField = new TextField();
        // Blur and Enter both commit; after Enter commits, the later blur finds editing false and
        // returns early.
        this.textField.addBlurHandler(event -> commitEditing());
        this.textField.getTextBox().addKeyDownHandler(event -> {
            switch (event.getNativeKeyCode()) {
                case KeyCodes.KEY_ENTER:
                    commitEditing();
                    break;
                case KeyCodes.KEY_ESCAPE:
                    rollbackEditing();
            }
        });
        this.textField.setSize(FieldSize.FULL);
        this.panel.add(textField);

        // Picks the label or the placeholder from the current value.
        showLabel();
        initWidget(panel);
    }

    public InPlaceEditorField(final String label, final int maxLength) {
        this(maxLength);
        setLabel(label);
    }

    @Override
    public TextField getTextField() {
        return textField;
    }

    @Override
    public String getValue() {
        // Reads the editor text, not the label, and cuts it to maxLength; e.g. with maxLength 5,
        // "abcdefg" reads as "abcde".
        return StringHelper.truncate(textField.getValue(), maxLength);
    }
    
    public Label getValueLabel() {
        return label;
    }

    @Override
    protected void doSetValue(final String value) {
        textField.setValue(value);
        label.setText(value);
        // Any open edit is cancelled, which also resets the editor from the new label text.
        // showLabel still runs, because the rollback returns early when no edit was open.
        rollbackEditing();
        showLabel();
    }

    @Override
    protected void onValidationChanged() {
        textField.setValidationErrors(validationErrors);
        if (hasValidationErrors()) {
            label.addStyleDependentName("invalid");
        } else {
            label.removeStyleDependentName("invalid");
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return textField;
    }

    private void commitEditing() {
        if (!editing) {
            return;
        }
        editing = false;
        // Only the editor text is trimmed here, so adding surrounding spaces to an unchanged value
        // fires no change event, yet the untrimmed text is still stored in the label.
        final boolean changed = !label.getText().equals(StringHelper.trim(textField.getValue()));
        label.setText(textField.getValue());
        if (changed) {
            fireChangeEvent();
        }
        showLabel();
    }

    private Label resolveLabel() {
        final Label label = new Label();
        label.setStylePrimaryName("inPlaceEditorLabel");
        label.addClickHandler(event -> {
            startEditing();
            // Stops the click from reaching enclosing widgets.
            event.stopPropagation();
            event.preventDefault();
        });
        return label;
    }

    private void rollbackEditing() {
        if (!editing) {
            return;
        }
        editing = false;
        // Restores the editor from the label, which holds the last committed value.
        textField.setValue(label.getText());
        showLabel();
    }

    private void showLabel() {
        // Blank values show the placeholder instead of an empty label.
        if (StringHelper.isBlank(getValue())) {
            panel.showWidget(EMPTY);
        } else {
            panel.showWidget(LABEL);
        }
    }

    private void startEditing() {
        if (editing) {
            return;
        }
        editing = true;
        panel.showWidget(EDITOR);
        // Focus moves into the editor so that leaving it later commits the edit.
        textField.setFocus(true);
    }
}
