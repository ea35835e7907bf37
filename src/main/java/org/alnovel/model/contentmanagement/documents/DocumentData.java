/*
 * Holds the list of document categories offered when a document is edited. It builds on the entity
 * data it inherits, which is typed to DocumentDTO.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;

/**
 * Data for editing a document.
 */
public class DocumentData extends EntityData<DocumentDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Both accessors pass this one descriptor to get and set, so they read and write the same
     * value.
     */
    public static final ListProperty<DocumentCategoryVO, DocumentData> CATEGORIES =
            new ListProperty<DocumentCategoryVO, DocumentData>("categories", DocumentCategoryVO.class, DocumentData.class);

    public List<DocumentCategoryVO> getCategories() {
        return get(CATEGORIES);
    }

    public void setCategories(final List<DocumentCategoryVO> categories) {
        set(CATEGORIES, categories);
    }
}
