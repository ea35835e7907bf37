/*
 * Base form for documents that binds a required large name, a description, an optional category
 * and an enable flag to DTO properties, and adds them in that order. A subclass can return false
 * from useCategory, which leaves category null, unbound and not added. useCategory is called from
 * this constructor, so an override runs before the subclass's own field initializers.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.general.GeneralKeys;

public abstract class DocumentForm extends DTOForm<DocumentDTO, DocumentData> {
    private TextField name;
    private TextAreaField description;
    private SingleSelectionField<DocumentCategoryVO> category;
    private BooleanField enable;

    public DocumentForm(DocumentData data) {
        super(data);

        name = bind(DocumentDTO.NAME, new TextField(message(ContentManagementKeys.Documents.NAME)));
        name.setSize(FieldSize.LARGE);
        name.setRequired(true);

        description = bind(DocumentDTO.DESCRIPTION, new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION)));

        if (useCategory()) {
            category = bind(DocumentDTO.CATEGORY, new SingleSelectionField<DocumentCategoryVO>(message(ContentManagementKeys.Documents.CATEGORY)));
            category.setRequired(true);
            // Options come from the form data. When the model has no category yet, as for a new
            // document, the first option is preselected.
            category.setOptions(data.getCategories());
            if (getModel().getCategory() == null) {
                category.selectFirst();
            }
        }
        
        enable = bind(DocumentDTO.ENABLE, new BooleanField(message(ContentManagementKeys.Documents.ENABLE)));
        
        add(name);
        add(description);
        // Null exactly when useCategory returned false, so the field is skipped.
        if (category != null) {
            add(category);
        }
        add(enable);
    }
    
    protected boolean useCategory() {
        return true;
    }

}
