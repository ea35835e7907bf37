/*
 * Singleton that builds the page for each documents anchor, registering the documents submodule
 * and anchor class with the base instantiator, which calls doInstantiate. System and user
 * documents share the search page, which reads its own anchor to adapt. My documents get the plain
 * list page.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;

/**
 * Instantiator for document page anchors
 */
public class DocumentsPageInstantiator extends BasePageInstantiator<DocumentsPageAnchor> {

    private static final DocumentsPageInstantiator INSTANCE = new DocumentsPageInstantiator();

    public static DocumentsPageInstantiator instance() {
        return INSTANCE;
    }

    private DocumentsPageInstantiator() {
        super(ContentManagementSubmodule.DOCUMENTS, DocumentsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(DocumentsPageAnchor pageAnchor) {
        // An anchor without a case yields null here.
        switch (pageAnchor) {
            case SYSTEM_DOCUMENTS:
            case USER_DOCUMENTS:
                return new DocumentsSearchPage();
            case MY_DOCUMENTS:
                return new DocumentsListPage();
            case DETAILS:
                return new DocumentDetailsPage();
            case PROCESS_DYNAMIC:
                return new DynamicDocumentViewPage();
            default:
                return null;
        }
    }
}
