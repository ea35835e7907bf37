/*
 * Document form for dynamic documents that adds, after the common DocumentForm fields, a rich text
 * editor for the document page bound to DOCUMENT_PAGE and given the parameters from the dynamic
 * document data.
 */
package org.alnovel.client.app.contentmanagement.documents;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;

/**
 * Fields to manage dynamic documents
 */
public class DynamicDocumentForm extends DocumentForm {

    private DDRichTextField documentPage;

    public DynamicDocumentForm(DynamicDocumentData data) {
        super(data);
        documentPage = bind(DynamicDocumentDTO.DOCUMENT_PAGE, new DDRichTextField(message(ContentManagementKeys.Documents.DOCUMENT_PAGE), data.getParameters()));
        add(documentPage);
    }
}
