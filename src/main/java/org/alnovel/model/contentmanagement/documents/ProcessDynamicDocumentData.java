/*
 * Supplies what a caller needs before processing a dynamic document: the document, a description
 * string and the detailed form fields. ProcessDynamicDocumentDTO also carries the document, but
 * with a user and field values in place of these field details.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * Data for processing a dynamic document for a user.
 */
public class ProcessDynamicDocumentData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DocumentVO, ProcessDynamicDocumentData> DOCUMENT =
            new BasicProperty<DocumentVO, ProcessDynamicDocumentData>("document", DocumentVO.class, ProcessDynamicDocumentData.class);
    /**
     * DESCRIPTION is stored separately from the document's own description property, so the two
     * values can differ.
     */
    public static final BasicProperty<String, ProcessDynamicDocumentData> DESCRIPTION =
            new BasicProperty<String, ProcessDynamicDocumentData>("description", String.class, ProcessDynamicDocumentData.class);
    /**
     * Typed as a list of CustomFieldDetailedVO. This is a different element type from the
     * CustomFieldValueDTO list of the same name in ProcessDynamicDocumentDTO.
     */
    public static final ListProperty<CustomFieldDetailedVO, ProcessDynamicDocumentData> FORM_FIELDS =
            new ListProperty<CustomFieldDetailedVO, ProcessDynamicDocumentData>("formFields", CustomFieldDetailedVO.class, ProcessDynamicDocumentData.class);

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public DocumentVO getDocument() {
        return get(DOCUMENT);
    }

    public List<CustomFieldDetailedVO> getFormFields() {
        return get(FORM_FIELDS);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setDocument(final DocumentVO document) {
        set(DOCUMENT, document);
    }

    public void setFormFields(final List<CustomFieldDetailedVO> formFields) {
        set(FORM_FIELDS, formFields);
    }
}
