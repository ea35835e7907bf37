/*
 * Extends the data for editing a document with two lists: the custom form fields, and the
 * parameters that the content can refer to. Both lists sit beside the inherited categories list.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Data for editing a dynamic document.
 */
public class DynamicDocumentData extends DocumentData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<CustomFieldVO, DynamicDocumentData> FORM_FIELDS =
            new ListProperty<CustomFieldVO, DynamicDocumentData>("formFields", CustomFieldVO.class, DynamicDocumentData.class);
    /**
     * PARAMETERS holds DocumentParameterVO entries, each a key and a display name. FORM_FIELDS
     * holds CustomFieldVO entries, and the two lists are independent.
     */
    public static final ListProperty<DocumentParameterVO, DynamicDocumentData> PARAMETERS =
            new ListProperty<DocumentParameterVO, DynamicDocumentData>("parameters", DocumentParameterVO.class, DynamicDocumentData.class);

    public List<CustomFieldVO> getFormFields() {
        return get(FORM_FIELDS);
    }

    public List<DocumentParameterVO> getParameters() {
        return get(PARAMETERS);
    }

    public void setFormFields(final List<CustomFieldVO> formFields) {
        set(FORM_FIELDS, formFields);
    }

    public void setParameters(final List<DocumentParameterVO> parameters) {
        set(PARAMETERS, parameters);
    }
}
