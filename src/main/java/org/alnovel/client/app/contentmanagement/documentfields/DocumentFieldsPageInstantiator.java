/*
 * Singleton factory that maps each document-fields anchor to a new page instance: DETAILS to the
 * custom-field details page, and the two possible-value anchors to their category and value pages.
 */
package org.alnovel.client.app.contentmanagement.documentfields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

public class DocumentFieldsPageInstantiator extends BasePageInstantiator<DocumentFieldsPageAnchor> {

    private static final DocumentFieldsPageInstantiator INSTANCE = new DocumentFieldsPageInstantiator();
    
    public static DocumentFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * Private, so INSTANCE is the only instance; the base class receives the submodule and the
     * anchor enum class.
     */
    private DocumentFieldsPageInstantiator() {
        super(ContentManagementSubmodule.DOCUMENT_FIELDS, DocumentFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(DocumentFieldsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case DETAILS:
                return new DocumentCustomFieldDetailsPage();
            case POSSIBLE_VALUE_CATEGORY_DETAILS:
                return new DocumentCustomFieldPossibleValueCategoryDetailsPage(); 
            case POSSIBLE_VALUE_DETAILS:
                return new DocumentCustomFieldPossibleValueDetailsPage();
        }
        // Every current constant returns inside the switch; a constant added to the enum without a
        // case here would fall through to null.
        return null;
    }

}
