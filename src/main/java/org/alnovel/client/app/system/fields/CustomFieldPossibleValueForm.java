/*
 * Builds the form for a possible value of a custom field. It shows the owning field, an optional
 * category choice and the value. Internal name and default flag are added only when the value is
 * already persisted. New values get a multi-line value field, because
 * BaseCustomFieldPossibleValueDetailsPage inserts one value per line. The category selector
 * appears only when the field has categories.
 */
package org.alnovel.client.app.system.fields;

import java.util.List;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueData;
import org.alnovel.utils.CollectionHelper;

public class CustomFieldPossibleValueForm extends DTOForm<CustomFieldPossibleValueDTO, CustomFieldPossibleValueData> {

    public CustomFieldPossibleValueForm(final CustomFieldPossibleValueData data) {
        super(data);

        //CustomField
        final LabelField customField = new LabelField(SystemKeys.Fields.POSSIBLE_VALUE_CUSTOM_FIELD, model.getField());
        add(customField);

        // Category (Optional)
        final List<CustomFieldPossibleValueCategoryVO> categories = data.getCategories();
        // The selector is left out entirely when the field has no categories, so the value's
        // category stays as seeded by the page.
        if (CollectionHelper.isNotEmpty(categories)) {
            final SingleSelectionField<CustomFieldPossibleValueCategoryVO> category = bind(
                    CustomFieldPossibleValueDTO.CATEGORY, new SingleSelectionField<CustomFieldPossibleValueCategoryVO>(
                            message(SystemKeys.Fields.POSSIBLE_VALUE_CATEGORY)));
            // An empty choice, labelled "none", lets a value belong to no category.
            category.setAllowEmpty(true);
            category.setEmptyLabel(message(GeneralKeys.Ui.NONE));
            category.setOptions(categories);
            add(category);
        }

        Field<String> valueField;
        // A persisted value is a single record edited in one line. A new value uses a text area
        // whose lines become separate values on save.
        if (model.isPersistent()) {
            valueField = new TextField();
        } else {
            valueField = new TextAreaField();
        }
        valueField.setLabel(message(SystemKeys.Fields.POSSIBLE_VALUE_VALUE));
        // The value is required on the form, and the page also refuses to insert a null value on
        // its own.
        valueField.setRequired(true);
        valueField.setSize(FieldSize.LARGE);
        bind(CustomFieldPossibleValueDTO.VALUE, valueField);
        add(valueField);

        // These fields apply only to an existing record, because the bulk insert sends just the
        // value strings.
        if (model.isPersistent()) {

            // Internal name
            final TextField internalName = bind(CustomFieldPossibleValueDTO.INTERNAL_NAME, new TextField(message(GeneralKeys.Ui.INTERNAL_NAME)));
            add(internalName);

            // Default value
            final BooleanField defaultValue = bind(CustomFieldPossibleValueDTO.DEFAULT_VALUE,new BooleanField(
                                message(SystemKeys.Fields.POSSIBLE_VALUE_DEFAULT)));
            add(defaultValue);
        }
    }
}
