/*
 * Form for principal types backed by a custom field, adding one selector over the custom fields
 * that the data supplies. The selector is filled during construction and appended after the base
 * fields in initialize.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Form for custom fields principal types
 */
@SuppressWarnings("serial")
public class CustomFieldPrincipalTypeForm extends PrincipalTypeForm {

    private SingleSelectionField<CustomFieldVO> customField = bind(CustomFieldPrincipalTypeDTO.CUSTOM_FIELD, new SingleSelectionField<CustomFieldVO>(message(AccessKeys.PrincipalTypes.CUSTOM_FIELD)));

    public CustomFieldPrincipalTypeForm(final CustomFieldPrincipalTypeData data) {
        super(data);
        customField.setRequired(true);
        // The empty "please select" entry means no custom field is preselected, while setRequired
        // above still marks a choice as required.
        customField.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
        customField.setAllowEmpty(true);
        customField.setOptions(data.getCustomFields());
    }

    @Override
    public void initialize() {
        super.initialize();
        add(customField);
    }

    @Override
    protected PrincipalTypeNature getNature() {
        return PrincipalTypeNature.CUSTOM_FIELD;
    }
}
