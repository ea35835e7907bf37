/*
 * Binds the generic possible-value-category security from
 * BaseCustomFieldPossibleValueCategoryServiceSecurity to document custom fields. This subclass
 * adds no checks of its own. It supplies the category entity class, the document custom field
 * security and the local category service through the two overridden getters.
 */
package org.alnovel.security.contentmanagement;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.impl.contentmanagement.DocumentCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueCategoryServiceSecurity;
import org.alnovel.services.contentmanagement.DocumentCustomFieldPossibleValueCategoryService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class DocumentCustomFieldPossibleValueCategoryServiceSecurity extends BaseCustomFieldPossibleValueCategoryServiceSecurity<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> implements
        DocumentCustomFieldPossibleValueCategoryService {

    @Autowired
    private DocumentCustomFieldServiceSecurity documentCustomFieldServiceSecurity;
    @Autowired
    private DocumentCustomFieldPossibleValueCategoryServiceLocal documentCustomFieldPossibleValueCategoryService;


    public DocumentCustomFieldPossibleValueCategoryServiceSecurity() {
        // The entity class lets the base class resolve DocumentCustomFieldPossibleValueCategory
        // records.
        super(DocumentCustomFieldPossibleValueCategory.class);
    }

    @Override
    protected DocumentCustomFieldServiceSecurity getCustomFieldServiceSecurity() {
        return documentCustomFieldServiceSecurity;
    }

    @Override
    protected DocumentCustomFieldPossibleValueCategoryServiceLocal getImplementation() {
        return documentCustomFieldPossibleValueCategoryService;
    }
}
