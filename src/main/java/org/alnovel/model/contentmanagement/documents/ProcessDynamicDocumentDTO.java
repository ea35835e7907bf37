/*
 * Carries the input for processing a dynamic document: which document, for which user, and the
 * values for its form fields. Each value is kept through its own property descriptor and read back
 * through the matching getter.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserVO;

/**
 * The form field values used to process a dynamic document for a user.
 */
public class ProcessDynamicDocumentDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * DOCUMENT is typed as the base DocumentVO, so the type allows any DocumentVO subclass here,
     * not only DynamicDocumentVO.
     */
    public static final BasicProperty<DocumentVO, ProcessDynamicDocumentDTO> DOCUMENT =
            new BasicProperty<DocumentVO, ProcessDynamicDocumentDTO>("document", DocumentVO.class, ProcessDynamicDocumentDTO.class);
    public static final BasicProperty<UserVO, ProcessDynamicDocumentDTO> USER =
            new BasicProperty<UserVO, ProcessDynamicDocumentDTO>("user", UserVO.class, ProcessDynamicDocumentDTO.class);
    /**
     * FORM_FIELDS holds CustomFieldValueDTO entries, whereas ProcessDynamicDocumentData holds a
     * list of CustomFieldDetailedVO under the same property name.
     */
    public static final ListProperty<CustomFieldValueDTO, ProcessDynamicDocumentDTO> FORM_FIELDS =
            new ListProperty<CustomFieldValueDTO, ProcessDynamicDocumentDTO>("formFields", CustomFieldValueDTO.class, ProcessDynamicDocumentDTO.class);

    public DocumentVO getDocument() {
        return get(DOCUMENT);
    }

    public List<CustomFieldValueDTO> getFormFields() {
        return get(FORM_FIELDS);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setDocument(final DocumentVO document) {
        set(DOCUMENT, document);
    }

    public void setFormFields(final List<CustomFieldValueDTO> formFields) {
        set(FORM_FIELDS, formFields);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
