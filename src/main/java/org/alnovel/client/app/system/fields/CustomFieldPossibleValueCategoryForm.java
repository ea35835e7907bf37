/*
 * Builds the form for a possible-value category. It always shows the owning field as a label and
 * the name. Internal name and description appear only for persisted categories. New categories get
 * a required multi-line name, which the details page splits into one category per line.
 */
package org.alnovel.client.app.system.fields;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryData;

public class CustomFieldPossibleValueCategoryForm extends
        ConfigurationEntityDTOForm<CustomFieldPossibleValueCategoryDTO, CustomFieldPossibleValueCategoryData> {
    private Field<String> name;
    /**
     * Field initializers run after super(data) returns, so model is read only once the base
     * constructor has run.
     */
    private LabelField customField = new LabelField(SystemKeys.Fields.POSSIBLE_VALUE_CUSTOM_FIELD, model.getField());

    public CustomFieldPossibleValueCategoryForm(final CustomFieldPossibleValueCategoryData data) {
        super(data);

        // A new category takes a text area so several names can be typed one per line. An existing
        // one keeps the inherited single name field.
        if (getModel().isTransient()) {
            name = bind(CustomFieldPossibleValueCategoryDTO.NAME, new TextAreaField(message(SystemKeys.Fields.NAME)));
            name.setRequired(true);
        } else {
            name = super.name;
        }

        add(customField);
        add(name);
        if (getModel().isPersistent()) {
            add(internalName);
            add(description);
        }
    }

    @Override
    protected boolean isAddConfigurationEntityFields() {
        return false;
    }
}
