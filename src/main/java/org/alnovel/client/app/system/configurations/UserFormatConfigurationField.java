/*
 * Lets a user edit the display-name format: a separator choice plus an ordered list of at most
 * five profile fields. The constructor builds a toolbar with the separator dropdown and an "add
 * field" dropdown, above a panel holding one removable item per chosen field. Picking an option in
 * the add dropdown, and removing an item, both go through updateAddField and then fire a change
 * event. updateAddField refills the dropdown with the fields not yet chosen and hides it once five
 * are present. getValue rebuilds the DTO from the separator and the panel's items in order, and
 * the read-only view joins the formatted field names with the separator.
 */
package org.alnovel.client.app.system.configurations;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.panels.VerticalFlowPanel;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelItemValue;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.Option;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.FormatSeparator;
import org.alnovel.model.system.configurations.UserFormatConfigurationDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * A field to configure the format used to display user names
 */
public class UserFormatConfigurationField extends Field<UserFormatConfigurationDTO> {

    /**
     * Cap on chosen fields: addField ignores picks once it is reached, and updateAddField hides
     * the add dropdown at this count.
     */
    private static final int MAX_FIELDS = 5;

    /**
     * Candidate fields for the add dropdown, copied from the constructor argument minus IMAGE and
     * ADDRESS; updateAddField filters the chosen ones out of it.
     */
    private List<ProfileField> allFields;
    private VerticalFlowPanel container;
    private SingleSelectionField<FormatSeparator> separator;
    private SingleSelectionField<ProfileField> addField;
    /**
     * Children are LabelItemValue items made by createItemValue, in the order the fields appear in
     * the format; getSelectedFields casts each child, so nothing else may be added here.
     */
    private FlowPanel fields;

