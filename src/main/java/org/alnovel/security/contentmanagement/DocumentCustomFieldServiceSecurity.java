/*
 * Decides access to document custom fields entirely through the document each field belongs to. A
 * field's view, manage and session accessibility are those of its document, as judged by
 * DocumentServiceSecurity. Listing fields needs view access to the document. Creating a field
 * needs manage access to the document whose id is given as the creation parameter.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Document;
import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.DocumentCustomFieldServiceLocal;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldServiceSecurity;
import org.alnovel.services.contentmanagement.DocumentCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class DocumentCustomFieldServiceSecurity extends BaseCustomFieldServiceSecurity<DocumentCustomFieldDTO, DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue, DocumentCustomFieldData, Long>
        implements DocumentCustomFieldService {

    @Autowired
    private DocumentCustomFieldServiceLocal documentCustomFieldService;
    @Autowired
    private DocumentServiceSecurity documentServiceSecurity;

    public DocumentCustomFieldServiceSecurity() {
        super(DocumentCustomField.class);
    }

    @Override
    public boolean doHasManageAccess(final DocumentCustomField field) {
        return documentServiceSecurity.hasManageAccess(field.getDocument());
    }

    @Override
    public boolean doHasViewAccess(final DocumentCustomField field) {
        return documentServiceSecurity.hasViewAccess(field.getDocument());
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final DocumentCustomField entity) {
        return documentServiceSecurity.isAccessible(sessionData, entity.getDocument());
    }

    @Override
    public List<CustomFieldVO> list(final DocumentVO documentVO) {
        // The VO is converted to a document only for the view check; the local service still
        // receives the VO.
        final Document document = conversionHandler.convert(Document.class, documentVO);
        documentServiceSecurity.checkViewAccess(document);
        return documentCustomFieldService.list(documentVO);
    }

    @Override
    protected void checkCreateNew(final Long documentId) {
        final Document document = find(Document.class, documentId);
        documentServiceSecurity.checkManageAccess(document);
    }

    @Override
    protected DocumentCustomFieldServiceLocal getImplementation() {
        return documentCustomFieldService;
    }
}
