/*
 * Form for custom operation fields. It reuses the generic custom field form and, after the base
 * initialization, hides the unique field.
 */
package org.alnovel.client.app.system.operationfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.system.operationfields.CustomOperationFieldDTO;
import org.alnovel.model.system.operationfields.CustomOperationFieldData;

public class CustomOperationFieldForm extends BaseCustomFieldForm<CustomOperationFieldDTO, CustomOperationFieldData> {
    public CustomOperationFieldForm(final CustomOperationFieldData data) {
        super(data);
    }

    @Override
    public void initialize() {
        super.initialize();
        hide(getUnique());
    }
}
