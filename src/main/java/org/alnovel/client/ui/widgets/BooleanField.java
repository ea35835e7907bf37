/*
 * Edits Boolean values with an ImageCheckBox placed inside a SimplePanel that carries the
 * "booleanFieldContainer" style. The value is the box's checked state, so it is always true or
 * false. Setting null unchecks the box. Changes to the box are passed on as this field's change
 * events. In view mode the value is shown as the translated Yes or No text.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageKey;

/**
 * Editor for {@link Boolean} values
 */
public class BooleanField extends Field<Boolean> implements HasText {

    /**
     * Created through createImageCheckbox, which subclasses may override.
     */
    private ImageCheckBox<Boolean> checkBox;

    public BooleanField() {
        // The overridable factory runs inside the constructor, so an override executes before the
        // subclass's own field initializers.
        checkBox = createImageCheckbox();
        checkBox.addChangeHandler(event -> fireChangeEvent());
        final SimplePanel panel = new SimplePanel();
        panel.setStylePrimaryName("booleanFieldContainer");
        panel.setWidget(checkBox);
        initWidget(panel);
    }

    /**
     * The key is translated with args, and the resulting text becomes the label through the String
     * constructor.
     */
    public BooleanField(final MessageKey key, final Object... args) {
        this(Translation.message(key, args));
    }

    /**
     * Constructor that takes the label
     */
    public BooleanField(final String label) {
        this();
        setLabel(label);
    }

    /**
     * When applyToCheckable is false, the call goes to the inherited one-argument overload and
     * styles this widget rather than the check box; it does not recurse.
     */
    public void addStyleDependentName(final String styleSuffix, boolean applyToCheckable) {
        if (applyToCheckable) {
            checkBox.addStyleDependentName(styleSuffix);
        } else {
            addStyleDependentName(styleSuffix);
        }
    }

    /**
     * @return the check box in the context of this field
     */
    public ImageCheckBox<Boolean> getCheckBox() {
        return checkBox;
    }

    @Override
    public String getText() {
        return checkBox.getText();
    }

    @Override
    public Boolean getValue() {
        // Never null; after setValue(null) this reads false.
        return checkBox.isChecked();
    }

    /**
     * Tells if this field is checked
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public boolean isEnabled() {
        return checkBox.isEnabled();
    }

    public void setEnabled(final boolean value) {
        checkBox.setEnabled(value);
    }

    @Override
    public void setText(final String text) {
        checkBox.setText(text);
    }

    /**
     * Method for creating the image checkbox attribute. May be
     * overridden by subclasses
     */
    protected ImageCheckBox<Boolean> createImageCheckbox() {
        return new ImageCheckBox<>(true);
    }

    @Override
    protected void doSetValue(final Boolean value) {
        // A null value unchecks the box, so null reads back as false.
        checkBox.setChecked(value == null ? false : value);
    }

    @Override
    protected void onValidationChanged() {
        // Nothing done, a check box should always be valid

    }

    @Override
    protected Focusable resolveFocusableElement() {
        return checkBox;
    }

    @Override
    protected String resolveSizeClass(final FieldSize size) {
        // Booleans don't need size
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Boolean value) {
        // Only TRUE shows YES; both false and null show NO.
        final MessageKey key = Boolean.TRUE.equals(value) ? GeneralKeys.Ui.YES : GeneralKeys.Ui.NO;
        final String text = Translation.message(key);
        setViewWidgetText(viewWidget, text);
    }

}
