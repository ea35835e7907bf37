/*
 * Base form data for documents, adding to NamedEntityDTO a description, a category and an enable
 * flag, all stored through the inherited get and set. The category is referenced as a
 * DocumentCategoryVO rather than in its DocumentCategoryDTO form.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;

/**
 * Base DTO for documents.
 */
public class DocumentDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, DocumentDTO> DESCRIPTION = new BasicProperty<String, DocumentDTO>("description", String.class, DocumentDTO.class);
    public static final BasicProperty<DocumentCategoryVO, DocumentDTO> CATEGORY =
            new BasicProperty<DocumentCategoryVO, DocumentDTO>("category", DocumentCategoryVO.class, DocumentDTO.class);
    /**
     * ENABLE alone gets a trailing false argument; isEnable unboxes get's Boolean into a primitive
     * boolean.
     */
    public static final BasicProperty<Boolean, DocumentDTO> ENABLE = new BasicProperty<Boolean, DocumentDTO>("enable", Boolean.class, DocumentDTO.class, false);

    public DocumentCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public boolean isEnable() {
        return get(ENABLE);
    }

    public void setCategory(final DocumentCategoryVO category) {
        set(CATEGORY, category);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public void setEnable(final boolean enable) {
        set(ENABLE, enable);
    }
}
