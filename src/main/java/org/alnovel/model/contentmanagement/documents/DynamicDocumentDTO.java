/*
 * Adds one field, the document page, to the base document DTO for documents of the dynamic nature.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;

/**
 * DTO for dynamic documents, whose content is processed for a user.
 */
public class DynamicDocumentDTO extends DocumentDTO {

    private static final long serialVersionUID = 1L;

    /**
     * DOCUMENT_PAGE is declared with TrimMode.BOTH and TextMode.RICH, unlike the plain string
     * properties elsewhere in these classes.
     */
    public static final BasicProperty<String, DynamicDocumentDTO> DOCUMENT_PAGE =
            new BasicProperty<String, DynamicDocumentDTO>("documentPage", String.class, DynamicDocumentDTO.class, TrimMode.BOTH, TextMode.RICH);

    public String getDocumentPage() {
        return get(DOCUMENT_PAGE);
    }

    public void setDocumentPage(final String documentPage) {
        set(DOCUMENT_PAGE, documentPage);
    }
}
