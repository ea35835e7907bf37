/*
 * Form data for a custom field of a dynamic document: everything CustomFieldDTO holds, plus the
 * DocumentVO the field belongs to, stored under DOCUMENT through the inherited get and set.
 * DocumentCustomFieldData wraps it through CustomFieldData.
 */
package org.alnovel.model.contentmanagement.documentfields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * DTO for the form fields of dynamic documents.
 */
public class DocumentCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DocumentVO, DocumentCustomFieldDTO> DOCUMENT =
            new BasicProperty<DocumentVO, DocumentCustomFieldDTO>("document", DocumentVO.class, DocumentCustomFieldDTO.class);

    public DocumentVO getDocument() {
        return get(DOCUMENT);
    }

    public void setDocument(final DocumentVO document) {
        set(DOCUMENT, document);
    }
}