    public UserFormatConfigurationField(final List<ProfileField> profileFields) {
        delegateNestedChangeHandlers = true;
        // Copied so that the removals below never alter the caller's list.
        allFields = new ArrayList<ProfileField>(profileFields);

        // Image and address are not offered as format fields
        allFields.remove(BasicProfileField.IMAGE);
        allFields.remove(BasicProfileField.ADDRESS);

        // Initialize the fields
        final LabelResolver<FormatSeparator> separatorLabelResolver = new LabelResolver<FormatSeparator>() {
            @Override
            public String resolveLabelFor(final FormatSeparator value) {
                // Label is the trimmed prefix directly followed by the trimmed suffix, so the
                // option shows only the visible separator characters.
                return new StringBuilder(String.valueOf(StringHelper.trim(value.getPrefix()))).append( //
                        StringHelper.trim(value.getSuffix())).toString();
            };
        };
        separator = new SingleSelectionField<FormatSeparator>();
        separator.setOptionResolver(new ValueOptionResolver<FormatSeparator>(separatorLabelResolver));
        separator.setOptions(Arrays.asList(FormatSeparator.values()));
        separator.addChangeHandler(defaultChangeHandler());

        addField = new SingleSelectionField<ProfileField>();
        // The empty option acts as a prompt showing the "add field" message rather than as a
        // value.
        addField.setAllowEmpty(true);
        addField.setEmptyLabel(Translation.message(SystemKeys.Configurations.USER_FORMAT_ADD_FIELD));
        addField.setOptionResolver(new ValueOptionResolver<ProfileField>() {
            @Override
            public Option<ProfileField> resolveOption(final ProfileField input) {
                Option<ProfileField> option = super.resolveOption(input);
                // A null input is the empty prompt option; making it unselectable keeps the prompt
                // from being chosen as a field.
                if (input == null) {
                    // The empty option is not selectable
                    option.setSelectable(false);
                }
                return option;
            };
        });
        // Choosing an option adds it at once; there is no separate confirm step.
        addField.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                addField();
            }
        });

        // Initialize the list of the fields
        fields = new FlowPanel();

        // Initialize the toolbar
        FlowPanel toolbar = new FlowPanel();
        toolbar.add(new InlineLabel(Translation.message(SystemKeys.Configurations.USER_FORMAT_SEPARATOR)));
        toolbar.add(new Space());
        toolbar.add(separator);
        toolbar.add(new Space());
        toolbar.add(addField);

        // Initialize the container
        container = new VerticalFlowPanel();
        container.add(toolbar);
        container.add(fields);

        initWidget(container);
    }

    /**
     * Same as the main constructor, also setting the field label.
     */
    public UserFormatConfigurationField(final String label, final List<ProfileField> allFields) {
        this(allFields);
        setLabel(label);
    }

    @Override
    public UserFormatConfigurationDTO getValue() {
        // A new DTO is built on every call from the current widget state, so later edits never
        // change a previously returned value.
        UserFormatConfigurationDTO value = new UserFormatConfigurationDTO();
        value.setSeparator(separator.getValue());
        value.setProfileFields(getSelectedFields());
        return value;
    }

    protected LabelItemValue<ProfileField> createItemValue(final ProfileField field) {
        LabelItemValue<ProfileField> itemValue = new LabelItemValue<ProfileField>(field);
        // Removal drops the item, then refreshes the dropdown so the field becomes selectable
        // again, then notifies listeners.
        itemValue.setOnRemove(record -> {
            fields.remove(itemValue);
            updateAddField();
            fireChangeEvent();
        });
        return itemValue;
    }

    @Override
    protected void doSetValue(final UserFormatConfigurationDTO value) {
        // A null value clears the separator and leaves the item panel empty.
        separator.setValue(value == null ? null : value.getSeparator());
        fields.clear();
        if (value != null && value.getProfileFields() != null) {
            for (ProfileField field : value.getProfileFields()) {
                fields.add(createItemValue(field));
            }
        }
        // Must run after the items are replaced so the dropdown excludes the loaded fields. A
        // loaded value with more than five fields is shown in full, and the dropdown is then
        // hidden.
        updateAddField();
    }

    protected List<ProfileField> getSelectedFields() {
        List<ProfileField> selectedFields = new ArrayList<ProfileField>();
        for (int i = 0; i < fields.getWidgetCount(); i++) {
            // Unchecked cast that holds only while the panel contains nothing but items from
            // createItemValue.
            LabelItemValue<ProfileField> itemValue = (LabelItemValue<ProfileField>) fields.getWidget(i);
            selectedFields.add(itemValue.getValue());
        }
        return selectedFields;
    }

    @Override
    protected void onValidationChanged() {
        // Both inner widgets show the same errors, since the errors belong to the composite value.
        separator.setValidationErrors(validationErrors);
        addField.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return separator;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final UserFormatConfigurationDTO value) {
        if (value != null) {
            List<String> fields = new ArrayList<String>();
            for (ProfileField field : value.getProfileFields()) {
                fields.add(ClientFormatter.getInstance().format(field));
            }
            // A stored value without a separator is shown with DASH.
            FormatSeparator sep = ObjectHelper.defaultValue(value.getSeparator(), FormatSeparator.DASH);
            setViewWidgetText(viewWidget, sep.apply(fields));
        } else {
            setViewWidgetText(viewWidget, "");
        }
    }

    private void addField() {
        ProfileField profileField = addField.getValue();
        // Nothing is added when the prompt is selected or five fields are already present.
        if (profileField == null || fields.getWidgetCount() >= MAX_FIELDS) {
            return;
        }
        // Resets the dropdown to its prompt so the next pick starts clean.
        addField.setValue(null);
        fields.add(createItemValue(profileField));
        updateAddField();
        fireChangeEvent();
    }

    private void updateAddField() {
        List<ProfileField> availableFields = new ArrayList<ProfileField>(allFields);
        // Removing the chosen fields means each field can be picked through the dropdown at most
        // once.
        availableFields.removeAll(getSelectedFields());
        addField.setOptions(availableFields);
        addField.getOptionList().setCursor(-1);
        // For example, with four fields chosen the dropdown stays visible; adding a fifth hides
        // it, and removing any one shows it again.
        addField.setVisible(fields.getWidgetCount() < MAX_FIELDS);
    }
}
