/*
 * Wraps an editor widget, chosen by the given BasicProfileField, as a search field whose value is
 * a BasicProfileFieldValueForSearchDTO. The constructor picks the editor in resolveEditor, hands
 * it to the inherited initEditor, and sets the translated label and large size. The IMAGE field is
 * edited as a Boolean through a three-option radio group. Every other field is edited as text.
 * bind, getValue and doSetValue each branch on IMAGE in the same way, so the editor always reads
 * and writes the matching DTO property.
 */
package org.alnovel.client.ui.widgets;

import java.util.Arrays;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Custom {@link org.alnovel.client.ui.widgets.BaseValueForSearchField} field, containing a
 * {@link org.alnovel.model.users.users.BasicProfileField}
 */
public class BasicProfileFieldValueForSearchField extends BaseValueForSearchField<BasicProfileFieldValueForSearchDTO> {

    /**
     * Fixed at construction; it decides both which editor is built and whether the boolean or the
     * string DTO property is used.
     */
    private final BasicProfileField field;

    public BasicProfileFieldValueForSearchField(final BasicProfileField field) {
        // Checked first because every later step, including the switch in resolveEditor,
        // dereferences this value.
        if (field == null) {
            throw new NullPointerException("Field cannot be null");
        }
        this.field = field;
        this.setLabel(Translation.message(field.getMessageKey()));
        // The editor has to be assigned before initEditor receives it.
        this.editor = this.resolveEditor(field);
        this.initEditor(editor);
        this.setSize(FieldSize.LARGE);
    }

    public void bind(final BasicProfileFieldValueForSearchDTO fieldValue) {
        // IMAGE binds the Boolean property and all other fields bind the String property; this
        // must stay in step with getValue and doSetValue.
        if (field == BasicProfileField.IMAGE) {
            editor.bind(fieldValue, BasicProfileFieldValueForSearchDTO.BOOLEAN_VALUE);
        } else {
            editor.bind(fieldValue, BasicProfileFieldValueForSearchDTO.STRING_VALUE);
        }
    }

    /**
     * @return the field contained in this custom field
     */
    public BasicProfileField getField() {
        return field;
    }

    @Override
    public BasicProfileFieldValueForSearchDTO getValue() {
        // A new DTO is built on each call, so changing the returned object does not change the
        // field.
        final BasicProfileFieldValueForSearchDTO value = new BasicProfileFieldValueForSearchDTO();
        value.setField(this.field);
        if (field == BasicProfileField.IMAGE) {
            value.setBooleanValue(CoercionHelper.coerce(Boolean.class, editor.getValue()));
        } else {
            value.setStringValue(CoercionHelper.coerce(String.class, editor.getValue()));
        }
        return value;
    }

    @Override
    protected void doSetValue(final BasicProfileFieldValueForSearchDTO value) {
        // A null DTO clears the editor; for IMAGE this selects the null option, which is the
        // "search all" choice.
        if (value == null) {
            editor.setValue(null);
        } else if (field == BasicProfileField.IMAGE) {
            editor.setValue(value.getBooleanValue());
        } else {
            editor.setValue(value.getStringValue());
        }
    }

    private Field<?> resolveEditor(final BasicProfileField field) {
        // Fields with no case here fall through to the plain TextField returned after the switch.
        switch (field) {
            case PHONE:
                final TextField textField = new TextField();
                final String example = Alnovel.getInitializationData().getMobilePhoneExample();
                textField.setPlaceholder(example);
                return textField;
            case ACCOUNT_NUMBER:
                final String mask = Alnovel.getInitializationData().getAccountNumberMask();
                // A blank or missing mask gives an unmasked TextField.
                if (StringHelper.isNotBlank(mask)) {
                    return new MaskedField(mask);
                } else {
                    return new TextField();
                }
            case IMAGE:
                final RadioButtonGroupField<Boolean> radio = new RadioButtonGroupField<Boolean>();
                radio.setLabelResolver(new BooleanLabelResolver(GeneralKeys.Ui.SEARCH_ALL));
                // Null is listed first; BooleanLabelResolver shows the SEARCH_ALL text for it
                // because that key is passed as its empty label, and true and false follow.
                radio.setOptions(Arrays.asList((Boolean) null, true, false));
                return radio;
        }
        return new TextField();
    }

}
