/*
 * Document custom-field form that keeps the base custom-field form but hides its unique flag.
 */
package org.alnovel.client.app.contentmanagement.documentfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;

public class DocumentCustomFieldForm extends BaseCustomFieldForm<DocumentCustomFieldDTO, DocumentCustomFieldData> {

    public DocumentCustomFieldForm(DocumentCustomFieldData data) {
        super(data);
    }

    @Override
    public void initialize() {
        super.initialize();
        
        // Runs after super.initialize() so the hide applies to the field the base form has set up.
        hide(getUnique());
    }

}
